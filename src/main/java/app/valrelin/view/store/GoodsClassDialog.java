/*
 * Bottom dialog with a two-level category picker. On the left, GoodsCategoryMenu lists first-level
 * categories. On the right, GoodsClassView shows the second levels of the selected category, or an
 * empty panel when there are none. setShowData stores the data, fills the menu, selects index 0
 * and shows the dialog. Later menu selections call back onItemSelected, which records the index
 * and refreshes the right side. Buttons dismiss the dialog and report to the listener: close only
 * dismisses, the "all" view resets to tab 0, and the empty-panel button reports the current
 * first-level index.
 */
package app.valrelin.view.store;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import app.valrelin.util.ScreenUtils;
import com.sylarix.module.widget.BaseDialog;

import java.util.List;

public class GoodsClassDialog extends BaseDialog implements GoodsCategoryMenu.OnFirstLevelSelectedListener {

    private GoodsCategoryMenu leftIndicator;
    private Context context;
    private GoodsClassView.OnGoodsClassListener allCategoryEvent;
    private GoodsCategoryBean goodsCategoryBean;
    private View emptyRl;
    private RecyclerView dialogGoodsClassRv;
    private GoodsClassView goodsClassShowView;
    private int leftPosition;
    private TextView dialogClassAllRl;
    private ImageView dialogClassCloseBtn;
    private ListView leftLv;

    public GoodsClassDialog(Activity context, GoodsClassView.OnGoodsClassListener allCategoryEvent) {
        super(context, R.layout.dialog_goods_class, R.style.dialog_bottom);
        this.context = context;
        this.allCategoryEvent = allCategoryEvent;
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 95.0F));
        dialogWindow.setGravity(Gravity.BOTTOM);//可设置dialog的位置
        initDialog();
    }

    @Override
    public void createContent() {
        super.createContent();
        dialogGoodsClassRv = (RecyclerView) findViewById(R.id.dialog_goods_class_rv);
        dialogClassAllRl = (TextView) findViewById(R.id.dialog_class_all_rl);
        emptyRl = findViewById(R.id.goods_category_empty_rl);
        dialogClassCloseBtn = (ImageView) findViewById(R.id.dialog_class_close_btn);
        findViewById(R.id.goods_category_empty_bt).setOnClickListener(this);
        dialogClassCloseBtn.setOnClickListener(this);
        dialogClassAllRl.setOnClickListener(this);

        // leftLv must be found before initLeftIndicator, which builds the menu on it.
        leftLv = (ListView) findViewById(R.id.fragment_goods_new_lv);
        initLeftIndicator();
    }

    private void initLeftIndicator() {
        // The menu is created once and reused. The selection listener is set again on every call.
        if (leftIndicator == null) {
            leftIndicator = new GoodsCategoryMenu(context, leftLv);
        }
        leftIndicator.setSelectedListener(this);
    }

    /**
     * A null argument is ignored and the dialog is not shown.
     */
    public void setShowData(GoodsCategoryBean goodsCategoryBean) {
        if (goodsCategoryBean != null) {
            this.goodsCategoryBean = goodsCategoryBean;

            // Must exist before onItemSelected below, which passes it the data.
            if (goodsClassShowView == null) {
                goodsClassShowView = new GoodsClassView(context, dialogGoodsClassRv, allCategoryEvent, this);
            }

            leftIndicator.setFirstLevels(goodsCategoryBean.getFirstLevelList());

            // Reads index 0 of the first-level list, so that list must not be empty.
            onItemSelected(0);

            show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_class_close_btn:
                dismiss();
                break;
            case R.id.goods_category_empty_bt:
                dismiss();
                // Reports leftPosition, the first-level index last passed to onItemSelected.
                allCategoryEvent.onTabChanged(leftPosition);
                break;
            case R.id.dialog_class_all_rl:
                dismiss();
                allCategoryEvent.onTabReset(0);
                break;
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Remembered for the empty-panel button, which reports it.
        leftPosition = position;
        List<GoodsCategoryBean.SecondLevel> secondList = goodsCategoryBean.getFirstLevelList().get(position).getSecondLevelList();
        // A non-empty second-level list shows the RecyclerView. An empty one shows the empty panel
        // instead.
        if (secondList.size() > 0) {
            emptyRl.setVisibility(View.GONE);
            dialogGoodsClassRv.setVisibility(View.VISIBLE);
        } else {
            emptyRl.setVisibility(View.VISIBLE);
            dialogGoodsClassRv.setVisibility(View.GONE);
        }
        // The data is handed to the view first, then its adapter is set up. Both calls need
        // goodsClassShowView, which setShowData creates.
        goodsClassShowView.showCategories(position, secondList, goodsCategoryBean.getFirstLevelList().get(position).getIsThirdLevel());
        goodsClassShowView.setUpAdapter();
    }
}
