/*
 * Robolectric tests that drive the logo editor through saving a PNG, sharing it through a chooser,
 * and the Back key. design() builds the same starting point for the save and share tests with the
 * EditorMenusTest helpers: a 1280 by 1280 blue canvas taken from the gallery and cropped, plus one
 * text sticker. assertDrawn then reads the results of the editor's two save tasks, the sticker
 * pass and the text pass, and decodes the written file. The @Before hook runs AsyncTask work
 * inline, so a test only has to idle the main looper to see a save finish. assertShared is
 * package-visible so other tests can reuse its content URI checks.
 */
package com.quabetec.logotexture.hdlogomaker;

import static com.quabetec.logotexture.hdlogomaker.AppFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.fragment.AddTextFragment;
import app.fragment.BitmapBlendFragment;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.Activities.MyLogosAlbum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** The editor's save, share and Back. */
@RunWith(RobolectricTestRunner.class)
public class EditorSaveTest {

    @Before
    public void runTasksInPlace() {
        // The save tasks' background work runs in execute(); their results still go through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The editor with a blue canvas from the gallery and the text "Logo" added on the text entry screen. */
    private static LogoDesignEditor design() throws Exception {
        LogoDesignEditor editor = EditorMenusTest.editor();
        EditorMenusTest.pick(editor, R.id.change_back, R.id.gallery_menu);
        // Answers the gallery request with a 1280 by 1280 blue image; assertDrawn later expects
        // exactly that size and colour in the written file.
        EditorMenusTest.answerPick(editor, 1, EditorMenusTest.image(editor, 1280, 1280, Color.BLUE));
        EditorMenusTest.crop(editor);
        editor.findViewById(R.id.add_text).performClick();
        // Gives the text entry screen time to come up, so the message field and OK button exist
        // when they are looked up.
        idle(1000);
        ((EditText) editor.findViewById(R.id.messageEditText)).setText("Logo");
        editor.findViewById(R.id.btn_ok).performClick();
        idle(1000);
        // One text counted proves that OK added the sticker before any save runs.
        assertEquals(1, editor.textCount);
        // Drops the activities started during setup, such as the gallery pick, so later
        // getNextStartedActivity calls see only what save or share started.
        shadowOf(editor).clearNextStartedActivities();
        return editor;
    }

    /**
     * The PNG holds the canvas, with the stickers drawn in (the logo sticker's drawing is recorded
     * on the sticker pass's bitmap), and it is the text pass's bitmap that was written.
     */
    private static void assertDrawn(LogoDesignEditor editor, File png) throws Exception {
        AsyncTask<?, ?, ?> stickers = editor.stickerSaveTask;
        AsyncTask<?, ?, ?> texts = editor.textSaveTask;
        // get() returns the task's result at once, because the inline executor has already run the
        // work; the description shows the logo art was drawn with a transform onto the sticker
        // pass's bitmap.
        assertTrue(shadowOf((Bitmap) stickers.get()).getDescription().contains("drawable/logo_art_01 transformed by"));
        // A description ending in the PNG compression record marks the text pass's bitmap as the
        // one written to disk.
        assertTrue(shadowOf((Bitmap) texts.get()).getDescription().endsWith("compressed as PNG with quality 100"));
        // Decoding the file back checks that the saved image kept the canvas size and colour.
        EditorMenusTest.assertImage(BitmapFactory.decodeFile(png.getPath()), 1280, 1280, Color.BLUE);
    }

    @Test
    public void saveWritesThePngAndOffersTheAlbum() throws Exception {
        LogoDesignEditor editor = design();
        editor.findViewById(R.id.save_image).performClick();
        // idle(0) runs the results the tasks posted to the main looper without moving the clock.
        idle(0);
        File[] saved = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // The name is the app title followed only by digits, e.g. "HD Logo Maker1712.png".
        assertTrue(saved[0].getName().matches("HD Logo Maker\\d+\\.png"));
        assertDrawn(editor, saved[0]);
        // The saved path must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and must start no activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // A second save shows the dialog again; this time the positive button opens the album.
        editor.findViewById(R.id.save_image).performClick();
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals(MyLogosAlbum.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareDrawsIntoTheTempFileAndOffersSending() throws Exception {
        LogoDesignEditor editor = design();
        editor.findViewById(R.id.share_image).performClick();
        idle(0);
        // Share writes to this fixed name in the app's "shared" external folder instead of the
        // pictures folder.
        File shared = new File(editor.getExternalFilesDir("shared"), "temp_share_image.png");
        assertDrawn(editor, shared);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertShared(send, shared);
    }

    /** The file goes out through the app's FileProvider, for the receiving app to read (no file:// URI). */
    static void assertShared(Intent send, File file) {
        // The stream is a content URI with a read grant, and querying it through the app's
        // resolver must report the file's name and current size.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // Comparing name and length against the file on disk makes a stale or empty share file
            // fail.
            assertEquals(file.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void backClosesTheOpenScreenElseAsksToExit() {
        LogoDesignEditor editor = EditorMenusTest.editor();
        editor.findViewById(R.id.add_text).performClick();
        // The second tap comes before the first has finished opening the text entry screen.
        editor.findViewById(R.id.add_text).performClick(); // again, before the text entry screen is up
        idle(1000);
        assertTrue(EditorMenusTest.screen(editor) instanceof AddTextFragment);
        // Each Back closes only the top screen, so one text entry screen is still showing after
        // the first Back and none after the second.
        editor.onBackPressed();
        idle(1000);
        assertTrue(EditorMenusTest.screen(editor) instanceof AddTextFragment);
        editor.onBackPressed();
        idle(1000);
        assertNull(EditorMenusTest.screen(editor));

        // A shape tap opens the blend screen; Back must close it without raising any dialog.
        EditorMenusTest.pick(editor, R.id.add_emojies, R.id.shape_circles);
        EditorMenusTest.tapShape(editor, 0);
        assertTrue(EditorMenusTest.screen(editor) instanceof BitmapBlendFragment);
        editor.onBackPressed();
        idle(1000);
        assertNull(EditorMenusTest.screen(editor));
        assertNull(ShadowDialog.getLatestDialog());

        // With no screen open, Back asks before leaving: No keeps the editor running and Yes
        // finishes it.
        editor.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(exit.isShowing() || editor.isFinishing());
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(editor.isFinishing());
    }
}
