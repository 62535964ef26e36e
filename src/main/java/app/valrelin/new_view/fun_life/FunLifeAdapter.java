/*
 * Binds each EatEntity to the view_decoration_eat row. Each row gets a title, an author name, a
 * video mark for items of type 8, a cover image and an author portrait. Both images load through
 * DecorationPageManager, using request options that the constructor builds once and every bound
 * row reuses.
 */
package app.valrelin.new_view.fun_life;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.EatEntity;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 趣生活两列瀑布流的条目：封面、标题、作者，type 8为视频
 */
public class FunLifeAdapter extends BaseQuickAdapter<EatEntity, BaseViewHolder> {

    /**
     * Cover images are center-cropped and then rounded by dp_6 converted to pixels.
     */
    private RequestOptions coverOptions;
    private RequestOptions portraitOptions;

    public FunLifeAdapter(Context context, List<EatEntity> data) {
        super(R.layout.view_decoration_eat, data);
        // convert passes this context to the image loader for every row.
        this.mContext = context;
        coverOptions = GlideOptions.transformOptions(new CenterCrop(), new RoundedCorners(DecorationPageManager.dimenToPx(R.dimen.dp_6)));
        portraitOptions = GlideOptions.defaultOptions();
    }

    @Override
    protected void convert(BaseViewHolder helper, EatEntity item) {
        helper.setText(R.id.eatDes, item.getMainhead());
        helper.setText(R.id.personName, item.getComposer());
        // Visibility is set in both directions on every bind, so a recycled row never keeps the
        // mark from a video item.
        helper.getView(R.id.videoMark).setVisibility(item.getType() == 8 ? View.VISIBLE : View.GONE);
        // The cover is requested at 336 by 336 with the rounded-crop options; the portrait below
        // passes 0 for both sizes together with the default options.
        DecorationPageManager.loadImage(mContext, item.getCoverPicture(), (ImageView) helper.getView(R.id.eatImage), 336, 336, coverOptions, null);
        DecorationPageManager.loadImage(mContext, item.getComposerPortrait(), (ImageView) helper.getView(R.id.personHead), 0, 0, portraitOptions, null);
    }
}
