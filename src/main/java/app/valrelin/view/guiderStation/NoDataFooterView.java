/*
 * Supplies a pull-to-refresh footer that shows a static layout and ignores pull gestures. The
 * constructor inflates the layout into this view and pins its inner container to the top.
 * getContentSize reports that container's height. reset stops and drops any held frame animation.
 */
package app.valrelin.view.guiderStation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.module.pulltorefresh.PullLoadingLayout;

/**
 * 没有更多数据时显示的底部视图
 */
public class NoDataFooterView extends PullLoadingLayout {
    private AnimationDrawable loadingAnimation;
    private LinearLayout innerLayout;

    public NoDataFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.footer_adapterview_none_data, this);
        // The inner container is kept because getContentSize measures it.
        innerLayout = (LinearLayout) findViewById(R.id.fl_inner);
        TextView textView = (TextView) findViewById(R.id.none_data_tv);
        textView.setText("");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 40);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
        // getLayoutParams returns the container's own params object, so setting gravity here
        // changes it before the first layout pass. The cast requires the container's parent in the
        // layout to be a FrameLayout.
        params.gravity = Gravity.TOP;
        reset();
    }

    @Override
    public int getContentSize() {
        // This is 0 until the footer has been laid out, so callers that measure earlier get no
        // size.
        return innerLayout.getHeight();
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshing() {
        if (loadingAnimation == null) {
        }
    }

    @Override
    public void onPull(float scale) {
    }

    @Override
    public void releaseToRefresh() {
    }

    @Override
    public void reset() {
        // The animation is stopped before the reference is dropped, so a running frame animation
        // does not keep cycling.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
    }
}
