package app.valrelin.model.goods;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    private JSONObject json;
    private JSONObject result;

    /**
     * Wraps the capitalised envelope {"Code","Message","Result"}. Result may be an object or
     * JSON text holding one; keys that are not in the envelope are read from it.
     */
    public BaseResponse(JSONObject json) {
        this.json = json;
        if (json != null) {
            try {
                result = new JSONObject(json.optString("Result"));
            } catch (JSONException e) {
                result = null;
            }
        }
    }

    protected String getStringField(String name) {
        return json == null ? "" : json.optString(name);
    }

    /** 成功: Code 为 "000" */
    public boolean isSuccess() {
        return "000".equals(getStringField("Code"));
    }

    public boolean isOk() {
        return isSuccess();
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public boolean isError() {
        return !isSuccess();
    }

    public String getMessage() {
        return getStringField("Message");
    }

    public String getString(String name) {
        if (result != null && result.has(name)) {
            return result.optString(name);
        }
        return getStringField(name);
    }

    public int getInt(String name) {
        if (result != null && result.has(name)) {
            return result.optInt(name);
        }
        return json == null ? 0 : json.optInt(name);
    }
}
