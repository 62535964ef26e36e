/*
 * Horizontal row of tag labels built from one delimited string. setTags clears the previous tags
 * and hides the row when the text is empty. Otherwise it adds one ItemTab for each piece separated
 * by the "、" character. addTag can also append tags one at a time, and each tag after the first
 * gets a fixed left margin.
 */
package app.valrelin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class TagView extends LinearLayout {
    private List<ItemTab> items;

    public TagView(Context context) {
        super(context);
        initLayout();
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
    }

    public void setTags(String tagText) {
        // Clearing both the child views and items restarts the margin rule in addTag, which counts
        // items, from the first tag.
        removeAllViews();
        if (items != null) {
            items.clear();
        }

        if (!TextUtils.isEmpty(tagText)) {
            setVisibility(VISIBLE);
            if (tagText.contains("、")) {
                // Empty pieces from adjacent or leading separators still become empty tags,
                // because String.split drops only trailing empty strings.
                String[] tags = tagText.split("、");
                for (String tag : tags) {
                    addTag(tag);
                }
            } else {
                addTag(tagText);
            }

        } else {
            setVisibility(GONE);
        }
    }

    public TagView addTag(String tag) {
        if (items == null) {
            items = new ArrayList<>();
        }
        ItemTab item = new ItemTab(getContext(), tag);
        items.add(item);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only tags after the first get the left margin, so the row starts flush.
        if (items.size() > 1) {
            params.leftMargin = DecorationPageManager.dimenToPx(R.dimen.dp_7);
        }
        addView(item, params);
        return this;
    }

    public static class ItemTab extends LinearLayout {
        @Bind(R.id.tag)
        TextView tag;

        public ItemTab(Context context, String text) {
            super(context);
            // Inflates item_tag into this view and fills the tag field through the generated
            // ViewBinder.
            ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.item_tag, this));
            if (tag != null) {
                tag.setText(text);
            }
        }
    }
}
