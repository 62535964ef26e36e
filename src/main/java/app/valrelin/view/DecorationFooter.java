/*
 * Load-more footer for the SmartRefresh layout. It inflates view_decoration_footer and shows
 * either a progress bar or a no-more-data layout, using SpinnerStyle.Translate.
 */
package app.valrelin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class DecorationFooter extends InternalAbstract implements com.scwang.smartrefresh.layout.api.RefreshFooter {

    @Bind(R.id.loading)
    ProgressBar loading;
    @Bind(R.id.noMoreData)
    LinearLayout noMoreDataLayout;

    /**
     * Holds the last noMoreData value applied, so a repeated call with the same value skips the
     * visibility changes.
     */
    private boolean isLoading = false;

    public DecorationFooter(Context context) {
        this(context, null);
    }

    public DecorationFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorationFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpinnerStyle = SpinnerStyle.Translate;
        LayoutInflater.from(context)
                .inflate(R.layout.view_decoration_footer, this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Example: the first call with true hides the progress bar and shows the no-more-data
        // layout, a second true is skipped, and false reverses both. The method returns true in
        // every case.
        if (isLoading != noMoreData) {
            isLoading = noMoreData;
            loading.setVisibility(noMoreData ? GONE : VISIBLE);
            noMoreDataLayout.setVisibility(noMoreData ? VISIBLE : GONE);
        }
        return true;
    }
}
