package app.valrelin.sdk.IM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.view.customView.BadgeTextView;
import app.valrelin.view.send.AutoReplyActivity;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMUtil;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.util.ViewHolder2;

import java.util.HashMap;

/**
 * Customizes the conversation list: the title bar, the empty view and the P2P rows. P2P rows show
 * customer names and portraits, read from the App's shared customer map or fetched on demand.
 */
public class ConversationListUICustomHelper extends IMConversationListUI {

    /**
     * Reports one custom view type. getCustomItemViewType returns itemTypeCustomer for P2P
     * conversations and otherwise defers to super.
     */
    private final int typeCount = 1;
    private final int itemTypeCustomer = 0;
    private final int itemTypeDefault = 1;
    private HashMap<String, CustomerBean> imChatCustomers = new HashMap<>();
    public App app;
    /**
     * Assigned in getCustomConversationListTitle. getMessageCount relies on the title having been
     * built first.
     */
    TextView messageCountView;

    public ConversationListUICustomHelper(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
        super.onActivityCreated(savedInstanceState, fragment);
        // Swaps the initial empty map for the App's own map, so fetched customers stay available
        // beyond this fragment.
        app = (App) fragment.getActivity().getApplication();
        imChatCustomers = app.getCustomers();

    }


    /**
     * 会话列表 头部  start
     */
    @Override
    public View getCustomConversationListTitle(final Fragment fragment, final Context context, final LayoutInflater inflater) {

        /**
         * 消息中心头部
         */
        RelativeLayout titleView = (RelativeLayout) inflater.inflate(R.layout.title_message, new RelativeLayout(context), false);
        TextView backTextView = (TextView) titleView.findViewById(R.id.tv_title);
        backTextView.setText("消息");

        /**
         * 消息中心右侧
         */
        TextView rightButton = (TextView) titleView.findViewById(R.id.tv_rightBtn);
        rightButton.setText("离线提醒");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自动回复
                Intent intent = new Intent(fragment.getActivity(), AutoReplyActivity.class);
                fragment.getActivity().startActivity(intent);
            }
        });

        /**
         * 消息中心中间
         */
        messageCountView = (TextView) titleView.findViewById(R.id.tv_message_count);
        // Stays hidden until getMessageCount finds unread tips after resume.
        messageCountView.setVisibility(View.GONE);
        RelativeLayout titleMessageTipRl = (RelativeLayout) titleView.findViewById(R.id.title_message_tips_rl);
        titleMessageTipRl.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping hides the badge before the tips are shown.
                messageCountView.setVisibility(View.GONE);
                Navigator.openNotifications(context);
            }
        });
        return titleView;
    }


    /**
     * 得到消息数字小红点
     */
    private void getMessageCount() {
        GuiderApi.getInstance().getUnReadMessageTipsCount(AppSettings.currentGuider.getGuiderId() + "",
                new ApiRequest((Activity) messageCountView.getContext(), false, false) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // 0 hides the badge, 5 shows "5", and 150 shows "99+".
                int messageCount = VersionParser.toInt(result.getData());
                if (messageCount > 0) {
                    messageCountView.setVisibility(View.VISIBLE);
                    if (messageCount > 99) {
                        messageCountView.setText("99+");
                    } else {
                        messageCountView.setText(String.valueOf(messageCount));
                    }
                } else {
                    messageCountView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished(int state) {
            }
        });
    }

    /**
     * 会话列表 头部  end
     */
    /*不启用会话搜索*/
    @Override
    public boolean enableSearchConversations(Fragment fragment) {
        return false;
    }


    /**
     * 会话列表空状态
     */
    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {

        TextView tv = new TextView(context);
        tv.setText("暂时没有新消息");
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(18);
        tv.setTextColor(Color.parseColor("#BBBBBB"));
        // Text size 18 is in sp, while the padding of 150 and the drawable padding of 15 are raw
        // pixels.
        tv.setPadding(0, 150, 0, 0);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_im_message);
        // setCompoundDrawables draws nothing without explicit bounds, so they are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setCompoundDrawablePadding(15);
        return tv;
    }

    /**
     * 会话列表条目  start
     */

    @Override
    public int getCustomItemViewTypeCount() {
        return typeCount;
    }

    @Override
    public int getCustomItemViewType(YWConversation conversation) {
        // P2P conversations use the customer layout. Every other type keeps the kit's own view
        // type.
        if (conversation.getConversationType() == YWConversationType.P2P) {
            return itemTypeCustomer;
        } else {
            return super.getCustomItemViewType(conversation);
        }
    }


    @Override
    public View getCustomItemView(final Fragment fragment, YWConversation conversation, View convertView, int itemViewType,
                                  YWContactHeadLoadHelper contactHeadLoadhelper, ViewGroup parent) {
        if (itemViewType == itemTypeCustomer) {
            /*convertView为null，自行按照type生成相应的view*/
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                convertView = inflater.inflate(R.layout.item_customer_massage, parent, false);

            }
            /*对上述的各个对象进行赋值，显示到view上*/
            //显示与item样式相关的比如未读消息等
            ViewHolder2.findViewCached(convertView, R.id.tv_line).setVisibility(View.VISIBLE);
            ViewHolder2.findViewCached(convertView, R.id.textView).setVisibility(View.GONE);

            /**
             * 未读消息显示
             */
            TextView textView = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_msg_count);
            // 0 hides the count, 7 shows "7", and 120 shows "99+".
            int n = conversation.getUnreadCount();
            if (n > 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            if (n > 0) {
                String message = "";
                if (n > 99) {
                    message = "99+";
                } else {
                    message = "" + n;
                }
                textView.setText(message);
                BadgeTextView badgeTextView = new BadgeTextView(textView, fragment.getActivity());
                badgeTextView.setBadge(message, 14, 6);

            }

            /**
             * 时间显示
             */
            YWIMKit imKit = IMClientHolder.getInstance().getIMKit();
            TextView tv_time = (TextView) (ViewHolder2.findViewCached(convertView, R.id.tv_time));
            tv_time.setVisibility(View.VISIBLE);
            // The time is formatted against the IM server's time rather than the device clock.
            tv_time.setText(IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(), imKit.getIMCore().getServerTime()));

            /**
             * 消息内容显示
             */
            TextView messageTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_message);
            messageTv.setText(conversation.getLatestContent());

            /**
             * 客户头像,名称
             */
            final String userId = ((YWP2PConversationBody) (conversation.getConversationBody())).getContact().getUserId();
            final ImageView portrait = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_portrait);
            final TextView name = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_name);


            CustomerBean customerBean = imChatCustomers.get("" + userId);
            // On a miss the default portrait appears at once, and the lookup fills in the name and
            // portrait later.
            if (customerBean == null) {

                portrait.setImageResource(R.drawable.img_default_customer);
                getGuiderCustomerDetailInfo(userId, portrait, name, fragment);


            } else {

                String imgPic = customerBean.getPortrait();
                ImageLoader.getInstance().displayImage(imgPic, R.drawable.img_default_customer, portrait);
                StringUtils.setText(name, customerBean.getNickName());
            }

        } else {
            convertView = super.getCustomItemView(fragment, conversation, convertView, itemViewType, contactHeadLoadhelper, parent);
        }
        return convertView;
    }

    /**
     * Writes the result into the given row views and stores it in the shared map. A failed lookup
     * also stores a placeholder bean named 游客. When fetchCustomer skips the request, no callback
     * runs and the row keeps the default portrait.
     */
    protected void getGuiderCustomerDetailInfo(String userId, final ImageView portrait, final TextView name, final Fragment fragment) {

        CustomerDetailInfoPresenter customerDetailInfoPresenter = new CustomerDetailInfoPresenter(fragment.getActivity(), new CustomerDetailInfoPresenter.CustomerDetailInfoListener() {
            @Override
            public void afterSuccess(CustomerBean customerBean) {
                imChatCustomers.put(customerBean.getCustomerId(), customerBean);
                String imgPic = customerBean.getPortrait();

                ImageLoader.getInstance().displayImage(imgPic, R.drawable.img_default_customer, portrait);

                // An empty nickname falls back to 游客, the same name the failure path uses.
                if (StringUtils.isEmpty(customerBean.getNickName())) {
                    name.setText("游客");
                } else {
                    name.setText(customerBean.getNickName());
                }


            }

            @Override
            public void afterFail(CustomerBean customerBean) {
                name.setText("游客");
                imChatCustomers.put(customerBean.getCustomerId(), customerBean);
            }
        });
        customerDetailInfoPresenter.fetchCustomer(userId);

    }

    /**
     * 会话列表条目  end
     */


    @Override
    public void onResume(Fragment fragment) {
        super.onResume(fragment);
        // Runs getMessageCount one second after resume on this thread's looper. messageCountView
        // must exist by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessageCount();
            }
        }, 1000);
    }
}
