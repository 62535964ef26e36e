/*
 * Holds the content of one share: title, text, a link or a mini-program path with extra
 * parameters, and an image given as a drawable id, a URL or a prebuilt UMImage. The constructors
 * fill either the link form or the mini-program form and leave the other fields null. getImage
 * turns the image source into a UMImage once and caches it, so the first Context passed decides
 * how it is built.
 */
package app.valrelin.model.javabean;

import android.content.Context;
import android.graphics.Bitmap;

import app.valrelin.R;

import com.sylarix.androidframe.common.text.StringUtils;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

/**
 * Description: 分享实体
 */

public class ShareEntity {
    private String imageUrl;
    private int imageId;
    /**
     * Cache for getImage; once set, whether built or supplied through setImage, later calls return
     * it without looking at imageId or imageUrl.
     */
    private UMImage image;
    private String title;
    private String url;
    private String content;
    private String miniProgramPath;
    private Map<String, String> miniProgramExtra;

    public ShareEntity() {

    }

    /**
     * Passing 0 as imageId counts as "no drawable", and getImage then falls back to imageUrl or
     * the launcher icon.
     */
    public ShareEntity(int imageId, String title, String url, String content) {
        this.imageId = imageId;
        this.title = title;
        this.url = url;
        this.content = content;
    }

    public ShareEntity(String imageUrl, String title, String url, String content) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.url = url;
        this.content = content;
    }

    /**
     * The mini-program constructors never set url, so getUrl returns null for these instances
     * unless setUrl is called.
     */
    public ShareEntity(int imageId, String title, String content, String miniProgramPath, Map<String, String> miniProgramExtra) {
        this.imageId = imageId;
        this.title = title;
        this.content = content;
        this.miniProgramPath = miniProgramPath;
        this.miniProgramExtra = miniProgramExtra;
    }

    public ShareEntity(String imageUrl, String title, String content, String miniProgramPath, Map<String, String> miniProgramExtra) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.content = content;
        this.miniProgramPath = miniProgramPath;
        this.miniProgramExtra = miniProgramExtra;
    }

    /**
     * Builds the image only on the first call, checking sources in a fixed order: a non-zero
     * drawable id, then the launcher icon when imageUrl is empty, then the URL.
     */
    public UMImage getImage(Context context) {
        if (image == null) {
            // A drawable id wins over imageUrl; for example, imageId 5 with a non-empty URL still
            // builds from the drawable.
            if (imageId != 0) {
                image = new UMImage(context, imageId);
                image.compressFormat = Bitmap.CompressFormat.PNG;
            } else if (StringUtils.isEmpty(imageUrl)) {
                image = new UMImage(context, R.drawable.ic_launcher_valrelin);
                image.compressFormat = Bitmap.CompressFormat.PNG;
            } else {
                // Images loaded from a URL keep UMImage's default compress format; only
                // drawable-based images are set to PNG.
                image = new UMImage(context, imageUrl);
            }
        }
        return image;
    }

    public void setImage(UMImage image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null title is replaced by a fixed default on each read, but an empty string is returned as
     * it is.
     */
    public String getTitle() {
        return title == null ? "数智导购" : title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public Map<String, String> getMiniProgramExtra() {
        return miniProgramExtra;
    }

    public void setMiniProgramExtra(Map<String, String> miniProgramExtra) {
        this.miniProgramExtra = miniProgramExtra;
    }

}
