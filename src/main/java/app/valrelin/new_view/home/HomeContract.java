package app.valrelin.new_view.home;

import android.content.Context;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.HomeDataEntity;
import app.valrelin.entity.HomeEntity;
import app.valrelin.entity.TaskNumEntity;
import app.valrelin.entity.UserEntity;

/**
 * Callbacks and requests for the home screen. HomePresenterImpl reports errors through onRequestFailed
 * with a negative code string ("-1", "-3", "-4", "-5") plus a message, so the view can tell which
 * request failed.
 */
public interface HomeContract {
    interface HomeView extends TwoStringCallback {
        void showUserInfo(UserEntity entity);
        void showHomeData(HomeDataEntity homeData);
        void showHomeDataNew(HomeEntity homeData);
        void showBanner(DecorationEntity entity);
        void showTaskNum(TaskNumEntity entity);
        void onUploadSuccess(String url);
        void onHeadImageUpdated();
        void onCommitSuccess();
    }

    interface HomePresenter extends Task {
        void loadUserInfo();
        void loadHomeData(String channelId);
        void uploadHeadImage(Context context, String imgPath);
        void updateHeadImg(String headImg);
        void collectData();
        void commitSignature(String signature);
        void loadHomeDataNew(String channelId);
        void loadHomeBanner(String siteId);
        void loadTaskNum();
    }
}
