// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.aop.custom.IMConversationListUI): conversation list looks the app customises.
// The defaults (null, 0, false) leave each part to the kit.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

public class IMConversationListUI {
    protected final Pointcut pointcut;

    public IMConversationListUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
    }

    public void onResume(Fragment fragment) {
    }

    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public boolean enableSearchConversations(Fragment fragment) {
        return true;
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    /** -1: the kit's own row */
    public int getCustomItemViewType(YWConversation conversation) {
        return -1;
    }

    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType,
                                  YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        return null;
    }
}
