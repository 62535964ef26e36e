/*
 * Generic over T so one envelope shape carries any payload type; success and code are separate
 * fields and are read independently through getters.
 */
package app.valrelin.net;

/**
 * 接口返回的统一外层：{code, message, data, success}
 */
public class BaseResultEntity<T> {
    private String code;
    private String message;
    private T data;
    private boolean success;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
