/*
 * Maps each supported Platform to a preset icon resource and Chinese label, and returns null for
 * any other platform so that ShareDialogBase.showPlatforms leaves it out of the panel.
 */
package welrevio.umengcenter.share.dialog;

import welrevio.umengcenter.R;
import welrevio.umengcenter.share.Platform;

public class DefaultItemFactory implements ShareDialogBase.ItemFactory {
	@Override
	public ShareDialogBase.ShareItem createItem(Platform in) {
		ShareDialogBase.ShareItem out = new ShareDialogBase.ShareItem();
		out.platform = in;
		// Platforms are compared by identity in a fixed chain, and every matched branch sets
		// iconRes, so the panel uses the resource and not the icon drawable.
		if (in == Platform.WECHAT_MULTI) {
			out.iconRes = R.mipmap.ic_share_wechat_muti;
			out.label = "多图分享";
		} else if (in == Platform.QQ) {
			out.iconRes = R.mipmap.ic_share_qq;
			out.label = "QQ";
		} else if (in == Platform.QZONE) {
			out.iconRes = R.mipmap.ic_share_qqspace;
			out.label = "QQ空间";
		} else if (in == Platform.WEIXIN) {
			out.iconRes = R.mipmap.ic_share_wechat;
			out.label = "微信";
		} else if (in == Platform.WEIXIN_CIRCLE) {
			out.label = "朋友圈";
			out.iconRes = R.mipmap.ic_share_friendcircle;
		} else if (in == Platform.SINA) {
			out.iconRes = R.mipmap.ic_share_sinamicroblog;
			out.label = "新浪微博";
		} else if (in == Platform.QRCODE) {
			out.iconRes = R.mipmap.ic_share_scan;
			out.label = "二维码";
		} else if (in == Platform.SMS) {
			out.iconRes = R.mipmap.ic_share_sms;
			out.label = "短信";
		} else if (in == Platform.COPY_URL) {
			out.iconRes = R.mipmap.ic_share_copyurl;
			out.label = "复制链接";
		} else {
			// A null or unlisted platform reaches this branch and yields null.
			out = null;
		}
		return out;
	}


}
