/*
 * Connects the records activity and its presenter: loadRecords asks for one page, and the view
 * hears back through showRecords or showRecordsError.
 */
package app.valrelin.new_view.invite_vip;

import app.valrelin.entity.InviteWhiteVipRecordsEntity;

public interface RecordsContract {
    interface RecordsView {
        void showRecords(InviteWhiteVipRecordsEntity records);
        void showRecordsError(String error);
    }
    interface RecordsPresenter {
        void loadRecords(String channelId, int pageIndex,int pageSize);
    }
}
