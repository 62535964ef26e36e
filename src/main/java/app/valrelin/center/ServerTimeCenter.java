/*
 * Estimates the server's current time by storing a server timestamp together with the device
 * uptime at which it arrived, then adding the uptime elapsed since. syncServerTime fetches the
 * time once, parses it and passes it to setServerTime. getCurrentServerTime reads the stored pair
 * under the class lock and falls back to the device wall clock before any sync.
 */
package app.valrelin.center;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.valrelin.net.BaseFuc;
import app.valrelin.net.BaseResultEntity;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 同步网络时间和当前开机时间的偏差，来保证本地获取的时间戳跟随系统时间变化而不是网络时间不变
 */
public class ServerTimeCenter {
    // 上次同步时间时，服务器时间戳(ms)
    private static long serverTimeMillis = 0;


    // 上次同步时间时，当前开机时间(ms)
    private static long elapsedRealtimeAtSync = 0;

    private final static String TAG = "TimeCenter";

    /**
     * Set inside the success callback, before parsing. Once it is true, syncServerTime sends no
     * further requests, even if the received text failed to parse.
     */
    private static volatile boolean synced = false;

    /**
     *
     * @return 当前开机时间
     */
    public static Long uptimeMillis() {
        // elapsedRealtime is monotonic and keeps counting during deep sleep, so changes to the
        // device's wall clock do not shift the computed server time.
        return SystemClock.elapsedRealtime();
    }

    /**
     * 设置从服务器端返回的服务器时间戳
     * 同时记录下此刻的开机时间戳
     * @param serverTime ms
     */
    public static void setServerTime(long serverTime) {
        //记录当前开机时间
        long now = uptimeMillis();
        Log.d(TAG,"当前开机时间："+now);
        //设置服务器时间戳
        synchronized (ServerTimeCenter.class) {
            serverTimeMillis = serverTime;
            elapsedRealtimeAtSync = now;
        }
    }

    /**
     * 返回最近一次 用于校准计时进度的网络服务器上时间戳（ms）
     * @return 返回当前时间戳 = 上次同步时间时的服务器时间戳 + (此刻开机时间-同步时间时的开机时间)
     *
     */
    public static Long getCurrentServerTime() {
        //记录此刻开机时间
        long elapsedRealtime = ServerTimeCenter.uptimeMillis();
        long elapsedRealtimeAtSync;
        long serverTime;
        // Both fields are read under one lock so the pair always comes from the same setServerTime
        // call.
        synchronized (ServerTimeCenter.class) {
            elapsedRealtimeAtSync = ServerTimeCenter.elapsedRealtimeAtSync;
            serverTime = ServerTimeCenter.serverTimeMillis;
        }
        if(serverTime==0){
            Log.d(TAG,"serverTime没有获取到，请检查是否调用getServerTime，当前默认返回（本地时间+设备开机时间差）");
            serverTime =  System.currentTimeMillis();
            elapsedRealtimeAtSync = elapsedRealtime;
        }
        // Example: synced at server time 10,000 with uptime 2,000, then at uptime 2,500 this
        // returns 10,500. Before any sync the result is the wall clock, e.g. 1,000,000.
        return serverTime  + elapsedRealtime - elapsedRealtimeAtSync;
    }


    @SuppressLint("CheckResult")
    public static void syncServerTime(){

        //防止重复调用
        if(!synced) {

            // Parsing uses the device's default time zone, so the resulting epoch milliseconds
            // treat the server's text as local time in that zone.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Observable<BaseResultEntity<String>> getUrl = MiniAppManager.getInstance().getApiService().getServerTime();

            // retry(3) resubscribes after each of up to three errors, giving at most four requests
            // before the error consumer runs.
            getUrl.retry(3L)//参数为重试次数
                    .map(new BaseFuc<String>())
                    .subscribe(time -> {
                        if (!TextUtils.isEmpty(time)) {
                            try {
                                synced = true;
                                ServerTimeCenter.setServerTime(sdf.parse(time).getTime());
                            } catch (ParseException e) {

                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable e) throws Exception {
                            Log.e(TAG, "重试后依然异常，异常原因" + e.toString());
                        }

                    });
        }
    }

}
