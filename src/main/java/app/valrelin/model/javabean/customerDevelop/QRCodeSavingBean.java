/*
 * Mutable holder of title, content, introduce, logo and qrcode strings, a saveBt string and an
 * Android Bitmap, all set through setters.
 */
package app.valrelin.model.javabean.customerDevelop;

import android.graphics.Bitmap;

public class QRCodeSavingBean {

    private String title;
    private String content;
    private String introduce;
    private String logo;
    private String qrcode;
    private String saveBt;
    /**
     * The Bitmap is held by reference, so this object keeps its pixel data reachable for as long
     * as the object lives.
     */
    private Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setSaveBt(String saveBt) {
        this.saveBt = saveBt;
    }

    /**
     * Stores the given reference as is; calling recycle on that Bitmap elsewhere makes the one
     * returned by getBitmap unusable too.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
