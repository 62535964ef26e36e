/*
 * Checks once per presenter for a newer app version. The first refresh reads the installed
 * versionName and hands it to a HomepagePresenter, and later refreshes return immediately.
 */
package app.valrelin.presenter.main;

import android.content.pm.PackageManager;

import app.valrelin.view.homepage.HomepagePresenter;
import app.valrelin.view.homepage.MainActivity;

/**
 * 主屏幕Tab的Presenter：首次刷新时检查新版本，结果交给MainActivity.showVersion
 */
public class MainTabPresenter {

    private MainActivity activity;
    private HomepagePresenter versionPresenter;
    private boolean versionChecked;//本页面是否已检查过版本

    public MainTabPresenter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 每次切换Tab都会调用，版本只检查一次
     */
    public void refresh() {
        if (versionChecked) {
            return;
        }
        // The flag is set before the package lookup, so a lookup that throws NameNotFoundException
        // is not retried on the next refresh.
        versionChecked = true;
        try {
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            versionPresenter = new HomepagePresenter(activity);
            versionPresenter.loadVersion(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
