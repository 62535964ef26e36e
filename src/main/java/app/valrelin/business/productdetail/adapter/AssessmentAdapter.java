/*
 * Binds review entries to list rows that use one of two layouts: type 0 has an image grid and type
 * 1 has none. For each row, convert fills in the avatar, name, star score, time and text, plus an
 * optional description. It shows a bolded merchant reply and a VIP icon only when the entry calls
 * for them. On type 0 rows, tapping a tile in the three-column grid opens the image viewer through
 * PublishImgAdapter.
 */
package app.valrelin.business.productdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.productdetail.widget.RatingBar;
import app.valrelin.model.javabean.AllPublishResult;
import app.valrelin.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class AssessmentAdapter extends BaseMultiItemQuickAdapter<AllPublishResult.ListBean, BaseViewHolder> {

    /**
     * The library picks each row's layout from the type its bean reports, so a type registered
     * nowhere here has no layout.
     */
    public AssessmentAdapter(List<AllPublishResult.ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_activity_all_publish_assessment_center);
        addItemType(1, R.layout.item_activity_all_publish_assessment_center_null_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllPublishResult.ListBean bean) {
        // The views fetched below must exist under the same ids in both layouts; the image grid is
        // fetched only for type 0.
        int itemViewType=helper.getItemViewType();
        ImageView phoneImg=helper.getView(R.id.iv_item_all_publish_center_phone);
        TextView name=helper.getView(R.id.tv_item_all_publish_center_name);
        RatingBar star=helper.getView(R.id.rt_item_all_publish_center_grade);
        TextView time=helper.getView(R.id.tv_item_all_publish_center_time);
        TextView content=helper.getView(R.id.tv_item_all_publish_center_content);
        TextView depict=helper.getView(R.id.tv_item_all_publish_center_depict);
        TextView reply=helper.getView(R.id.tv_item_all_publish_center_reply);

        if (itemViewType==0){
            RecyclerView imgList=helper.getView(R.id.rv_item_all_publish_center_imgList);
            if (bean.getImgList()!=null && bean.getImgList().size()>0){
                imgList.setVisibility(View.VISIBLE);
                // Every bind sets a new layout manager and adapter, so a recycled row never shows
                // the previous entry's images. mContext must be an Activity for the cast below.
                imgList.setLayoutManager(new GridLayoutManager(mContext, 3));
                PublishImgAdapter adapter=new PublishImgAdapter((Activity) mContext, bean.getImgList());
                imgList.setAdapter(adapter);
            }else {
                imgList.setVisibility(View.GONE);
            }
        }

        if (!StringUtils.isEmpty(bean.getSellerReply())){
            // Both spans cover index 0 to 5, which is the five-character prefix, so only the label
            // is dark and bold and the reply keeps the view's own style.
            SpannableString replyText = new SpannableString("商家回复："+bean.getSellerReply());
            replyText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyText.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            reply.setText(replyText);
            reply.setVisibility(View.VISIBLE);
        }else {
            reply.setVisibility(View.GONE);
        }

        ImageLoader.loadImageWithPlaceholder(mContext, bean.getCustomerLogo(), R.drawable.center_icon_moren_touxiang, phoneImg);
        name.setText(bean.isAnonymity()?"匿名用户****":bean.getCustomerName());
        star.setStar(bean.getScore());
        time.setText(bean.getCreateTime());
        content.setText(bean.getContent());
        if (StringUtils.isEmpty(bean.getDepict())){
            depict.setVisibility(View.GONE);
        }else {
            depict.setVisibility(View.VISIBLE);
            depict.setText(bean.getDepict());
        }
        // Clears any earlier icon first, because rows are recycled; without this, an icon from a
        // previous VIP entry would stay on a non-VIP or anonymous name.
        name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Types 2 and 3 put the same icon at the right of the name, but only for non-anonymous
        // entries. For example, type 3 with anonymity shows the masked name and no icon.
        if (bean.getVipType()==2){
            if (!bean.isAnonymity()) {
                name.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, mContext.getResources().getDrawable(R.drawable.icon_vip_white_user), null);
            }
        }else if (bean.getVipType()==3){
            if (!bean.isAnonymity()) {
                name.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, mContext.getResources().getDrawable(R.drawable.icon_vip_white_user), null);
            }
        }
    }


}
