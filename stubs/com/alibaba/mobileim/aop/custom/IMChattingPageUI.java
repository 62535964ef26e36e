// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.aop.custom.IMChattingPageUI): chat page looks the app customises.
// The defaults (0, false, null) leave each part to the kit.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageUI {
    protected final Pointcut pointcut;

    public IMChattingPageUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public int getLeftImageMsgBackgroundResId() {
        return 0;
    }

    public int getLeftTextMsgBackgroundResId() {
        return 0;
    }

    public int getLeftGeoMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    public int getLeftCustomMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    public int getRightImageMsgBackgroundResId() {
        return 0;
    }

    public int getRightTextMsgBackgroundResId() {
        return 0;
    }

    public int getRightGeoMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    public int getRightCustomMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    public boolean needRoundChattingImage() {
        return false;
    }

    public float getRoundRadiusDps() {
        return 0;
    }

    public int getChattingBackgroundResId() {
        return 0;
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment, YWConversation conversation) {
    }

    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage message) {
        return false;
    }
}
