/*
 * Gets one position from the system location service and reports it once to a
 * LocationInfoListener, through getLocation or setFailAction. start checks permission, picks a
 * provider, asks for a single update on the main looper and arms a timeout on a main-thread
 * handler. Whichever of the update or the timeout comes first calls finish, which sets the
 * finished flag, cancels the other and unregisters the listener. An instance is single use: once
 * finished, later results are dropped.
 */
package welrevio.amapcenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 单次定位：取一次系统定位结果后即停止
 */
public class OnceLocationBusiness implements LocationListener {

    /** 等待定位结果的最长时间 */
    private static final long TIMEOUT_MILLIS = 15000;

    private Context context;
    private LocationInfoListener listener;
    private android.location.LocationManager locationManager;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first finish call; every later call returns at once, so the listener hears
     * exactly once.
     */
    private boolean finished = false;

    public interface LocationInfoListener {
        void getLocation(LocationInfo locationInfo);

        void setFailAction();
    }

    public OnceLocationBusiness(Context context, LocationInfoListener listener) {
        this.context = context;
        this.listener = listener;
        this.locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 没有定位权限或没有可用的定位方式时直接失败；超时后用最近一次已知位置，没有则失败
     */
    public void start() {
        // Either fine or coarse permission is enough; with neither, failure is reported straight
        // away on the calling thread.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            finish(null);
            return;
        }
        String provider = null;
        // The network provider is chosen over GPS when both are enabled.
        if (locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            provider = android.location.LocationManager.NETWORK_PROVIDER;
        } else if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            provider = android.location.LocationManager.GPS_PROVIDER;
        }
        if (provider == null) {
            finish(null);
            return;
        }
        final String lastProvider = provider;
        locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 15 s without a fix, the provider's last known position, which may be old,
                // is used; if that is null the result is a failure.
                finish(locationManager.getLastKnownLocation(lastProvider));
            }
        }, TIMEOUT_MILLIS);
    }

    private void finish(Location location) {
        if (finished) {
            return;
        }
        finished = true;
        // Removes the pending timeout, so it cannot fire after an update has already arrived.
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(this);
        if (location != null) {
            listener.getLocation(new LocationInfo(location.getLatitude(), location.getLongitude()));
        } else {
            listener.setFailAction();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        finish(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
