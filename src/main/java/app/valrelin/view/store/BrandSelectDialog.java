/*
 * Shows a bottom sheet of brands in which the user toggles brands and then confirms the choice.
 * The checked flag lives on each GoodsAllBrandBean of the list passed in, and selectedBrands
 * mirrors those flags. The constructor seeds the selection from beans already checked, row taps
 * and the reset button change flags and selection together, and each of these refreshes the count
 * on the confirm label. BrandAdapter draws that same list and uses each bean's sort letters to
 * decide whether a row shows a letter header. Confirming dismisses the dialog and hands
 * selectedBrands to the listener set through setBrandSelectListener.
 */
package app.valrelin.view.store;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.view.QuickIndexView;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌弹窗
 */
public class BrandSelectDialog extends BaseDialog {
    /**
     * The caller's list itself, not a copy, so checked flags changed here are seen by whoever
     * holds the same beans.
     */
    private List<GoodsAllBrandBean> brands;
    /**
     * Brands currently checked, seeded in list order and then appended as rows are tapped; this
     * exact list object is what the listener receives.
     */
    private List<GoodsAllBrandBean> selectedBrands;
    private Activity hostActivity;
    private LinearLayoutManager brandLayoutManager;
    private BrandAdapter brandAdapter;
    private RecyclerView brandRecyclerView;
    private TextView confirmButton, resetButton;
    private QuickIndexView quickIndexView;
    private BrandSelectListener brandSelectListener;
    private ImageView backButton;//关闭弹窗

    public BrandSelectDialog(Activity activity, List<GoodsAllBrandBean> lstBrand) {
        super(activity, R.layout.dialog_goods_brand_class, R.style.BottomDialogStyle);
        hostActivity = activity;

        brands = lstBrand;
        selectedBrands = new ArrayList<>();

        Window window = getWindow();
        WindowManager.LayoutParams windowlayOutParams = window.getAttributes();
        windowlayOutParams.gravity = Gravity.BOTTOM;
        windowlayOutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window spans the full width and the screen height minus 95dp, anchored to the bottom
        // of the screen.
        windowlayOutParams.height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.dpToPx(activity, 95.0F);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(windowlayOutParams);
        // Runs after brands and selectedBrands are assigned, since initDialog binds the adapter to
        // brands and adds to selectedBrands.
        initDialog();
    }

    @Override
    public void initDialog() {
        super.initDialog();

        quickIndexView = (QuickIndexView) findViewById(R.id.qiv_main_new);
        // The letter index bar starts hidden; its listener is still installed by initIndexListener
        // below.
        quickIndexView.setVisibility(View.GONE);
        brandRecyclerView = (RecyclerView) findViewById(R.id.recy_city_all_change);
        brandLayoutManager = new LinearLayoutManager(hostActivity);
        brandRecyclerView.setLayoutManager(brandLayoutManager);

        brandAdapter = new BrandAdapter(hostActivity);
        brandRecyclerView.setAdapter(brandAdapter);
        brandRecyclerView.setHasFixedSize(true);

        brandAdapter.setBrands(brands);

        initIndexListener();
        resetButton = (TextView) findViewById(R.id.tv_reset_check);
        confirmButton = (TextView) findViewById(R.id.tv_sure_num);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        // Seeds the selection from beans already marked checked, so opening the dialog again over
        // the same list keeps earlier choices; e.g. two checked beans give the label 确定(2).
        for (int i = 0; i < brands.size(); i++) {
            GoodsAllBrandBean brandBean = brands.get(i);
            if (brandBean.isChecked()) {
                selectedBrands.add(brands.get(i));
            }
        }
        if (selectedBrands != null && selectedBrands.size() > 0) {
            confirmButton.setText("确定(" + selectedBrands.size() + ")");
        } else {
            confirmButton.setText("确定");
        }
    }

    /**
     * 设置品牌选择回调
     *
     * @param listener 确定时回传选中的品牌
     */
    public void setBrandSelectListener(BrandSelectListener listener) {
        this.brandSelectListener = listener;
    }

    /**
     * 索引点击事件监听
     */
    private void initIndexListener() {
        quickIndexView.setOnIndexChangeListener(new QuickIndexView.OnIndexChangeListener() {
            @Override
            public void onIndexChanged(String indexText) {
                // '#' scrolls to the top; any other letter scrolls to the position one past the
                // first brand whose sort letter matches, and a letter with no match leaves the
                // list where it is.
                if (!"#".equals(indexText)) {
                    for (int i = 0; i < brands.size(); i++) {
                        if (indexText.equals(brands.get(i).getSortLetters())) {
                            brandLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                            return;
                        }
                    }
                } else {
                    brandLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                dismiss();
                break;
            case R.id.tv_reset_check://重置,全部取消选择
                // Reset empties the selection and clears every bean's checked flag, logging each
                // brand's id and flag both before and after the flags are cleared.
                selectedBrands.clear();
                confirmButton.setText("确定");
                brandAdapter.notifyDataSetChanged();

                for (int i = 0; i < brands.size(); i++) {
                    Log.i("HttpCallBack", brands.get(i).getBrandId() + "----------" + brands.get(i).isChecked());
                }

                for (int i = 0; i < brands.size(); i++) {
                    brands.get(i).setChecked(false);
                    Log.i("HttpCallBack", brands.get(i).getBrandId() + "----------" + brands.get(i).isChecked());
                }
                break;
            case R.id.tv_sure_num: //确定
                // Dismisses first, then passes selectedBrands itself to the listener;
                // setBrandSelectListener must have been called beforehand, because the listener is
                // used without a null check.
                dismiss();
                brandSelectListener.onBrandsSelected(selectedBrands);
                break;

        }
    }

    /**
     * Adapter over the brand list; each row shows a logo, a name and a check mark, and tapping a
     * row toggles that brand.
     */
    class BrandAdapter extends RecyclerView.Adapter {
        private List<GoodsAllBrandBean> brands;
        private LayoutInflater inflater;

        public BrandAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BrandViewHolder) holder, position);
        }

        public BrandViewHolder createHolder(ViewGroup parent, int viewType) {
            return new BrandViewHolder(inflater.inflate(R.layout.dialog_goods_brand_list_item, parent, false));
        }

        public void bindHolder(BrandViewHolder holder, int position) {
            // getItemViewType reads the dialog's brands field while this method reads the
            // adapter's own list; setBrands is given that same list, so both agree on positions.
            bindItem(holder, brands.get(position), getItemViewType(position), position);
        }

        private void bindItem(BrandViewHolder itemViewHolder, final GoodsAllBrandBean bean, int viewType, final int position) {
            // Type 0 (first row) shows the title only, type 1 (same letter as the row above) hides
            // header and title, and type 2 (letter changes) shows both.
            switch (viewType) {
                case 0:
                    itemViewHolder.headText.setVisibility(View.GONE);
                    itemViewHolder.titleText.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    itemViewHolder.headText.setVisibility(View.GONE);
                    itemViewHolder.titleText.setVisibility(View.GONE);
                    break;
                case 2:
                    itemViewHolder.headText.setVisibility(View.VISIBLE);
                    itemViewHolder.titleText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            Log.i("HttpCallBack", "setItemDatas-----" + bean.getBrandId() + "----------" + bean.isChecked());
            if (bean.isChecked()) {
                itemViewHolder.checkImage.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.checkImage.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(bean.getBrandLogo(), R.drawable.list_loading_goods2, itemViewHolder.logoImage);
            // The title is blanked on every bind, so it shows no text even where it is visible.
            itemViewHolder.titleText.setText("");
            itemViewHolder.contentText.setText(bean.getBrandName());
            // The listener captures this bean and position. It flips the bean's flag and its place
            // in selectedBrands together, removing by equals, then redraws only that row and
            // updates the confirm count.
            itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isChecked()) {
                        selectedBrands.remove(bean);
                        bean.setChecked(false);
                    } else {
                        bean.setChecked(true);
                        selectedBrands.add(bean);
                    }

                    notifyItemChanged(position);

                    if (selectedBrands != null && selectedBrands.size() > 0) {
                        confirmButton.setText("确定(" + selectedBrands.size() + ")");
                    } else {
                        confirmButton.setText("确定");
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // A list that has not been set yet counts as empty.
            return brands != null ? brands.size() : 0;
        }

        public void setBrands(List<GoodsAllBrandBean> brands) {
            this.brands = brands;
            notifyDataSetChanged();
        }

        // 0: 第一项；1: 与上一项首字母相同；2: 首字母变化
        @Override
        public int getItemViewType(int position) {
            String Initials;
            // Each row is compared with the row before it; e.g. sort letters A, A, B give types 0,
            // 1, 2.
            if (position == 0) {
                return 0;
            } else {
                Initials = BrandSelectDialog.this.brands.get(position - 1).getSortLetters();
                if (Initials.equals(BrandSelectDialog.this.brands.get(position).getSortLetters())) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }
    }

    /**
     * Holds the views of one brand row, looked up once when the row is inflated.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder {
        TextView headText;
        TextView titleText;
        TextView contentText;
        ImageView logoImage;
        ImageView checkImage;
        RelativeLayout itemLayout;

        public BrandViewHolder(View itemView) {
            super(itemView);
            headText = (TextView) itemView.findViewById(R.id.item_dialog_brand_show_all_head);
            titleText = (TextView) itemView.findViewById(R.id.item_dialog_brand_show_all_title);
            contentText = (TextView) itemView.findViewById(R.id.item_dialog_brand_show_all_text);
            logoImage = (ImageView) itemView.findViewById(R.id.item_dialog_brand_show_all_img);
            checkImage = (ImageView) itemView.findViewById(R.id.item_dialog_brand_show_all_check_iv);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_dialog_brand_show_all_layout_rl);
        }
    }

}
