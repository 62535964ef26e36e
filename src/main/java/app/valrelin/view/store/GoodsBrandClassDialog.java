/*
 * Bottom-sheet dialog for checking several brands from the caller's list. The beans' own checked
 * flags drive the row check marks. CheckEndData holds the checked beans and is seeded in
 * initDialog from those already checked. Tapping a row toggles both the flag and CheckEndData and
 * updates the confirm label count. Reset clears both. Confirm dismisses the dialog and hands
 * CheckEndData to the listener set through setOnUpdateListener. A letter index can scroll the list
 * to a letter group, but initDialog hides it.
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

public class GoodsBrandClassDialog extends BaseDialog {
    private Activity activity;
    /**
     * This is the caller's list object, which is also given to the adapter. Checked flags are
     * changed in place on these beans, so the caller sees the changes.
     */
    private List<GoodsAllBrandBean> mData;
    private QuickIndexView sortList;
    private RecyclerView brandlistall;
    private LinearLayoutManager layoutManager;
    private GoodsBrandClassInterface mGoodsBrandClassInterface;
    private TextView Reset;
    private TextView Sure;
    private ImageView backImg;
    /**
     * Checked beans in the order they were added: pre-checked ones first, then taps.
     */
    private List<GoodsAllBrandBean> CheckEndData;


    public GoodsBrandClassDialog(Activity context, List<GoodsAllBrandBean> mDatas) {
        super(context, R.layout.dialog_goods_brand_class, R.style.BottomDialogStyle);
        activity = context;
        mData = mDatas;
        CheckEndData = new ArrayList<>();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is the screen height minus 95dp. For example, if 95dp is 285px on a 1920px
        // screen, the dialog is 1635px tall.
        params.height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.dpToPx(context, 95.0F);

        // Removing the decor padding lets MATCH_PARENT span the screen edge to edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        initDialog();
    }

    @Override
    public void initDialog() {
        super.initDialog();

        sortList = (QuickIndexView) findViewById(R.id.qiv_main_new);
        sortList.setVisibility(View.GONE);
        brandlistall = (RecyclerView) findViewById(R.id.recy_city_all_change);
        layoutManager = new LinearLayoutManager(activity);
        brandlistall.setLayoutManager(layoutManager);

        MyAdapter = new GoodsBrandAdapter(activity);
        brandlistall.setAdapter(MyAdapter);
        brandlistall.setHasFixedSize(true);

        // The adapter receives the same list as mData. getItemViewType reads mData and binding
        // reads data, and here they are one list.
        MyAdapter.setData(mData);

        setSortListener();

        Reset = (TextView) findViewById(R.id.tv_reset_check);
        Sure = (TextView) findViewById(R.id.tv_sure_num);
        Sure.setOnClickListener(this);
        Reset.setOnClickListener(this);

        backImg = (ImageView) findViewById(R.id.img_back);
        backImg.setOnClickListener(this);

        //选中的项数
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                CheckEndData.add(mData.get(i));
            }
        }

        if (CheckEndData != null && CheckEndData.size() > 0) {
            // For example, three checked beans show "确定(3)".
            Sure.setText("确定(" + CheckEndData.size() + ")");
        } else {
            Sure.setText("确定");
        }

    }

    /**
     * Assigned in initDialog, which the constructor calls. It is used by onClick and by the row
     * listeners.
     */
    GoodsBrandAdapter MyAdapter;

    /**
     * Must be set before confirm is tapped, because onClick calls it directly.
     */
    public void setOnUpdateListener(GoodsBrandClassInterface goodsBrandClassInterface) {
        mGoodsBrandClassInterface = goodsBrandClassInterface;
    }

    private void setSortListener() {
        sortList.setOnIndexChangeListener(new QuickIndexView.OnIndexChangeListener() {
            @Override
            public void onIndexChanged(String letter) {
                // "#" scrolls back to the top.
                if ("#".equals(letter)) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    return;
                }

                for (int i = 0; i < mData.size(); i++) {
                    if (letter.equals(mData.get(i).getSortLetters())) {
                        // Scrolls to the row after the first bean with that sort letter. For
                        // example, a first match at index 4 scrolls to position 5. A letter with
                        // no match does nothing.
                        layoutManager.scrollToPositionWithOffset(i + 1, 0);
                        return;
                    }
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
            case R.id.tv_reset_check:
                CheckEndData.clear();
                Sure.setText("确定");
                // The rebind requested here runs on a later layout pass, after the loop below has
                // cleared every flag, so the rows redraw unchecked.
                MyAdapter.notifyDataSetChanged();
                for (int i = 0; i < mData.size(); i++) {
                    Log.i("HttpCallBack", mData.get(i).getBrandId() + "----------" + mData.get(i).isChecked());
                }
                // Clears the flags on the shared beans, so the caller's list loses them too.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setChecked(false);
                    Log.i("HttpCallBack", mData.get(i).getBrandId() + "----------" + mData.get(i).isChecked());
                }
                break;
            case R.id.tv_sure_num:
                dismiss();
                // Hands over the CheckEndData list object itself, not a snapshot.
                mGoodsBrandClassInterface.getGoodsBrandNewChange(CheckEndData);
                break;
        }
    }

    /**
     * Looks up the row views once per holder so that binding does not search for them again.
     */
    public class GoodsBrandViewHolder extends RecyclerView.ViewHolder {
        TextView head, title, text;
        ImageView img, checkIv;
        RelativeLayout checkLay;

        public GoodsBrandViewHolder(View itemView) {
            super(itemView);
            head = (TextView) itemView.findViewById(R.id.item_dialog_brand_show_all_head);
            title = (TextView) itemView.findViewById(R.id.item_dialog_brand_show_all_title);
            text = (TextView) itemView.findViewById(R.id.item_dialog_brand_show_all_text);
            img = (ImageView) itemView.findViewById(R.id.item_dialog_brand_show_all_img);
            checkIv = (ImageView) itemView.findViewById(R.id.item_dialog_brand_show_all_check_iv);
            checkLay = (RelativeLayout) itemView.findViewById(R.id.item_dialog_brand_show_all_layout_rl);
        }
    }

    class GoodsBrandAdapter extends RecyclerView.Adapter<GoodsBrandViewHolder> {
        private List<GoodsAllBrandBean> data;
        private LayoutInflater inflater;

        public GoodsBrandAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public GoodsBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsBrandViewHolder(inflater.inflate(R.layout.dialog_goods_brand_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GoodsBrandViewHolder holder, int position) {
            setItemDatas(holder, data.get(position), getItemViewType(position), position);
        }

        private void setItemDatas(final GoodsBrandViewHolder holder, final GoodsAllBrandBean bean, int type, final int position) {
            // Type 0 is the first row: head hidden, title shown. Type 1 has the same letter as the
            // row above: both hidden. Type 2 has a different letter: both shown.
            if (type == 0) {//列表第一项
                holder.head.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
            } else if (type == 1) {//与上一项字母相同
                holder.head.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
            } else if (type == 2) {//与上一项字母不同
                holder.head.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
            }

            Log.i("HttpCallBack", "setItemDatas" + "-----" + bean.getBrandId() + "----------" + bean.isChecked());
            if (bean.isChecked()) {
                holder.checkIv.setVisibility(View.VISIBLE);
            } else {
                holder.checkIv.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(bean.getBrandLogo(), R.drawable.list_loading_goods2, holder.img);
            // The title is shown for types 0 and 2, but its text is always cleared here.
            holder.title.setText("");
            holder.text.setText(bean.getBrandName());

            // A new listener is set on every bind, capturing this bind's bean and position.
            holder.checkLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.isChecked()) {
                        // List.remove(Object) matches by equals, removing the first equal bean.
                        CheckEndData.remove(bean);
                        bean.setChecked(false);
                    } else {
                        bean.setChecked(true);
                        CheckEndData.add(bean);
                    }
                    // Rebinds only this row, so its check mark follows the new flag.
                    notifyItemChanged(position);

                    if (CheckEndData != null && CheckEndData.size() > 0) {
                        Sure.setText("确定(" + CheckEndData.size() + ")");
                    } else {
                        Sure.setText("确定");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Before setData is called, data is null and the list shows no rows.
            return data != null ? data.size() : 0;
        }

        public void setData(List<GoodsAllBrandBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Compares sort letters of neighbouring rows in mData. For example, letters A, A, B
            // give types 0, 1, 2. Each bean's sort letter must be non-null, or equals throws.
            if (position == 0) {
                return 0;
            }
            // 1：与上一项首字母相同，2：与上一项首字母不同
            return mData.get(position - 1).getSortLetters().equals(mData.get(position).getSortLetters()) ? 1 : 2;
        }

    }
}
