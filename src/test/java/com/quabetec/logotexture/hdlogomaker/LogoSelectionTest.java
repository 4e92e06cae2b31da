/*
 * Drives the logo picker under Robolectric. It reads which drawables the category grid has bound,
 * switches tabs, taps logos into the colour-blend fragment, drags that fragment's sliders, and
 * checks Done, Cancel and Back. The helpers blend, shownBlend, slide and blendMatrix all reach the
 * blend fragment through its tag, so they need a logo to have been tapped first; only blend copes
 * with a missing fragment, by returning null. Bitmaps are compared through their Robolectric
 * descriptions, which record the resource a bitmap came from and the filters drawn over it.
 */
package com.quabetec.logotexture.hdlogomaker;

import static com.quabetec.logotexture.hdlogomaker.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quabetec.logotexture.hdlogomaker.Activities.ActivityLogoSelection;
import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets;

import app.fragment.BitmapBlendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LogoSelectionTest {

    /** The drawable ids the grid shows, read from its bound rows. */
    static int[] shown(ActivityLogoSelection s) {
        RecyclerView grid = s.findViewById(R.id.logo_resources);
        // The grid is laid out at 1080 by 20000 px so that every row gets a bound view holder, not
        // just the rows that fit a screen. findViewHolderForAdapterPosition returns null for an
        // unbound position, and the loop below would then throw.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        int[] ids = new int[grid.getAdapter().getItemCount()];
        for (int i = 0; i < ids.length; i++) {
            ImageView v = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.logo_item_image);
            // The shadow remembers the resource id each drawable was inflated from, so the result
            // can be compared directly with the LogoAssets arrays.
            ids[i] = shadowOf(v.getDrawable()).getCreatedFromResId();
        }
        return ids;
    }

    @Test
    public void tabsShowEachCategoryInThreeColumnsAndStartOnArt() {
        ActivityLogoSelection s = logoSelection();
        TabLayout tabs = s.findViewById(R.id.tab_categories);
        String[] names = s.getResources().getStringArray(R.array.logo_categories);
        assertEquals(names.length, tabs.getTabCount());
        // The tab count follows the category string array, and the first tab starts selected.
        assertEquals(0, tabs.getSelectedTabPosition());
        RecyclerView grid = s.findViewById(R.id.logo_resources);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertArrayEquals(LogoAssets.artLogos, shown(s));
        // Tab order must match this list, so names[i] and lists[i] describe the same category;
        // there are 19 of each.
        int[][] lists = {LogoAssets.artLogos, LogoAssets.beautyLogos, LogoAssets.businessLogos,
                LogoAssets.constructionLogos, LogoAssets.educationLogos, LogoAssets.engineeringLogos,
                LogoAssets.entertainmentLogos, LogoAssets.familyLogos, LogoAssets.fashionLogos,
                LogoAssets.foodLogos, LogoAssets.healthLogos, LogoAssets.musicLogos,
                LogoAssets.photographyLogos, LogoAssets.realEstateLogos, LogoAssets.saleLogos,
                LogoAssets.scienceLogos, LogoAssets.sportsLogos, LogoAssets.travelLogos, LogoAssets.weddingLogos};
        // The loop walks from the last tab to the first, so every select() changes the tab.
        // Selecting the already selected first tab would only count as a reselect, so the first
        // tab is reached last instead.
        for (int i = names.length - 1; i >= 0; i--) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            idle(0);
            assertArrayEquals("tab " + names[i], lists[i], shown(s));
        }
    }

    @Test
    public void indexOutsideTheTabsFallsBackToArt() {
        ActivityLogoSelection s = logoSelection();
        for (int index : new int[]{19, -1}) {
            // Category 10 is loaded first, so the grid holds a different list and the fallback
            // must really reload the art logos. Index 19 is one past the last of the 19 tabs, and
            // -1 is one before the first.
            s.loadCategory(10);
            s.loadCategory(index);
            assertArrayEquals(LogoAssets.artLogos, shown(s));
        }
    }

    static BitmapBlendFragment blend(ActivityLogoSelection s) {
        Fragment f = s.getSupportFragmentManager().findFragmentByTag("fragment_screen");
        // Returns null instead of throwing when the fragment is absent or no longer added, which
        // lets a test assert that the blend screen has closed.
        return f instanceof BitmapBlendFragment && f.isAdded() ? (BitmapBlendFragment) f : null;
    }

    static Bitmap shownBlend(ActivityLogoSelection s) {
        return ((BitmapDrawable) ((ImageView) blend(s).getView().findViewById(R.id.iv_show)).getDrawable()).getBitmap();
    }

    /** Drags a slider of the blend screen to the given progress, as a finger would. */
    static void slide(ActivityLogoSelection s, int id, int progress) {
        SeekBar bar = blend(s).getView().findViewById(id);
        // Maps progress onto the track, treating 256 as the full range: 0 lands on the left
        // padding edge and 256 on the right one. For example, a 500 px bar with 20 px padding on
        // each side puts progress 128 at 20 + 0.5 * 460 = 250.
        float x = bar.getPaddingLeft() + progress / 256f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point and time count as a tap on the track, and the
            // assertion below confirms that the thumb jumped there.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0));
        }
        assertEquals(progress, bar.getProgress());
        idle(0);
    }

    /** The colour matrix that the blend screen's sliders last set. */
    static float[] blendMatrix(ActivityLogoSelection s) {
        // Reads the fragment's private paint by reflection. Its colour filter must already be a
        // ColorMatrixColorFilter, or the cast below fails.
        Paint paint = ReflectionHelpers.getField(blend(s), "paint");
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void tappedLogoIsBlendedByTheSlidersAndDoneOpensTheEditorWithIt() {
        ActivityLogoSelection s = logoSelection();
        tapLogo(s, 1);
        String logo = s.getResources().getResourceEntryName(LogoAssets.artLogos[1]);
        assertTrue(shadowOf(shownBlend(s)).getDescription().endsWith(logo));
        slide(s, R.id.sb_red, 0);
        assertTrue(shadowOf(shownBlend(s)).getDescription().contains(logo + " with ColorMatrixColorFilter"));
        // In the row-major 4x5 matrix, index 0 is the red-to-red scale and index 6 is the
        // green-to-green scale, so a red slider at 0 zeroes red and leaves green untouched.
        assertEquals(0f, blendMatrix(s)[0], 0f);
        assertEquals(1f, blendMatrix(s)[6], 0f);

        // Cancel must remove the blend fragment and show the grid again.
        s.findViewById(R.id.btn_cancel).performClick();
        idle(1000);
        assertNull(blend(s));
        assertEquals(View.VISIBLE, s.findViewById(R.id.logo_resources).getVisibility());

        tapLogo(s, 1);
        slide(s, R.id.sb_red, 0);
        s.findViewById(R.id.btn_done).performClick();
        LogoDesignEditor editor = open(LogoDesignEditor.class);
        idle(1000);
        // The editor's current sticker must carry the filtered bitmap, not the plain logo.
        assertTrue(shadowOf(editor.stickerView.current.bitmap).getDescription()
                .contains(logo + " with ColorMatrixColorFilter"));
    }

    @Test
    public void slidersAtTheirEndsScaleEachChannelAndEachBlendStartsAfresh() {
        ActivityLogoSelection s = logoSelection();
        tapLogo(s, 0);
        slide(s, R.id.sb_red, 256);
        slide(s, R.id.sb_green, 0);
        slide(s, R.id.sb_blue, 256);
        slide(s, R.id.sb_alpha, 0);
        float[] m = blendMatrix(s);
        // The scales sit at indices 0, 6, 12 and 18 for red, green, blue and alpha. Red and blue
        // at 256 give 2, green and alpha at 0 give 0, and the offset column stays 0.
        assertArrayEquals(new float[]{2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0}, m, 0f);
        // Each slider change redraws the logo once onto a cleared bitmap, not over the last blend.
        String description = shadowOf(shownBlend(s)).getDescription();
        assertEquals(description.indexOf("Bitmap for resource"), description.lastIndexOf("Bitmap for resource"));
    }

    @Test
    public void backClosesTheBlendScreenFirstThenLeaves() {
        ActivityLogoSelection s = logoSelection();
        tapLogo(s, 0);
        assertNotNull(blend(s));
        s.onBackPressed();
        idle(1000);
        assertNull(blend(s));

        // a logo tapped again before its blend screen is up: Back closes the two in turn
        ((RecyclerView) s.findViewById(R.id.logo_resources)).getChildAt(0).performClick();
        tapLogo(s, 0);
        s.onBackPressed();
        idle(1000);
        // One Back removes only the top blend screen, and the one beneath it stays added.
        assertNotNull(blend(s));
        s.onBackPressed();
        idle(1000);
        assertNull(blend(s));
        assertFalse(s.isFinishing());
        // With no blend screen left, Back reaches the activity and finishes it.
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }
}
