/*
 * Supplies direct-mail and bonded icon settings for goods tags, loading a GoodsTagBean lazily from
 * preferences under "EXTRA_GOODS_TAG" and keeping it in memory. saveTag parses a JSON string,
 * caches the bean and writes its re-serialized form back. The URL getters return the icon URL, or
 * an empty string when no tag is stored or the icon is switched off. The apply methods size a
 * view's LayoutParams from the tag and cache the pixel sizes once nonzero. One shared instance
 * holds the latest context, and clearContext drops it.
 */
package app.valrelin.model.cache;

import android.content.Context;
import android.view.ViewGroup;

import app.valrelin.model.javabean.store.GoodsTagBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.network.JsonHelper;

public class GoodsTagModel {

    private static GoodsTagModel instance;
    private Context context;

    public GoodsTagModel(Context context) {
        this.context = context;
    }

    public static GoodsTagModel getInstance(Context context) {
        if (instance == null) {
            synchronized (GoodsTagModel.class) {
                if (instance == null) {
                    instance = new GoodsTagModel(context);
                }
            }
        }
        instance.context = null;
        instance.context = context;
        return instance;
    }

    private GoodsTagBean tag;

    private int directMailWidth;
    private int directMailHeight;
    private int bondedWidth;
    private int bondedHeight;

    /**
     * Once a bean is cached it is returned without rereading preferences; with nothing stored it
     * returns null and retries the read on the next call, which needs a context.
     */
    private GoodsTagBean getTag() {
        if (tag != null) {
            return tag;
        } else {
            String tagStr = Prefs.getString(context, "EXTRA_GOODS_TAG");
            if (!StringUtils.isEmpty(tagStr)) {
                tag = new JsonHelper<GoodsTagBean>().fromJson(tagStr, GoodsTagBean.class);
            }
            return tag;
        }
    }

    public void saveTag(String tagStr) {
        if (!StringUtils.isEmpty(tagStr)) {
            JsonHelper<GoodsTagBean> helper = new JsonHelper<GoodsTagBean>();
            tag = helper.fromJson(tagStr, GoodsTagBean.class);
            // What is written back is the bean's own serialization rather than the input string,
            // so later reads by getTag parse that form.
            tagStr = helper.toJson(tag);
            Prefs.putString(context, "EXTRA_GOODS_TAG", tagStr);
        }
    }

    /**
     * Empty string covers both cases, no stored tag and icon turned off, so callers cannot tell
     * them apart.
     */
    public String getDirectMailIconUrl() {
        GoodsTagBean tag = getTag();
        return tag != null && tag.isShowDirectMailIcon() ? tag.getDirectMailIconUrl() : "";
    }

    public String getBondedIconUrl() {
        GoodsTagBean tag = getTag();
        return tag != null && tag.isShowBondedIcon() ? tag.getBondedIconUrl() : "";
    }

    /**
     * Leaves params untouched when the context is cleared, no tag exists or the icon is hidden.
     * Each size is computed once and then reused; a computed 0 is recomputed on every call.
     * saveTag does not reset these cached sizes.
     */
    public void applyDirectMailIcon(ViewGroup.LayoutParams params) {
        GoodsTagBean tag = getTag();
        if (context != null && tag != null && tag.isShowDirectMailIcon()) {
            if (directMailWidth == 0)
                directMailWidth = tag.getDirectMailIconWidth(context);
            if (directMailHeight == 0)
                directMailHeight = tag.getDirectMailIconHeight(context);
            params.width = directMailWidth;
            params.height = directMailHeight;
        }
    }

    /**
     * Same rules as applyDirectMailIcon, using the bonded icon flag and its own cached sizes.
     */
    public void applyBondedIcon(ViewGroup.LayoutParams params) {
        GoodsTagBean tag = getTag();
        if (context != null && tag != null && tag.isShowBondedIcon()) {
            if (bondedWidth == 0)
                bondedWidth = tag.getBondedIconWidth(context);
            if (bondedHeight == 0)
                bondedHeight = tag.getBondedIconHeight(context);
            params.width = bondedWidth;
            params.height = bondedHeight;
        }
    }

    /**
     * 清除context
     */
    public void clearContext() {
        instance.context = null;
    }
}
