/*
 * Clips a RecyclerView's drawing to a rounded rectangle the size of the whole view, with corner
 * radii of 10 by default or set through the constructors. onDraw runs before the item views are
 * drawn, and the clip is set on the canvas they are drawn on next.
 */
package app.valrelin.base;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public class RoundCornerDecoration extends RecyclerView.ItemDecoration {
    private int radiusX = 10;
    private int radiusY = 10;

    public RoundCornerDecoration() {
    }

    public RoundCornerDecoration(int radius) {
        this.radiusX = radius;
        this.radiusY = radius;
    }

    public RoundCornerDecoration(int radiusX, int radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RectF rect = new RectF(0, 0, parent.getWidth(), parent.getHeight());
        Path path = new Path();
        // Radii are in pixels; the rectangle starts at 0,0 and so follows the view's current width
        // and height on each draw.
        path.addRoundRect(rect, radiusX, radiusY, Path.Direction.CCW);
        c.clipRect(rect);
        // From API 26 the form without an op intersects the path with the rectangle clip; older
        // levels use REPLACE, which makes the path the clip outright.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            c.clipPath(path);
        } else {
            c.clipPath(path, Region.Op.REPLACE);
        }
    }


}
