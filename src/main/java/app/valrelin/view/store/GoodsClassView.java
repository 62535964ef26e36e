/*
 * Shows the second- and third-level categories under one first-level category inside a
 * RecyclerView, in one of two layouts chosen by showMode. Every tap becomes a GoodsMessageEvent
 * that is handed to OnGoodsClassListener after the popup dialog is dismissed. setUpAdapter wires a
 * LinearLayoutManager and wraps the private GoodsClassAdapter in a HeaderFooterRecyclerAdapter.
 * showCategories then records the first-level index and the mode, and reloads the rows. In mode 1
 * each row shows a grid of its third levels, or a single picture if it has none; in any other mode
 * a grid of all second levels is placed in one row. Every tap path ends in dispatchCategoryClick,
 * which fills the one shared event.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.widget.BaseDialog;
import app.valrelin.view.guiderStation.HeaderFooterRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类的二级、三级列表
 */
public class GoodsClassView {

    private static final String LOG_TAG = "GoodsClassShowView";

    private DisplayImageOptions defaultImageOptions;
    /**
     * True until the first row bound in the second-level grid mode claims the grid; showCategories
     * sets it back to true so the next reload picks a row again.
     */
    private boolean shouldBindSecondLevel;
    /**
     * Adapter position of the row that holds the second-level grid; it starts at 0. When that
     * position is bound again after recycling, its grid is rebuilt.
     */
    private int secondLevelGridPosition;
    private BaseDialog popupWindow;

    private Context context;
    private RecyclerView recyclerView;
    /**
     * 1 selects the per-row third-level layout, and any other value selects the second-level grid.
     * It is read at bind time, so a change only shows once the rows rebind, which the reload in
     * showCategories triggers.
     */
    private int showType;
    private HeaderFooterRecyclerAdapter wrapperAdapter;
    private GoodsClassAdapter categoryAdapter;
    private OnGoodsClassListener listener;


    /**
     * Sent back unchanged with every event, so the listener knows which first-level category the
     * tap came from.
     */
    private int firstLevelPosition;
    /**
     * One event object is reused for every click. dispatchCategoryClick sets only some of its
     * fields, so values written by an earlier click (the third-level bean, and showThree on a
     * third-level click) stay set in later events.
     */
    private final GoodsMessageEvent messageEvent;

    public interface OnGoodsClassListener {
        void onGoodsClassSelected(GoodsMessageEvent messageEvent, int firstPosition);
        void onTabReset(int clickTag);
        void onTabChanged(int clickTag);
    }

    /**
     * No adapter is attached here, so setUpAdapter must run before any rows appear. listener and
     * popupWindow must be non-null, because every tap calls both without a check.
     */
    public GoodsClassView(Context context, RecyclerView recyclerView,
                           OnGoodsClassListener listener, BaseDialog popupWindow) {
        this.defaultImageOptions = DisplayOptions.createOptions(R.drawable.store_goods_default);
        this.shouldBindSecondLevel = true;
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.popupWindow = popupWindow;
        this.messageEvent = new GoodsMessageEvent();
    }

    /**
     * Repeat calls reuse the existing adapters, so data loaded earlier is kept; only the layout
     * manager is new on each call.
     */
    public void setUpAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        if(categoryAdapter == null){
            categoryAdapter = new GoodsClassAdapter();
        }
        if(wrapperAdapter == null){
            wrapperAdapter =  new HeaderFooterRecyclerAdapter(categoryAdapter);
        }
        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * This can run before setUpAdapter: the adapters are created if they are missing, but the
     * RecyclerView shows nothing until setUpAdapter attaches the wrapper.
     */
    public void showCategories(int firstPosition, List<GoodsCategoryBean.SecondLevel> secondList, int showMode) {
        this.firstLevelPosition = firstPosition;
        this.showType = showMode;
        // Reset so that, in the grid mode, the first row bound after this reload receives the
        // second-level grid.
        shouldBindSecondLevel = true;
        if(categoryAdapter == null){
            categoryAdapter = new GoodsClassAdapter();
        }
        categoryAdapter.updateData(secondList);
    }

    /**
     * Worked cases: a tap on a row header passes (false, false, true, 1), giving position = row
     * index, showThree true, levelTag 1 and showTwoTab true. The picture shown when a row has no
     * third levels passes (false, true, false, 2), giving showThree false and levelTag 2. A
     * second-level grid cell gives showThree false and levelTag 0. A third-level cell stores its
     * bean with levelTag 3 and threeLevel true. state is 2 in every case.
     */
    private void dispatchCategoryClick(View v, boolean isThreeLevel, boolean isSecondLevel, boolean isThreeTab, int state) {
        LogUtils.debug(LOG_TAG,"clickListener startToThreeLevel="+v);
        if(isThreeLevel){
            // The cast relies on ThirdLevelGridAdapter storing the bean itself under tag_position.
            // Every other path stores an int, so mixing the flags up would throw a
            // ClassCastException.
            GoodsCategoryBean.ThirdLevel value = (GoodsCategoryBean.ThirdLevel) v.getTag(R.id.tag_position);
            messageEvent.setThreeLevelList(value);
        }else{
            int position = (int) v.getTag(R.id.tag_position);
            messageEvent.setPosition(position);
            messageEvent.setShowThree(!isSecondLevel);
        }
        messageEvent.setLevelTag(state);
        messageEvent.setShowTwoTab(isThreeTab);
        messageEvent.setState(2);
        messageEvent.setThreeLevel(isThreeLevel);
        // The dialog is closed before the listener runs, so the listener works with the popup
        // already dismissed.
        popupWindow.dismiss();
        listener.onGoodsClassSelected(messageEvent, firstLevelPosition);
    }

    private class GoodsClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GoodsCategoryBean.SecondLevel> secondLevels;

        {
            // The instance initializer makes the list non-null before the first updateData. The
            // adapter owns this list and refills it by copying, so later changes to the caller's
            // list do not reach the rows.
            secondLevels = new ArrayList<GoodsCategoryBean.SecondLevel>();
        }
        public void updateData(List<GoodsCategoryBean.SecondLevel> secondLevels) {
            if(this.secondLevels.size() > 0){
                this.secondLevels.clear();
            }
            // A null input leaves the list empty, so the RecyclerView shows no rows.
            if(secondLevels != null){
                this.secondLevels.addAll(secondLevels);
            }
            LogUtils.debug(LOG_TAG, "size--------1=>" + this.secondLevels.size());
            // Notifying the wrapper as well is what redraws the RecyclerView, since the wrapper is
            // the adapter actually attached. The wrapper is created here if it is missing, so
            // updateData also works before setUpAdapter.
            categoryAdapter.notifyDataSetChanged();
            if(wrapperAdapter == null){
                wrapperAdapter =  new HeaderFooterRecyclerAdapter(categoryAdapter);
            }
            wrapperAdapter.notifyDataSetChanged();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater from = LayoutInflater.from(context);
            // Passing the parent with attachToRoot false gives the item the RecyclerView's layout
            // params without adding it twice.
            View itemView = from.inflate(R.layout.item_goods_class, parent, false);
            return new GoodsClassViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return secondLevels.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GoodsCategoryBean.SecondLevel secondLevel = secondLevels.get(position);
            List<GoodsCategoryBean.ThirdLevel> threeLevel = secondLevel.getThirdLevelList();
            GoodsClassViewHolder viewHolder = (GoodsClassViewHolder) holder;
            StringUtils.setText(viewHolder.nameTv, secondLevel.getSecondLevelName());
            if (showType == 1) {
                viewHolder.layoutRl.setVisibility(View.VISIBLE);
                viewHolder.noThreeLastLine.setVisibility(View.VISIBLE);
                if (threeLevel != null && threeLevel.size() != 0) {
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                    viewHolder.noThreeGridView.setVisibility(View.GONE);
                    viewHolder.emptyRl.setVisibility(View.GONE);
                    viewHolder.allTv.setVisibility(View.VISIBLE);
                    // A fresh grid adapter is built on every bind. The parent ids are set after
                    // replaceItems, which is enough because they are only copied into the beans
                    // when the grid calls getView.
                    ThirdLevelGridAdapter adapter = new ThirdLevelGridAdapter();
                    viewHolder.gridView.setAdapter(adapter);
                    adapter.replaceItems(threeLevel);
                    adapter.setSecondLevelId(secondLevel.getSecondLevelId());
                    adapter.setFirstLevelId(secondLevel.getFirstLevelIds());
                } else {
                    viewHolder.gridView.setVisibility(View.GONE);
                    viewHolder.noThreeGridView.setVisibility(View.GONE);
                    viewHolder.emptyRl.setVisibility(View.VISIBLE);
                    viewHolder.allTv.setVisibility(View.GONE);
                    ViewBackgroundHelper.getInstance().setLightTextStrokeBackground(viewHolder.emptyLl);

                    // Shown only when the second level has no third levels: its own picture,
                    // resized by ImageUrls, with the default store drawable as fallback.
                    String url = ImageUrls.resizeUrl(context, secondLevel.getPicUrl(), 400);
                    ImageLoader.getInstance().displayImage(url, R.drawable.store_goods_default, viewHolder.emptyImageView);
                }
            } else {
                LogUtils.debug(LOG_TAG, "size--------5--=>" + secondLevels.size()
                        + ";==" + (threeLevel == null ? 0 : threeLevel.size()) + ";threeLevel=" + threeLevel);
                viewHolder.layoutRl.setVisibility(View.GONE);
                viewHolder.gridView.setVisibility(View.GONE);
                viewHolder.noThreeGridView.setVisibility(View.VISIBLE);
                viewHolder.emptyRl.setVisibility(View.GONE);
                viewHolder.noThreeLastLine.setVisibility(View.GONE);
                // Example after a reload: row 0 binds with the flag true and claims the grid,
                // setting the position to 0. Row 1 then binds with the flag false and a position
                // that is not 0, so it gets no grid. If row 0 is recycled and bound again, the
                // position test rebuilds its grid. The grid always receives the whole secondLevels
                // list.
                if (shouldBindSecondLevel || position == secondLevelGridPosition) {
                    shouldBindSecondLevel = false;
                    secondLevelGridPosition = position;
                    SecondLevelGridAdapter adapter = new SecondLevelGridAdapter();
                    viewHolder.noThreeGridView.setAdapter(adapter);
                    adapter.replaceItems(secondLevels);
                } else {
                    // Clearing the adapter stops a recycled holder that once held the grid from
                    // showing it in another row.
                    viewHolder.noThreeGridView.setAdapter(null);
                }
            }
            // Both tappable views carry the row index whatever the mode. In the grid mode layoutRl
            // is gone, so only emptyLl can be tapped from here.
            viewHolder.layoutRl.setTag(R.id.tag_position, position);
            viewHolder.layoutRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.debug(LOG_TAG,"clickListener position="+v);
                    dispatchCategoryClick(v, false, false, true, 1);
                }
            });
            viewHolder.emptyLl.setTag(R.id.tag_position, position);
            viewHolder.emptyLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.debug(LOG_TAG,"clickListener position1="+v);
                    dispatchCategoryClick(v, false, true, false, 2);
                }
            });
        }

        class GoodsClassViewHolder extends RecyclerView.ViewHolder{

            private final TextView nameTv;
            private final TextView allTv;
            private final View layoutRl;
            private final ExactlyGridView gridView;
            private final ExactlyGridView noThreeGridView;
            private final View emptyRl;

            private final ImageView emptyImageView;
            private final View emptyLl;
            private final View noThreeLastLine;

            public GoodsClassViewHolder(View itemView) {
                super(itemView);
                nameTv = (TextView) ViewHolder2.findViewCached(itemView,R.id.item_goods_class_two_name_tv);
                allTv = (TextView) ViewHolder2.findViewCached(itemView,R.id.item_goods_class_all_tv);
                layoutRl = (View) ViewHolder2.findViewCached(itemView,R.id.item_goods_class_layout_rl);
                gridView = (ExactlyGridView) ViewHolder2.findViewCached(itemView,R.id.item_goods_class_gv);
                noThreeGridView = (ExactlyGridView)ViewHolder2.findViewCached(itemView,R.id.item_goods_class_egv);
                emptyRl = (View)ViewHolder2.findViewCached(itemView,R.id.item_goods_empty_rl);

                emptyImageView = (ImageView) ViewHolder2.findViewCached(itemView, R.id.item_goods_class_empty_iv);
                emptyLl = (View) ViewHolder2.findViewCached(itemView,R.id.item_goods_class_empty_ll);
                noThreeLastLine = (View) ViewHolder2.findViewCached(itemView,R.id.item_no_three_last_line);
            }
        }
    }

    /**
     * 三级别的适配器
     */
    private class ThirdLevelGridAdapter extends BaseListAdapter<GoodsCategoryBean.ThirdLevel> {
        /**
         * These ids are stamped onto each third-level bean in getView, so the bean sent with a tap
         * carries its parent ids.
         */
        private String secondLevelId;
        private String firstLevelId;

        public void setSecondLevelId(String secondLevelId){
            this.secondLevelId = secondLevelId;
        }
        public void setFirstLevelId(String firstLevelId) {
            this.firstLevelId = firstLevelId;
        }

        public ThirdLevelGridAdapter() {
            super(GoodsClassView.this.context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GoodsCategoryBean.ThirdLevel category = (GoodsCategoryBean.ThirdLevel) getItem(position);
            // This mutates the shared bean in the caller's list, not a copy.
            category.setSecondLevelIds(secondLevelId);
            category.setFirstLevelIds(firstLevelId);
            if (convertView == null) {
                convertView = LayoutInflater.from(GoodsClassView.this.context).inflate(R.layout.item_goods_sub, null);
            }
            View eventLayout = ViewHolder2.findViewCached(convertView, R.id.item_goods_sub_evt_ll);
            ImageView imageView = ViewHolder2.findViewCached(convertView, R.id.item_goods_sub_logo_iv);
            TextView nameTv = ViewHolder2.findViewCached(convertView, R.id.item_goods_sub_name_tv);
            StringUtils.setText(nameTv, category.getThirdLevelName());
            String url = ImageUrls.resizeUrl(GoodsClassView.this.context, category.getPicUrl(), 400);
            ImageLoader.getInstance().displayImage(url, R.drawable.store_goods_default, imageView);
            // This tag holds the bean, not an index, matching the cast in dispatchCategoryClick.
            eventLayout.setTag(R.id.tag_position, category);
            eventLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.debug(LOG_TAG,"clickListener position2="+v);
                    dispatchCategoryClick(v, true, false, false, 3);
                }
            });
            return convertView;
        }
    }

    /**
     * 二级别的适配器
     */
    private class SecondLevelGridAdapter extends BaseListAdapter<GoodsCategoryBean.SecondLevel> {

        private DisplayImageOptions imageOptions = DisplayOptions.createOptions(R.drawable.store_goods_default);
        private final LayoutInflater inflater;

        public SecondLevelGridAdapter() {
            super(GoodsClassView.this.context);
            inflater = LayoutInflater.from(GoodsClassView.this.context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_three, null);
            }
            final GoodsCategoryBean.SecondLevel category = (GoodsCategoryBean.SecondLevel) getItem(position);
            LinearLayout layout = ViewHolder2.findViewCached(convertView, R.id.item_goods_fragment_right_ll);
            // The index points into secondLevels, because this grid is given that whole list.
            layout.setTag(R.id.tag_position, position);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.debug(LOG_TAG,"clickListener position44="+v);
                    dispatchCategoryClick(v, false, true, false, 0);
                }
            });
            ImageView imageView = ViewHolder2.findViewCached(convertView, R.id.item_goods_fragment_right_logo_iv);
            TextView textView = ViewHolder2.findViewCached(convertView, R.id.item_goods_fragment_right_title_tv);
            String url = ImageUrls.resizeUrl(GoodsClassView.this.context, category.getPicUrl(), 400);
            ImageLoader.getInstance().displayImage(url, R.drawable.store_goods_default, imageView);
            String str = category.getSecondLevelName();
            // Names longer than six characters are cut: an eight-character name becomes its first
            // six characters plus "...". Empty or shorter names are shown as they are.
            str = !StringUtils.isEmpty(str) && str.length() > 6 ? str.substring(0, 6) + "..." : str;
            StringUtils.setText(textView, str);
            return convertView;
        }
    }
}
