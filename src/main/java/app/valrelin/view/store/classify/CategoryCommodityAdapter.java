/*
 * Binds each category commodity to one row layout (view type 0) and hands the row's views to the
 * shared CommodityViewHelper chain in convert, where showShare and showSelect decide whether the
 * share and select controls act. Callers can append data, and can look up or count rows by
 * associate category code. Private helpers style a price string in three sizes and draw a view
 * into a bitmap on a worker thread, then save it to the gallery or pass it to the WeChat SDK. The
 * sharing flag is set on the calling thread and cleared through a Handler, so a second call is
 * ignored while a snapshot is still pending.
 */
package app.valrelin.view.store.classify;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.CommodityViewHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult.ListBean;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.file.bitmap.BitmapFileUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.Component.barcode.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 类目商品列表Adapter
 */
public class CategoryCommodityAdapter extends BaseMultiItemQuickAdapter<ListBean,BaseViewHolder>{
	/**
	 * Sizes in sp for buildPriceText: index 0 is the currency symbol, 1 the integer part and 2 the
	 * decimal part.
	 */
	private int[] textSizes = {15, 19, 10};
	/**
	 * Overwritten with whatever position was last passed to getItemViewType.
	 */
	private int currentPosition;
	/**
	 * Set before a snapshot thread starts and cleared in the posted Runnable, so a save or share
	 * request is dropped while one is in flight.
	 */
	private boolean sharing;
	private boolean showShare = false;
	private boolean showSelect = false;

	/**
	 * With this constructor showShare and showSelect stay false.
	 */
	public CategoryCommodityAdapter(List<ListBean> data) {
		super(data);
		addItemType(0,R.layout.item_my_shop2_content);
	}
	
	public CategoryCommodityAdapter(List<ListBean> data,boolean showShare,boolean showSelect) {
		super(data);
		addItemType(0,R.layout.item_my_shop2_content);
		this.showShare = showShare;
		this.showSelect = showSelect;
	}

	/**
	 * Holders are reused across items, so the name view's style is set again on every bind before
	 * the helper fills it. The helper is a singleton whose context and commodity are replaced on
	 * each call, and the chained calls run in order on that state. The casts to Activity throw
	 * ClassCastException unless the item view's context is an Activity.
	 */
	@Override
    protected void convert(BaseViewHolder helper, ListBean item) {
		ImageView commodityPic = helper.getView(R.id.commodityPic);
		ImageView sellOut = helper.getView(R.id.sellOut);
		DecorationTextView commodityName = ((DecorationTextView) helper.getView(R.id.commodityName));
		PriceTagsView commodityPrice = helper.getView(R.id.commodityPrice);
		ImageView commodityShare = helper.getView(R.id.iv_share);
		LinearLayout earnLayout = helper.getView(R.id.earnLayout);
		TextView earnMoney = helper.getView(R.id.earnMoney);
		TAGFlowLayout commodityTag = helper.getView(R.id.commodityTag);
		TextView selectItem = helper.getView(R.id.selectItem);
		commodityName.setCommodityMaxLines(2).setTextSizes(15f, 11f).setTextColors(R.color.tv_color_222_two, R.color.white).configure(R.dimen.dp_2, R.dimen.dp_1).reset();
		CommodityViewHelper.getInstance()
						   .setContext(helper.itemView.getContext())
		                   .bindCommodity(item)
		                   .loadCommodityImage(commodityPic, null, null, 200, 200)
		                   .setCommissionVisibility(earnLayout, earnMoney)
		                   .bindTagsAndLabel(commodityTag, null, commodityName, false, true, 8, false)
		                   .setPriceStyle(commodityPrice, 14f, 12f, 17, 21, 17)
		                   .setBuyErrorVisibility(sellOut)
		                   .bindClickShare(commodityShare, item, (Activity)helper.itemView.getContext(), showShare, "分类页商品_分享按钮_点击")
		                   .bindSelectAction(item, commodityShare, selectItem, showSelect, (Activity)helper.itemView.getContext(), null)
		                   .bindPriceTags(commodityPrice, true, 1);
	}

	/**
	 * No change notification is sent here, so the list shows the appended items only after a
	 * notify call.
	 */
	public void addItems(List<ListBean> items) {
		getData().addAll(items);
	}

	@Override
	public int getItemViewType(int position) {
		currentPosition = position;
		return super.getItemViewType(position);
	}
	
	/** 获取指定位置的关联类目编码 */
	public String getAssociateCode(int position) {
		// Returns "" for an empty list; otherwise position must be in range or get throws
		// IndexOutOfBoundsException.
		return !CollectionUtils.isEmpty(getData()) ? getData().get(position).getAssociateCategoryCode() : "";
	}
	
	/** 获取与关联类目编码相同的条目个数 */
	public int countByAssociateCode(String associateCode){
		// associateCode must be non-null because equals is called on it; items whose code is null
		// never match.
		int count = 0;
		for(int i=0; i <getData().size();i++){
			if (associateCode.equals(getData().get(i).getAssociateCategoryCode())) {
				count ++;
			}
		}
		return count;
	}

	/**
	 * 金额符号的大小比数字小些，整数部分比小数部分大些
	 * 参数===例如：￥458.39
	 */
	private SpannableString buildPriceText(String tPrice) {

		// Worked example for "￥458.39": the symbol span covers [0,1) at 15sp, the '.' is at index
		// 4, the integer span covers [1,4) "458" at 19sp and the decimal span covers [4,7) ".39"
		// at 10sp. Without a '.', as in "￥458", the integer span runs to the end of the string and
		// no decimal span is added. If the text is too short for a span, the exception is caught
		// and the text comes back with only the spans set before it.
		SpannableString sp = new SpannableString(tPrice);
		try {
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSizes[0], true);// 设置字体大小（true表示单位是sp）
			sp.setSpan(ass, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置金额符号字体

			int tpricelength = tPrice.length();//金额长度

			int decimalPointIndex = -1;//小数点下标
			if (tPrice.contains(".")) {
				decimalPointIndex = tPrice.indexOf(".");
				tpricelength = decimalPointIndex;
			}

			AbsoluteSizeSpan intAss = new AbsoluteSizeSpan(textSizes[1], true);// 设置字体大小（true表示单位是sp）
			sp.setSpan(intAss, 1, tpricelength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置整数部分字体

			if (decimalPointIndex != -1) {
				AbsoluteSizeSpan decimalAss = new AbsoluteSizeSpan(textSizes[2], true);// 设置字体大小（true表示单位是sp）
				sp.setSpan(decimalAss, decimalPointIndex, tPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置小数部分字体
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sp;
	}
	
	/**
	 * The view must already be laid out, because createBitmap throws IllegalArgumentException for
	 * a zero width or height.
	 */
	private void saveViewToAlbum(final View view) {
		if (!sharing) {
			sharing = true;
			// A no-argument Handler binds to the calling thread's Looper, so the posted Runnable
			// clears the flag and shows the toast back on that thread.
			final Handler handler = new Handler();
			new Thread() {
				public void run() {
					// ARGB_8888 keeps transparency for the saved image, at 4 bytes per pixel.
					Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas();
					canvas.setBitmap(bitmap);
					view.draw(canvas);
					BitmapFileUtils.saveImageToGallery(mContext, bitmap, "TwoDimension", "");
					handler.post(new Runnable() {

						@Override
						public void run() {
							sharing = false;
							ToastUtils.show(mContext, "保存成功");
						}
					});
				}
			}.start();
		}
	}
	/**
	 * Follows the same capture flow as saveViewToAlbum, but writes the bitmap to a file and sends
	 * it instead of saving it to the gallery.
	 */
	private void shareViewToWeChat(final View view) {
		if (!sharing) {
			sharing = true;
			final Handler handler = new Handler();
			new Thread() {
				public void run() {
					// RGB_565 uses 2 bytes per pixel and drops alpha, which halves the memory
					// needed for the shared image.
					Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas();
					canvas.setBitmap(bitmap);
					view.draw(canvas);
					final String sharePath = BitmapFileUtils.saveBitmap(mContext, bitmap, "TwoDimension", "wechatSharePic");
					
					handler.post(new Runnable() {			
						@Override
						public void run() {
							sharing = false;
							long time = System.currentTimeMillis();
							// The bitmap is passed on and recycled inside sendImageToWeChat after
							// the thumbnail is made.
							sendImageToWeChat(time,bitmap,sharePath);
						}
					});
				}
			}.start();
		}
	}
	
	/**
	 * 发送图片到微信，缩略图大小不能超过32k
	 * 
	 * @param bitmap
	 */
	private void sendImageToWeChat(long time,final Bitmap bitmap,final String sharePath) {
		// When the bitmap was written to a file, the message refers to that path; if the path is
		// empty, the bitmap itself goes into the image object.
		WXImageObject imageObject = null;
		if (!StringUtils.isEmpty(sharePath)) {
		 imageObject = new WXImageObject();
          imageObject.setImagePath(sharePath);
		} else {
			imageObject = new WXImageObject(bitmap);
		}
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;
		
		int bitmapHeight = bitmap.getHeight();
		// The thumbnail is one fifth of each side, so 1000x1500 becomes 200x300. It is then
		// compressed to at most 32768 bytes (32 KB). The source bitmap is recycled right after
		// scaling and must not be drawn again.
		Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmapHeight / 5, true);
		bitmap.recycle();
		msg.thumbData = BitmapUtils.compressToSize(thumbBitmap, 32768L, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Two millisecond timestamps joined as decimal strings form the transaction id.
		req.transaction = time + Long.toString(System.currentTimeMillis());
		req.message = msg;
		// WXSceneSession targets a chat session rather than a timeline or favourites.
		req.scene = SendMessageToWX.Req.WXSceneSession;

		IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppSettings.WEIXIN_APP_ID);
		api.sendReq(req);
	}
	
	
	
	public byte[] bitmapToPngBytes(Bitmap bitmap)  {  
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    // PNG is lossless, so the quality argument of 10 has no effect on the output.
	    bitmap.compress(Bitmap.CompressFormat.PNG,  10,  baos);  
	    return baos.toByteArray();  
	}  
}
