/*
 * Serializable version record with plain getters and setters for a version string, a url, an int
 * code and an explanation text, plus a toString that prints every field.
 */
package app.valrelin.entity;

import java.io.Serializable;

/**
 * 版本信息bean
 */

public class VersionBean implements Serializable {

    private String standardVersion;

    private String url;
    private int code;
    private String versionExplanation;

    public String getStandardVersion() {
        return standardVersion;
    }

    public void setStandardVersion(String standardVersion) {
        this.standardVersion = standardVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVersionExplanation() {
        return versionExplanation;
    }

    public void setVersionExplanation(String versionExplanation) {
        this.versionExplanation = versionExplanation;
    }

    @Override
    public String toString() {
        // Lists all four fields, wrapping the string fields in single quotes and printing nulls as
        // the text null; for example, code 3 with a null url gives url='null', code=3.
        return "VersionBean{" +
                "standardVersion='" + standardVersion + '\'' +
                ", url='" + url + '\'' +
                ", code=" + code +
                ", versionExplanation='" + versionExplanation + '\'' +
                '}';
    }
}
