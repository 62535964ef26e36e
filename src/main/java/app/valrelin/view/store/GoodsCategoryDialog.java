/*
 * Shows a bottom dialog for picking a goods category in two levels: a GoodsCategoryMenu list of
 * first-level entries and a GoodsClassView for the second level of the highlighted entry.
 * showCategory supplies the data, builds the second-level view on first use, reselects the
 * remembered first-level index and shows the dialog; after that the menu reports taps through
 * onItemSelected. Picks and the two bottom buttons are reported to the OnGoodsClassListener given
 * at construction. showCategory must run before any onItemSelected call, because that method reads
 * goodsCategory and secondLevelAdapter, and showCategory is what sets them.
 */
package app.valrelin.view.store;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import app.valrelin.util.ScreenUtils;
import com.sylarix.module.widget.BaseDialog;

import java.util.List;

/***
 * 选择商品分类弹窗
 */
public class GoodsCategoryDialog extends BaseDialog implements GoodsCategoryMenu.OnFirstLevelSelectedListener {
    private Context hostContext;
    private RecyclerView secondLevelView;
    private ListView firstLevelView;
    private TextView allButton;
    private View emptyView;
    private ImageView closeButton;
    private GoodsCategoryMenu firstLevelAdapter;
    private GoodsClassView secondLevelAdapter;
    private GoodsClassView.OnGoodsClassListener selectionListener;
    private GoodsCategoryBean goodsCategory;
    /**
     * Index of the highlighted first-level entry; it starts at 0 and is kept between showCategory
     * calls.
     */
    private int selectedIndex;

    public GoodsCategoryDialog(Activity context, GoodsClassView.OnGoodsClassListener selectionListener) {
        super(context, R.layout.dialog_goods_class, R.style.dialog_bottom);
        this.hostContext = context;
        this.selectionListener = selectionListener;
        Window dialogWindow = getWindow();
        // Full width and the screen height minus 95dp, pinned to the bottom of the screen.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 95.0F));
        dialogWindow.setGravity(Gravity.BOTTOM);
        initDialog();
    }

    @Override
    public void createContent() {
        super.createContent();
        secondLevelView = (RecyclerView) findViewById(R.id.dialog_goods_class_rv);
        allButton = (TextView) findViewById(R.id.dialog_class_all_rl);
        emptyView = findViewById(R.id.goods_category_empty_rl);
        closeButton=(ImageView)findViewById(R.id.dialog_class_close_btn);
        findViewById(R.id.goods_category_empty_bt).setOnClickListener(this);
        closeButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        firstLevelView = (ListView) findViewById(R.id.fragment_goods_new_lv);
        initAdapters();
    }

    private void initAdapters() {
        // The menu is built only once, but the selection listener is set again on each call.
        if (firstLevelAdapter == null) {
            firstLevelAdapter = new GoodsCategoryMenu(hostContext, firstLevelView);
        }
        firstLevelAdapter.setSelectedListener(this);
    }

    public void showCategory(GoodsCategoryBean goodsCategory) {
        // A null category is ignored, and the dialog is then not shown.
        if (null != goodsCategory) {
            this.goodsCategory = goodsCategory;
            // Created on the first call because it needs the selection listener and this dialog as
            // its first-level listener.
            if (null == secondLevelAdapter) {
                secondLevelAdapter = new GoodsClassView(hostContext, secondLevelView, selectionListener, this);
            }
            firstLevelAdapter.setFirstLevels(goodsCategory.getFirstLevelList());
            // Reselects the last chosen index (or 0 if it is out of range) so the content matches the
            // menu highlight; this needs at least one first-level entry, or get(0) throws.
            onItemSelected(selectedIndex < goodsCategory.getFirstLevelList().size() ? selectedIndex : 0);
            show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_class_close_btn:
                dismiss();
                break;
            // Dismisses, then reports the current first-level index through onTabChanged.
            case R.id.goods_category_empty_bt:
                this.dismiss();
                selectionListener.onTabChanged(this.selectedIndex);
                break;
            case R.id.dialog_class_all_rl:
                // The 'all' button dismisses and reports onTabReset with index 0.
                this.dismiss();
                selectionListener.onTabReset(0);
                break;
        }
    }

    @Override
    public void onItemSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        List<GoodsCategoryBean.SecondLevel> secondLevels = goodsCategory.getFirstLevelList().get(
                selectedIndex).getSecondLevelList();
        // An empty second level swaps the list for the empty view, whose button reports
        // onTabChanged.
        if (secondLevels.size() > 0) {
            emptyView.setVisibility(View.GONE);
            secondLevelView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            secondLevelView.setVisibility(View.GONE);
        }
        // The second-level view receives the index, the second levels and the entry's third-level
        // flag before setUpAdapter is called.
        secondLevelAdapter.showCategories(selectedIndex, secondLevels, goodsCategory.getFirstLevelList().get(selectedIndex).getIsThirdLevel());
        secondLevelAdapter.setUpAdapter();
    }

}
