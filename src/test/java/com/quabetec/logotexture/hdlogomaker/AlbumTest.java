/*
 * Tests the saved-logos album under Robolectric. Each test reaches MyLogosAlbum through AppFlow,
 * after first writing PNG files with chosen ages into the app's external Pictures folder. The
 * helpers lay out the album's list so that every row is bound, then read back each row's shown
 * name. The tests check the empty state, newest-first order, name cutting, the file scanner's
 * rules, and the preview fragment's share, back and delete actions.
 */
package com.quabetec.logotexture.hdlogomaker;

import static com.quabetec.logotexture.hdlogomaker.AppFlow.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.logotexture.hdlogomaker.Activities.MyLogosAlbum;

import app.album.LogoFileScanner;
import app.album.LogoItem;
import app.fragment.ShareDeleteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Each test has its own folders, so this folder starts empty; noSavedLogosShowsTheEmptyText
     * relies on that.
     */
    static File pictures() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** Writes a w x h PNG (or whatever name says) with the given age in seconds. */
    static File png(File dir, String name, long modified, int w, int h) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Alpha is forced to 0xFF so the fill is always opaque; the colour changes with the given
        // age.
        b.eraseColor(0xFF000000 | (int) modified * 997);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setLastModified takes milliseconds, so the age in seconds is multiplied by 1000. The
        // order tests compare these times.
        f.setLastModified(modified * 1000);
        return f;
    }

    static RecyclerView list(MyLogosAlbum album) {
        RecyclerView list = album.findViewById(R.id.album_list);
        // Made 20000 pixels tall so every row is laid out and findViewHolderForAdapterPosition
        // returns a holder for each position; with a short list, rows off screen would have no
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static List<String> names(MyLogosAlbum album) {
        RecyclerView list = list(album);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.media_name)).getText().toString());
        }
        return names;
    }

    static ShareDeleteFragment preview(MyLogosAlbum album) {
        // The album adds its preview under this tag, so null here means no preview is open.
        return (ShareDeleteFragment) album.getSupportFragmentManager().findFragmentByTag("fragment_screen");
    }

    @Test
    public void noSavedLogosShowsTheEmptyText() {
        MyLogosAlbum album = album();
        assertEquals(View.VISIBLE, album.findViewById(R.id.directory_empty).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.album_list).getVisibility());
    }

    @Test
    public void savedLogosNewestFirstInTwoColumnsWithLongNamesCut() throws Exception {
        // Ages are 100 s here, 300 s in a subfolder, and 50 s for old.png, so the expected order
        // is the subfolder file, this one, then old.png.
        png(pictures(), "logo_0123456789012345.png", 100, 8, 8);
        png(new File(pictures(), "sub"), "logo_01234567890123456.png", 300, 8, 8);
        png(pictures(), "old.png", 50, 8, 8);
        MyLogosAlbum album = album();
        assertEquals(View.GONE, album.findViewById(R.id.directory_empty).getVisibility());
        assertEquals(2, ((GridLayoutManager) list(album).getLayoutManager()).getSpanCount());
        // A name longer than 25 characters keeps its first 25 and gains "..": the 26-character
        // name becomes "logo_01234567890123456.pn..", while the 25-character one is shown whole.
        assertEquals(Arrays.asList("logo_01234567890123456.pn..", "logo_0123456789012345.png", "old.png"), names(album));
    }

    @Test
    public void scannerKeepsPngFilesFromEveryFolderNewestFirst() throws Exception {
        File root = pictures();
        png(root, "a.png", 10, 1, 1);
        png(root, "c.png", 30, 1, 1);
        // A folder whose name ends in .png is searched, not listed, so only b.png inside it
        // counts.
        png(new File(root, "x.png/deep"), "b.png", 20, 1, 1);
        png(new File(root, "y"), "d.png", 40, 1, 1);
        // Excluded from the result below, as is f.png.txt: only names ending in lowercase ".png"
        // are kept.
        png(root, "e.PNG", 50, 1, 1);
        png(root, "f.png.txt", 60, 1, 1);
        List<String> names = new ArrayList<>();
        for (LogoItem item : new LogoFileScanner(RuntimeEnvironment.getApplication()).listLogos(root)) {
            names.add(item.getName());
            assertEquals(item.getFile().getAbsolutePath(), item.getPath());
        }
        // Sorted by age: d (40 s), c (30 s), b (20 s), a (10 s).
        assertEquals(Arrays.asList("d.png", "c.png", "b.png", "a.png"), names);
        // a folder that is not there yet holds no logos
        assertTrue(new LogoFileScanner(RuntimeEnvironment.getApplication()).listLogos(new File(root, "none")).isEmpty());
    }

    @Test
    public void previewSharesDeletesAndGoesBack() throws Exception {
        // The newer file is 200 s old and 40x30 pixels, so it comes first at position 0 and its
        // size identifies it in the preview.
        File older = png(pictures(), "older.png", 100, 20, 10);
        File newer = png(pictures(), "newer.png", 200, 40, 30);
        MyLogosAlbum album = album();
        list(album).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(1000);
        View v = preview(album).getView();
        // Both image views of the preview must show the tapped file at its own pixel size.
        for (int id : new int[]{R.id.image_events, R.id.image_events_back}) {
            Drawable d = ((ImageView) v.findViewById(id)).getDrawable();
            assertEquals(40, d.getIntrinsicWidth());
            assertEquals(30, d.getIntrinsicHeight());
        }

        v.findViewById(R.id.share_press).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        EditorSaveTest.assertShared(send, newer);

        // Back only closes the preview; the file and the list are unchanged.
        v.findViewById(R.id.back_press).performClick();
        idle(1000);
        assertNull(preview(album));
        assertEquals(Arrays.asList("newer.png", "older.png"), names(album));

        list(album).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(1000);
        // Deleting removes the file, closes the preview, and refreshes the list, which keeps the
        // empty text hidden while a logo is left.
        preview(album).getView().findViewById(R.id.delete_press).performClick();
        idle(1000);
        assertFalse(newer.exists());
        assertNull(preview(album));
        assertEquals(Arrays.asList("older.png"), names(album));
        assertEquals(View.GONE, album.findViewById(R.id.directory_empty).getVisibility());

        // Deleting the last logo leaves an empty adapter and switches the empty text on.
        list(album).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(1000);
        preview(album).getView().findViewById(R.id.delete_press).performClick();
        idle(1000);
        assertFalse(older.exists());
        assertEquals(0, list(album).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.directory_empty).getVisibility());
    }
}
