package app.valrelin.new_view.home2;

import android.content.Context;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.HomeDataEntity;
import app.valrelin.entity.UserEntity;

public interface HomeContract {

    /**
     * Failures reach the view through onRequestFailed from TwoStringCallback; the presenter passes code
     * "-1" with the error message.
     */
    interface View2 extends TwoStringCallback {
        void showUserInfo(UserEntity userEntity);
        void showHomeData(HomeDataEntity data);
        void onImageUploaded(String imgUrl);
        void onHeadImgUpdated();
    }

    interface Presenter extends Task {
        void loadUserInfo();
        void loadHomeData(String id);
        void uploadImage(Context context, String imgPath);
        void updateHeadImg(String imgUrl);
    }
}
