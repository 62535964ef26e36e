/*
 * Base for share panels: it holds an ItemFactory and a ShareListener, and turns a Platform array
 * into the items a subclass lays out. showPlatforms builds the items, then calls layoutItems
 * before showDialog, so the grid is filled before the dialog appears. Subclasses call
 * notifyListener when an item is tapped. The color and background getters return resource ids that
 * subclasses may override.
 */
package welrevio.umengcenter.share.dialog;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import welrevio.umengcenter.R;
import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareListener;

/**
 * 用于获取几乎通用的分享面板
 */
public abstract class ShareDialogBase implements ShareHost {

	/**
	 * 用于屏蔽个性化控制
	 */
	private ItemFactory itemFactory;
	private ShareListener listener;

	public ShareDialogBase(ItemFactory itemFactory) {
		this.itemFactory = itemFactory;
	}

	public ShareDialogBase() {
		// Without a factory, DefaultItemFactory supplies icons and labels.
		this(new DefaultItemFactory());
	}

	@Override
	public final void setListener(ShareListener listener) {
		this.listener = listener;
	}

	@Override
	public final void showPlatforms(Platform[] platforms) {
		List<ShareItem> items = new ArrayList<ShareItem>();
		for (Platform p : platforms) {
			// Items the factory returns as null are dropped, and the platform is forced to the
			// requested one, so taps always report what the caller asked for.
			ShareItem item = itemFactory.createItem(p);
			if (item != null) {
				if (item.platform != p) {
					// 将平台设置为外面指定的
					item.platform = p;
				}
				items.add(item);
			}
		}
		// 更新控件显示
		layoutItems(items);
		// Layout must happen first; the dialog is shown only after its items are in place.
		showDialog();
	}

	/**
	 * 填充指定的子项,不会有空项入参
	 * 
	 * @param items
	 */
	protected abstract void layoutItems(List<ShareItem> items);

	/**
	 * 展示面板
	 */
	protected abstract void showDialog();

	/**
	 * 获取标题文字的颜色
     */
	public int getTitleColor(){
		return R.color.small_dark_txt;
	}

	/**
	 * 获取主背景图资源
	 */
	public int getBackgroundRes(){
		return R.drawable.share_dialog_bg;
	}

	/**
	 * 取消按钮背景色
	 */
	public int getButtonColor(){
		return R.color.white;
	}

	/**
	 * 获取按钮文字色值
	 */
	public int getButtonTextColor(){
		return R.color.umeng_center_dark_text_color;
	}

	/**
	 * 通知目标，用户选择的平台
	 * 
	 * @param platform
	 */
	protected final void notifyListener(Platform platform) {
		// With no listener set, a selection is ignored. The listener is read at tap time, so
		// setListener may come before or after showPlatforms.
		if (listener != null) {
			listener.onPlatformSelected(platform);
		}
	}

	/**
	 * 解析主面板子项数据
	 */
	public static class ShareItem {
		/**
		 * 子项文字
		 */
		public String label;
		/**
		 * 子项图标
		 */
		public Drawable icon;

		/**
		 * 如果有指定则覆盖icon
		 */
		public int iconRes;

		/**
		 * 子项对应平台
		 */
		public Platform platform;
	}

	/**
	 * 解析主面板子项
	 */
	public interface ItemFactory {

		/**
		 * 发现out item为空，则不进行显示
		 * 
		 * @param in
		 */
		public ShareItem createItem(Platform in);

	}


}
