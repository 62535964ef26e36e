/*
 * Invites users to register as members, using a QR code fetched through QRCodePresenter instead of
 * the activity's share info. initView wires three buttons and fills the dialog from the logged-in
 * UserSession user. It then starts loadQrCode with a scene built from the customer id and with the
 * channel id. showQrCode stores the returned bitmap in the bean, rebinds the dialog and sets the
 * page image. Saving draws the dialog content into a bitmap and writes it to the gallery on a
 * worker thread, and onDestroy disposes pending requests.
 */
package app.valrelin.view.customerDevelop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;
import app.valrelin.user.UserSession;

import com.sylarix.androidframe.common.file.bitmap.BitmapFileUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseFragment;

/**
 * 拓客，邀请注册会员
 */
public class RegisteredMemberInvitationFragment extends BaseFragment implements View.OnClickListener, QRCodeContract.View2 {
	private DownShareActivity downShareActivity;

	private ImageView qrImageView;
	private QRCodeSavingBean qrCodeBean = new QRCodeSavingBean();
	private QRCodeSavingDialog shareDialog;

	/**
	 * 生成图片期间不能点击
	 */
	private boolean generating;
	/**
	 * Created in initView; onDestroy calls execute on it so the QR subscription is disposed.
	 */
	private QRCodePresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_registered_member_invitation, false, false);
	}

	@Override
	public void initView() {
		super.initView();

		findViewById(R.id.rl_download).setOnClickListener(this);
		findViewById(R.id.ll_2d_code).setOnClickListener(this);
		findViewById(R.id.ll_share).setOnClickListener(this);

		qrImageView = (ImageView) findViewById(R.id.iv_2d_code);

		// The dialog has to exist before the request starts, because showQrCode rebinds it when
		// the bitmap arrives.
		setupShareDialog();
		presenter = new QRCodePresenter(this);
		// Example: customer id 42 gives the scene inviteVip_42. The channel id becomes a string by
		// concatenation with an empty string.
		String scene = "inviteVip_" + UserSession.getInstance().getUser().getCustomerId();
		presenter.loadQrCode(scene, "pages/stores-list/stores-list",
				"" + UserSession.getInstance().getUser().getChannelId());
	}

	/**
	 * 设置分享二维码的dialog
	 */
	private void setupShareDialog() {
		shareDialog = new QRCodeSavingDialog(getActivity());

		shareDialog.setListener(new QRCodeSavingDialog.ClickListener() {
			@Override
			public void onContentClick(View qrCodeFrameLayout) {
				saveQrImage(qrCodeFrameLayout);
			}
		});

		String nickName = UserSession.getInstance().getUser().getName();
		if (StringUtils.isEmpty(nickName)) {
			// Turns a null name into an empty title.
			nickName = "";
		}

		qrCodeBean.setTitle(nickName);
		qrCodeBean.setContent(new StringBuffer("邀请码: ").append(
				UserSession.getInstance().getUser().getId()).toString());
		qrCodeBean.setIntroduce("扫码升级98白金会员，把店铺装进口袋");
		qrCodeBean.setLogo(UserSession.getInstance().getUser().getHeadImg());

		shareDialog.bindData(qrCodeBean);
	}

	/**
	 * 保存二维码图片到相册
	 */
	private void saveQrImage(final View view) {
		// Ignores taps while an earlier save thread is still running.
		if (generating) {
			return;
		}
		generating = true;
		final Handler handler = new Handler();
		final Activity activity = getActivity();
		// Sized to the laid-out content view; createBitmap throws if either size is zero.
		final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		view.draw(canvas);
		new Thread() {
			@Override
			public void run() {
				BitmapFileUtils.saveImageToGallery(activity, bitmap,
						"TwoDimension", "");
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Cleared on the handler's thread so the next tap can save again.
						generating = false;
						ToastUtils.showToast(downShareActivity, "保存成功");
					}
				});
			}
		}.start();
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof DownShareActivity) {
			downShareActivity = (DownShareActivity) activity;
		} else {
			throw new IllegalArgumentException("activity DownShareActivity或子类");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_download:
				// Both buttons call the same share method; only the path passed in differs.
				downShareActivity.shareGuideToPlatforms("/downShare?guideId=");
				break;

			case R.id.ll_2d_code:
				shareDialog.show();
				break;

			case R.id.ll_share:
				downShareActivity.shareGuideToPlatforms("/member/index?app=0&shareGuideId=");
				break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onRequestFailed(String key, String value) {

	}

	@Override
	public void showQrCode(Bitmap bitmap) {
		// In this screen the bean's QR string is never set, so bindData shows this bitmap in the
		// dialog.
		qrCodeBean.setBitmap(bitmap);
		shareDialog.bindData(qrCodeBean);
		qrImageView.setImageBitmap(bitmap);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			// Disposes the QR subscription so its main-thread callback no longer reaches this
			// fragment's views.
			presenter.execute();
		}
	}
}
