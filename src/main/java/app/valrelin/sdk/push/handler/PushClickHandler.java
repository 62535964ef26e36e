/*
 * Handles taps on Umeng push notifications by reading the "extra" object of the raw payload and
 * opening a matching screen. When no current guider is stored, the login screen opens instead.
 * With a noti_type, "sendOrder" opens orders and "guiderTips" opens notifications. Without a
 * noti_type, payload keys are tried in a fixed order and the first match wins: notiArticle,
 * noti_sendCoupon, noti_CustomerOrder, noti_msgArticleDetail and noti_msgItemDetail, then a text
 * search for noti_allGuider, noti_msgArticleList and noti_liveTask. Each Intent built here adds
 * FLAG_ACTIVITY_NEW_TASK so it can start outside an Activity.
 */
package app.valrelin.sdk.push.handler;

import android.content.Context;
import android.content.Intent;

import app.valrelin.center.Navigator;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.view.coupon.VoucherDetailNewActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.liveShow.LiveShowTaskActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.message.CustomerNotificationsActivity;
import app.valrelin.view.order.OrdersActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.LogUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClickHandler extends UmengNotificationClickHandler {

    private static final String GUIDER_TIPS = "guiderTips";
    private static final String SEND_COUPON = "sendCoupon";
    private static final String SEND_ORDER = "sendOrder";

    /**
     * Stored by the constructor, but dealWithCustomAction uses its own context parameter, which
     * shadows this field.
     */
    private Context context;

    public PushClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        JSONObject json = msg.getRaw();//定义json对象
        LogUtils.info("消息推送内容", "push json:" + json);

        try {
            // getJSONObject throws JSONException when "extra" is missing; the catch at the end
            // then opens nothing.
            JSONObject extraJson = json.getJSONObject("extra");
            // The null fallback makes an absent noti_type take the else branch below.
            String messageId = extraJson.optString("noti_type", null);

            if (AppSettings.loadCurrentGuider(App.getInstance())) {
                //点击跳转到消息通知
                if (!StringUtils.isEmpty(messageId)) {
                    if (AppSettings.loadCurrentGuider(App.getInstance())) {

                        // Any other noti_type value opens nothing.
                        if (SEND_ORDER.equals(messageId)) {
                            //点击跳转到代购信息

                            Intent orderIntent = new Intent(context, OrdersActivity.class);
                            orderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            orderIntent.putExtra("messageId", messageId);
                            context.startActivity(orderIntent);
                        } else if (GUIDER_TIPS.equals(messageId)) {
                            Intent msgIntent = new Intent(context, CustomerNotificationsActivity.class);
                            msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            msgIntent.putExtra("isBack", true);
                            context.startActivity(msgIntent);
                        }
                    }
                }
                else {
                    String article = extraJson.optString("notiArticle", null);
                    if(!StringUtils.isEmpty(article)) {//如果article不为空
                        LogUtils.info("文章",article);
                        // The value must contain a comma: s[0] is passed to the page, and the
                        // title comes from the text after it. For "42,guiderKnowledge" the title
                        // is "知识详情" and "42" is opened. A value without a comma throws
                        // ArrayIndexOutOfBoundsException, which is not caught here.
                        String []s = article.split(",");
                        Navigator.openH5Titled(context, s[1].equals("guiderActivity") ? "活动详情" : article.contains("guiderKnowledge") ? "知识详情" : "专题详情", s[0], true);
                    } else {
                        String couponJson = extraJson.optString("noti_sendCoupon", null);
                        if (!StringUtils.isEmpty(couponJson)) {
                            // Parsed with fastjson rather than org.json, and only the first coupon
                            // in CouponInfo is opened.
                            JSONArray couponArray = JSON.parseObject(couponJson).getJSONArray("CouponInfo");
                            if (couponArray != null && couponArray.size() > 0) {
                                com.alibaba.fastjson.JSONObject jsonObj = couponArray.getJSONObject(0);
                                String id = jsonObj.getString("CouponId");
                                // getIntValue yields 0 when CouponType is absent.
                                int couponType = jsonObj.getIntValue("CouponType");

                                Intent intent = new Intent(context, VoucherDetailNewActivity.class);
                                intent.putExtra("recordId", id);
                                intent.putExtra("CouponType", couponType);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } else if (!StringUtils.isEmpty(extraJson.optString("noti_CustomerOrder"))) {
                            Navigator.openOrderDetailWithBack(context, extraJson.optString("noti_CustomerOrder"), true);
                        } else if (!StringUtils.isEmpty(extraJson.optString("noti_msgArticleDetail"))) {
                            Navigator.openH5Titled(context, "",extraJson.optString("noti_msgArticleDetail"), true);
                        } else if (!StringUtils.isEmpty(extraJson.optString("noti_msgItemDetail"))) {
                            Navigator.openH5(context, extraJson.optString("noti_msgItemDetail"), true);
                        } else if (extraJson.toString().contains("noti_allGuider")) {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (extraJson.toString().contains("noti_msgArticleList")) {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("articleList", 1);
                            context.startActivity(intent);
                        } else if (extraJson.toString().contains("noti_liveTask")) {
                            Intent intent = new Intent(context, LiveShowTaskActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            } else {
                // Without a stored current guider, every payload opens the login screen.
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
