/*
 * Recolors a bitmap by scaling its red, green, blue and alpha channels with four seek bars, then
 * hands the result to a new editor activity or to the open editor's sticker view. The
 * resource-type argument chooses the source: a drawable resource, or
 * LogoDesignEditor.lastDecodedBitmap for the editor-image type. Each time a seek bar is released,
 * the source is redrawn through a color matrix into blendedBitmap, which the ImageView shows. Done
 * and cancel branch on sourceType: type 0 goes through ActivityLogoSelection, and every other type
 * goes through LogoDesignEditor.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import at.markushi.ui.CircleButton;

import com.quabetec.logotexture.hdlogomaker.Activities.ActivityLogoSelection;
import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets;

public class BitmapBlendFragment extends Fragment {

    private int resourceId;
    /**
     * Shown before any change; for resource sources it is decoded separately from sourceBitmap,
     * which is the filter's input.
     */
    private Bitmap originalBitmap;
    private Bitmap sourceBitmap;
    /**
     * 0 selects the selection-screen flow in the done and cancel handlers; any other value selects
     * the editor flow.
     */
    private int sourceType;

    private CircleButton doneButton;
    private CircleButton cancelButton;

    private ImageView imageView;

    private SeekBar redSeekBar;
    private SeekBar greenSeekBar;
    private SeekBar blueSeekBar;
    private SeekBar alphaSeekBar;

    /**
     * Output buffer with the same size and config as sourceBitmap, reused by canvas for every
     * redraw.
     */
    private Bitmap blendedBitmap;
    private Canvas canvas;
    private Paint paint;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Recomputes only when a seek bar is released, not while dragging, because
        // onProgressChanged is empty.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Each factor is progress / 128, read from all four bars each time, so 128 keeps a
            // channel unchanged and 0 removes it. For example, progress 64 gives 0.5 and halves
            // that channel.
            float red = (float) redSeekBar.getProgress() / 128;
            float green = (float) greenSeekBar.getProgress() / 128;
            float blue = (float) blueSeekBar.getProgress() / 128;
            float alpha = (float) alphaSeekBar.getProgress() / 128;
            Log.i("main", red + "" + ": " + green + ": " + blue);
            // Only the diagonal of this 4x5 matrix is set, so each output channel is its input
            // channel times its factor, with no offsets and no mixing between channels.
            float[] colorMatrix = new float[]{
                    red, 0, 0, 0, 0,
                    0, green, 0, 0, 0,
                    0, 0, blue, 0, 0,
                    0, 0, 0, alpha, 0};


            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            // The buffer is cleared first; otherwise, with lowered alpha, the new drawing would
            // blend over the previous result.
            blendedBitmap.eraseColor(Color.TRANSPARENT);
            canvas.drawBitmap(sourceBitmap, new Matrix(), paint);
            imageView.setImageBitmap(blendedBitmap);


        }
    };

    /**
     * Copies what the ImageView currently draws through its drawing cache, so the result follows
     * the view's size and scaling rather than blendedBitmap's pixels.
     */
    public static Bitmap createBitmapFromView(ImageView view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public void goBackToSelection()
    {
        ActivityLogoSelection.getInstance().onBackPressed();
    }

    public void goBackToEditor()
    {
        LogoDesignEditor.getInstance().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The captured image travels through LogoAssets' shared bitmap slot rather than the Intent;
     * the editor is then started and the selection screen is backed out of.
     */
    public void saveAndOpenEditor()
    {
        Intent intent = new Intent(getActivity(), LogoDesignEditor.class);
        LogoAssets.setSharedBitmap(createBitmapFromView(imageView));
        startActivity(intent);
        ActivityLogoSelection.getInstance().onBackPressed();
    }

    /**
     * Adds the captured image as a sticker and moves the current sticker by its centered rect's
     * left and top offsets. It then redraws and closes through the editor's back press.
     */
    public void applyAndReturn()
    {
        LogoDesignEditor.getInstance().stickerView.addBitmap(createBitmapFromView(imageView),false,false);
        LogoDesignEditor.getInstance().stickerView.current.translate(LogoDesignEditor.getInstance().stickerView.current.getCenteredRect().left, LogoDesignEditor.getInstance().stickerView.current.getCenteredRect().top);
        LogoDesignEditor.getInstance().stickerView.invalidate();
        LogoDesignEditor.getInstance().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null; a missing type key is read as 0.
        sourceType = getArguments().getInt(LogoAssets.resourceTypeKey,0);
        if(sourceType == 0) {
            //From LogoArt selection
            resourceId = getArguments().getInt(LogoAssets.resourceIdKey, R.drawable.logo_art_07);
            originalBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            sourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        }else if(sourceType == LogoAssets.resourceTypeShape){
            //From shape selection
            resourceId = getArguments().getInt(LogoAssets.resourceIdKey, R.drawable.shape_others_0);
            originalBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            sourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        }else if(sourceType == LogoAssets.resourceTypeEditorImage){
            //From Editor
            sourceType = 2;
            // The editor's bitmap object serves as both original and source; nothing is decoded.
            sourceBitmap = originalBitmap=LogoDesignEditor.lastDecodedBitmap;
        }else {
            // Unknown types decode like logo art but keep their sourceType, so done and cancel
            // still use the editor path.
            resourceId = getArguments().getInt(LogoAssets.resourceIdKey, R.drawable.logo_art_07);
            originalBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            sourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        }
        View v = inflater.inflate(R.layout.fragment_bitmap_color_blend, container, false);
        imageView = v.findViewById(R.id.iv_show);
        imageView.setImageBitmap(originalBitmap);
        doneButton = v.findViewById(R.id.btn_done);
        cancelButton = v.findViewById(R.id.btn_cancel);
        redSeekBar = v.findViewById(R.id.sb_red);
        greenSeekBar = v.findViewById(R.id.sb_green);
        blueSeekBar = v.findViewById(R.id.sb_blue);
        alphaSeekBar = v.findViewById(R.id.sb_alpha);
        redSeekBar.setOnSeekBarChangeListener(seekBarListener);
        greenSeekBar.setOnSeekBarChangeListener(seekBarListener);
        blueSeekBar.setOnSeekBarChangeListener(seekBarListener);
        alphaSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Created only after the source is chosen, because it takes the source's width, height and
        // config.
        blendedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        canvas = new Canvas(blendedBitmap);
        paint = new Paint();

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sourceType==0)
                {
                    saveAndOpenEditor();
                }else {
                    applyAndReturn();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sourceType==0)
                {
                    goBackToSelection();
                }else {
                    goBackToEditor();
                }
            }
        });

        return v;
    }
}
