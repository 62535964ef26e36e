/*
 * Load-more footer whose single tip text follows both the refresh layout's state and the
 * no-more-data flag. It shows "pull up to load more" while dragging and "loading" once released,
 * and "no more data" in either case after setNoMoreData(true). The flag set by setNoMoreData is
 * read again on each later state change.
 */
package app.valrelin.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class RankFooter extends InternalAbstract implements RefreshFooter {

    @Bind(R.id.tip)
    TextView tip;

    private boolean noMoreData = false;

    public RankFooter(Context context) {
        this(context, null);
    }

    public RankFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Translate keeps the footer moving together with the content.
        this.mSpinnerStyle = SpinnerStyle.Translate;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_rank_footer, this));
    }

    @Override
    public boolean setNoMoreData(boolean everything) {

        // The text is refreshed only on an actual change, e.g. a reset from true to false brings
        // back the pull-up prompt.
        if (noMoreData != everything) {
            noMoreData = everything;
            tip.setText(noMoreData ? "暂无更多数据～" : "往上拉，加载更多~");
        }

        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States other than these three leave the current text as it is.
        switch (newState) {
            case PullUpToLoad:
                tip.setText(noMoreData ? "暂无更多数据～" : "往上拉，加载更多~");
                break;
            case LoadReleased:
            case Loading:
                tip.setText(noMoreData ? "暂无更多数据～" : "正在加载中...");
                break;
        }
    }
}
