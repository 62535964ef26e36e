/*
 * Describes one selectable picture, tied to the Views that show it, that can be written to and
 * rebuilt from a Parcel. Only the selection index and the URL travel through the Parcel. Code that
 * rebuilds an instance gets null views and must attach them again.
 */
package app.valrelin.model.javabean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PicEntity implements Parcelable {

    /**
     * The two View fields are not written by writeToParcel, so they are lost whenever the object
     * passes through a Parcel.
     */
    private View mainView;
    private View imgView;
    private int selectIndex;
    private String url;

    public PicEntity() {
    }

    /**
     * The reads must stay in the same order as the writes in writeToParcel, int first and then
     * String, or the fields will come back mixed up.
     */
    protected PicEntity(Parcel in) {
        selectIndex = in.readInt();
        url = in.readString();
    }

    /**
     * The Parcelable mechanism needs this static CREATOR to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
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

    @Override
    public int describeContents() {
        // Returns 0 because the written content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectIndex);
        dest.writeString(url);
    }
}
