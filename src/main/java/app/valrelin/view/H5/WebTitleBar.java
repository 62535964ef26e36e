/*
 * Wraps the web screen's title-bar views, taken by position from a list (0 title, 1 close, 2 store
 * icon, 4 back; 3 is not read), and applies a WebPageBean to them. The activity binds the page on
 * each load finish and toggles close visibility, while setTitle trims long titles.
 */
package app.valrelin.view.H5;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.entity.WebPageBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.List;

public class WebTitleBar {

    private TextView titleText;
    private TextView closeText;
    private TextView backText;
    private ImageView backImage,closeImage;
    private ImageView storeImage;
    View container;

    /**
     * The list must hold at least five views in this order with matching types, or the casts
     * throw.
     */
    public WebTitleBar(@NonNull List<View> titleViews) {
        titleText = (TextView) titleViews.get(0);
        closeText = (TextView) titleViews.get(1);
        storeImage = (ImageView) titleViews.get(2);
        backText = (TextView) titleViews.get(4);
    }

    public void setCloseListener(final BaseActivity activity) {
        // A null activity leaves both views without a fallback handler.
        if (activity != null) {
            // A handler the activity bound itself (going back in the page, a result code) stays.
            if (!closeText.hasOnClickListeners()) {
                closeText.setOnClickListener(view -> activity.exitActivity());
            }
            if (!backText.hasOnClickListeners()) {
                backText.setOnClickListener(view -> activity.exitActivity());
            }
        }

    }

    public void setContainerVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public void setTitle(String name) {
        if (!StringUtils.isEmpty(name)) {
            // Titles over twelve characters are cut, e.g. a 15-character name shows its first 12
            // plus "..."; a 12-character one is shown whole. Empty or null names keep the previous
            // title.
            String shortName = (name != null && name.length() > 12 ? name.substring(0, 12) + "..." : name);
            titleText.setText(shortName);
        }

    }

    public boolean bindPage(WebPageBean pageBean){
        boolean succeed = false;
        setStoreVisible(pageBean.isStorePage());
        if (pageBean.isStorePage()) {
            updateStore(pageBean.isStore());
        }
        
        // Only generic pages get a fixed title here and a true result; every other type returns
        // false so the caller must fetch the title.
        if(pageBean.getWebPageType() == WebPageBean.WEB_PAGE_OTHERS){
            setTitle("普通网页");
            succeed = true;
        }

        logSharePage(pageBean);

        setBackVisible(pageBean.isIvBack());

        return succeed;
    }

    public void setStoreVisible(boolean isStorePage) {
        if (isStorePage) {
            storeImage.setVisibility(View.VISIBLE);
        } else {
            storeImage.setVisibility(View.GONE);
        }
    }

    public void updateStore(boolean isStored) {
    }

    public void logSharePage(WebPageBean pageBean){
        Log.i("ISDATA", "webtitlebar.isSharePage()---" + pageBean.isSharePage());
        pageBean.isSharePage();
    }

    public void setCloseVisible(boolean shouldShowClose) {
        if (shouldShowClose) {
            closeText.setVisibility(View.VISIBLE);
        } else {
            closeText.setVisibility(View.GONE);
        }
    }

	public void setBackVisible(boolean shouldShowBack) {
		// The flag is inverted: true hides the back text and false shows it.
		if (shouldShowBack == true) {
			backText.setVisibility(View.GONE);
		} else {
			backText.setVisibility(View.VISIBLE);
		}
	}
}
