/*
 * Keeps a single-choice list of first-level categories. The constructor attaches an inner adapter
 * and a click handler to the given ListView, and setFirstLevels fills the adapter. Each tap, and
 * each resetSelection, moves the highlight and reports the new index to the registered listener.
 * The chosen index lives only in the adapter and starts at 0, so the first row is highlighted
 * before any tap. setSelectedListener must be called before the first tap or reset, because both
 * call the listener without a null check.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.util.ViewHolder2;

import java.util.List;

/**
 * 说明：一级分类列表
 */
public class GoodsCategoryMenu {

    private Context context;
    private ListView listView;
    private OnFirstLevelSelectedListener secondaryListener;
    private final FirstLevelAdapter leftAdapter;

    /**
     * This initializer runs before the constructor assigns leftAdapter, which works because
     * leftAdapter is only read when a tap arrives. The adapter records the new index before the
     * listener is told, so the listener can rely on it.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //视图跟随改变
            leftAdapter.setSelectedPosition(position);
            //告诉主视图更改视图
            secondaryListener.onItemSelected(position);
        }
    };


    public interface OnFirstLevelSelectedListener {
        void onItemSelected(int position);
    }

    public GoodsCategoryMenu(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        leftAdapter = new FirstLevelAdapter();
        listView.setAdapter(leftAdapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Replacing the rows leaves the selected index unchanged, so the same index stays highlighted
     * in the new data until a tap or resetSelection.
     */
    public void setFirstLevels(List<GoodsCategoryBean.FirstLevel> firstLevels) {
        leftAdapter.replaceItems(firstLevels);
    }

    public FirstLevelAdapter getAdapter() {
        return leftAdapter;
    }

    public class FirstLevelAdapter extends BaseListAdapter<GoodsCategoryBean.FirstLevel> {
        private LayoutInflater inflater;
        private int selectedPosition;

        public FirstLevelAdapter() {
            super(GoodsCategoryMenu.this.context);
            inflater = LayoutInflater.from(GoodsCategoryMenu.this.context);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // Rebinding every visible row is what clears the style of the row that was highlighted
            // before.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsCategoryBean.FirstLevel category = (GoodsCategoryBean.FirstLevel) getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_left, null);
            }
            TextView nameTv = ViewHolder2.findViewCached(convertView, R.id.item_goods_left_title_tv);
            View selectedLayout = ViewHolder2.findViewCached(convertView, R.id.item_goods_left_title_ll);

            nameTv.setTag(position);
            StringUtils.setText(nameTv, category.getFirstLevelName());
            // Both branches set the text color and the background, so a recycled row that was
            // highlighted gets its plain style back.
            if (selectedPosition == position) {
                nameTv.setTextColor(resolveColor(R.color.white));
                ViewBackgroundHelper.getInstance().setReversedRoundBackground(selectedLayout, Color.parseColor("#d7000f"), 100);
            } else {
                nameTv.setTextColor(resolveColor(R.color.dark_text_color));
                selectedLayout.setBackgroundColor(resolveColor(R.color.background_color));
            }
            return convertView;
        }
    }

    private int resolveColor(int colorRes) {
        return context.getResources().getColor(colorRes);
    }


    /**
     * 重置选择，供外部调用
     */
    public void resetSelection() {
        // Highlights row 0, tells the listener 0 and scrolls to the top. The listener is told 0
        // even when the list is empty.
        leftAdapter.setSelectedPosition(0);
        secondaryListener.onItemSelected(0);
        listView.setSelection(0);
    }

    public void setSelectedListener(OnFirstLevelSelectedListener listener) {
        this.secondaryListener = listener;
    }
}
