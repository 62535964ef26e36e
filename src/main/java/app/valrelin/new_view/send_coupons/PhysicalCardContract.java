/*
 * Pairs a presenter that releases a physical card or requests a mini URL with a view that receives
 * that URL, a completion signal and failures.
 */
package app.valrelin.new_view.send_coupons;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;

public class PhysicalCardContract {
    interface PhysicalCardPresenter extends Task {
        void releaseCard(String cardId);

        void requestMiniUrl(String workId, String cardCode, String verificationCode);
    }

    interface PhysicalCardView extends TwoStringCallback {
        void showMiniUrl(String miniUrl);

        void onLoadComplete();
    }
}
