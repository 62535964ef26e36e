/*
 * One tappable share choice: setEntity fills a TextView with a ShareFlavorEntity's label and icon,
 * and a tap reports the entity's type to the registered OnShareItemClickListener. Every
 * constructor runs init, which inflates item_share and binds itemText, so setEntity works
 * whichever constructor built the view.
 */
package app.valrelin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.ShareFlavorEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

public class ShareLayout extends FrameLayout {

    private Context context;
    private OnShareItemClickListener listener;
    @Bind(R.id.shareItem)
    TextView itemText;

    public ShareLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_share, this, true);
        ButterKnife.bind(this, view);
    }

    public void setEntity(final ShareFlavorEntity entity) {
        itemText.setText(entity.getFlavor());
        Drawable drawable = itemText.getResources()
                .getDrawable(entity.getDrawableId());
        // setCompoundDrawables draws nothing without bounds, so they are set here from the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() , drawable.getMinimumHeight());
        // The icon goes in the top slot, above the label.
        itemText.setCompoundDrawables(null, drawable, null, null);
        itemText.setOnClickListener(view -> {
            // The listener is read at click time, so setShareItemClick may be called before or
            // after setEntity.
            if (listener != null) {
                listener.onItemClick(entity.getType());
            }
        });
    }

    public void setShareItemClick(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnShareItemClickListener {
        void onItemClick(int type);
    }
}
