/*
 * Pairs the share screen with its presenter: recordShare ends in onLoadComplete, and fetchQrCode
 * ends in showMiniUrl with the returned URL.
 */
package app.valrelin.new_view.invite_vip;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;

public interface InviteContract {
    interface InviteView extends TwoStringCallback {
        void showMiniUrl(String url);
        void onLoadComplete();
    }
    interface InvitePresenter extends Task {
        void recordShare(String shareCustomerId);
        void fetchQrCode(String channelId, String shareCustomerId, int qrCodeType);
    }
}
