/*
 * Builds a vertical stack of horizontal RecyclerViews, one for each requested line, from a flat
 * list of navigation entries. populate splits the list across the lines and sizes each item so
 * that spanCount of them fill the screen width. It shows the indicator only when a line holds more
 * items than that. The loading flag is set on the first non-empty call and is not cleared again in
 * this class, so later calls return without adding rows.
 */
package app.valrelin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.NavigationScrollItemAdapter;
import app.valrelin.entity.DecorationEntity;

import com.sylarix.module.util.CollectionUtils;

import java.util.List;

public class NavigationGridView extends LinearLayout {
    private String navigationNameTextColor;
    private volatile boolean loading = false;
    private String logTag = getClass().getSimpleName();

    public NavigationGridView(Context context) {
        super(context);
        init();
    }

    public NavigationGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        loading = false;
    }

    public void setNavigationNameTextColor(String color) {
        this.navigationNameTextColor = color;
    }

    public void populate(int line, int spanCount, List<DecorationEntity.DecorationDetail> details, DecorationEntity.DecorationModule module, NavigationIndicator indicatorView) {
        if (CollectionUtils.isEmpty(details) || line <= 0 || loading) {
            return;
        }

        loading = true;
        int dp15 = DecorationPageManager.getDp15();
        int dp5 = DecorationPageManager.getDp5();
        int totalWidth = DecorationPageManager.getScreenWidth() - 2 * dp15;
        // Chosen so that spanCount items plus the decoration gaps fill the screen. With a 1080 px
        // screen, dp15 45, dp5 15 and spanCount 4, totalWidth is 990 and widthPx is (990 - 60*3)/4
        // = 202.
        int widthPx = (totalWidth - (dp15 + dp5) * (spanCount - 1)) / spanCount;
        // The first remaind lines get one extra item each. 10 entries on 3 lines give countPerLine
        // 3, remaind 1, and rows of 4, 3 and 3.
        int countPerLine = details.size() / line;
        int remaind = details.size() % line;
        if (indicatorView != null) {
            // Shown when countPerLine exceeds spanCount, which means a row holds more items than
            // fit across the screen.
            indicatorView.setVisibility(countPerLine > spanCount ? VISIBLE : GONE);
        }
        Log.e(logTag, "list size =" + details.size());
        // startPosition moves forward by each row's itemCount after that row is built. The
        // subLists are therefore contiguous, and together they cover the whole list.
        for (int i = 1, startPosition = 0, itemCount /*每行子view的个数*/; i <= line; startPosition += itemCount, i++) {
            ScrollLockRecyclerView recyclerView = new ScrollLockRecyclerView(getContext());
            recyclerView.setCanScroll(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            itemCount = i <= remaind ? countPerLine + 1 : countPerLine;
            NavigationScrollItemAdapter navigationScrollItemAdapter = new NavigationScrollItemAdapter(widthPx);
            navigationScrollItemAdapter.setNameColor(navigationNameTextColor);
            navigationScrollItemAdapter.setModule(module);
            int endPosition = startPosition + itemCount;
            Log.e(logTag, "sub =" + startPosition + ",,," + Math.min(endPosition, details.size()));
            // subList returns a view backed by details, not a copy.
            navigationScrollItemAdapter.setDetails(details.subList(startPosition, Math.min(endPosition, details.size())));
            recyclerView.setAdapter(navigationScrollItemAdapter);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i > 1) {
                // Rows after the first are spaced 16 dp apart.
                params.topMargin = DecorationPageManager.dimenToPx(R.dimen.dp_16);
            }
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The first item gets dp15 on the left and the others get dp5, and every item
                    // gets dp15 on the right. Neighbours are therefore dp15 + dp5 apart, which is
                    // the gap the widthPx formula assumes.
                    if (parent.getLayoutManager().getPosition(view) == 0) {
                        outRect.left = dp15;
                    } else {
                        outRect.left = dp5;
                    }
                    outRect.right = dp15;
                }
            });

            addView(recyclerView, params);

        }
    }

}
