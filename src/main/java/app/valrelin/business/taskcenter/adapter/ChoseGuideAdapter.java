/*
 * Binds a list of GuideVo rows showing an avatar, a name and a check box, where tapping anywhere
 * on the row flips the item's select flag and notifies an optional listener. The selection lives
 * on the data items rather than the views. selectAll and deselectAll therefore just rewrite every
 * flag and rebind the list, and recycled rows take their checked state from the item they now
 * show.
 */
package app.valrelin.business.taskcenter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.entity.GuideVo;
import app.valrelin.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChoseGuideAdapter extends BaseQuickAdapter<GuideVo, BaseViewHolder> {
    private OnSelectChangeListener selectListener;

    public ChoseGuideAdapter() {
        super(R.layout.item_chose_guide);
    }
    @Override
    protected void convert(BaseViewHolder helper, GuideVo item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageLoader.loadImage(mContext, item.getHeadImg(),ivPic);
        helper.setText(R.id.tv_guide,item.getGuideName());
        View llItem = helper.getView(R.id.ll_item);
        CheckBox checkBox = helper.getView(R.id.cb_check);
        // The box is display-only; taps go to the row handler, which updates the view and the
        // item's flag together.
        checkBox.setClickable(false);
        checkBox.setChecked(item.isSelect());
        llItem.setOnClickListener(view -> {
            checkBox.setChecked(!checkBox.isChecked());
            item.setSelect(checkBox.isChecked());
            if(null != selectListener){
                selectListener.onSelectChanged();
            }
        });
    }

    public void selectAll() {
        for (GuideVo item : getData()) {
            item.setSelect(true);
        }
        // Bulk changes do not call the select listener, so callers must refresh any selection
        // summary themselves.
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (GuideVo item : getData()) {
            item.setSelect(false);
        }
        notifyDataSetChanged();
    }

    public void setSelectListener(OnSelectChangeListener listener){
        selectListener = listener;
    }
    public interface OnSelectChangeListener{
        void onSelectChanged();
    }
}
