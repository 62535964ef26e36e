/*
 * Holds one secondary page record: its ids, title, effective time range, an extend string and a
 * flag for showing the material switch entry. It also serves as a single-type entry in a
 * multi-item list. Every field is a String or a boolean, so the whole object can pass through Java
 * serialization.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 二级页面
 */

public class SecondPageEntity implements MultiItemEntity, Serializable {

    /**
     * ctime, utime, storeId and channelId have getters but no setters or constructor, so they stay
     * null unless they are filled by field access.
     */
    private String ctime;
    private String utime;
    private String storeId;
    private String channelId;
    private String id;
    private String title;
    private String effecStartTime;
    private String effecEndTime;
    private String extend;
    private boolean isShowmaterial;//切换素材入口显示切换

    public String getCtime() {
        return ctime;
    }

    public String getUtime() {
        return utime;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEffecStartTime() {
        return effecStartTime;
    }

    public void setEffecStartTime(String effecStartTime) {
        this.effecStartTime = effecStartTime;
    }

    public String getEffecEndTime() {
        return effecEndTime;
    }

    public void setEffecEndTime(String effecEndTime) {
        this.effecEndTime = effecEndTime;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public boolean isShowmaterial() {
        return isShowmaterial;
    }

    public void setShowmaterial(boolean showmaterial) {
        isShowmaterial = showmaterial;
    }

    /**
     * Always 0, so every instance maps to the same view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
