/*
 * Web screen whose page URL comes from the server. onPreInit binds the views and shows the close
 * button. clearFirstTimeFlag creates MarketCollegePresenter and requests the URL, and the
 * presenter's reply calls showWebPage, which loads it into the WebView with its title and progress
 * bar. The back button calls goBackOrFinish, while close leaves the screen at once.
 */
package app.valrelin.new_view.market_college;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseWebActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MarketCollegeActivity extends BaseWebActivity implements MarketCollegeContract.View2 {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.progress_loading)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_close)
    TextView tvClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_market_college, R.layout.title_default_white);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding has to happen before tvClose is used on the next line, since the field is null
        // until then.
        ButterKnife.bind(this);
        tvClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        MarketCollegePresenter presenter = new MarketCollegePresenter(this);
        // The presenter exists only for this call and is not kept in a field.
        presenter.loadMarketCollegeUrl();
    }

    @OnClick({R.id.back, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                goBackOrFinish();
                break;
            case R.id.tv_close:
                exitActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void showWebPage(String url) {
        initWebView(webView, this, tvTitle, mProgressBar, url, "乐享");
    }

    @Override
    public void onRequestFailed(String erroCodeStr, String tipCodeStr) {

    }
}
