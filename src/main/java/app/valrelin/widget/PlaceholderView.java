/*
 * A container that swaps in one of two placeholder layouts, a network error or a page error. Each
 * has a prompt text and a refresh view wired to its own listener. Each show call clears the
 * children before inflating, so only one placeholder is present at a time.
 */
package app.valrelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

/**
 * 具备失败重试逻辑的占位View
 */

public class PlaceholderView extends RelativeLayout {
    private OnRetryClickListener retryListener;
    private OnNetworkClickListener networkListener;
    private TextView networkRefreshView;
    private TextView errorRefreshView;
    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNetworkError(Context context){
        // removeAllViews also drops any children declared in XML.
        removeAllViews();
        inflate(context, R.layout.layout_placeholder_network, this);
        networkRefreshView = findViewById(R.id.tv_placeholder_refresh_network);
        TextView retryTxt = findViewById(R.id.tv_retry);
        retryTxt.setText("网络异常，请切换网络~");
        // The listener is read at click time, so a listener set after this call still takes
        // effect. With none set, the click does nothing.
        networkRefreshView.setOnClickListener(v -> {
            if (networkListener != null) {
                networkListener.onNetworkClick(v);
            }
        });
    }
    public void showErrorPage(Context context) {
        removeAllViews();
        inflate(context, R.layout.layout_placeholder_errorview, this);
        errorRefreshView = findViewById(R.id.tv_placeholder_refresh);
        TextView retryTxt = findViewById(R.id.tv_retry);
        retryTxt.setText("页面加载错误，刷新试试~");
        errorRefreshView.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetryClick(v);
            }
        });
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }
    public void setOnNetWorkClickListener(OnNetworkClickListener listener) {
        this.networkListener = listener;
    }

    public interface OnRetryClickListener {
        void onRetryClick(View v);
    }
    public interface OnNetworkClickListener {
        void onNetworkClick(View v);
    }
}
