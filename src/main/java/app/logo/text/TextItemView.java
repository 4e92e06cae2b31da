/*
 * Draws one editable text item on its own view and lets the user drag it, scale and rotate it with
 * a corner handle, or delete it with another handle. onDraw splits the text into lines and calls
 * drawFrame, which calls drawText to measure the lines, build the padded box textRect and paint
 * the text. drawFrame then places the delete and rotate handles on the box's corners and, while
 * selected, draws the border and handle icons. onTouchEvent hit-tests against textRect and the
 * handle rectangles left by the last draw, so touches always see the previous frame's geometry.
 * Drags change offsetX/offsetY, the rotate handle feeds scaleAndRotate, and the next draw applies
 * both.
 */
package app.logo.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.R;

import java.util.ArrayList;
import java.util.List;

public class TextItemView extends View implements Cloneable {
    /**
     * Shared by every instance; init multiplies it by 3, so a new item starts at text size 90.
     */
    public static float defaultTextSize = 30;
    public float savedTextTop;
    public float savedTextLeft;
    public float savedTextHeight;
    public float savedTextWidth;
    public float pathOffsetX;
    public float pathOffsetY;
    public float circleRadius;
    public LogoDesignEditor editor;
    float canvasWidth;
    /**
     * offsetX/offsetY are the drag position passed to drawText as the origin of the text bounds;
     * textX, textY and baselineY are rewritten on every draw.
     */
    public int textX, textY, baselineY, offsetX, offsetY;
    /**
     * scale is the running zoom changed by scaleAndRotate; textScale keeps the last scale that
     * drawText applied, and getScale returns that copy.
     */
    public float rotateAngle, scale = 1, textScale = 1, savedRotation;
    public Paint strokePaint;
    int itemIdentifier = -1;
    public TextPaint textPaint = new TextPaint();
    public Rect textBounds = new Rect(), bgRect;
    /**
     * When onPath is true, drawText writes the whole text along a circle of circleRadius instead
     * of drawing it line by line.
     */
    public Boolean strokeEnabled = Boolean.FALSE, onPath = Boolean.FALSE;
    public int horizontalPadding = 10;
    public int verticalPadding = 20;
    public int lineHeight, alpha = 255, fillColor = Color.RED, bgColorRadius = 0;
    public float bgRadiusX, bgRadiusY;
    public String text = "";
    public Paint bgPaint = new Paint();
    public Bitmap bgBitmap;
    /**
     * firstTouch makes the first grab of any handle or of the body record the saved angle and box
     * exactly once.
     */
    public boolean selected = true, bgColorEnabled, bgImageEnabled, keepPosition, firstTouch = true;
    public Typeface textTypeface;
    private float shadowRadius, shadowDx, shadowDy;
    private boolean shadowEnabled;
    private int style, align;
    private float topValue, leftValue, size;
    private Path textPath = new Path();
    private Path.Direction pathDirection = Path.Direction.CW;
    private boolean bold = false;
    private boolean italic = false;
    private boolean underline = false;
    private EditText editText;
    private Paint redPaint = new Paint();
    private Paint borderPaint = new Paint();
    private RectF textRect = new RectF();
    private Rect deleteSrcRect = new Rect();
    private Rect rotateSrcRect = new Rect();
    private RectF deleteDstRect = new RectF();
    private RectF rotateDstRect = new RectF();
    private Bitmap deleteBitmap, rotateBitmap;
    // 2 = idle, 3 = dragging, 4 = scaling/rotating, 5 = delete icon tapped
    private int touchMode = 2;
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Lets onMeasure reset the transform on the first measure pass only.
     */
    private boolean needsMeasure = true;
    private boolean autoNewline = false;
    /**
     * Rebuilt from text on each onDraw, so edits to text show up on the next frame.
     */
    private List<String> lines = new ArrayList<>(2);
    private Point touchPoint = new Point(0, 0);
    private long lastClickTime = 0;
    private boolean longPressed = false;
    /**
     * Both timeouts are read once, when the view is constructed, and are then compared with
     * millisecond differences in onTouchEvent.
     */
    private long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    private long longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private String textFillType;
    private String textFill;
    private String fontPath;
    private String bgContent;
    private String bgFillValue;
    private float bgRadius;
    private float bgTransparency;
    /**
     * Slider positions kept only so the editor can read them back; no drawing code here reads
     * them.
     */
    private float txtbgHrProgress = 0, txtbgVrProgress = 0;
    private long pressDownTime, pressDuration;

    public TextItemView(Context context) {
        super(context);
        this.init(context);
    }

    /**
     * Casts the touch to int, passes it with the box centre and the negated item angle to
     * RectUtils.rotatePoint, then tests the result against textRect. Before the first draw
     * textRect is empty, so this returns false.
     */
    private boolean containsPoint(float x, float y) {
        touchPoint.set((int) x, (int) y);
        RectUtils.rotatePoint(touchPoint, textRect.centerX(), textRect.centerY(), -rotateAngle);
        return textRect.contains(touchPoint.x, touchPoint.y);
    }

    private void drawFrame(Canvas canvas) {

        // The text is drawn first because drawText recomputes textRect, and the handle positions
        // below are derived from it.
        drawAtCurrentPosition(canvas);

        // Half the handle width, so each icon is centred on a corner: with a 48 px icon the delete
        // rect's left and top land 24 px outside the box's top-left.
        int offset = (int) deleteDstRect.width() >> 1;
        deleteDstRect.offsetTo(textRect.left - offset, textRect.top - offset);
        rotateDstRect.offsetTo(textRect.right - offset, textRect.bottom - offset);
        // The handle rectangles are positioned even when the item is not selected, so touch
        // handling can still hit them after a deselect.
        RectUtils.rotateRectF(deleteDstRect, textRect.centerX(), textRect.centerY(), rotateAngle);
        RectUtils.rotateRectF(rotateDstRect, textRect.centerX(), textRect.centerY(), rotateAngle);

        if (!selected)
            return;


        canvas.save();
        canvas.rotate(rotateAngle, textRect.centerX(), textRect.centerY());
        // The thin border is only drawn when no background colour or image already outlines the
        // text.
        if (!bgColorEnabled && !bgImageEnabled)
            canvas.drawRect(textRect, borderPaint);
        canvas.restore();

        // The icons are drawn after restore, outside the rotated canvas; only their positions were
        // rotated above.
        canvas.drawBitmap(deleteBitmap, deleteSrcRect, deleteDstRect, null);
        canvas.drawBitmap(rotateBitmap, rotateSrcRect, rotateDstRect, null);
    }

    private void drawAtCurrentPosition(final Canvas canvas) {
        drawText(canvas, offsetX, offsetY, scale, rotateAngle);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size as bmp with its corners rounded; drawText
     * calls it on each draw that has a background image.
     */
    public static Bitmap roundedBitmap(Bitmap bmp, int radius) {

        Bitmap myBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(myBitmap);

        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        RectF rectF = new RectF(rect);

        // The corner radius is 1.5 times the argument, rounded: radius 10 gives 15 px corners.
        float roundPx = Math.round(radius * 1.5);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        // The opaque rounded rectangle acts as a mask; with SRC_IN below, the source bitmap is
        // kept only where the mask has alpha, which cuts off the corners.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bmp, rect, rect, paint);

        return myBitmap;
    }

    private void init(Context context) {
        strokePaint = new Paint();
        strokePaint.setTextAlign(Paint.Align.LEFT);
        // The context is cast to LogoDesignEditor, so this view can only be created from that
        // activity; any other context throws ClassCastException.
        editor = (LogoDesignEditor) context;
        redPaint.setColor(Color.parseColor("#66ff0000"));

        // The decoded icon sizes become the fixed sizes of both handle rectangles, and hit testing
        // uses those sizes.
        deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_delete_item);
        rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_rotate_item);

        deleteSrcRect.set(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
        rotateSrcRect.set(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());
        deleteDstRect = new RectF(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
        rotateDstRect = new RectF(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());

        textPaint.setColor(Color.BLACK);
        // The later setTextAlign call wins, so a new item starts left-aligned.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(defaultTextSize * 3);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0f);
        borderPaint.setAntiAlias(true);

        setLeft(true);
        setRight(false);
        setCenter(false);
    }

    @Override
    public TextItemView clone() throws CloneNotSupportedException {
        return (TextItemView) super.clone();
    }

    public void drawText(Canvas canvas, int x, int y, float scale, float rotate) {
        // With no lines nothing is drawn, and textRect keeps the value from the previous draw.
        if (ListUtils.isNullOrEmpty(lines)) {
            return;
        }

        textX = x;
        textY = y;

        textBounds.set(0, 0, 0, 0);
        Rect tempRect = new Rect();

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // top is negative and bottom positive in font metrics, so their absolute values add up to
        // the full line height: top -95 and bottom 25 give 120.
        lineHeight = Math.abs(fontMetricsInt.top) + Math.abs(fontMetricsInt.bottom);

        textPaint.setTypeface(getCurrentTextFont());

        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            textPaint.getTextBounds(line, 0, line.length(), tempRect);
            // An empty line, such as the middle one in "a\n\nb", has zero-height bounds; it is
            // swapped for a zero-width rectangle one lineHeight tall so blank lines still take
            // vertical space.
            if (tempRect.height() <= 0)
                tempRect.set(0, 0, 0, lineHeight);

            RectUtils.extendRect(textBounds, tempRect, 0, lineHeight);
        }

        // Line bounds are measured from the origin and then moved to the drag offset.
        textBounds.offset(textX, textY);
        if (onPath) {
            // Around a circle path the box grows by circleRadius + 70 on every side: bounds from 0
            // to 200 wide with radius 100 give a box from -170 to 370.
            textRect.set(textBounds.left - circleRadius - 70, textBounds.top - 70 - circleRadius, circleRadius + (textBounds.left - circleRadius - 70) + textBounds.width() + 70 + 70 + circleRadius, circleRadius + (textBounds.top - 70 - circleRadius) + textBounds.height() + 70 + 70 + circleRadius);
        } else {
            // With padding 10 and 20, bounds from x 100 to 300 and y 200 to 440 give a box from
            // 90,180 to 310,460.
            textRect.set(textBounds.left - horizontalPadding, textBounds.top - verticalPadding, textBounds.right + horizontalPadding, textBounds.bottom + verticalPadding);
        }

        // Paint alignment decides whether the x passed to drawText is the left edge, middle or
        // right edge of each line, so x is moved to match.
        if (textPaint.getTextAlign() == Paint.Align.LEFT) {
            // left
            textX = x;
            textY = y;
        } else if (textPaint.getTextAlign() == Paint.Align.CENTER) {
            // center
            textX = x + Math.round(textRect.width() / 2) - horizontalPadding;
            textY = y;
        } else if (textPaint.getTextAlign() == Paint.Align.RIGHT) {
            // right
            textX = x + Math.round(textRect.width()) - horizontalPadding * 2;
            textY = y;
        }

        textScale = scale;
        // textRect is handed to RectUtils.scaleRectF with the scale; drawFrame, containsPoint and
        // getTextRect then read the result.
        RectUtils.scaleRectF(textRect, scale);

        canvas.save();

        // Scaling and rotating about the box centre keeps the item in place while it grows or
        // turns.
        canvas.scale(scale, scale, textRect.centerX(), textRect.centerY());
        canvas.rotate(rotate, textRect.centerX(), textRect.centerY());
        // Half a line height, plus y, plus 15% of the bounds height per line: lineHeight 120, y
        // 200, bounds height 240 and 2 lines give 60 + 200 + 18 = 278.
        baselineY = (int) (lineHeight / 2 + textY + textBounds.height() * 0.15 / lines.size());

        if (onPath) {
            // The path is made anew on each draw, so the text follows the item's current circle.
            textPath.reset();
            // The circle is centred on the box and rebuilt each draw. pathOffsetX shifts the text
            // along the circle and pathOffsetY shifts it away from the circle, and the whole text
            // is drawn as one run.
            textPath.addCircle(textRect.centerX(), textRect.centerY(), circleRadius, pathDirection);
            canvas.drawTextOnPath(text, textPath, pathOffsetX, pathOffsetY, textPaint);
            // The stroke pass comes after the fill so the outline sits on top of it.
            if (strokeEnabled)
                canvas.drawTextOnPath(text, textPath, pathOffsetX, pathOffsetY, strokePaint);

        } else {
            bgRect = new Rect();
            // The background is the unscaled padded bounds; it is drawn inside the scaled, rotated
            // canvas, so it follows the text's transform.
            bgRect.set(textBounds.left - horizontalPadding, textBounds.top - verticalPadding, textBounds.left - horizontalPadding + textBounds.width() + horizontalPadding + horizontalPadding, textBounds.top - verticalPadding + textBounds.height() + verticalPadding + verticalPadding);
            if (bgColorEnabled) {
                // Both corner radii come from setBgColor.
                canvas.drawRoundRect(new RectF(bgRect), bgRadiusX, bgRadiusY, bgPaint);
            } else if (bgImageEnabled) {
                // bgBitmap has to be set before the image background is enabled, since
                // roundedBitmap reads its size.
                Bitmap rImg = roundedBitmap(bgBitmap, Math.round(bgRadiusX));
                canvas.drawBitmap(rImg, null, bgRect, null);
            }

            // Every line uses the same x, and the baseline moves down one lineHeight per line.
            for (int i = 0; i < lines.size(); i++) {
                canvas.drawText(lines.get(i), textX, baselineY, textPaint);
                if (strokeEnabled)
                    canvas.drawText(lines.get(i), textX, baselineY, strokePaint);
                baselineY += lineHeight;
            }
        }

        canvas.restore();
    }

    /**
     * Maps the paint alignment to 1 for left, 2 for centre and 3 for right, overwriting any value
     * stored by setAlign.
     */
    public int getAlign() {
        if (textPaint.getTextAlign() == Paint.Align.LEFT) {
            align = 1;
        } else if (textPaint.getTextAlign() == Paint.Align.RIGHT) {
            align = 3;
        } else if (textPaint.getTextAlign() == Paint.Align.CENTER) {
            align = 2;
        }
        return align;
    }

    public float getCanvasWidth() {
        return canvasWidth;
    }

    public Paint getCurrentStrokePaint() {
        return strokePaint;
    }

    public float getCurrentTextAngleRotation() {
        return rotateAngle;
    }

    public int getCurrentTextBgColorRadius() {
        return bgColorRadius;
    }

    public String getCurrentTextBgContent() {
        return bgContent;
    }

    public String getCurrentTextBgFillValue() {
        return bgFillValue;
    }

    public float getCurrentTextBgRad() {
        return bgRadius;
    }

    public float getCurrentTextBgTransparency() {
        return bgTransparency;
    }

    public Typeface getCurrentTextFont() {
        return textTypeface;
    }

    public String getCurrentTextFontPath() {
        return fontPath;
    }

    public Paint getCurrentTextPaint() {
        return textPaint;
    }

    public float getCurrentTextScale() {
        return textScale;
    }

    /**
     * Packs the three flags into 0 to 7: none is 0; bold, italic or underline alone are 1, 2 and
     * 3; bold+italic is 4, bold+underline 5, italic+underline 6, and all three 7.
     */
    public int getCurrentTextStyle() {
        if (!isBold() && !isItalic() && !isUnderline()) {
            style = 0;
        } else if (isBold() && !isItalic() && !isUnderline()) {
            style = 1;
        } else if (!isBold() && isItalic() && !isUnderline()) {
            style = 2;
        } else if (!isBold() && !isItalic() && isUnderline()) {
            style = 3;
        } else if (isBold() && isItalic() && !isUnderline()) {
            style = 4;
        } else if (isBold() && !isItalic() && isUnderline()) {
            style = 5;
        } else if (!isBold() && isItalic() && isUnderline()) {
            style = 6;
        } else if (isBold() && isItalic() && isUnderline()) {
            style = 7;
        }

        return style;
    }

    public int getItemIdentifier() {
        return itemIdentifier;
    }

    public float getLeft_value() {
        // The scaled box's left edge plus the unscaled horizontal padding.
        leftValue = textRect.left + horizontalPadding;
        return leftValue;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public float getScale() {
        return textScale;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getSize() {
        // Text size as a percentage of the view height: size 90 in a 1800 px view gives 5. Before
        // layout the height is 0 and the float division yields Infinity.
        size = (textPaint.getTextSize() * 100) / getHeight();
        return size;
    }

    public String getText() {
        return text;
    }

    public RectF getTextRect() {
        // Removes the padding and a further 10 px from the bottom: box 90,180,310,460 with padding
        // 10 and 20 gives 100,200,300,430. Each call allocates a new RectF.
        return new RectF(textRect.left + horizontalPadding, textRect.top + verticalPadding, textRect.right - horizontalPadding, (textRect.bottom - verticalPadding) - 10);
    }

    public String getText_fill() {
        return textFill;
    }

    public String getText_fill_type() {
        return textFillType;
    }

    public float getTop_value() {
        topValue = textRect.top + verticalPadding;
        return topValue;
    }

    public float getTxtbgHrProgress() {
        return txtbgHrProgress;
    }

    public float getTxtbgVrProgress() {
        return txtbgVrProgress;
    }

    public void clearEditText() {
        if (editText != null) {
            editText.setText(null);
        }
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean isTextShadow() {
        return shadowEnabled;
    }

    protected void splitTextLines() {
        // Empty text returns without clearing, so the previous lines are kept; onDraw returns
        // before calling this for empty text anyway.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        lines.clear();
        // String.split drops trailing empty pieces, so "a\n" yields one line while "a\n\nb" yields
        // three.
        String[] arr = text.split("\n");
        for (String str : arr) {
            lines.add(str);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recorded before the empty-text check, so the width is kept up to date even when nothing
        // is drawn.
        canvasWidth = canvas.getWidth();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        splitTextLines();
        drawFrame(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (needsMeasure) {
            needsMeasure = false;
            // keepPosition lets an item that already has offsets skip the reset on its first
            // measure.
            if (!keepPosition) {
                resetTransform();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class result is kept and only replaced when this item takes the gesture.
        boolean ret = super.onTouchEvent(event);

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        // The keyboard is hidden on every touch event, including moves.
        LogoDesignEditor.getInstance().views.hideKeyboard();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                pressDownTime = System.currentTimeMillis();
                // A down within the double-tap timeout of the previous down sets longPressed;
                // otherwise it is cleared.
                if ((pressDownTime - lastClickTime) <= doubleTapTimeout) {
                    longPressed = true;
                } else {
                    longPressed = false;
                }
                lastClickTime = pressDownTime;

                // The handles are tested before the body, using the rectangles from the last draw.
                if (deleteDstRect.contains(x, y)) {

                    // A handle tap on an unselected item only selects it; a later tap is needed to
                    // delete.
                    if (selected) {
                        // The angle and box are recorded at the first grab; ACTION_UP compares
                        // against this snapshot.
                        if (firstTouch) {
                            firstTouch = false;
                            savedRotation = rotateAngle;
                            savedTextLeft = getTextRect().left;
                            savedTextTop = getTextRect().top;
                            savedTextWidth = getTextRect().width();
                            savedTextHeight = getTextRect().height();
                        }
                        touchMode = 5;
                    } else {
                        selected = true;
                    }

                } else if (rotateDstRect.contains(x, y)) {
                    if (selected) {
                        touchMode = 4;
                        // The start point is the handle centre, not the finger, so the first
                        // move's delta is measured from the handle.
                        lastX = rotateDstRect.centerX();
                        lastY = rotateDstRect.centerY();

                        // Returning true from ACTION_DOWN makes Android deliver the rest of the
                        // gesture, the moves and the up, to this view.
                        ret = true;

                        if (firstTouch) {
                            firstTouch = false;
                            savedRotation = rotateAngle;
                            savedTextLeft = getTextRect().left;
                            savedTextTop = getTextRect().top;
                            savedTextWidth = getTextRect().width();
                            savedTextHeight = getTextRect().height();
                        }
                    } else {
                        selected = true;
                    }
                } else {
                    // A hit on the body selects the item and starts a drag.
                    if (containsPoint(x, y)) {
                        selected = true;
                        touchMode = 3;
                        lastX = x;
                        lastY = y;


                        // The editor is told which item is active, by its text and identifier, and
                        // the text toolbar is shown if it is hidden.
                        LogoDesignEditor.getInstance().stickerCount = 5;
                        LogoDesignEditor.getInstance().views.selectLogoText(text, getItemIdentifier());

                        if (LogoDesignEditor.getInstance().logoTxtBtnLayout.getVisibility() == View.INVISIBLE || LogoDesignEditor.getInstance().logoTxtBtnLayout.getVisibility() == View.GONE) {
                            LogoDesignEditor.getInstance().showLogoTextBar();
                        }
                        // Moving the view to the front draws it above its siblings and gives it
                        // first chance at later touches.
                        bringToFront();
                        ret = true;
                        if (firstTouch) {
                            firstTouch = false;
                            savedRotation = rotateAngle;
                            savedTextLeft = getTextRect().left;
                            savedTextTop = getTextRect().top;
                            savedTextWidth = getTextRect().width();
                            savedTextHeight = getTextRect().height();
                        }

                        invalidate();

                    } else {
                        // A tap outside every part deselects the item; ret stays as the base class
                        // returned it.
                        selected = false;
                        invalidate();
                    }
                }

                // Mode 5 is handled in the same down event: the mode returns to idle and the
                // editor is asked to delete this item by text and identifier.
                if (touchMode == 5) {
                    touchMode = 2;
                    LogoDesignEditor.getInstance().views.deleteLogoText(text, itemIdentifier);
                    invalidate();
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {

                if (touchMode == 3) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    // The deltas accumulate into the drag origin, and the next drawText moves
                    // textRect to match.
                    offsetX += dx;
                    offsetY += dy;
                    invalidate();

                    lastX = x;
                    lastY = y;
                } else if (touchMode == 4) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    // Each move's delta is turned into a zoom and turn around the box centre.
                    scaleAndRotate(dx, dy);
                    invalidate();

                    lastX = x;
                    lastY = y;
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // After a drag or a rotate, the saved angle and box are refreshed to the final
                // values.
                if (touchMode == 3 || touchMode == 4) {

                    if (savedRotation != rotateAngle || savedTextLeft != getTextRect().left || savedTextTop != getTextRect().top || savedTextWidth != getTextRect().width() || savedTextHeight != getTextRect().height()) {
                        savedRotation = rotateAngle;
                        savedTextLeft = getTextRect().left;
                        savedTextTop = getTextRect().top;
                        savedTextWidth = getTextRect().width();
                        savedTextHeight = getTextRect().height();
                    }
                }
                invalidate();
                touchMode = 2;

                // Without a double tap, a press longer than the long-press timeout sets
                // longPressed at once; a shorter one sets it through a message delivered after the
                // double-tap timeout.
                if (longPressed == false) {
                    pressDuration = System.currentTimeMillis() - pressDownTime;
                    if (pressDuration > longPressTimeout) {

                        longPressed = true;

                    } else {

                        new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                if (!longPressed) {
                                    longPressed = true;
                                }
                            }

                        }.sendMessageDelayed(new Message(), doubleTapTimeout);

                    }

                }
                // Up and cancel always report false to the caller.
                ret = false;
                break;
            }
        }

        return ret;
    }

    public void resetTransform() {

        // The item is centred horizontally and placed a third of the way down, using the measured
        // size, so this must run after measuring.
        offsetX = getMeasuredWidth() / 2;
        offsetY = getMeasuredHeight() / 3;
        rotateAngle = 0;
        scale = 1;
        // Clearing the lines is harmless because onDraw rebuilds them from text.
        lines.clear();
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setAutoNewline(boolean autoNewline) {
        if (this.autoNewline != autoNewline) {
            this.autoNewline = autoNewline;
            // postInvalidate redraws only when the value changes and can be called from any
            // thread.
            postInvalidate();
        }
    }

    public void setBgColor(int fillColor, float x, int alpha) {

        Log.i("Logo txt Bg color", String.valueOf(fillColor));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(fillColor);
        bgPaint.setAntiAlias(true);
        // The alpha is applied after the colour, so it replaces any alpha in fillColor.
        bgPaint.setAlpha(alpha);
        bgRadiusX = x;
        bgRadiusY = x;

        invalidate();
    }

    public void setBgColorState(boolean bgColorState) {

    }

    public void setBgImageState(boolean bgImageState) {

    }

    public void setCenter(boolean center) {
    }

    public void setCurrentTextBgContent(String bgContent) {
        this.bgContent = bgContent;
    }

    public void setCurrentTextBgFillValue(String bgFillValue) {
        this.bgFillValue = bgFillValue;
    }

    public void setCurrentTextBgRad(float bgRadius) {
        this.bgRadius = bgRadius;
    }

    public void setCurrentTextBold(boolean bold) {
        this.bold = bold;
    }

    public void setCurrentTextFont(Typeface typeface) {
        if (textPaint != null) {
            textTypeface = typeface;
            // The typeface is set on both paints so the outline matches the fill.
            textPaint.setTypeface(typeface);
            strokePaint.setTypeface(textTypeface);
            invalidate();
        }
    }

    public void setCurrentTextFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setCurrentTextItalic(boolean italic) {
        this.italic = italic;
    }

    public void setCurrentTextUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    public void setItemIdentifier(int itemIdentifier) {
        this.itemIdentifier = itemIdentifier;
    }

    public void setLeft(boolean left) {
    }

    public void setLeft_value(float leftValue) {
        this.leftValue = leftValue;
    }

    public void setRight(boolean right) {
    }

    public void setShadow(float radius, float dx, float dy, int color, boolean shadowEnabled) {

        this.shadowEnabled = shadowEnabled;
        if (this.shadowEnabled) {
            // The shadow is only applied when both offsets lie strictly between -30 and 30; dx =
            // 30 leaves the old layer and fields in place, while shadowEnabled is still set.
            if ((-30 < dx && dx < 30) && (-30 < dy && dy < 30)) {
                textPaint.setShadowLayer(radius, dx, dy, color);
                this.shadowRadius = radius;
                this.shadowDx = dx;
                this.shadowDy = dy;
                setShadowRadius(radius);
                setShadowDx(dx);
                setShadowDy(dy);
            }
        } else {
            this.shadowRadius = 0;
            // A zero radius removes the paint's shadow layer; the stored offsets are kept.
            textPaint.setShadowLayer(0, 0, 0, color);
        }
        invalidate();
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setStrokeStyle(int strokeColor, boolean isStroke) {
        strokeEnabled = isStroke;
        strokePaint.setColor(strokeColor);
        // The stroke paint copies the current text size; setTextSize keeps both paints in step
        // later.
        strokePaint.setTextSize(textPaint.getTextSize());
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f);
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextAlignment(Paint.Align align) {
        if (align == Paint.Align.LEFT) {
            // left
            setLeft(true);
            setRight(false);
            setCenter(false);
        } else if (align == Paint.Align.RIGHT) {
            // right
            setLeft(false);
            setRight(true);
            setCenter(false);
        } else if (align == Paint.Align.CENTER) {
            // center
            setLeft(false);
            setRight(false);
            setCenter(true);
        }

        // Both paints are realigned so the stroke lines up with the fill.
        strokePaint.setTextAlign(align);
        textPaint.setTextAlign(align);
        invalidate();
    }

    public void setTextBgColorStatus(boolean bgColorEnabled) {
        // Colour and image backgrounds exclude each other. This setter does not invalidate, so the
        // change shows on the next redraw.
        this.bgColorEnabled = bgColorEnabled;
        this.bgImageEnabled = false;
    }

    public void setTextBgImageStatus(boolean bgImageEnabled) {
        this.bgImageEnabled = bgImageEnabled;
        this.bgColorEnabled = false;
        invalidate();
    }

    public void setTextBgTransparency(float bgTransparency) {
        this.bgTransparency = bgTransparency;
    }

    public void setTextColor(int color) {
        if (this.textPaint != null) {
            this.textPaint.setColor(color);
            invalidate();
        }
    }

    public void setTextShadow(boolean shadow) {
        shadowEnabled = shadow;
    }

    public void setTextSize(float textSize) {
        // Both paints change size together so the stroke keeps covering the glyphs.
        this.textPaint.setTextSize(textSize);
        this.strokePaint.setTextSize(textSize);
        invalidate();
    }

    public void setTextTexture(Shader ren) {
        if (textPaint != null) {
            // The shader replaces the solid fill colour; the stroke paint keeps its own colour.
            textPaint.setShader(ren);
            invalidate();
        }
    }

    public void setText_fill(String fill) {
        this.textFill = fill;
    }

    public void setText_fill_type(String fill_type) {
        this.textFillType = fill_type;
    }

    public void setTop_value(float topValue) {
        this.topValue = topValue;
    }

    public void setTxtbgHrProgress(float progress) {
        txtbgHrProgress = progress;
    }

    public void setTxtbgVrProgress(float progress) {
        txtbgVrProgress = progress;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        invalidate();
    }

    public void clearBounds() {
        // drawText rebuilds textRect on the next draw, but drawFrame only moves the handle
        // rectangles and never resizes them, so after this they stay empty.
        textRect.set(0, 0, 0, 0);
        deleteSrcRect.set(0, 0, 0, 0);
        rotateSrcRect.set(0, 0, 0, 0);
        deleteDstRect.set(0, 0, 0, 0);
        rotateDstRect.set(0, 0, 0, 0);
    }

    /**
     * The parameters are the pointer movement since the last event.
     */
    public void scaleAndRotate(float moveX, float moveY) {
        // Zoom and turn are found from the vector from the box centre to the rotate handle's
        // centre, before and after adding this move.
        float x = textRect.centerX();
        float y = textRect.centerY();

        float lastRotateX = rotateDstRect.centerX();
        float lastRotateY = rotateDstRect.centerY();

        float oldDx = lastRotateX - x;
        float oldDy = lastRotateY - y;

        float dx = lastRotateX + moveX - x;
        float dy = lastRotateY + moveY - y;

        float dst1 = (float) Math.sqrt(oldDx * oldDx + oldDy * oldDy);
        float dst2 = (float) Math.sqrt(dx * dx + dy * dy);

        // The ratio of the new distance to the old one: a handle 100 px from the centre that ends
        // 120 px away gives a factor of 1.2. A handle at the box centre makes dst1 zero.
        float factor = dst2 / dst1;
        scale *= factor;

        // textRect is drawn at the old scale, so this move's factor alone gives the new width. A
        // zoom that would make the drawn box narrower than 70 px is undone, and that move also
        // applies no rotation.
        if (textRect.width() * factor < 70) {
            scale /= factor;
        } else {
            // The dot product of the two vectors over their lengths is the cosine of the angle
            // between them. The range check keeps acos from getting a value pushed past 1 by
            // rounding; such a move skips rotation.
            double cosValue = (oldDx * dx + oldDy * dy) / (dst1 * dst2);

            if (!(cosValue > 1 || cosValue < -1)) {
                double radian = Math.acos(cosValue);
                float angle = (float) Math.toDegrees(radian);

                // The sign of the cross product gives the direction: old (100, 0) to new (100, 10)
                // gives +1000, a clockwise turn on screen of about 5.7 degrees, since y points
                // down.
                float direction = oldDx * dy - dx * oldDy > 0 ? 1 : -1;
                angle = direction * angle;

                rotateAngle += angle;
            }
        }
    }
}
