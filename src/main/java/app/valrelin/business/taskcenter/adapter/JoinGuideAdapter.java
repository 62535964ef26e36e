/*
 * Binds rows for guides who joined a task: avatar, name, progress text, an optional completion
 * time, and a progress bar filled by the ratio userCompletedNum divided by standard. Each bind
 * rebuilds the bar's drawable through setProgressStyle, choosing the fill color by whether the
 * ratio exceeds one. It then sets the progress to that ratio as a whole percentage.
 */
package app.valrelin.business.taskcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.JoinGuideVo;
import app.valrelin.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;

public class JoinGuideAdapter extends BaseQuickAdapter<JoinGuideVo, BaseViewHolder> {

    private Context context;
    public JoinGuideAdapter(Context context) {
        super(R.layout.item_join_guide);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, JoinGuideVo item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageLoader.loadImage(mContext, item.getHeadImg(),ivPic);
        helper.setText(R.id.tv_guide,item.getGuideName());
        helper.setText(R.id.tv_progress,item.getProgressDesc());

        TextView textA = helper.getView(R.id.tv_finishtime);
        // The completion line is hidden when the time is null or empty, so a recycled row does not
        // keep a previous guide's text.
        if (!TextUtils.isEmpty(item.getCompletionTime())) {
            textA.setVisibility(View.VISIBLE);
            textA.setText(item.getCompletionTime()+ "  " + "\u5b8c\u6210");
        } else {
            textA.setVisibility(View.GONE);
        }
        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        BigDecimal numerator = new BigDecimal(item.getUserCompletedNum());
        BigDecimal denominator = new BigDecimal(item.getStandard());
        // The ratio is rounded down to three decimals, and standard must be non-zero because
        // BigDecimal.divide throws on a zero divisor. Example: 2 of 3 gives 0.666, which is shown
        // as 67.
        double progress = numerator.divide(denominator, 3, BigDecimal.ROUND_FLOOR).doubleValue();
        // Only a ratio strictly above 1 takes the #ff6000 fill. For example, 7 of 3 gives 2.333,
        // or 233.3, while exactly 3 of 3 gives 100 and keeps #d7000f.
        if ((progress*100) > 100) {
            setProgressStyle(context, progressBar, Color.parseColor("#f5f5f5"), Color.parseColor("#ff6000"));
        } else {
            setProgressStyle(context, progressBar, Color.parseColor("#f5f5f5"), Color.parseColor("#d7000f"));
        }
        progressBar.setProgress((int) Math.round(progress * 100));
    }

    /**
     * Builds a three-layer drawable carrying the ids ProgressBar looks up. The layers are a
     * rounded background, an empty secondary-progress layer, and a rounded fill wrapped in a
     * left-anchored horizontal ClipDrawable, so the bar reveals the fill in proportion to the
     * progress.
     */
    public void setProgressStyle(Context context, ProgressBar progressBar, int color, int progressColor) {
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setCornerRadius(context.getResources().getDimension(R.dimen.dp_9));
        bgShape.setColor(color);
        GradientDrawable progressShape = new GradientDrawable();
        progressShape.setCornerRadius(context.getResources().getDimension(R.dimen.dp_9));
        progressShape.setColor(progressColor);
        ClipDrawable progressDrawable = new ClipDrawable(progressShape, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] layers = new Drawable[3];
        layers[0] = bgShape;
        layers[1] = new ClipDrawable(new GradientDrawable(), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        layers[2] = progressDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0,android.R.id.background);
        layerDrawable.setId(1,android.R.id.secondaryProgress);
        layerDrawable.setId(2,android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);
    }
}
