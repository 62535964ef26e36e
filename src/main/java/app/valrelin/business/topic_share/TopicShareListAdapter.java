/*
 * Binds SecondPageEntity rows into item_rv_topic_share through the quick-adapter base, which calls
 * convert once per row with that row's entity. Each bind sets the material label and its click,
 * the title and the date. When extend holds a share config, it also sets the picture, tip and
 * share-button action. The share button reports through ListShareListener, picking onSelect or
 * onShare by selectMode, and tapping the material label opens MaterialActivity for the row.
 */
package app.valrelin.business.topic_share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.SecondPageEntity;
import app.valrelin.entity.ShareConfigEntity;
import app.valrelin.new_view.material.MaterialActivity;
import app.valrelin.util.ZhugeTracker;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.sylarix.androidframe.common.text.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Topic row adapter on the BaseMultiItemQuickAdapter base. It follows the same binding rules as TopicShareAdapter and
 * adds a material entry on each row.
 */
public class TopicShareListAdapter extends BaseMultiItemQuickAdapter<SecondPageEntity, BaseViewHolder> {

    private View headerView;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Gson gson = new Gson();
    private boolean selectMode = false;
    /**
     * Used for Glide loads and click tracking; the material click uses the base class's mContext
     * instead.
     */
    private Context context;

    /**
     * Public and may be null; both share click handlers check it.
     */
    public ListShareListener listener;

    public TopicShareListAdapter(Context context, List<SecondPageEntity> data, ListShareListener listener) {
        super(data);
        this.context = context;
        this.listener = listener;
        // Only item type 0 is registered, so each entity's item type must be 0 for its row to get
        // this layout.
        addItemType(0, R.layout.item_rv_topic_share);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SecondPageEntity entity) {
        TextView title = helper.getView(R.id.title);
        ImageView pic = helper.getView(R.id.pic);
        TextView tip = helper.getView(R.id.tip);
        TextView share = helper.getView(R.id.share);
        TextView tv_material = helper.getView(R.id.tv_material);
        TextView time = helper.getView(R.id.time);
        // Views are looked up first, but a null entity returns before any of them is changed.
        if (entity == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the label's space, so the row layout is the same
        // whether or not material is shown.
        tv_material.setVisibility(entity.isShowmaterial() ? View.VISIBLE : View.INVISIBLE);
        tv_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialActivity.start(mContext,entity.getId(),2);
            }
        });
        title.setText(StringUtils.toDisplayText(entity.getTitle()));
        if (!TextUtils.isEmpty(entity.getCtime())) {
            try {
                // Parses and re-formats with the same pattern, keeping only the year-month-day
                // part, then turns dashes into dots; a ParseException is only logged and leaves
                // the time text unchanged.
                time.setText(dateFormat.format(dateFormat.parse(entity.getCtime())).replaceAll("-", "."));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // From here on, missing or null share config ends the bind with pic, tip and the share
        // click cleared.
        pic.setImageDrawable(null);
        tip.setText("");
        share.setOnClickListener(null);
        if (TextUtils.isEmpty(entity.getExtend())) {
            return;
        }
        ShareConfigEntity shareEntity = gson.fromJson(entity.getExtend(), ShareConfigEntity.class);
        if (shareEntity == null) {
            return;
        }
        Glide.with(context).load(shareEntity.getShareUrl()).into(pic);
        tip.setText(shareEntity.getShareContent());
        if (selectMode) {
            share.setText("选择");
            share.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(entity, shareEntity);
                }
            });
        } else {
            share.setText("分享");
            share.setOnClickListener(v -> {
                if (listener != null) {
                    ZhugeTracker.getInstance().trackEventBasic(context, "专题分享-专题分享按钮_点击");
                    // The position is read when the button is clicked, so it follows the row if
                    // items shifted after binding.
                    listener.onShare(helper.getLayoutPosition(), shareEntity, entity);
                }
            });
        }
    }


    public interface ListShareListener {
        void onShare(int position, ShareConfigEntity shareEntity, SecondPageEntity secondPageEntity);

        void onSelect(SecondPageEntity secondPageEntity, ShareConfigEntity shareEntity);

    }
}
