/*
 * Tests the editor's popup menus for shapes, background and canvas size, together with the
 * requests they send to other activities. Each test reaches LogoDesignEditor through AppFlow and
 * waits for its canvas. pick taps a toolbar tool and then the wanted item in the popup window. The
 * gallery, camera, permission controller and crop screen are answered by handing results back
 * through the shadow activity, with the request code and intent checked first. The tests then look
 * at editor.currentBitmap, the background drawable, the shape strip and the sticker bank.
 * ImageTransformTask is also checked directly, to confirm that its matrix maps the screen onto the
 * canvas.
 */
package com.quabetec.logotexture.hdlogomaker;

import static android.app.Activity.RESULT_OK;
import static com.quabetec.logotexture.hdlogomaker.AppFlow.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.utilities.ImageTransformTask;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/** The editor's shapes, background and canvas size menus, with the crop they use. */
@RunWith(RobolectricTestRunner.class)
public class EditorMenusTest {

    /** The editor once its start-up posts (canvas, size thread, logo sticker) have run. */
    static LogoDesignEditor editor() {
        // AppFlow opens the editor with the first logo, which comes through the colour-blend
        // screen.
        LogoDesignEditor editor = AppFlow.editor();
        idle(200);
        // 1280x1280 is the square canvas the editor starts with.
        awaitCanvas(editor, 1280, 1280);
        // Drops the activities started during start-up, so later request checks see only what the
        // test itself triggers.
        shadowOf(editor).clearNextStartedActivities();
        return editor;
    }

    /** Waits (bounded) on the main looper for CanvasSizeMenu's thread to post a w x h canvas. */
    static void awaitCanvas(LogoDesignEditor editor, int w, int h) {
        // The loop stops once the canvas has the wanted size and the background image has a
        // drawable, or after 50 polls of 100 ms each. It does not fail by itself, so on a timeout
        // it is the caller's asserts that fail.
        for (int i = 0; i < 50 && !(editor.currentBitmap != null && editor.currentBitmap.getWidth() == w
                && editor.currentBitmap.getHeight() == h && editor.views.backgroundImage.getDrawable() != null); i++) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
            // Runs whatever the background thread posted during the poll.
            idle(0);
        }
    }

    /** Taps the editor tool, then the item of the popup menu it opened. */
    static void pick(Activity activity, int tool, int item) {
        activity.findViewById(tool).performClick();
        idle(0);
        // The popup menu opens in a window of its own, the last one added, which is why it is
        // searched instead of the activity's views.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == item) {
                // Clicks by adapter position with no row view, which is enough for the menu's item
                // click handling.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                // Lets the item's action, such as starting a request or posting a resize, run.
                idle(100);
                return;
            }
        }
        // Thrown when the tool's menu has no item with that id.
        throw new AssertionError("no menu item " + item);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Searches depth first, in child order, and returns the first ListView found; views that
        // are not groups skip the loop and give null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** A picked image: a w x h PNG of one colour. */
    static Uri image(Activity activity, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The name includes the size, so images of different sizes do not overwrite each other.
        File file = new File(activity.getCacheDir(), "picked_" + w + "x" + h + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the app's last request for an activity result: the gallery returns the uri. */
    static void answerPick(LogoDesignEditor editor, int requestCode, Uri picked) {
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // Checks the request before answering it. The request codes used here are 1 for the
        // background gallery and 3 for the shape gallery.
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertEquals(requestCode, request.requestCode);
        // The result's data is the picked image's uri, the same form a gallery app returns.
        shadowOf(editor).receiveResult(request.intent, RESULT_OK, new Intent().setData(picked));
    }

    /** Runs the crop activity the app started with its intent and hands its result back. */
    static void crop(LogoDesignEditor editor) {
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        // 203 is the crop request code that the editor's result handling expects.
        assertEquals(203, request.requestCode);
        // Only create() is run. The result is read straight after it, so the editor receives
        // whatever result the crop screen has set by then, including an error result.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).create().get();
        shadowOf(editor).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Gives the editor time to load the cropped image and act on it.
        idle(1000);
    }

    static RecyclerView strip(Activity activity) {
        return activity.findViewById(R.id.recycler_view_shape);
    }

    /** Taps (down, up) the shape at the position of the editor's shape strip. */
    static void tapShape(LogoDesignEditor editor, int position) {
        View item = strip(editor).findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The strip reads taps from raw touch events, not click listeners, so a down and an up at
        // the item's centre are dispatched to the strip.
        strip(editor).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        strip(editor).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    static Fragment screen(LogoDesignEditor editor) {
        // The blend screen and similar screens are fragments in R.id.frame; null means none is
        // open.
        return editor.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The blend screen's image, then its Done. */
    static Bitmap blendDone(LogoDesignEditor editor) {
        View blend = screen(editor).getView();
        // Read before Done is pressed, because Done closes the fragment.
        Bitmap shown = ((BitmapDrawable) ((ImageView) blend.findViewById(R.id.iv_show)).getDrawable()).getBitmap();
        blend.findViewById(R.id.btn_done).performClick();
        idle(1000);
        return shown;
    }

    static int centre(Bitmap bitmap) {
        // Checking one pixel is enough, since the test images are filled with a single colour.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The bitmap is w x h with the colour at its centre. */
    static void assertImage(Bitmap bitmap, int w, int h, int color) {
        assertEquals(w, bitmap.getWidth());
        assertEquals(h, bitmap.getHeight());
        assertEquals(color, centre(bitmap));
    }

    @Test
    public void shapesMenuFillsTheStripAndAddsStickers() throws Exception {
        LogoDesignEditor editor = editor();
        int[] items = {R.id.shape_circles, R.id.shape_square, R.id.shape_rectangle, R.id.shape_smilies,
                R.id.shape_ribbon, R.id.shape_others};
        // Expected row counts and first drawables, in the same order as the menu items above.
        int[] counts = {9, 10, 13, 10, 15, 62};
        int[] firsts = {R.drawable.shape_circle_01, R.drawable.shape_square_0, R.drawable.shape_rectangle_0,
                R.drawable.shape_smilies_01, R.drawable.shape_ribbon_0, R.drawable.shape_others_0};
        for (int i = 0; i < items.length; i++) {
            pick(editor, R.id.add_emojies, items[i]);
            assertEquals(View.VISIBLE, strip(editor).getVisibility());
            assertEquals(counts[i], strip(editor).getAdapter().getItemCount());
            ImageView first = strip(editor).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shape_item_image);
            // Matches the row by the resource its drawable was created from, not by its pixels.
            assertEquals(firsts[i], shadowOf(first.getDrawable()).getCreatedFromResId());
        }
        int stickers = editor.stickerView.bank.size();
        // Tapping a shape hides the strip and opens the blend screen for that shape.
        tapShape(editor, 1);
        assertEquals(View.GONE, strip(editor).getVisibility());
        Bitmap shape = blendDone(editor);
        assertEquals(64, shape.getWidth());
        assertNull(screen(editor));
        // Done on the blend screen adds exactly one sticker.
        assertEquals(stickers + 1, editor.stickerView.bank.size());

        pick(editor, R.id.add_emojies, R.id.shape_gallery);
        answerPick(editor, 3, image(editor, 300, 200, Color.RED));
        crop(editor);
        // The 300x200 picked image comes back from the crop as 200x200 on the blend screen.
        assertImage(blendDone(editor), 200, 200, Color.RED);
        assertNull(screen(editor));
        assertEquals(stickers + 2, editor.stickerView.bank.size());
    }

    @Test
    public void backgroundMenuReplacesTheCanvas() throws Exception {
        LogoDesignEditor editor = editor();
        pick(editor, R.id.change_back, R.id.gallery_menu);
        answerPick(editor, 1, image(editor, 1600, 1400, Color.BLUE));
        crop(editor);
        // A 1600x1400 picked image is cropped to the 1280x1280 canvas.
        assertImage(editor.currentBitmap, 1280, 1280, Color.BLUE);

        pick(editor, R.id.change_back, R.id.pre_designed_menu);
        // The positive button accepts the dialog's colour.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(1280, editor.currentBitmap.getWidth());
        // The description ends with the last drawing step, which shows the canvas was filled with
        // yellow.
        assertTrue(shadowOf(editor.currentBitmap).getDescription().endsWith("draw color " + Color.YELLOW));

        pick(editor, R.id.change_back, R.id.transparent_menu);
        assertEquals(Color.TRANSPARENT, centre(editor.currentBitmap));
        // The transparent canvas has the logo view's width, not the previous 1280.
        assertEquals(editor.views.logoImage.getWidth(), editor.currentBitmap.getWidth());
    }

    /** Android's answer to the app's permission request: the permission controller's result. */
    private static void answerPermission(LogoDesignEditor editor, int result) {
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.CAMERA, names[0]);
        // Answers the way the permission controller does, with the names and a matching results
        // array, which the activity turns into its permission result callback.
        shadowOf(editor).receiveResult(request.intent, RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        idle(0);
    }

    @Test
    public void cameraBackgroundFollowsThePermissionAnswer() throws Exception {
        LogoDesignEditor editor = editor();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        // Registers an activity for ACTION_IMAGE_CAPTURE, so a capture intent has somewhere to go.
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // Denied (Android will ask again): nothing starts, no dialog.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        pick(editor, R.id.change_back, R.id.camera_menu);
        answerPermission(editor, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertNull(ShadowDialog.getLatestDialog());

        // Permanently denied: the permission dialog, whose OK opens the app's settings.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        pick(editor, R.id.change_back, R.id.camera_menu);
        answerPermission(editor, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The OK button's text must not be white.
        assertNotEquals(Color.WHITE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        shadowOf(editor).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = shadowOf(editor).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + editor.getPackageName(), settings.getDataString());

        // Granted: the capture goes to the app's file, which is cropped to the canvas.
        pick(editor, R.id.change_back, R.id.camera_menu);
        // Granted at the application level as well, so a permission check made after the answer
        // also passes.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerPermission(editor, PackageManager.PERMISSION_GRANTED);
        IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // 2 is the capture request code. The photo is not in the result; it goes to the uri passed
        // in EXTRA_OUTPUT.
        assertEquals(2, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes the photo where the app's FileProvider uri points (external_files/).
        try (OutputStream out = new FileOutputStream(new File(editor.getExternalFilesDir(null), output.getLastPathSegment()))) {
            Bitmap photo = Bitmap.createBitmap(1500, 1500, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.GREEN);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The data is null, as when a camera writes to EXTRA_OUTPUT, so the app has to read its
        // own file.
        shadowOf(editor).receiveResult(capture.intent, RESULT_OK, null);
        crop(editor);
        // The 1500x1500 photo is cropped to the 1280x1280 canvas.
        assertImage(editor.currentBitmap, 1280, 1280, Color.GREEN);
    }

    @Test
    public void canvasSizeMenuResizesCanvasAndPattern() {
        LogoDesignEditor editor = editor();
        int[] items = {R.id.size_rect_3_4, R.id.size_rect_4_3, R.id.size_rect_2_3, R.id.size_rect_16_9,
                R.id.size_rect_9_16, R.id.size_square_1_1};
        // Pixel sizes for each ratio in the same order; for example, 16:9 is 1280x720 and 2:3 is
        // 640x960.
        int[][] sizes = {{960, 1280}, {1280, 960}, {640, 960}, {1280, 720}, {720, 1280}, {1280, 1280}};
        for (int i = 0; i < items.length; i++) {
            pick(editor, R.id.bg_size, items[i]);
            awaitCanvas(editor, sizes[i][0], sizes[i][1]);
            assertEquals(sizes[i][0], editor.currentBitmap.getWidth());
            assertEquals(sizes[i][1], editor.currentBitmap.getHeight());
            // The background view must show the new canvas at exactly the canvas's pixel size.
            assertEquals(sizes[i][0], editor.views.backgroundImage.getDrawable().getIntrinsicWidth());
            assertEquals(sizes[i][1], editor.views.backgroundImage.getDrawable().getIntrinsicHeight());
        }
    }

    @Test
    public void cropFollowsTheCanvasSizeAndReportsFailures() throws Exception {
        LogoDesignEditor editor = editor();
        pick(editor, R.id.bg_size, R.id.size_rect_9_16);
        awaitCanvas(editor, 720, 1280);
        pick(editor, R.id.change_back, R.id.gallery_menu);
        answerPick(editor, 1, image(editor, 1000, 1500, Color.CYAN));
        crop(editor);
        // The 1000x1500 picked image is cropped to the 720x1280 canvas of the 9:16 ratio.
        assertImage(editor.currentBitmap, 720, 1280, Color.CYAN);
        Bitmap canvas = editor.currentBitmap;

        // The gallery cancelled: no crop, the canvas stays.
        pick(editor, R.id.change_back, R.id.gallery_menu);
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts no crop.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        // The picked file is gone: the crop fails and its error is shown; the canvas stays.
        Uri gone = Uri.fromFile(new File(editor.getCacheDir(), "gone.png"));
        pick(editor, R.id.change_back, R.id.gallery_menu);
        answerPick(editor, 1, gone);
        crop(editor);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.png"));
        // Compared by reference: the editor kept the very same canvas object.
        assertTrue(canvas == editor.currentBitmap);
    }

    @Test
    public void transformTaskMapsTheScreenOntoTheCanvas() {
        LogoDesignEditor editor = editor();
        pick(editor, R.id.bg_size, R.id.size_rect_16_9);
        awaitCanvas(editor, 1280, 720);
        Matrix[] passed = new Matrix[1];
        Bitmap[] result = new Bitmap[1];
        // Makes doInBackground run inline during execute; its result is then delivered on the main
        // looper by idle(0).
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new ImageTransformTask(editor) {
            @Override
            public void drawWithMatrix(Canvas canvas, Matrix matrix) {
                passed[0] = matrix;
            }

            @Override
            public void onResult(Bitmap bitmap) {
                result[0] = bitmap;
            }
        }.execute(editor.currentBitmap);
        idle(0);
        // The view's centre and the middle of its left edge are those of the canvas.
        View view = editor.views.logoImage;
        float[] points = {view.getWidth() / 2f, view.getHeight() / 2f, 0, view.getHeight() / 2f};
        passed[0].mapPoints(points);
        // The view's centre maps to the canvas centre (640, 360), and the view's left edge maps to
        // canvas x 0, so the view's width covers the canvas's full 1280 pixels.
        assertArrayEquals(new float[]{640, 360, 0, 360}, points, 0.01f);
        assertEquals(1280, result[0].getWidth());
        assertEquals(720, result[0].getHeight());
        // The task returns a new, mutable bitmap of the canvas's size instead of handing back the
        // canvas.
        assertTrue(result[0].isMutable() && result[0] != editor.currentBitmap);
    }
}
