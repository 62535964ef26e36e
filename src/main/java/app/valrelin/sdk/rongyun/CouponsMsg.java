/*
 * Defines a chat message type that carries one coupon as a JSON string, tagged "RC:CouponMsg" and
 * flagged as counted and persisted. encode wraps the string in a JSON object under the key
 * "coupon" and returns its UTF-8 bytes, and the byte[] constructor reads it back out.
 * writeToParcel, the Parcel constructor and CREATOR carry the same single field across Android
 * parcels. CouponsMsgProvider later parses the string into a coupon entity for display.
 */
package app.valrelin.sdk.rongyun;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "RC:CouponMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
@SuppressLint("ParcelCreator")
public class CouponsMsg extends MessageContent {
    private String couponsGson;

    /**
     * Decodes the wire bytes as UTF-8, parses them as a JSON object and keeps only its "coupon"
     * value as text.
     */
    public CouponsMsg(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        setCouponsGson(jsonObject.getString("coupon"));
    }

    public CouponsMsg() {
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The coupon is stored as a string value, not a nested object, so the receiver gets it
            // back verbatim with getString.
            jsonObject.put("coupon", getCouponsGson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding is reported unsupported.
        return null;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string; the Parcel constructor must read back the same single string
        // in the same order.
        ParcelUtils.writeToParcel(dest, couponsGson);
    }

    public CouponsMsg(Parcel in) {
        couponsGson = ParcelUtils.readFromParcel(in);
    }
    public static final Creator<CouponsMsg> CREATOR = new Creator<CouponsMsg>() {

        @Override
        public CouponsMsg createFromParcel(Parcel source) {
            return new CouponsMsg(source);
        }

        @Override
        public CouponsMsg[] newArray(int size) {
            return new CouponsMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    public String getCouponsGson() {
        return couponsGson;
    }

    public void setCouponsGson(String couponsGson) {
        this.couponsGson = couponsGson;
    }
}
