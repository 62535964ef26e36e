/*
 * Lazily created singleton that starts a one-shot location request; each call creates its own
 * OnceLocationBusiness, so requests do not share state.
 */
package welrevio.amapcenter;

import android.content.Context;

/**
 * 定位入口
 */
public class LocationManager {

    private static LocationManager instance;

    private LocationManager() {
    }

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * 定位一次，结果在主线程回调
     */
    public void requestOnceLocation(Context context, OnceLocationBusiness.LocationInfoListener listener) {
        // The application context is passed, so the pending request and its timeout do not keep
        // the caller's activity referenced.
        new OnceLocationBusiness(context.getApplicationContext(), listener).start();
    }
}
