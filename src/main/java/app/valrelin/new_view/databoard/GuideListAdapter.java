package app.valrelin.new_view.databoard;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.entity.GuideVo;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.resource.bitmap.l;
import com.bumptech.glide.request.h;
import com.chad.library.adapter.base.b_2;
import com.chad.library.adapter.base.e_2;

import java.util.List;

/**
 * Rows for the guide list, showing head image, name, share count and performance total.
 */
public class GuideListAdapter extends b_2<GuideVo, e_2> {
    private Context context;

    public GuideListAdapter(Context context, List<GuideVo> data) {
        super(data);
        this.context = context;
        a(0, R.layout.item_guidersalelist);
    }

    @Override
    protected void a(e_2 helper, GuideVo item) {
        ImageView iconView = (ImageView) helper.e(R.id.iv_head);
        d_2.c(context).b(item.getHeadImg()).a(h.c(new l())).a(iconView);
        // Falls back to the phone number when the guide name is null or empty. Counts are inserted
        // unformatted through %s.
        helper.a(R.id.tv_name, TextUtils.isEmpty(item.getGuideName()) ? item.getPhone() : item.getGuideName())
                .a(R.id.tv_share, String.format("分享记录：%s次", item.getShareNum()))
                .a(R.id.tv_performance, String.format("业绩总额：%s", item.getPerformance()))
                .b(R.id.iv_todetail);
    }
}
