/*
 * Builds a bottom-anchored share panel on an android Dialog whose colors and backgrounds come from
 * overridable getters. The constructor inflates and styles the layout.
 * ShareDialogBase.showPlatforms then calls layoutItems to fill a grid of five-wide rows, and
 * showDialog to display it. Tapping any item dismisses the dialog before its platform is reported
 * through notifyListener.
 */
package welrevio.umengcenter.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.util.ScreenUtils;

import java.util.List;

import welrevio.umengcenter.R;

/**
 * 默认底部弹出的分享面板
 */
public class BottomShareDialog extends ShareDialogBase {

	protected Context context;
	private Dialog dialog;

	/**
	 * Uses the no-argument base constructor, which falls back to DefaultItemFactory for icons and
	 * labels.
	 */
	public BottomShareDialog(Context context) {
		super();
		this.context = context;
		// initViews runs inside the constructor, so overrides of getWindowBackgroundRes and the
		// base color getters execute before subclass field initializers; they should return
		// constants rather than read subclass state.
		initViews();
	}

	/**
	 * 供子项定制图标或文案
	 * 
	 * @param context
	 * @param itemFactory
	 */
	public BottomShareDialog(Context context, ItemFactory itemFactory) {
		super(itemFactory);
		this.context = context;
		initViews();
	}

	/**
	 * 供子类定制面板背景
	 */
	public int getWindowBackgroundRes() {
		// By default the window itself paints nothing, so only the views inside the layout form
		// the visible panel.
		return android.R.color.transparent;
	}
 


	private void initViews() {
		dialog = new Dialog(this.context, R.style.dialog_bottom);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setBackgroundDrawableResource(
				getWindowBackgroundRes());
		dialog.setContentView(R.layout.dialog_default_share);

		View lv_top_bg = dialog.findViewById(R.id.ll_top_bg);

		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

		TextView tv_title = (TextView)dialog.findViewById(R.id.tv_title);

		// The base getters return color resource ids, which are resolved here through
		// ContextCompat against the dialog's context.
		tv_title.setTextColor(ContextCompat.getColor(context,getTitleColor()));

		btn_cancel.setBackgroundColor(ContextCompat.getColor(context,getButtonColor()));

		btn_cancel.setTextColor(ContextCompat.getColor(context,getButtonTextColor()));

		lv_top_bg.setBackgroundResource(getBackgroundRes());

		final WindowManager.LayoutParams lytParam = dialog.getWindow().getAttributes();
		// Setting the width to the display's pixel width makes the window span the whole screen
		// instead of the default dialog width.
		lytParam.width = context.getResources().getDisplayMetrics().widthPixels;
		dialog.getWindow().setAttributes(lytParam);

		Button btn= (Button) dialog.findViewById(welrevio.umengcenter.R.id.btn_cancel);
		// Cancel only dismisses the dialog; notifyListener is not called, so the ShareListener
		// hears nothing when the user cancels.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Kept so callers can add header views above the items through getHeadContainer; it is
		// already set when the constructor returns.
		headContainer = (LinearLayout) dialog
				.findViewById(R.id.default_share_head_container);

	}

	private LinearLayout headContainer;

	public LinearLayout getHeadContainer() {
		return headContainer;
	}

	@Override
	protected void showDialog() {
		dialog.show();
	}

	private int selectedIndex = 0;

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	protected void layoutItems(List<ShareItem> items) {
		// Rows are appended to the container without clearing it, so each call adds to whatever an
		// earlier call left.
		LinearLayout ll_item_container = (LinearLayout) dialog
				.findViewById(R.id.ll_item_container);
		int rowNum = 0;
		// Rounds up to whole rows of five: 7 items gives 7 % 5 = 2, so 7 / 5 + 1 = 2 rows; 10
		// items gives exactly 2 rows; an empty list gives 0 rows and adds nothing.
		if (items.size() % 5 == 0) {
			rowNum = items.size() / 5;
		} else {
			rowNum = items.size() / 5 + 1;
		}

		int itemSize = 0;
		LinearLayout.LayoutParams rowParams;
		for (int i = 0; i < rowNum; i++) {
			// 每一行分享布局
			LinearLayout lowLayout = new LinearLayout(context);
			rowParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lowLayout.setOrientation(LinearLayout.HORIZONTAL);
			lowLayout.setLayoutParams(rowParams);

			// Every row after the first is preceded by a thin gray divider with side insets. The
			// row's top margin is written into rowParams after setLayoutParams, and it still
			// applies because the row holds that same object.
			if (i != 0) {
				View v = new View(context);
				LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ScreenUtils.dpToPx(context, 0.5f));
				vp.topMargin = ScreenUtils.dpToPx(context, 15f);
				vp.leftMargin = ScreenUtils.dpToPx(context, 10f);
				vp.rightMargin = ScreenUtils.dpToPx(context, 10f);
				v.setBackgroundColor(Color.parseColor("#DDDDDD"));
				v.setLayoutParams(vp);
				ll_item_container.addView(v);
				rowParams.topMargin = ScreenUtils.dpToPx(context, 15f);
			}

			ll_item_container.addView(lowLayout);

			int itemNum = 5;
			if (i == rowNum - 1) {
				// With 7 items the second row gets 7 - 1 * 5 = 2 filled cells; itemSize carries
				// the running index into items across rows.
				itemNum = items.size() - i * 5; // 最后一行分享个数
			}

			// Each row always gets five equally weighted cells, and cells past itemNum stay empty,
			// so a short last row keeps the column widths of a full row.
			for (int j = 0; j < 5; j++) {
				FrameLayout layout = new FrameLayout(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				layout.setLayoutParams(layoutParams);

				if (j < itemNum) {
					View view = View.inflate(context,
							R.layout.layout_base_share_item, null);
					ImageView item_icon = (ImageView) view
							.findViewById(R.id.iv_item_icon);
					TextView item_name = (TextView) view
							.findViewById(R.id.tv_item_name);
					final ShareItem item = items.get(itemSize);
					item_name.setText(item.label);
					// A positive iconRes takes precedence; otherwise the drawable in icon is
					// shown.
					if (item.iconRes > 0) {
						item_icon.setImageResource(item.iconRes);
					} else {
						item_icon.setImageDrawable(item.icon);
					}
					// 每一个分享对象在FrameLayout中居中
					FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
					view.setLayoutParams(itemParams);
					layout.addView(view);

					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							notifyListener(item.platform);
						}
					});

					itemSize++;
				}

				lowLayout.addView(layout);
			}

		}
	}

}
