/*
 * Maps a canvas-size popup choice to a "width:height" string, stores the parsed size in the
 * editor, and stretches the editor's current bitmap to that size. resizeBitmap is also used on its
 * own, for example to stretch a background pattern to a logo's size. The two-argument constructor
 * leaves the anchor null, so only the three-argument one suits showSizeMenu.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.R;

public class CanvasSizeMenu {
    public String size = "1280:1280";
    public View anchor;
    public Activity activity;

    public CanvasSizeMenu(View anchor, Context context, Activity activity) {
        this.anchor = anchor;
        this.activity = activity;
    }

    public CanvasSizeMenu(Context context, Activity activity) {
        this.activity = activity;
    }
    /**
     * Stretches on each axis separately, so the aspect ratio is not kept. A 100x50 source resized
     * to 200x200 gets ratios 2 and 4 and is drawn at (50,75); scaling about (100,100) maps that to
     * (0,0) and the far corner (150,125) to (200,200), filling the output. The output uses
     * ARGB_4444, which has 4 bits per channel.
     */
    public Bitmap resizeBitmap(Bitmap bitmap,int width, int height){
        Bitmap resized = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444);
        float ratioW = (width) / (float) (bitmap.getWidth());
        float ratioH = (height) / (float) (bitmap.getHeight());

        float middleX = width  / 2.0f;
        float middleY = height  / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioW, ratioH, middleX, middleY);

        Canvas canvas = new Canvas(resized);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return resized;
    }

    public void showSizeMenu(){
        LogoDesignEditor.getInstance().showPopupMenu(R.menu.logo_size_menu, anchor, new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder popupMenu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.size_square_1_1:
                        applySize("1280:1280");
                        break;
                    case R.id.size_rect_3_4:
                        applySize("960:1280");
                        break;
                    case R.id.size_rect_4_3:
                        applySize("1280:960");
                        break;
                    case R.id.size_rect_2_3:
                        applySize("640:960");
                        break;
                    case R.id.size_rect_16_9:
                        applySize("1280:720");
                        break;
                    case R.id.size_rect_9_16:
                        applySize("720:1280");
                        break;
                    // Any unknown id falls back to the square size.
                    default:
                        applySize("1280:1280");
                        break;
                }
                return true;
            }
            @Override
            public void onMenuModeChange(MenuBuilder popupMenu) {
            }
        });
    }

    public void applySize(String canvasSize){
        // canvasSize must be two integers separated by ":", or parsing throws.
        String[] dimensions = canvasSize.split(":");
        // The editor's canvas size is updated before the bitmap is resized.
        LogoDesignEditor.getInstance().canvasWidth = Integer.parseInt(dimensions[0]);
        LogoDesignEditor.getInstance().canvasHeight = Integer.parseInt(dimensions[1]);
        // The thread only queues the work with runOnUiThread, so the resize runs later on the UI
        // thread and reads currentBitmap at that time.
        new Thread(() -> activity.runOnUiThread(() -> {
            Bitmap bitmap = resizeBitmap(LogoDesignEditor.getInstance().currentBitmap,Integer.parseInt(dimensions[0]),Integer.parseInt(dimensions[1]));
            LogoDesignEditor.getInstance().setEditorBitmap(bitmap,false);
            // The same resized bitmap becomes both the editor bitmap and the transparent
            // background.
            LogoDesignEditor.getInstance().setTransparentBackground(bitmap);
        })).start();

    }
}
