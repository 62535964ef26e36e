/*
 * Connects ScannerCameraActivity's fields to its layout. Each required view is found by id under
 * source, cast when the field type needs it, and stored. Three views are also buttons: backIv,
 * photoIv and backIb. Each gets a debounced click listener that forwards to target.onClick, which
 * tells them apart by view id. unbind sets all eleven fields back to null but leaves the listeners
 * attached.
 */
package app.valrelin.view.store;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScannerCameraActivity$$ViewBinder<T extends ScannerCameraActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // For a clickable view, the found view is kept in view so that the same instance is stored
        // and given a listener. The description string names both the field and the method for the
        // missing-view error.
        view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
        target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onClick'");
        target.photoIv = finder.castView(view, R.id.photo_iv, "field 'photoIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scanContainerRl = finder.castView((View) finder.findRequiredView(source, R.id.activity_scanner_camera_container_rl, "field 'scanContainerRl'"),
                R.id.activity_scanner_camera_container_rl, "field 'scanContainerRl'");
        target.scanCropViewRl = finder.castView((View) finder.findRequiredView(source, R.id.activity_scanner_camera_crop_rl, "field 'scanCropViewRl'"),
                R.id.activity_scanner_camera_crop_rl, "field 'scanCropViewRl'");
        // titleRl and defaultTitle are declared as plain View, so they are stored straight from
        // findRequiredView without a cast.
        target.titleRl = finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
        target.defaultTitle = finder.findRequiredView(source, R.id.activity_scanner_camera_default_title, "field 'defaultTitle'");
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"),
                R.id.tv_title, "field 'titleTv'");
        target.codeToastTv = finder.castView((View) finder.findRequiredView(source, R.id.activity_scanner_camera_tips_tv, "field 'codeToastTv'"),
                R.id.activity_scanner_camera_tips_tv, "field 'codeToastTv'");
        view = finder.findRequiredView(source, R.id.ibt_back, "field 'backIb' and method 'onClick'");
        target.backIb = finder.castView(view, R.id.ibt_back, "field 'backIb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // viewfinderView must be a ScannerFinderView in the layout, or the cast fails when bind
        // runs.
        target.viewfinderView = finder.castView((View) finder.findRequiredView(source, R.id.zxing_viewfinder_view, "field 'viewfinderView'"),
                R.id.zxing_viewfinder_view, "field 'viewfinderView'");
        // barcodeView is the DecoratedBarcodeView whose continuous decoding the activity starts in
        // initScanner.
        target.barcodeView = finder.castView((View) finder.findRequiredView(source, R.id.barcode_scanner, "field 'barcodeView'"),
                R.id.barcode_scanner, "field 'barcodeView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same eleven fields that bind set, so the activity holds no views after
        // onDestroy.
        target.backIv = null;
        target.photoIv = null;
        target.scanContainerRl = null;
        target.scanCropViewRl = null;
        target.titleRl = null;
        target.defaultTitle = null;
        target.titleTv = null;
        target.codeToastTv = null;
        target.backIb = null;
        target.viewfinderView = null;
        target.barcodeView = null;
    }
}
