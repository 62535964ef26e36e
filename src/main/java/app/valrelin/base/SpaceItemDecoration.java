/*
 * Adds a spacing offset on one side of each RecyclerView item, with the side and size set through
 * the constructor, and can paint a background color under the items. The last item's spacing
 * depends on skipLastItem, and the color is drawn only when it is not transparent.
 */
package app.valrelin.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 给Recyclerview 添加间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int EDGE_LEFT = 0;
    public static final int EDGE_RIGHT = 1;
    public static final int EDGE_TOP = 2;
    public static final int EDGE_BOTTOM = 3;
    @Retention(RetentionPolicy.CLASS)
    @interface EdgeType {
    }
    //最后一个item是否设置spacing
    private boolean skipLastItem = false;
    /**
     * Both defaults are overwritten by the only constructor.
     */
    private int edge = EDGE_BOTTOM;
    private int spacing = 15;
    private int backgroundColor = Color.TRANSPARENT;

    public SpaceItemDecoration(@EdgeType int edge, int spacing) {
        this.edge = edge;
        this.spacing = spacing;
    }

    public void setSkipLastItem(boolean skipLastItem) {
        this.skipLastItem = skipLastItem;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int space = spacing;
        // With skipLastItem false, the default, the last item gets no spacing; with it true, every
        // item keeps the spacing. With 10 items and false, position 9 gets 0 and positions 0 to 8
        // get the spacing.
        if (!skipLastItem && null != parent.getAdapter() && null != parent.getLayoutManager()
                && parent.getLayoutManager().getPosition(view) == parent.getAdapter().getItemCount() - 1) {
            space = 0;
        }

        // An edge outside 0 to 3 leaves the zero offsets set by the superclass.
        switch (edge) {
            case EDGE_LEFT:
                outRect.set(space, 0, 0, 0);
                break;
            case EDGE_RIGHT:
                outRect.set(0, 0, space, 0);
                break;
            case EDGE_TOP:
                outRect.set(0, space, 0, 0);
                break;
            case EDGE_BOTTOM:
                outRect.set(0, 0, 0, space);
                break;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw runs before the items are drawn, so this full-canvas fill shows only in the gaps
        // between them.
        if (backgroundColor != Color.TRANSPARENT) {
            c.drawColor(backgroundColor);
        }

    }
}
