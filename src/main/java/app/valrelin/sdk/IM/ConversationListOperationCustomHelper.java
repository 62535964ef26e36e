/*
 * Customises the IM kit's conversation list. A tap stores the conversation's customer in
 * ConversationDialogManager. A long press opens a small dialog with two entries. One opens
 * CustomerInfoNewActivity for that customer and is hidden when there is no usable customer id. The
 * other deletes the conversation through the kit from IMClientHolder.
 * ChatContactHelper.getCustomer maps a conversation to its CustomerBean in both paths, and the
 * result may be null.
 */
package app.valrelin.sdk.IM;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import app.valrelin.R;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.view.customer.CustomerInfoNewActivity;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.sylarix.androidframe.common.number.VersionParser;

public class ConversationListOperationCustomHelper extends IMConversationListOperation {


    public ConversationListOperationCustomHelper(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {

        // The customer is stored even when it is null, so the manager always holds the last tapped
        // conversation's customer.
        CustomerBean customerBean = ChatContactHelper.getCustomer(conversation);
        ConversationDialogManager.getInstance().setCurrentCustomer(customerBean);
        return false;
    }

    /**
     * 会话列表长按 提示框
     */
    @Override
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        // Returning true reports the long press as handled once the dialog is up.
        showItemLongDialog(fragment, conversation);
        return true;
    }

    private void showItemLongDialog(final Fragment fragment, final YWConversation conversation) {
        final CustomerBean customer = ChatContactHelper.getCustomer(conversation);
        final AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity()).create();
        // show() must come before the window calls: the window's content is replaced only after
        // AlertDialog has installed its own layout. Clearing FLAG_ALT_FOCUSABLE_IM lets the window
        // take input-method focus.
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setContentView(R.layout.dialog_im_message_item);


        /**
         * 客户详情点击
         */
        alertDialog.getWindow().findViewById(R.id.tv_customer_info).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customer != null) {
                    Intent intent = new Intent(fragment.getActivity(), CustomerInfoNewActivity.class);
                    intent.putExtra("nickName", customer.getNickName());
                    intent.putExtra("isBelongGuiderCustomer", customer.getIsBelongGuiderCustomer());
                    // Reachable only when VersionParser.toInt gives a positive id, because the entry
                    // is hidden below otherwise.
                    intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
                    // Request code 1 is started from the activity, so the result goes to the
                    // activity and not to the fragment.
                    fragment.getActivity().startActivityForResult(intent, 1);
                }
                alertDialog.dismiss();
            }
        });

        // The customer entry and its border line are hidden together. For example, customerId "0"
        // gives toInt 0, so both are set to GONE.
        if (customer == null || VersionParser.toInt(customer.getCustomerId()) <= 0) {
            alertDialog.getWindow().findViewById(R.id.tv_customer_info).setVisibility(android.view.View.GONE);
            alertDialog.getWindow().findViewById(R.id.message_item_border_view).setVisibility(android.view.View.GONE);
        } else {
            alertDialog.getWindow().findViewById(R.id.tv_customer_info).setVisibility(android.view.View.VISIBLE);
            alertDialog.getWindow().findViewById(R.id.message_item_border_view).setVisibility(android.view.View.VISIBLE);
        }


        /**
         * 删除记录
         */
        alertDialog.getWindow().findViewById(R.id.tv_delete_record).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The kit is fetched at click time, and the dialog closes after the delete call
                // returns.
                YWIMKit imKit = IMClientHolder.getInstance().getIMKit();
                imKit.getConversationService().deleteConversation(conversation);
                alertDialog.dismiss();
            }
        });


    }


}
