/*
 * Holds one bitmap sticker inside a parent view: its drawing matrix, its unrotated bounds, a
 * padded border, and square handle rects for delete, rotate and, when enabled, two flip icons. The
 * constructor loads the shared static icons, and setBitmap must run next because it stores the
 * bitmap and parent view and then calls reset, which sizes everything from them. After that,
 * translate moves the matrix and every rect together, and scaleAndRotate turns a drag of the
 * rotate handle into a scale and a rotation about the bitmap center. The plain handle rects stay
 * axis-aligned and draw rotates the canvas by rotation, while the "Copy" rects are rotated by
 * rotation so they sit where the handles appear on screen.
 */
package app.logo.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.quabetec.logotexture.hdlogomaker.R;

public class StickerView2 {
    /**
     * Static icons are decoded once by the first constructor that finds them null and are then
     * shared by all instances.
     */
    private static Bitmap flipHIcon;
    private static Bitmap flipVIcon;
    /**
     * Displayed size, computed by reset, with the width capped at half the parent width.
     */
    int bitmapHeight;
    int bitmapWidth;
    View parentView;
    private Paint borderPaint = new Paint();
    private Paint greenPaint = new Paint();
    public RectF flipHRect;
    public RectF flipVRect;
    /**
     * Width right after reset, used as the baseline for the 15% minimum size in scaleAndRotate.
     */
    private float initialWidth;
    /**
     * Ten percent of the delete icon width, added to bitmapRect on every side to form borderRect.
     */
    private int padding;
    /**
     * Unrotated bounds of the bitmap in parent coordinates, while rotation is carried only by
     * matrix.
     */
    public RectF bitmapRect;
    public Bitmap bitmap;
    public Matrix matrix;
    public RectF borderRect;
    private Rect iconSrcRect;
    /**
     * Each handle rect is a square of twice this size, centered on a corner or edge midpoint of
     * borderRect.
     */
    private int iconHalfSize;
    private static Bitmap deleteIcon;
    /**
     * Smooths the bitmap when the matrix scales or rotates it.
     */
    Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private static Bitmap rotateIcon;
    public RectF rotateRect, rotateRectCopy, deleteRectCopy;
    public RectF deleteRect;
    private Bitmap cacheBitmap;
    /**
     * Cumulative degrees added by scaleAndRotate, used by draw and for rotating the Copy rects.
     */
    public float rotation = 0.0F;
    public boolean showBorder = false;
    public boolean hasFlip = false;
    /**
     * Placeholders of (-1,-1,-1,-1) until reset rebuilds them when hasFlip is set.
     */
    public RectF flipHRectCopy = new RectF(-1, -1, -1, -1);
    public RectF flipVRectCopy = new RectF(-1, -1, -1, -1);
    public long startTime;
    boolean showFlip = false;
    public boolean firstTouch = true;
    private Paint redPaint;

    /**
     * Called each time borderRect has just been copied from bitmapRect, so the border always stays
     * padding away from it.
     */
    private void applyPadding() {
        this.borderRect.left -= this.padding;
        this.borderRect.right += this.padding;
        this.borderRect.top -= this.padding;
        this.borderRect.bottom += this.padding;
    }

    /**
     * Example: an 800x600 bitmap in a 1000-wide parent gives bitmapWidth min(800, 500) = 500 and
     * bitmapHeight 600*500/800 = 375, and a 60-wide delete icon gives iconHalfSize 30 and padding
     * 6, so borderRect is (-6,-6,506,381) and deleteRect is (-36,-36,24,24).
     */
    public void reset() {
        this.bitmapWidth = Math.min(this.bitmap.getWidth(), this.parentView.getWidth() >> 1);
        // Multiplying before the integer division keeps the aspect ratio without losing precision
        // early, and the bitmap width must be nonzero.
        this.bitmapHeight = this.bitmap.getHeight() * this.bitmapWidth / this.bitmap.getWidth();
        this.bitmapRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        this.matrix = new Matrix();
        // bitmapRect starts at (0,0), so this leaves the new matrix as the identity.
        matrix.postTranslate(this.bitmapRect.left, this.bitmapRect.top);
        this.initialWidth = this.bitmapRect.width();

        // Relies on the constructor having already loaded deleteIcon.
        this.iconHalfSize = deleteIcon.getWidth() / 2;
        this.padding = (int) (deleteIcon.getWidth() * 0.1f);
        this.borderRect = new RectF(this.bitmapRect);
        applyPadding();

        this.deleteRect = new RectF(this.borderRect.left - this.iconHalfSize,
                this.borderRect.top - this.iconHalfSize,
                this.borderRect.left + this.iconHalfSize,
                this.borderRect.top + this.iconHalfSize);
        this.rotateRect = new RectF(this.borderRect.right - this.iconHalfSize,
                this.borderRect.bottom - this.iconHalfSize,
                this.borderRect.right + this.iconHalfSize,
                this.borderRect.bottom + this.iconHalfSize);

        // Flip H sits on the middle of the bottom edge and flip V on the middle of the right edge.
        if (hasFlip) {
            float borderCenterX = this.borderRect.left + (this.borderRect.width() / 2.0f);
            float borderCenterY = this.borderRect.top + (this.borderRect.height() / 2.0f);
            this.flipHRect = new RectF(borderCenterX - this.iconHalfSize,
                    this.borderRect.bottom - this.iconHalfSize,
                    borderCenterX + this.iconHalfSize,
                    this.borderRect.bottom + this.iconHalfSize);
            this.flipVRect = new RectF(this.borderRect.right - this.iconHalfSize,
                    borderCenterY - this.iconHalfSize,
                    this.borderRect.right + this.iconHalfSize,
                    borderCenterY + this.iconHalfSize);
            this.flipHRectCopy = new RectF(this.flipHRect);
            this.flipVRectCopy = new RectF(this.flipVRect);
        }
        // The whole delete icon serves as the source rect for every icon drawn.
        this.iconSrcRect = new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight());
        this.rotateRectCopy = new RectF(this.rotateRect);
        this.deleteRectCopy = new RectF(this.deleteRect);
    }

    public StickerView2(Context context) {
        // Red and green get alpha 120.
        this.borderPaint.setColor(Color.BLACK);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStrokeWidth(2.0f);
        this.startTime = System.currentTimeMillis();

        this.redPaint = new Paint();
        this.redPaint.setColor(Color.RED);
        this.redPaint.setAlpha(120);
        this.greenPaint = new Paint();
        this.greenPaint.setColor(Color.GREEN);
        this.greenPaint.setAlpha(120);
        // Each icon is decoded only when its static field is still null.
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_delete_item);
        }
        if (rotateIcon == null) {
            rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_rotate_item);
        }
        if (flipHIcon == null) {
            flipHIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow);
        }
        if (flipVIcon == null) {
            flipVIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow);
        }
    }

    /**
     * The bitmap gets its rotation from matrix, while the border and handles are drawn as
     * axis-aligned rects under a canvas rotated about the border center, which equals the bitmap
     * center because the padding is symmetric. save and restore keep that rotation from reaching
     * later drawing.
     */
    public void draw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, this.matrix, this.bitmapPaint);
        if (this.showBorder) {
            canvas.save();
            canvas.rotate(this.rotation, this.borderRect.centerX(), this.borderRect.centerY());
            canvas.drawRect(this.borderRect, this.borderPaint);

            canvas.drawBitmap(deleteIcon, this.iconSrcRect, this.deleteRect, this.borderPaint);
            canvas.drawBitmap(rotateIcon, this.iconSrcRect, this.rotateRect, this.borderPaint);
            if (this.hasFlip && this.showFlip) {
                canvas.drawBitmap(flipHIcon, this.iconSrcRect, this.flipHRect, this.borderPaint);
                canvas.drawBitmap(flipVIcon, this.iconSrcRect, this.flipVRect, this.borderPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Example: a 1000x800 parent and a 500x375 bitmap give left 500-250 = 250 and top 400-187 =
     * 213, so the rect is (250,213,750,588).
     */
    public Rect getCenteredRect() {
        int left = (this.parentView.getWidth() >> 1) - (this.bitmapWidth >> 1);
        int top = (this.parentView.getHeight() >> 1) - (this.bitmapHeight >> 1);
        return new Rect(left, top, this.bitmapWidth + left, this.bitmapHeight + top);
    }

    public void setBitmap(Bitmap bitmap, View parentView, boolean hasFlip, boolean initMatrix) {
        this.parentView = parentView;
        this.hasFlip = hasFlip;
        if (hasFlip) {
            this.showFlip = true;
        }

        this.bitmap = bitmap;

        // reset reads parentView and bitmap, so both must be assigned before this call.
        reset();

        // When initMatrix is false, the full bitmap is scaled into the reduced size at the origin
        // (500/800 = 0.625 for the example in reset), and otherwise the matrix stays as reset left
        // it.
        if (!initMatrix) {
            matrix.postScale(((float) this.bitmapWidth) / this.bitmap.getWidth(),
                    ((float) this.bitmapHeight) / this.bitmap.getHeight(),
                    bitmapRect.left,
                    bitmapRect.top);
        }
        // Allocated only on the first call, at the full bitmap size.
        if (this.cacheBitmap == null) {
            this.cacheBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        }
    }

    /**
     * The matrix and every rect are moved by the same amount so that the drawn bitmap, the border
     * and the handles stay in step.
     */
    public void translate(float dx, float dy) {
        this.matrix.postTranslate(dx, dy);

        this.bitmapRect.offset(dx, dy);

        this.borderRect.offset(dx, dy);
        this.deleteRect.offset(dx, dy);
        this.rotateRect.offset(dx, dy);
        if (this.hasFlip && this.showFlip) {
            this.flipHRect.offset(dx, dy);
            this.flipVRect.offset(dx, dy);
            this.flipHRectCopy.offset(dx, dy);
            this.flipVRectCopy.offset(dx, dy);
        }
        this.rotateRectCopy.offset(dx, dy);
        this.deleteRectCopy.offset(dx, dy);
    }

    /**
     * Example: with the center at (0,0), the handle at (100,0) and a drag of (0,100), scale is
     * 141.4/100 = 1.414, cos is 10000/14142 = 0.707 so the angle is 45, and the cross product
     * 10000 > 0 gives +45 degrees.
     */
    public void scaleAndRotate(float lastX, float lastY, float dx, float dy) {
        float centerX = this.bitmapRect.centerX();
        float centerY = this.bitmapRect.centerY();
        float handleX = this.rotateRectCopy.centerX();
        float handleY = this.rotateRectCopy.centerY();
        float oldDx = handleX - centerX;
        float oldDy = handleY - centerY;
        // (dx, dy) is the handle's movement. These are the handle vectors from the bitmap center
        // before and after the move.
        float newDx = (handleX + dx) - centerX;
        float newDy = (handleY + dy) - centerY;
        // Scale factor: distance of the moved rotate handle from the center over its previous distance.
        float oldDistance = (float) Math.sqrt((oldDx * oldDx) + (oldDy * oldDy));
        float newDistance = (float) Math.sqrt((newDx * newDx) + (newDy * newDy));
        float scale = newDistance / oldDistance;
        // A move that would shrink the width below 15% of initialWidth is ignored entirely,
        // rotation included, and this also catches a handle dragged onto the center, where scale
        // becomes 0.
        if ((this.bitmapRect.width() * scale) / this.initialWidth < 0.15f) {
            return;
        }

        // This scales about the same center that scaleRectF keeps fixed, so the matrix and
        // bitmapRect stay aligned.
        this.matrix.postScale(scale, scale, this.bitmapRect.centerX(), this.bitmapRect.centerY());

        RectUtils.scaleRectF(this.bitmapRect, scale);

        this.borderRect.set(this.bitmapRect);
        applyPadding();
        this.rotateRect.offsetTo(this.borderRect.right - this.iconHalfSize,
                this.borderRect.bottom - this.iconHalfSize);
        this.deleteRect.offsetTo(this.borderRect.left - this.iconHalfSize,
                this.borderRect.top - this.iconHalfSize);
        float borderCenterX = this.borderRect.left + (this.borderRect.width() / 2.0f);
        float borderCenterY = this.borderRect.top + (this.borderRect.height() / 2.0f);
        if (this.hasFlip && this.showFlip) {
            this.flipHRect.offsetTo(borderCenterX - this.iconHalfSize,
                    this.borderRect.bottom - this.iconHalfSize);
            this.flipVRect.offsetTo(this.borderRect.right - this.iconHalfSize,
                    borderCenterY - this.iconHalfSize);
            this.flipHRectCopy.offsetTo(borderCenterX - this.iconHalfSize,
                    this.borderRect.bottom - this.iconHalfSize);
            this.flipVRectCopy.offsetTo(this.borderRect.right - this.iconHalfSize,
                    borderCenterY - this.iconHalfSize);
        }
        // The Copy rects are reset to unrotated positions first, and the step below then rotates
        // them by the total rotation, or leaves them unrotated for this move if that step is
        // skipped.
        this.rotateRectCopy.offsetTo(this.borderRect.right - this.iconHalfSize,
                this.borderRect.bottom - this.iconHalfSize);
        this.deleteRectCopy.offsetTo(this.borderRect.left - this.iconHalfSize,
                this.borderRect.top - this.iconHalfSize);
        // Cosine of the angle between the old and new handle vectors; the cross product gives the direction.
        double cosValue = ((oldDx * newDx) + (oldDy * newDy)) / (oldDistance * newDistance);
        // Rounding can push cosValue slightly past ±1, where acos is undefined, so rotation is
        // skipped for that move.
        if (!(cosValue > 1.0d) && !(cosValue < -1.0d)) {
            float direction;
            float angle = (float) Math.toDegrees(Math.acos(cosValue));
            // With y pointing down, a positive cross product means the handle turned clockwise on
            // screen, which is the direction of a positive angle in postRotate.
            if (((oldDx * newDy) - (newDx * oldDy)) > 0.0f) {
                direction = 1.0f;
            } else {
                direction = -1.0f;
            }
            float deltaAngle = direction * angle;
            this.rotation += deltaAngle;
            this.matrix.postRotate(deltaAngle, this.bitmapRect.centerX(), this.bitmapRect.centerY());
            // The total rotation is used rather than deltaAngle because the Copy rects were just
            // reset to unrotated positions.
            RectUtils.rotateRectF(this.rotateRectCopy, this.bitmapRect.centerX(), this.bitmapRect.centerY(), this.rotation);
            RectUtils.rotateRectF(this.deleteRectCopy, this.bitmapRect.centerX(), this.bitmapRect.centerY(), this.rotation);
            if (this.hasFlip && this.showFlip) {
                RectUtils.rotateRectF(this.flipHRectCopy, this.bitmapRect.centerX(), this.bitmapRect.centerY(), this.rotation);
                RectUtils.rotateRectF(this.flipVRectCopy, this.bitmapRect.centerX(), this.bitmapRect.centerY(), this.rotation);
            }
        }
    }

}
