/*
 * Customizes the chat screen of the IM SDK by overriding the hooks of its chatting-page base
 * class, which is constructed with a Pointcut. getReplybarItems builds the extra reply-bar
 * buttons, onReplyBarItemClick routes their taps to chooser screens, and getCustomReplyBarItemList
 * gives every bar item, the SDK's own included, a custom view. Custom messages are decoded by
 * IMMessageHelper into an IMMessageBean whose type picks both the layout in getCustomMessageView
 * and the action in onCustomMessageClick. Both the reply-bar taps and coupon clicks read the
 * current contact through ChatContactHelper.getContactInfo(1), so that helper must hold the
 * contact before either runs.
 */
package app.valrelin.sdk.IM;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.Navigator;
import app.valrelin.core.App;
import app.valrelin.model.javabean.ContactInfoBean;
import app.valrelin.model.javabean.send.IMMessageBean;
import app.valrelin.view.BasicMapActivity;
import app.valrelin.view.coupon.VoucherDetailNewActivity;
import app.valrelin.view.send.AddressChooseActivity;
import app.valrelin.view.send.ArticleChooseActivity;
import app.valrelin.view.send.ChooseProductActivity;
import app.valrelin.view.send.FastReplyActivity;
import app.valrelin.view.send.VouhersChooseActivity;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.network.LogUtils;
import com.sylarix.businessframe.Component.pictureSaver.RealImageDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IMChatOperationCustomHelper extends IMChattingPageOperateion {
    private static final String TAG = IMChatOperationCustomHelper.class.getSimpleName();
    /**
     * Ids 1 to 6 tag the items built in getReplybarItems, and onReplyBarItemClick compares against
     * these same fields, so each value must stay distinct for a tap to reach exactly one branch.
     */
    private static int ITEM_ID_1 = 1;
    private static int ITEM_ID_2 = 2;
    private static int ITEM_ID_3 = 3;
    private static int ITEM_ID_4 = 4;
    private static int ITEM_ID_5 = 5;
    private static int ITEM_ID_6 = 6;
    /**
     * Public value 7 shares the numbering of the private MODEL_TYPE constants below, which are all
     * compared with IMMessageBean.getType(). A type with no matching constant, such as 8 or 9,
     * gets no custom view and no click action.
     */
    public static final int MODEL_TYPE_CONTACT_SERVICE = 7;
    // type

    /**
     * 代金券
     */
    private static final int MODEL_TYPE_COUPON = 0;

    /**
     * 优惠卷
     */
    private static final int MODEL_TYPE_VOUCHER = 1;

    /**
     * 文章
     */
    private static final int MODEL_TYPE_ARTICLE = 2;

    /**
     * 商品
     */
    private static final int MODEL_TYPE_GOODS = 3;

    /**
     * 文字
     */
    private static final int MODEL_TYPE_TEXT = 4;

    /**
     * 图片
     */
    private static final int MODEL_TYPE_IMAGE = 5;

    /**
     * 询问商品
     */
    private static final int MODEL_TYPE_GOODS_LOOKING = 6;
    /**
     * 新 现金红包
     */
    private static final int MODEL_TYPE_CASH = 10;
    /**
     * Only read, in useInCallMode, so that hook answers false for every message.
     */
    private static boolean mUserInCallMode = false;

    private double lat;
    private double lng;
    private String add;
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Kept per instance and checked only when a coupon, voucher or cash message is tapped, so a
     * quick second tap does not open the detail screen twice.
     */
    private FastClickChecker fastClickAvoider = new FastClickChecker();

    public IMChatOperationCustomHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Hands the tapped link to any app that can view it, starting from the fragment, and returns
     * true to report the click as handled.
     */
    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage msg,
                              final String url, YWConversation c) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        fragment.startActivity(intent);
        return true;
    }

    @Override
    public View getCustomUrlView(Fragment fragment, YWMessage msg, String url, YWConversation c) {
        // Null supplies no custom view for a link in a message.
        return null;
    }

    @Override
    public List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation c) {
        // A fresh list is built on every call, so changes to the returned items do not carry over
        // to the next call. The order is goods, coupons, quick reply, articles and address. The
        // contact-service button is added last and only while the feature flag is on. With the
        // flag off the bar gets five items with ids 1 to 5.
        List<ReplyBarItem> items = new ArrayList<ReplyBarItem>();
        ReplyBarItem morebar = new ReplyBarItem();

        ReplyBarItem goodsItem = new ReplyBarItem(); // 商品
        goodsItem.setItemId(ITEM_ID_1);
        goodsItem.setItemImageRes(R.drawable.ic_im_commodity);
        goodsItem.setItemLabel("商品");
        items.add(goodsItem);

        morebar.setItemId(ITEM_ID_2); // 发券
        morebar.setItemImageRes(R.drawable.ic_im_send_coupons);
        morebar.setItemLabel("发券");
        items.add(morebar);

        ReplyBarItem quickReply = new ReplyBarItem(); // 快速回复
        quickReply.setItemId(ITEM_ID_3);
        quickReply.setItemImageRes(R.drawable.ic_im_reply);
        quickReply.setItemLabel("快速回复");
        items.add(quickReply);

        ReplyBarItem article = new ReplyBarItem(); // 资讯
        article.setItemId(ITEM_ID_4);
        article.setItemImageRes(R.drawable.ic_im_information);
        article.setItemLabel("资讯");
        items.add(article);

        ReplyBarItem gpsaddress = new ReplyBarItem(); // 位置
        gpsaddress.setItemId(ITEM_ID_5);
        gpsaddress.setItemImageRes(R.drawable.ic_im_location);
        gpsaddress.setItemLabel("地址");
        items.add(gpsaddress);

        if (IMFeatureFlags.isContactServiceEnabled()) {
            ReplyBarItem contactService = new ReplyBarItem(); // 转接售后
            contactService.setItemId(ITEM_ID_6);
            contactService.setItemImageRes(R.drawable.ic_im_contact_service);
            contactService.setItemLabel("转接售后");
            items.add(contactService);
        }
        return items;
    }


    @Override
    public boolean onNumberClick(Activity activity, String phoneNumber, View drawRect) {
        // Returns true without acting, so a tapped phone number is reported as handled and nothing
        // else happens.
        return true;
    }

    /**
     * 点击弹出按钮
     */

    @Override
    public void onReplyBarItemClick(final Fragment f, final ReplyBarItem item,
                                    YWConversation c) {

        // The contact is fetched before the id check, so every branch reads it, quick reply
        // included, even though that branch does not use it. customerId is the contact's user id
        // string converted to an int and is sent as an extra to the goods, coupon, article and
        // address choosers.
        final ContactInfoBean contactInfo = ChatContactHelper.getContactInfo(1);
        final int customerId = VersionParser.toInt(contactInfo.getUserId());
        Activity activity = f.getActivity();
        // Every chooser is started from the hosting activity with request code 1, so its result
        // goes to that activity's onActivityResult and not to the fragment. The activity must
        // therefore tell the screens apart by their result data, not by the request code. Address
        // and quick reply log no analytics event, and quick reply gets no customerId.
        if (item.getItemId() == ITEM_ID_1) {//显示自己的商品
            MobclickAgent.onEvent(activity, "MyCustomersIMChatSendProductEvent");
            Intent intent = new Intent(activity, ChooseProductActivity.class);
            intent.putExtra("customerId", customerId);
            activity.startActivityForResult(intent, 1);
        } else if (item.getItemId() == ITEM_ID_2) {
            MobclickAgent.onEvent(activity, "MyCustomersIMChatSendCouponsEvent");
            Intent intent = new Intent(activity, VouhersChooseActivity.class);
            intent.putExtra("customerId", customerId);
            activity.startActivityForResult(intent, 1);
        } else if (item.getItemId() == ITEM_ID_3) {
            Intent intent = new Intent(activity, FastReplyActivity.class);
            activity.startActivityForResult(intent, 1);
            MobclickAgent.onEvent(f.getActivity(), "MyCustomersIMChatSendFastReplyEvent");
        } else if (item.getItemId() == ITEM_ID_4) {
            Intent intent = new Intent(activity, ArticleChooseActivity.class);
            intent.putExtra("customerId", customerId);
            activity.startActivityForResult(intent, 1);
            MobclickAgent.onEvent(f.getActivity(), "MyCustomersIMChatSendArticleEvent");
        } else if (item.getItemId() == ITEM_ID_5) {
            Intent intent = new Intent(activity, AddressChooseActivity.class);
            intent.putExtra("customerId", customerId);
            activity.startActivityForResult(intent, 1);
        } else if (item.getItemId() == ITEM_ID_6) {
            // The contact-service button asks for confirmation first. On confirm the dialog closes
            // before anything is sent.
            final ContactServiceDialog dialog = new ContactServiceDialog(f.getActivity());
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Sends only when the user id string is non-empty and converts to a positive
                    // number; otherwise the confirm just closes the dialog. The recipient id is
                    // the fixed prefix plus the number, so customerId 1024 gives "ldy_1024". The
                    // message body comes from IMMessageHelper for that user id.
                    if (!StringUtils.isEmpty(contactInfo.getUserId()) && customerId > 0) {
                        IMMessageSender.sendMessage("ldy_" + customerId,
                                IMMessageHelper.getChatMessage(f.getContext(), contactInfo.getUserId()));
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 获取更多 bar 中的图标。
     */

    @Override
    public int getFastReplyResId(YWConversation conversation) {
        // 0 supplies no icon resource. getRecordResId does the same, and onFastReplyClick and
        // onRecordItemClick return false, so this class adds nothing for those bar slots.
        return 0;
    }

    @Override
    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    @Override
    public int getRecordResId(YWConversation conversation) {
        return 0;
    }

    @Override
    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    @Override
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        // Null here, and in messageToSendWhenOpenChatting, supplies no message to send when a chat
        // opens.
        return null;
    }

    @Override
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }

    private boolean isP2PChat(YWConversation conversation) {
        return (conversation.getConversationType() == YWConversationType.P2P);
    }

    private boolean isShopChat(YWConversation conversation) {
        return (conversation.getConversationType() == YWConversationType.SHOP);
    }

    /*************************************
     * 自定义消息部分
     **************************************/

    public static YWMessage createTribeCustomMessage() {
        // The custom body is created empty and passed straight to the channel factory, so the
        // returned tribe message carries no custom content set here.
        YWCustomMessageBody body = new YWCustomMessageBody();
        return YWMessageChannel.createTribeCustomMessage(body);
    }

    public void sendP2PCustomMessage(YWConversation conversation) {
    }

    public static void sendTribeCustomMessage(YWConversation conversation) {
    }

    public static void sendGeoMessage(YWConversation conversation, double lat, double lng, String address) {
        // Refuses only when all three values are empty at once: latitude 0, longitude 0 and no
        // address. A point at 0,0 with an address, or a non-zero point with no address, is still
        // sent. The toast uses the application instance as its context, which lets this static
        // method run without an activity.
        if (lat == 0 && lng == 0 && StringUtils.isEmpty(address)) {
            ToastUtils.showShortToast(App.getInstance(), "无法定位到精确位置");
        } else {
            YWMessage geoMessage = YWMessageChannel.createGeoMessage(lat, lng, address);

            // Sent through the conversation's own sender with no callback, so the caller gets no
            // report of success or failure.
            conversation.getMessageSender().sendMessage(geoMessage, 120L, null);
        }
    }

    @Override
    public boolean onMessageClick(final Fragment fragment, YWMessage msg) {
        // False leaves a plain message tap to the SDK's own handling.
        return false;
    }

    @Override
    public View getCustomMessageView(Fragment fragment, YWMessage message) {
        // A message that cannot be decoded into a bean gets no custom view. The same holds for a
        // type that matches no branch below, because messageView stays null.
        IMMessageBean imMessageBean = IMMessageHelper.getMessageBean(message);
        if (imMessageBean == null) {
            return null;
        }
        ViewGroup messageView = null;
        LogUtils.debug(TAG, "itemType:" + imMessageBean.getItemType());
        LogUtils.debug(TAG, "modelType:" + imMessageBean.getType());
        // Coupon (0), voucher (1) and cash (10) share one layout and differ only in the background
        // drawable of its image. Every layout is inflated against the fragment's activity with no
        // parent.
        if (imMessageBean.getType() == MODEL_TYPE_COUPON) {
            messageView = (ViewGroup) View
                    .inflate(fragment.getActivity(), R.layout.item_im_message_coupon, null);
            ImageView imageView = (ImageView) messageView
                    .findViewById(R.id.iv_coupon);
            imageView.setBackgroundResource(R.drawable.ic_costomer_cash_coupon);
        } else if (imMessageBean.getType() == MODEL_TYPE_VOUCHER) {
            messageView = (ViewGroup) View
                    .inflate(fragment.getActivity(), R.layout.item_im_message_coupon, null);
            ImageView imageView = (ImageView) messageView
                    .findViewById(R.id.iv_coupon);
            imageView.setBackgroundResource(R.drawable.ic_costomer_discount_coupon);
        } else if (imMessageBean.getType() == MODEL_TYPE_CASH) {
            messageView = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_coupon, null);
            ImageView imageView = (ImageView) messageView.findViewById(R.id.iv_coupon);
            imageView.setBackgroundResource(R.drawable.ic_costomer_cash_coupon_new);
        } else if (imMessageBean.getType() == MODEL_TYPE_ARTICLE) {
            messageView = (ViewGroup) View
                    .inflate(fragment.getActivity(), R.layout.item_im_message_article, null);
            ImageView articlePic = (ImageView) messageView.findViewById(R.id.iv_article_pic);
            // The article picture loads from the bean's URL with the article drawable as
            // placeholder. The title shows the bean's title.
            ImageLoader.getInstance().displayImage(imMessageBean.getPicUrl(), R.drawable.ic_costomer_article, articlePic);
            TextView title = (TextView) messageView.findViewById(R.id.tv_article_title);
            title.setText(imMessageBean.getTitle());
        } else if (imMessageBean.getType() == MODEL_TYPE_GOODS) {
            messageView = (ViewGroup) View
                    .inflate(fragment.getActivity(), R.layout.item_im_message_goods, null);
            ImageView goodsPic = (ImageView) messageView.findViewById(R.id.iv_goods_pic);
            ImageLoader.getInstance().displayImage(imMessageBean.getPicUrl(), R.drawable.list_nopic, goodsPic);
            TextView goodsName = (TextView) messageView.findViewById(R.id.tv_goods_name);
            goodsName.setText(imMessageBean.getTitle());
            TextView goodsPrice = (TextView) messageView.findViewById(R.id.tv_goods_price);
            // The price is joined after the yuan sign exactly as the bean returns it, with no
            // formatting, so a price of 9.9 shows as ¥9.9.
            goodsPrice.setText("¥" + imMessageBean.getPrice());
        } else if (imMessageBean.getType() == MODEL_TYPE_TEXT) {
            messageView = (ViewGroup) View
                    .inflate(fragment.getActivity(), R.layout.item_im_message_text, null);
            TextView title = (TextView) messageView.findViewById(R.id.item_im_message_text_tv);
            title.setText(imMessageBean.getTitle());
        } else if (imMessageBean.getType() == MODEL_TYPE_IMAGE) {
            messageView = (ViewGroup) View
                    .inflate(fragment.getActivity(), R.layout.item_im_message_image, null);
            ImageView imageView = (ImageView) messageView.findViewById(R.id.im_imageview);
            // Image messages show only the picture loaded from the bean's URL. The full-size view
            // opens from onCustomMessageClick.
            ImageLoader.getInstance().displayImage(imMessageBean.getPicUrl(), R.drawable.list_loading_goods2, imageView);
        } else if (imMessageBean.getType() == MODEL_TYPE_GOODS_LOOKING) {
            messageView = (ViewGroup) View
                    .inflate(fragment.getActivity(), R.layout.item_im_message_goods_looking, null);
            // The goods-inquiry layout shows a picture and a name but no price, unlike the goods
            // layout above.
            ImageView goodsPic = (ImageView) messageView.findViewById(R.id.iv_goods_pic);
            ImageLoader.getInstance().displayImage(imMessageBean.getPicUrl(), R.drawable.list_nopic, goodsPic);
            TextView goodsName = (TextView) messageView.findViewById(R.id.tv_goods_name);
            goodsName.setText(imMessageBean.getTitle());
        } else if (imMessageBean.getType() == MODEL_TYPE_CONTACT_SERVICE) {
            messageView = (ViewGroup) View
                    .inflate(fragment.getActivity(), R.layout.item_im_message_contact_service, null);
            TextView tv = (TextView) messageView
                    .findViewById(R.id.item_im_message_contact_service_tv);
            ImageView iv = (ImageView) messageView.findViewById(R.id.item_im_message_contact_service_iv);
            // The contact-service picture loads only when a URL is present; otherwise the image
            // view keeps whatever the layout gives it. The title goes through StringUtils.setText.
            if (!StringUtils.isEmpty(imMessageBean.getPicUrl())) {
                ImageLoader.getInstance().displayImage(imMessageBean.getPicUrl(), R.drawable.list_loading_goods2, iv);
            }
            StringUtils.setText(tv, imMessageBean.getTitle());
        }
        return messageView;
    }

    @Override
    public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage msg, YWConversation c) {
        return null;
    }


    @Override
    public void onCustomMessageClick(Fragment fragment, YWMessage message) {
        // A message that does not decode into a bean is ignored. Each other type maps to one
        // action, and a text message deliberately does nothing.
        IMMessageBean messageBean = IMMessageHelper.getMessageBean(message);
        if (messageBean != null) {
            if (messageBean.getType() == MODEL_TYPE_COUPON
                    || messageBean.getType() == MODEL_TYPE_VOUCHER
                    || messageBean.getType() == MODEL_TYPE_CASH) {
                // For coupon, voucher and cash messages, customerId is read from the same contact
                // as the reply bar uses. The fast-click check then decides whether the detail
                // screen opens. The record id and customerId are sent as strings, so id 37 becomes
                // "37", and VOUCHER_LIST_TYPE is fixed at 1.
                int customerId = VersionParser.toInt(ChatContactHelper.getContactInfo(1).getUserId());
                if (!fastClickAvoider.isFastClick()) {
                    Intent intent = new Intent(fragment.getActivity(), VoucherDetailNewActivity.class);
                    intent.putExtra("recordId", messageBean.getId() + "");
                    Log.i("onCustomMessageClick", " 代金券，优惠券" + messageBean.getId());
                    intent.putExtra("VOUCHER_LIST_TYPE", 1);
                    intent.putExtra("customerId", customerId + "");
                    fragment.getActivity().startActivity(intent);
                }
            } else if (messageBean.getType() == MODEL_TYPE_ARTICLE) {
                // An article opens as a titled H5 page from the bean's title and its id as a
                // string. Goods and goods-inquiry messages open an untitled H5 page from the id
                // alone.
                Navigator.openH5Titled(fragment.getActivity(), messageBean.getTitle(), messageBean.getId() + "", false);
            } else if (messageBean.getType() == MODEL_TYPE_GOODS
                    || messageBean.getType() == MODEL_TYPE_GOODS_LOOKING) {
                Navigator.openH5(fragment.getActivity(), messageBean.getId() + "", false);
            } else if (messageBean.getType() == MODEL_TYPE_TEXT) {
            } else if (messageBean.getType() == MODEL_TYPE_IMAGE) {
                // The full-size viewer opens only when there is a picture URL. It is created with
                // "/VALRELIN" as its save directory.
                if (!StringUtils.isEmpty(messageBean.getPicUrl())) {
                    new RealImageDialog(fragment.getActivity(), "/VALRELIN").show(messageBean.getPicUrl());
                }
            } else if (messageBean.getType() == MODEL_TYPE_CONTACT_SERVICE) {
                // Tapping a contact-service message only shows a toast and starts nothing.
                ToastUtils.showToast(fragment.getActivity(), "导购不能联系客服");
            }
        }
    }

    @Override
    public void onCustomMessageLongClick(Fragment fragment, YWMessage message) {
    }


    @Override
    public void onGeoMessageClick(Fragment fragment, YWMessage msg) {
        Intent intent = new Intent(fragment.getActivity(), BasicMapActivity.class);
        // The body is cast to a geo body with no check, so this relies on the SDK calling this
        // hook only for geo messages. Latitude, longitude and address are passed to the map screen
        // under the AMAP_ keys it reads.
        YWGeoMessageBody geoBody = (YWGeoMessageBody) msg.getMessageBody();
        intent.putExtra("AMAP_LAT", geoBody.getLatitude());
        intent.putExtra("AMAP_LNG", geoBody.getLongitude());
        intent.putExtra("AMAP_ADDRESS", geoBody.getAddress());
        fragment.startActivity(intent);
    }

    @Override
    public void onGeoMessageLongClick(Fragment fragment, YWMessage Msg) {
    }

    @Override
    public View getCustomGeoMessageView(Fragment fragment, YWMessage msg) {
        YWGeoMessageBody geoBody = (YWGeoMessageBody) msg.getMessageBody();
        String addr = geoBody.getAddress();
        YWLog.i("test", addr);
        // Inflated with the application context, not the fragment's activity. The layout shows
        // only the address text, which is also logged.
        LinearLayout layout = (LinearLayout) View.inflate(App.getInstance(), R.layout.im_geo_message_layout, null);
        TextView content = (TextView) layout.findViewById(R.id.content);
        content.setText(addr);
        return layout;
    }

    @Override
    public boolean onMessageLongClick(final Fragment fragment, final YWMessage message) {
        // Every long-press asks for confirmation, and true is returned so the SDK treats the press
        // as consumed.
        WxAlertDialog.Builder builder = new WxAlertDialog.Builder(fragment.getActivity());
        builder.setTitle("确定删除这条消息？");
        builder.setPositiveButton("删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The conversation is looked up again by the message's conversation id,
                        // and the message is deleted through that conversation's loader. Nothing
                        // changes unless the positive button is pressed.
                        IMClientHolder.getInstance().getConversationService()
                                .getConversationByConversationId(message.getConversationId()).getMessageLoader().deleteMessage(message);
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Cancel just closes the dialog, so the message stays.
                        dialog.cancel();
                    }
                });
        builder.create().show();
        return true;
    }

    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation, List<ReplyBarItem> list) {
        // Every item in the given list gets a view of its own before the list goes to the base
        // class. Items 6001 and 6002 first get replacement icons, so their new views show those
        // icons. Because setView runs for every item, the items built in getReplybarItems also get
        // the shared layout if they are in this list.
        for (int i = 0; i < list.size(); i++) {
            ReplyBarItem item = list.get(i);
            LogUtils.debug("ReplyBarItem", "ReplyBarItem:" + item.getItemId() + " -- name:" + item.getItemLabel());
            if (item.getItemId() == 6001) {
                item.setItemImageRes(R.drawable.ic_im_take_photo);
            } else if (item.getItemId() == 6002) {
                item.setItemImageRes(R.drawable.ic_im_gallery);
            }

            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_im_reply_bar, null);
            TextView tv = (TextView) view.findViewById(R.id.item_im_replay_tv);
            StringUtils.setText(tv, item.getItemLabel());
            ImageView iv = (ImageView) view.findViewById(R.id.item_im_replay_iv);
            iv.setImageResource(item.getItemImageRes());
            item.setView(view);
        }
        return super.getCustomReplyBarItemList(fragment, conversation, list);
    }


    @Override
    public boolean useInCallMode(Fragment fragment, YWMessage msg) {
        // Always false, as mUserInCallMode is never set.
        return mUserInCallMode;
    }

    public String getShowName(YWConversation c) {
        // A null conversation yields an empty string. A tribe conversation yields the tribe's
        // name. Any other type is cast to a P2P body.
        if (c == null) {
            return "";
        }
        if (c.getConversationType() == YWConversationType.Tribe) {
            return ((YWTribeConversationBody) c.getConversationBody())
                    .getTribe().getTribeName();
        } else {
            YWP2PConversationBody body = (YWP2PConversationBody) c
                    .getConversationBody();
            IYWContact contact = body.getContact();
            String userId = contact.getUserId();
            String appKey = contact.getAppKey();

            IYWCrossContactProfileCallback crossContactProfileCallback = IMClientHolder.getInstance().getIMKit()
                    .getContactService().getCrossContactProfileCallback();
            // The first non-empty show name wins, in a fixed order. If a cross-contact callback is
            // registered, it is asked with the user id and app key, and the single-app callback is
            // then skipped even when the cross lookup gives nothing. Otherwise the single-app
            // callback is asked with the user id.
            if (crossContactProfileCallback != null) {
                IYWContact profileContact = crossContactProfileCallback
                        .onFetchContactInfo(userId, appKey);
                if (profileContact != null
                        && !TextUtils.isEmpty(profileContact.getShowName())) {
                    return profileContact.getShowName();
                }
            } else {
                IYWContactProfileCallback contactProfileCallback = IMClientHolder.getInstance().getIMKit()
                        .getContactService().getContactProfileCallback();
                if (contactProfileCallback != null) {
                    IYWContact profileContact = contactProfileCallback
                            .onFetchContactInfo(userId);
                    if (profileContact != null && !TextUtils.isEmpty(profileContact.getShowName())) {
                        return profileContact.getShowName();
                    }
                }
            }
            // When the callbacks give no name, the IM kit's own contact record is tried. If that
            // is also empty, the raw user id is returned, so a P2P conversation always yields a
            // non-null name.
            IYWContact accountProfile = IMClientHolder.getInstance().getIMKit().getContactService()
                    .getWXIMContact(userId);
            if (accountProfile != null && !TextUtils.isEmpty(accountProfile.getShowName())) {
                return accountProfile.getShowName();
            }
            return userId;
        }
    }

    @Override
    public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage msg, String url, YWConversation c) {
        // Null means no goods card is built from a link in a message.
        return null;
    }

}
