/*
 * Defines a RongIM message type, tagged "ldy_send_message", that carries eight string fields for a
 * coupon, article or product card. encode writes the fields as a UTF-8 JSON object, and the byte[]
 * constructor reads them back by the same key names. For Android parcels, writeToParcel and the
 * Parcel constructor move the same fields in one fixed order, content first.
 * CustomizeMessageProvider reads sendType to choose the card and the other fields to fill it.
 */
package app.valrelin.sdk.imry;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 自定义消息对象
 *
 */
@MessageTag(value = "ldy_send_message", flag = 3)
    public class CustomizeMessage extends MessageContent {

    private String summary;
    /**
     * Image for the article or product card.
     */
    private String imageUrl;
    /**
     * For articles and products, the id passed to the H5 page when the card is tapped.
     */
    private String paramId;
    /**
     * CustomizeMessageProvider draws its own icon only for "0", "1" and "8".
     */
    private String couponType;//优惠券标记
    /**
     * "1" is a coupon, "2" an article, "3" a product; CustomizeMessageProvider renders nothing for
     * other values.
     */
    private String sendType;//消息类型
    private String itemType;//商品类别
    /**
     * Doubles as the card title and as the conversation-list summary.
     */
    private String content;
    private String storeId;

    /**
     * Parcelable factory; each instance is rebuilt through the Parcel constructor.
     */
    public static final Creator<CustomizeMessage> CREATOR = new Creator<CustomizeMessage>() {

        @Override
        public CustomizeMessage createFromParcel(Parcel source) {
            return new CustomizeMessage(source);
        }

        @Override
        public CustomizeMessage[] newArray(int size) {
            return new CustomizeMessage[size];
        }
    };

    public CustomizeMessage() {
    }


    /**
     * Reads must follow writeToParcel's order exactly; swapping two reads shifts every later field
     * into the wrong property.
     */
    public CustomizeMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        //这里可继续增加你消息的属性
        setSummary(ParcelUtils.readFromParcel(in));
        setImageUrl(ParcelUtils.readFromParcel(in));
        setParamId(ParcelUtils.readFromParcel(in));
        setCouponType(ParcelUtils.readFromParcel(in));
        setSendType(ParcelUtils.readFromParcel(in));
        setItemType(ParcelUtils.readFromParcel(in));
        setStoreId(ParcelUtils.readFromParcel(in));
    }

    public CustomizeMessage(byte[] data) {
        super(data);

        String jsonStr = null;

        try {
            // UTF-8 is a standard charset, so this catch is not reached in practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        try {
            // If the bytes are not a JSON object, the exception is swallowed and every field stays
            // null. optString returns "" for a missing key, so an absent field decodes as "", not
            // null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            setSummary(jsonObj.optString("summary"));//可以继续添加属性
            setImageUrl(jsonObj.optString("imageUrl"));
            setParamId(jsonObj.optString("paramId"));
            setCouponType(jsonObj.optString("couponType"));
            setSendType(jsonObj.optString("sendType"));
            setItemType(jsonObj.optString("itemType"));
            setContent(jsonObj.optString("content"));
            setStoreId(jsonObj.optString("storeId"));
        } catch (Exception e) {

        }
    }

    @Override
    public byte[] encode() {
        // org.json's put with a null value drops the key, so null fields are left out of the JSON
        // and decode back as "".
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", this.getContent());
            jsonObj.put("summary", this.getSummary());
            jsonObj.put("imageUrl", this.getImageUrl());
            jsonObj.put("paramId", this.getParamId());
            jsonObj.put("couponType", this.getCouponType());
            jsonObj.put("sendType", this.getSendType());
            jsonObj.put("itemType", this.getItemType());
            jsonObj.put("storeId", this.getStoreId());

            // On any failure the error is logged and an empty byte array is returned instead.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (Exception e) {
            Log.e("JSONException", e.getMessage());
        }

        return "".getBytes();
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //按照自定义消息的属性序列化
        ParcelUtils.writeToParcel(dest, getContent());
        // Order here defines the parcel layout the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, getSummary());
        ParcelUtils.writeToParcel(dest, getImageUrl());
        ParcelUtils.writeToParcel(dest, getParamId());
        ParcelUtils.writeToParcel(dest, getCouponType());
        ParcelUtils.writeToParcel(dest, getSendType());
        ParcelUtils.writeToParcel(dest, getItemType());
        ParcelUtils.writeToParcel(dest, getStoreId());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String id) {
        this.paramId = id;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
