/*
 * Shows a full-width popup pinned to the bottom right that lists a live show's goods, with an
 * empty-state layout and an edit label. The constructor inflates the layout and configures the
 * PopupWindow, then initViews builds the list adapter, so setGoods and show depend on that setup.
 * Callers fill the list with setGoods and open it with show. Each row's recommend button uses the
 * item click listener passed in, and the edit label starts LiveShowCommodityActivity for a result
 * under GOODS_REQUEST_CODE and closes the popup.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.model.javabean.store.GoodsBean;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.number.VersionParser;

import java.util.List;

public class LiveGoodsPopup {

    private Activity activity;
    private String liveId;

    private PopupWindow popupWindow;
    private ViewGroup contentView;

    boolean dirty;
    private LiveShowGoodsAdapter goodsAdapter;
    private RelativeLayout goodsListLayout;
    private ListView goodsListView;
    private View.OnClickListener itemClickListener;

    /**
     * The activity that hosts this popup must check for this code, 99, in its onActivityResult to
     * learn that the goods screen opened from the edit label has returned.
     */
    public static final int GOODS_REQUEST_CODE = 99;

    public LiveGoodsPopup(Activity activity, String liveId, @NonNull View.OnClickListener itemClickListener) {
        this.activity = activity;
        contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_live_show_goods, null);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // On older platform versions a PopupWindow is dismissed by outside taps only when it has a
        // background, so an empty BitmapDrawable is set alongside setOutsideTouchable below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // liveId and the listener must be stored before initViews runs, since the adapter takes
        // the listener there and the edit label's handler reads liveId when clicked.
        this.liveId = liveId;
        this.itemClickListener = itemClickListener;
        initViews();
    }


    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void show(View parent) {
        // With zero offsets the popup sits at the bottom-right corner of the window that holds
        // parent, and MATCH_PARENT width makes it span that window.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    public void setGoods(List<GoodsBean> list) {
        goodsAdapter.setItems(list);
        // The empty layout is chosen from the adapter's count after setItems: zero items show
        // live_show_goods_empty_rl, and one or more hide it with GONE so it takes no space.
        if (goodsAdapter.getCount() <= 0) {
            contentView.findViewById(R.id.live_show_goods_empty_rl).setVisibility(View.VISIBLE);
        }
        else {
            contentView.findViewById(R.id.live_show_goods_empty_rl).setVisibility(View.GONE);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.popupWindow.setOnDismissListener(onDismissListener);
    }

    private void initViews() {
        goodsListLayout = (RelativeLayout) contentView.findViewById(R.id.layout_live_show_streaming_goods_list_rl);
        goodsListView = (ListView) contentView.findViewById(R.id.layout_live_show_streaming_goods_list_elv);
        goodsAdapter = new LiveShowGoodsAdapter(activity);
        goodsAdapter.setItemClickListener(itemClickListener);
        goodsListView.setAdapter(goodsAdapter);

        TextView modify = (TextView)contentView.findViewById(R.id.layout_live_show_streaming_goods_modify_tv);
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The stored liveId string is passed through VersionParser.parse, and the result
                // goes under the "liveId" extra for the commodity screen.
                intent.putExtra("liveId", VersionParser.parse(liveId));
                intent.setClass(activity, LiveShowCommodityActivity.class);
                activity.startActivityForResult(intent, GOODS_REQUEST_CODE);
                // The popup closes as soon as the goods screen is launched, so on return the
                // caller sees only the activity result.
                popupWindow.dismiss();
            }
        });

        // Corner radii are given in dp and converted to pixels for the device: 3 dp for the edit
        // label and 6 dp for the list.
        ViewBackgroundHelper.getInstance().setRoundBackground(modify, ScreenUtils.dpToPx(activity, 3.0f),
                Color.parseColor(""));

        ViewBackgroundHelper.getInstance().setRoundBackground(goodsListView, ScreenUtils.dpToPx(activity,
                6.0f), Color.parseColor(""));
    }
}
