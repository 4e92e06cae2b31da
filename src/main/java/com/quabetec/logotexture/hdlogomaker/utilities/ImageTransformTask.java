/*
 * Runs a subclass's drawing on a background thread over a mutable ARGB_8888 copy of the first
 * input bitmap, passing it the inverse of the editor's logo view matrix, then hands the finished
 * bitmap to onResult on the UI thread.
 */
package com.quabetec.logotexture.hdlogomaker.utilities;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;

public abstract class ImageTransformTask extends AsyncTask<Bitmap, Void, Bitmap> {
    private LogoDesignEditor editor;

    public ImageTransformTask(LogoDesignEditor activity) {
        this.editor = activity;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Matrix viewMatrix = this.editor.views.logoImage.getImageViewMatrix();
        // Canvas can only draw into a mutable bitmap, hence copy with true; any bitmaps after
        // params[0] are ignored.
        Bitmap newBitmap = Bitmap.createBitmap(params[0]).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        float[] values = new float[9];
        viewMatrix.getValues(values);
        // The inverse maps view coordinates back to bitmap pixels, so subclasses can draw using
        // positions measured in the view.
        Matrix3x3 inverseViewMatrix = new Matrix3x3(values).inverse();
        Matrix inverseMatrix = new Matrix();
        inverseMatrix.setValues(inverseViewMatrix.toArray());
        drawWithMatrix(canvas, inverseMatrix);
        return newBitmap;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCancelled(Bitmap result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // Reached only when the task was not cancelled; a cancelled task goes to onCancelled and
        // onResult is never called.
        onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public abstract void drawWithMatrix(Canvas canvas, Matrix matrix);

    public abstract void onResult(Bitmap bitmap);
}
