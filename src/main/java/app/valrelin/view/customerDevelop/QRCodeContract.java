/*
 * Pairs a presenter that loads a QR code for a scene, page and id with a view that receives the
 * decoded bitmap.
 */
package app.valrelin.view.customerDevelop;

import android.graphics.Bitmap;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;

public interface QRCodeContract {
	interface Presenter extends Task {
		void loadQrCode(String scene, String page, String stopId);
	}

	interface View2 extends TwoStringCallback {
		void showQrCode(Bitmap bitmap);
	}
}
