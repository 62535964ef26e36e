/*
 * Parcelable tag holding an id and a name; the Parcel constructor reads the two values in the same
 * order that writeToParcel writes them.
 */
package app.valrelin.model.javabean.customer;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerTagBean implements Parcelable {

    private String tagId;
    private String tagName;

    public CustomerTagBean() {
    }

    /**
     * Reads tagId and then tagName; changing this order without changing writeToParcel would swap
     * the two values.
     */
    protected CustomerTagBean(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagName);
    }

    /**
     * The Android framework rebuilds instances from a Parcel through this field, and Parcelable
     * requires it to be public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CustomerTagBean> CREATOR = new Parcelable.Creator<CustomerTagBean>() {
        @Override
        public CustomerTagBean createFromParcel(Parcel in) {
            return new CustomerTagBean(in);
        }

        @Override
        public CustomerTagBean[] newArray(int size) {
            return new CustomerTagBean[size];
        }
    };

    public String getTagName() {
        return tagName;
    }
}
