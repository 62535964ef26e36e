/*
 * Clips a RecyclerView's canvas to a rounded rectangle over the whole view each time decorations
 * draw beneath the items. The corner radii are radiusX and radiusY, which are 10 pixels unless a
 * constructor sets them.
 */
package app.valrelin.widget;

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
        RectF bounds = new RectF(0, 0, parent.getWidth(), parent.getHeight());
        Path path = new Path();
        path.addRoundRect(bounds, radiusX, radiusY, Path.Direction.CCW);
        c.clipRect(bounds);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            c.clipPath(path);
        } else {
            // Before API 26 the clip uses REPLACE, which discards the clipRect above. The canvas
            // is never saved or restored here, so the clip stays on it for later drawing.
            c.clipPath(path, Region.Op.REPLACE);
        }
    }
}
