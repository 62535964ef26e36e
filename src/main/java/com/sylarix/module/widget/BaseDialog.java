/*
 * Base for dialogs that pick a theme per constructor and build their content through initDialog,
 * which runs createContent, bindListeners and onContentReady in that order. Constructors never
 * call initDialog, so a subclass calls it once its own fields are set. The Activity constructors
 * store activity and leave context null; the Context constructor does the reverse.
 */
package com.sylarix.module.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sylarix.module.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected Activity activity;
    protected Context context;


    /**
     * Uses the plain Dialog style with a transparent window background and sets no content.
     */
    public BaseDialog(Activity activity) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public BaseDialog(Activity activity, String usage) {
        super(activity, R.style.Dialog_transparent);
        this.activity = activity;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Content is set during construction, before any subclass fields are assigned.
     */
    public BaseDialog(Activity activity, int layoutId) {
        super(activity, R.style.dialog_bottom);
        this.activity = activity;
        setContentView(layoutId);
    }

    public BaseDialog(Activity activity, int layoutId, int styleId) {
        super(activity, styleId);
        this.activity = activity;
        setContentView(layoutId);
    }

    public BaseDialog(Context activity, int layoutId, int styleId) {
        super(activity, styleId);
        this.context = activity;
        setContentView(layoutId);
    }


    public void initDialog() {
        createContent();
        bindListeners();
        onContentReady();
    }

    public void createContent() {
    }

    public void bindListeners() {
    }

    public void onContentReady() {
    }


}
