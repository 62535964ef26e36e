/*
 * Defines a chat message type that carries one product as a JSON string, tagged "RC:GoodsMsg" and
 * flagged as counted and persisted. encode puts the string under the key "goods" in a JSON object
 * and returns UTF-8 bytes, and the byte[] constructor reverses this. The Parcel constructor,
 * writeToParcel and CREATOR move the same single field between Android components.
 * GoodsSharePlugin creates it from a picker result, and GoodsMsgProvider parses it for display.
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

@MessageTag(value = "RC:GoodsMsg",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
@SuppressLint("ParcelCreator")
public class GoodsMsg extends MessageContent {
    private String goodsGson;

    /**
     * Decodes the incoming bytes as UTF-8 and keeps only the "goods" value of the parsed object,
     * as text.
     */
    public GoodsMsg(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        setGoodsGson(jsonObject.getString("goods"));
    }

    public GoodsMsg() {
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Kept as a string value, so the decoding constructor's getString returns exactly what
            // was set.
            jsonObject.put("goods", getGoodsGson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only reached when UTF-8 encoding is reported unsupported.
        return null;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single string is written; the Parcel constructor reads exactly one string back, so
        // both must stay in step.
        ParcelUtils.writeToParcel(dest, goodsGson);
    }

    public GoodsMsg(Parcel in) {
        goodsGson = ParcelUtils.readFromParcel(in);
    }
    public static final Creator<GoodsMsg> CREATOR = new Creator<GoodsMsg>() {

        @Override
        public GoodsMsg createFromParcel(Parcel source) {
            return new GoodsMsg(source);
        }

        @Override
        public GoodsMsg[] newArray(int size) {
            return new GoodsMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    public String getGoodsGson() {
        return goodsGson;
    }

    public void setGoodsGson(String goodsGson) {
        this.goodsGson = goodsGson;
    }
}
