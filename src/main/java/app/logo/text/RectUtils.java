package app.logo.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtils {
    // Moves the rect so that its center is rotated by angle degrees around (px, py).
    public static void rotateRectF(RectF rect, float px, float py, float angle) {
        float centerX = rect.centerX();
        float centerY = rect.centerY();
        float sinValue = (float) Math.sin(Math.toRadians(angle));
        float cosValue = (float) Math.cos(Math.toRadians(angle));
        rect.offset((px + ((centerX - px) * cosValue)) - ((centerY - py) * sinValue)
                - centerX, (py + ((centerY - py) * cosValue) + ((centerX - px) * sinValue)) - centerY);
    }

    /**
     * Rotates the point in place around (px, py). The int casts truncate toward zero, so repeated
     * calls can drift.
     */
    public static void rotatePoint(Point point, float px, float py, float angle) {
        float sin = (float) Math.sin(Math.toRadians(angle));
        float cos = (float) Math.cos(Math.toRadians(angle));
        int x = point.x;
        int y = point.y;
        point.set((int) ((px + ((x - px) * cos)) - ((y - py) * sin)),
                (int) ((py + ((y - py) * cos)) + ((x - px) * sin)));
    }

    /**
     * Does nothing if either rect is null. The right edge widens to another's width if needed, and
     * the bottom grows by max(another.height, minHeight) + padding. For example, with 0,0,100,50,
     * another 120x30, minHeight 40 and padding 10, the result is 0,0,120,100.
     */
    public static void extendRect(Rect rect, Rect another, int padding, int minHeight) {
        if (rect == null || another == null) {
            return;
        }
        int lx = rect.left;
        int ty = rect.top;
        int rx = rect.right;
        int by = rect.bottom;
        if (rect.width() <= another.width()) {
            rx = lx + another.width();
        }
        rect.set(lx, ty, rx, by + Math.max(another.height(), minHeight) + padding);
    }

    // Scales the rect around its center.
    public static void scaleRectF(RectF rect, float scale) {
        // Each side moves by half the growth. Scale 2 on a 10-wide rect gives dw = 5.
        float width = rect.width() * scale;
        float height = rect.height() * scale;
        float dw = (width - rect.width()) / 2.0F;
        float dh = (height - rect.height()) / 2.0F;

        rect.left -= dw;
        rect.top -= dh;
        rect.right += dw;
        rect.bottom += dh;
    }
}
