/*
 * Styles the views of a category product screen: tab text and bold state, compound icons, a
 * skeleton placeholder over the product list, and visibility switching between a classification
 * panel, a subclass layout and a filter toggle. Callers pass in the views and adapters on each
 * call, so the helper holds no state apart from its lazily created instance. bindCategoryList
 * rebuilds the third-level category list and makes it start with a 全部 entry carrying the current
 * category code. buildCategoryModule creates the first-page request for that code.
 */
package app.valrelin.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.CategoryCommoditiesModule;
import app.valrelin.model.javabean.store.StoreThirdClassificationBean;
import app.valrelin.view.store.classify.CategoryCommodityAdapter;
import app.valrelin.view.store.classify.ClassifyExpandableAdapter;
import app.valrelin.view.store.classify.ThirdClassifyAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewStyleHelper {
    public static ViewStyleHelper instance;

    public static ViewStyleHelper getInstance() {
        if (instance == null) {
            synchronized (ViewStyleHelper.class) {
                // Null is checked again inside the lock so that two threads which both saw null
                // create only one instance.
                if (instance == null) {
                    instance = new ViewStyleHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 设置右侧选择图标
     */
    public void setCheckIcon(Context context,CheckedTextView tv){
        Drawable allDrawable = context.getResources().getDrawable(R.drawable.bg_ca_check);
        // WithIntrinsicBounds sizes the drawable from its own dimensions and places it in the
        // right slot; the padding of 8 is in pixels.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, allDrawable, null);

        tv.setCompoundDrawablePadding(8);
    }

    /**
     * 设置选项卡的样式
     */
    public void styleTabs(Context context, TextView tvDefault, TextView tvSales, TextView
            tvSort){
        //选中的设置粗体
        tvSales.setTextColor(context.getResources().getColor(R.color.tv_color_222_two));
        // Bold comes from both the BOLD typeface and the fake-bold paint flag. The other two tabs
        // get both reset, so a tab that was selected earlier returns to normal weight.
        tvSales.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvSales.getPaint().setFakeBoldText(true);

        //初始化文字&样式
        tvDefault.setTextColor(context.getResources().getColor(R.color.tv_color_666));
        tvDefault.setTypeface(Typeface.DEFAULT);
        tvDefault.getPaint().setFakeBoldText(false);

        tvSort.setTextColor(context.getResources().getColor(R.color.tv_color_666));
        tvSort.setTypeface(Typeface.DEFAULT);
        tvSort.getPaint().setFakeBoldText(false);
    }

    public void setLeftIcon(Context context,int resId,TextView tvSort) {
        Drawable allDrawable = context.getResources().getDrawable(resId);
        // Works like setCheckIcon but takes any drawable; it goes in the right slot, not the left,
        // 8 px from the text.
        tvSort.setCompoundDrawablesWithIntrinsicBounds(null, null, allDrawable, null);
        tvSort.setCompoundDrawablePadding(8);
    }

    /**
     * 根据选项卡的选中状态设置样式
     */
    public void styleSelectedTab(Context context, TextView tvStock, TextView tvPrice) {
        // tvStock becomes the selected tab (dark, bold) and tvPrice the unselected one; swap the
        // arguments to select price instead.
        tvPrice.setTextColor(context.getResources().getColor(R.color.tv_color_666));
        tvStock.setTextColor(context.getResources().getColor(R.color.tv_color_222_two));
        tvStock.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvStock.getPaint().setFakeBoldText(true);
        tvPrice.setTypeface(Typeface.DEFAULT);
        tvPrice.getPaint().setFakeBoldText(false);
    }

    public com.ethanhua.skeleton.SkeletonScreen createSkeleton(RecyclerView recyclerView,CategoryCommodityAdapter adapter){
        // Shows 30 shimmering rows of item_skeleton_news with a 20-degree shimmer lasting 1000 ms.
        // The given adapter is the real one that hide() restores, so keep the returned screen for
        // hideSkeleton.
        return   com.ethanhua.skeleton.Skeleton.bind(recyclerView)
                .adapter(adapter)  //设置适配器
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1000)
                .count(30)
                .load(R.layout.item_skeleton_news)  //设置骨架布局
                .show();
    }

    public void hideSkeleton(com.ethanhua.skeleton.SkeletonScreen skeleton, FrameLayout skeletonLayout, CheckedTextView
            ctvFilter, RelativeLayout rlClassify){
        skeleton.hide();

        if (ctvFilter.isChecked()) {
            // After the skeleton is hidden, rlClassify is shown only when ctvFilter is unchecked.
            rlClassify.setVisibility(View.GONE);
        } else {
            rlClassify.setVisibility(View.VISIBLE);
        }
    }

    public void collapseLayouts(RelativeLayout rlClassify, RelativeLayout layoutSubclass,
                                CheckedTextView ctvFilter) {
        // Leaves the same state as the second branch of toggleLayouts: classification panel gone,
        // subclass layout shown, filter unchecked.
        rlClassify.setVisibility(View.GONE);
        layoutSubclass.setVisibility(View.VISIBLE);
        ctvFilter.setChecked(false);
    }

    public void switchLayouts(LinearLayout tabHeader, LinearLayout containerNotSearchResult,
                              LinearLayout containerClassify) {
        tabHeader.setVisibility(View.VISIBLE);
        containerNotSearchResult.setVisibility(View.VISIBLE);
        containerClassify.setVisibility(View.GONE);
    }

    public void bindCategoryList(ThirdClassifyAdapter thirdClassifyAdapter, ClassifyExpandableAdapter classAdapter,
                                  String trueCategoryCode, CheckedTextView ctvSubclass,boolean isFirstLoad,RecyclerView
                                          thirdClassifyList,RecyclerView classifyList ){
        // The adapter's list is emptied in place first, so the addData calls below leave only the
        // new entries.
        thirdClassifyAdapter.getData().clear();
        // With no third-level categories, a single 全部 entry carrying trueCategoryCode is shown so
        // that the second level itself can be picked.
        if (com.sylarix.androidframe.common.collection.CollectionUtils.isEmpty(classAdapter.getSelectedThirdCategories())) { //第三级如果没数据，就用二级的转换，让第二级可以选择
            //转换
            List<StoreThirdClassificationBean> classificationBeanList = new ArrayList<>();
            classificationBeanList.clear();
            StoreThirdClassificationBean storeClassificationBean = new StoreThirdClassificationBean();
            storeClassificationBean.setName("全部");
            storeClassificationBean.setCategoryCode(trueCategoryCode);
            classificationBeanList.add(storeClassificationBean);
            thirdClassifyAdapter.addData(classificationBeanList);
        } else {
            // 全部 is inserted at index 0 only when the first entry isn't already named 全部, so the
            // list never gets a second one if it comes back already prefixed. For example, [A, B]
            // becomes [全部, A, B].
            List<StoreThirdClassificationBean> dataList = classAdapter.getSelectedThirdCategories();
            //加入全部
            if (!dataList.get(0).getName().equals("全部")) {
                //全部
                StoreThirdClassificationBean storeClassificationBean = new StoreThirdClassificationBean();
                storeClassificationBean.setName("全部");
                storeClassificationBean.setCategoryCode(trueCategoryCode);

                dataList.add(0, storeClassificationBean);
            }

            thirdClassifyAdapter.addData(dataList);
        }

        //只有一项时隐藏
        ctvSubclass.setVisibility(thirdClassifyAdapter.getData().size() == 1 ? View.GONE : View.VISIBLE);

        //选中第一个
        if (isFirstLoad) {
            // On first load the list scrolls to the top, the first entry is checked and every
            // other entry is unchecked; [全部, A, B] ends as checked, unchecked, unchecked. The
            // ctvSubclass toggle above is hidden when 全部 is the only entry.
            for (int i = 0; i < thirdClassifyAdapter.getData().size(); i++) {
                if (i == 0) {
                    thirdClassifyList.smoothScrollToPosition(0);
                    thirdClassifyAdapter.getData().get(i).setChecked(true);
                } else {
                    thirdClassifyAdapter.getData().get(i).setChecked(false);
                }

            }
        }


        if (!isFirstLoad) { //非首次加载且只有"全部"一项时，默认选中它
            // With more than one entry on a later load, the beans keep the checked flags they
            // already had.
            if (thirdClassifyAdapter.getData().size() == 1) {
                thirdClassifyAdapter.getData().get(0).setChecked(true);
            }

        }
    }

    public CategoryCommoditiesModule buildCategoryModule(String trueCategoryCode, String sortType){
        CategoryCommoditiesModule commoditiesModule = new CategoryCommoditiesModule();
        commoditiesModule.setCategoryCode(trueCategoryCode);
        commoditiesModule.setCategoryType(sortType);
        // The page index is a string and always starts at "1", so each new category or sort type
        // loads from the first page.
        commoditiesModule.setPageIndex("1");
        return commoditiesModule;
    }

    /**
     * 两个布局切换
     */
    public void toggleLayouts(RelativeLayout rlClassify, RelativeLayout layoutSubclass,
                              CheckedTextView ctvFilter) {
        // The filter's checked state follows the classification panel: shown means checked, gone
        // means unchecked. An INVISIBLE panel is treated like a visible one and set to GONE.
        if (rlClassify.getVisibility() == View.GONE) {
            rlClassify.setVisibility(View.VISIBLE);
            layoutSubclass.setVisibility(View.GONE);
            ctvFilter.setChecked(true);
        } else {
            rlClassify.setVisibility(View.GONE);
            layoutSubclass.setVisibility(View.VISIBLE);
            ctvFilter.setChecked(false);
        }
    }

    public void hideLayout(RelativeLayout layout, CheckedTextView ctvFilter) {
        // Only a VISIBLE layout is set to GONE; the filter is unchecked in every case.
        if (layout.getVisibility() == View.VISIBLE) {

            layout.setVisibility(View.GONE);

        }
        ctvFilter.setChecked(false);
    }
}
