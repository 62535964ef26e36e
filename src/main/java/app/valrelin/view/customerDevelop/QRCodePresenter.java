/*
 * Fetches a QR code image through MiniAppManager's API service for the QRCODE_URL base, decodes
 * the response bytes into a Bitmap and hands it to the view. loadQrCode builds the Observable.
 * subscribe runs it on an IO thread, delivers results on the main thread and keeps each
 * subscription in a shared CompositeDisposable. execute disposes them, so the owner calls it when
 * its view goes away.
 */
package app.valrelin.view.customerDevelop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.center.MiniAppManager;
import app.valrelin.net.MyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class QRCodePresenter implements QRCodeContract.Presenter {
    /**
     * Created lazily by the first subscribe call, so it is null until a request starts.
     */
    protected CompositeDisposable disposables;
    private QRCodeContract.View2 view;

    public QRCodePresenter(QRCodeContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadQrCode(String scene, String page, String stopId) {
        Observable observable = MiniAppManager.getInstance().getApiServiceForUrl(App.getInstance().getString(R.string.QRCODE_URL))
                .getQrCode(scene, page, stopId)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // Runs on the IO scheduler, so the whole body is read and decoded off the
                        // main thread. decodeByteArray returns null when the bytes are not an
                        // image.
                        return toBitmap((ResponseBody) o);
                    }

                    public Bitmap toBitmap(ResponseBody responseBody) throws Exception {
                        byte[] bytes = responseBody.bytes();
                        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                });
        // Both MyObserver hooks pass the bitmap to view.showQrCode. onResponse calls MyObserver's
        // own onResponse first.
        subscribe(observable, new MyObserver() {
            @Override
            public void onSuccess(Object data) {
                Bitmap bitmap = (Bitmap) data;
                showBitmap(bitmap);
            }

            @Override
            public void onResponse(Object data) {
                Bitmap bitmap = (Bitmap) data;
                handleBitmapResponse(bitmap);
            }

            public void showBitmap(Bitmap data) {
                view.showQrCode(data);
            }

            public void handleBitmapResponse(Bitmap bitmap) {
                super.onResponse(bitmap);
                view.showQrCode(bitmap);
            }
        });
    }

    public <S> void subscribe(Observable observable, DisposableObserver observer) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // subscribeWith returns the observer passed in, which as a DisposableObserver is also a
        // Disposable, so adding it lets execute cancel the request.
        disposables.add((Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程 处理请求结果
                .subscribeWith(observer));
    }

    @Override
    public void execute() {
        // After dispose the composite stays disposed, so anything added to it later is disposed
        // immediately.
        if (disposables != null && disposables.size() > 0) {
            disposables.dispose();
            disposables.clear();
        }
    }
}
