/*
 * Pairs a presenter that fetches the market-college page URL with a view that shows it.
 */
package app.valrelin.new_view.market_college;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;

public interface MarketCollegeContract {

    public interface Presenter extends Task {
        public void loadMarketCollegeUrl();
    }

    public interface View2 extends TwoStringCallback {
        public void showWebPage(String url);
    }
}
