/*
 * Lays out a horizontal row of equal-width tab items and keeps at most one of them styled as
 * selected; each item shows a title and an indicator. addItem records each item's int value in
 * insertion order. bindItemClicks should then run once: it attaches click handlers and reverses
 * the stored values, so selectClosestValue scans them from the last added to the first. A click
 * restyles the tapped item and reports its value to the listener, while selectByValue and
 * selectClosestValue restyle without notifying anyone. show and hide switch between VISIBLE and
 * GONE.
 */
package app.valrelin.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnchorTitleView extends LinearLayout {
    private List<ItemView> itemViews;
    private List<Integer> itemValues;
    private OnSelectedListener selectedListener;

    public AnchorTitleView(Context context) {
        super(context);
        init();
    }

    public AnchorTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnchorTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addItem(String title, int position) {
        if (itemViews == null) itemViews = new ArrayList<>();
        if (itemValues == null) itemValues = new ArrayList<>();
        final ItemView itemView = new ItemView(getContext(), position);
        itemView.setTitle(title);

        // A width of 0 with weight 1 splits the row evenly among all items, so with 4 items each
        // one gets a quarter of the width.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        addView(itemView, layoutParams);
        itemViews.add(itemView);
        itemValues.add(position);
    }

    public void bindItemClicks() {
        if (itemViews != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                final ItemView itemView = itemViews.get(i);
                final int finalI = i;
                itemView.setOnClickListener(view -> {
                    selectIndex(finalI);
                    // The listener receives the item's stored value, not its index in the row.
                    if (selectedListener != null) selectedListener.onSelected(itemView.getPosition());
                });
            }
        }
        // Reversing the stored values is what lets selectClosestValue find the largest value not
        // above a target when values were added in ascending order. A second call would reverse
        // them back to insertion order.
        if (itemValues != null) Collections.reverse(itemValues);
    }

    public void show() {
        // Only a GONE bar is made visible, so an INVISIBLE bar stays as it is; hide likewise acts
        // only on a VISIBLE bar.
        if (getVisibility() == GONE) setVisibility(VISIBLE);
    }

    public void hide() {
        if (getVisibility() == VISIBLE) setVisibility(GONE);
    }

    private void selectIndex(int index) {
        if (itemViews != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                final ItemView itemView = itemViews.get(i);
                if (i == index) itemView.setState(ItemView.STATE_SELECTED);
                else itemView.setState(ItemView.STATE_NORMAL);
            }
        }
    }

    public void selectByValue(int position) {
        if (itemViews != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                final ItemView itemView = itemViews.get(i);
                if (position == itemView.getPosition()) itemView.setState(ItemView.STATE_SELECTED);
                else itemView.setState(ItemView.STATE_NORMAL);
            }
        }
    }

    /**
     * Example: values added as 0, 300 and 800 are stored reversed as 800, 300, 0. For position 500
     * the scan stops at 300 and selects that item. If every value is above position, v stays -1,
     * and every item is drawn unselected unless one of them has the value -1.
     */
    public void selectClosestValue(int position) {
        if (itemValues != null && itemValues.size() > 0) {
            int v = -1;
            for (int i = 0; i < itemValues.size(); i++) {
                final int val = itemValues.get(i);
                if (val <= position) {
                    v = val;
                    break;
                }
            }
            selectByValue(v);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * A single tab: it inflates item_anchor_title into itself, binds title and indicator through
     * the generated binder, and starts in the normal style.
     */
    class ItemView extends RelativeLayout {
        public static final int STATE_NORMAL = 0;
        public static final int STATE_SELECTED = 1;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.indicator)
        View indicator;
        private int position;

        public ItemView(Context context, int position) {
            super(context);
            this.position = position;
            final View itemView = LayoutInflater.from(context).inflate(R.layout.item_anchor_title, this);
            ButterKnife.bind(this, itemView);
            setState(STATE_NORMAL);
        }

        public int getPosition() {
            return position;
        }

        public void setTitle(String t) {
            if (title != null) title.setText(t);
        }

        /**
         * Any value other than the two constants leaves the current style unchanged.
         */
        public void setState(int state) {
            switch (state) {
                case STATE_NORMAL:
                    applyStyle(false);
                    break;
                case STATE_SELECTED:
                    applyStyle(true);
                    break;
            }
        }

        private void applyStyle(boolean selected) {
            if (title != null) {
                // A selected item shows 16 sp text in the selected color with the indicator
                // visible; a normal item shows 14 sp text with the indicator gone.
                title.setTextSize(selected ? 16 : 14);
                title.setTextColor(selected ? getContext().getResources().getColor(R.color.tv_color_222_two) : getContext().getResources().getColor(R.color.dk_color_999999));
            }
            if (indicator != null) indicator.setVisibility(selected ? VISIBLE : GONE);
        }
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
