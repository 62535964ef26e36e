/*
 * Mutable record of one failed request. It holds the error code and message as strings, the url, a
 * Throwable, three text fields (description, tip and detail), and an int level that the KIND_
 * constants name. Every setter stores its value unchecked, so level can hold any int.
 */
package com.sylarix.androidframe.request;

/**
 * Holds the details of a failed request. level starts at 0, which is none of the KIND_ values,
 * until setLevel is called.
 */
public class ErrorInfo {
    /**
     * These are the kinds an error can be classed as, stored through setLevel. No code in this
     * class reads them.
     */
    public static final int KIND_REQUEST_ERROR = 1;
    public static final int KIND_NO_NETWORK = 2;
    public static final int KIND_EXCEPTION = 3;
    public static final int KIND_SERVER_FAILURE = 4;
    private String code;
    private String message;
    private String url;
    /**
     * Shares its name with Throwable.getCause but is a plain field, set only through setCause.
     */
    private Throwable cause;
    private String description;
    private String tip;
    private String detail;
    private int level;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Throwable getCause() {
        return this.cause;
    }

    public void setCause(Throwable cause) {
        this.cause = cause;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return this.tip;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDetail() {
        return this.detail;
    }
}
