package app.valrelin.new_view.databoard;

import android.content.Context;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.entity.TargetEntity;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.resource.bitmap.w;
import com.bumptech.glide.request.h;
import com.chad.library.adapter.base.b_2;
import com.chad.library.adapter.base.e_2;
import com.sylarix.androidframe.common.text.StringUtils3;

import java.util.List;

public class TargetAdapter extends b_2<TargetEntity, e_2> {

    private Context context;

    public TargetAdapter(Context context, List<TargetEntity> data) {
        super(data);
        this.context = context;
        a(0, R.layout.item_targetlist);
    }

    @Override
    protected void a(e_2 helper, TargetEntity item) {
        ImageView iv_head = (ImageView) helper.e(R.id.iv_head);
        d_2
                .c(context)
                .b(item.getTargetImg())
                .a(h
                        .c(new w((int) context.getResources().getDimension(R.dimen.dp_5))))
                .a(iv_head);
        helper.a(R.id.tv_name, StringUtils3.toDisplayText(item.getTargetName()));
        helper.a(R.id.tv_share, String.format("分享记录：%s次", item.getShareNum()));
        helper.a(R.id.tv_performance, String.format("分销销量：%s", item.getDistributionNum()));
        helper.b(R.id.iv_todetail);

    }
}
