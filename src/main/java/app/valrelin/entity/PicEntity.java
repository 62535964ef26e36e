/*
 * Pairs a picture's url and selected index with two views, and is Parcelable so it can be put into
 * an Intent or Bundle. Only selectIndex and url go into the parcel; mainView and imgView are left
 * out. An instance rebuilt by CREATOR therefore has both views null, and callers must set them
 * again.
 */
package app.valrelin.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PicEntity implements Parcelable {
    
    private View mainView;
    private View imgView;
    private int selectIndex;
    private String url;
    
    public PicEntity() {
    }
    
    protected PicEntity(Parcel in) {
        // Reads must follow writeToParcel's order, int then string. Swapping the order on either
        // side misreads the parcel.
        selectIndex = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectIndex);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<PicEntity> CREATOR = new Creator<PicEntity>() {
        @Override
        public PicEntity createFromParcel(Parcel in) {
            return new PicEntity(in);
        }

        @Override
        public PicEntity[] newArray(int size) {
            return new PicEntity[size];
        }
    };

    public View getMainView() {
        return mainView;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public View getImgView() {
        return imgView;
    }

    public void setImgView(View imgView) {
        this.imgView = imgView;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
}
