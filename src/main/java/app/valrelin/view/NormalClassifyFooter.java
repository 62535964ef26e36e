/*
 * Load-more footer that shows a loading row while more pages can come, and swaps it for a fixed
 * credit line once setNoMoreData(true) is reported. ButterKnife fills the two view fields right
 * after the constructor inflates the layout.
 */
package app.valrelin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class NormalClassifyFooter extends InternalAbstract implements RefreshFooter {

    @Bind(R.id.ll_classify_footer_loading)
    LinearLayout llLoading;
    @Bind(R.id.tv_classify_footer_normal)
    TextView tvNormal;

    private boolean noMoreData = false;

    public NormalClassifyFooter(Context context) {
        this(context, null);
    }

    public NormalClassifyFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected NormalClassifyFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Translate makes the footer move up together with the content as it is pulled.
        this.mSpinnerStyle = SpinnerStyle.Translate;

        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_classify_normal_footer, this));
    }

    @Override
    public boolean setNoMoreData(boolean everything) {

        // Only a real change touches the views, so repeated calls with the same value do nothing;
        // the method returns true whether or not anything changed.
        if (noMoreData != everything) {
            noMoreData = everything;

            llLoading.setVisibility(noMoreData ? GONE : VISIBLE);
            tvNormal.setVisibility(noMoreData ? VISIBLE : GONE);
            tvNormal.setText(noMoreData ? "Copyright © 示例科技提供技术支持" : "");
        }
        return true;
    }
}
