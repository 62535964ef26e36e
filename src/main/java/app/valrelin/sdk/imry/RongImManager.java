/*
 * A process-wide singleton that attaches itself to the RongIM SDK as send listener, receive
 * listener, connection-status listener and user-info provider. init creates it once and the
 * constructor registers those listeners, so RongIM must already be usable when init runs, and
 * getInstance returns null until then. Connection changes are printed, and sent messages are
 * logged by content type. User info for ids containing "agent" is looked up from the guider API
 * and pushed into the SDK's cache. The userInfo field holds the latest lookup result and is shared
 * by every request.
 */
package app.valrelin.sdk.imry;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;

import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongImManager implements RongIM.OnSendMessageListener, RongIM.UserInfoProvider,
        RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener {
    private static RongImManager instance;
    private final Context context;
    private UserInfo userInfo = null;
    private RongImManager(Context context) {
        this.context = context;
        registerListeners();
    }
    /**
     * Calls after the first are ignored, their context included. The kept context must be an
     * Activity for agent lookups, since fetchUserInfo casts it.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongImManager.class) {
                if (instance == null)
                    instance = new RongImManager(context);
            }
        }
    }
    public static RongImManager getInstance() {
        return instance;
    }

    private void registerListeners() {
        RongIM.getInstance().setSendMessageListener(this);

        RongIM.getInstance();
        //设置接收消息的监听器
        RongIM.setOnReceiveMessageListener(this);

        //设置连接状态监听器
        RongIM.setConnectionStatusListener(this);

        // The second argument turns on the SDK's cache of returned user info, which fetchUserInfo
        // later updates through refreshUserInfoCache.
        RongIM.setUserInfoProvider(this, true);
    }

    /**
     * 接收消息
     */
    @Override
    public boolean onReceived(Message message, int i) {
        return false;
    }

    /**
     * 连接状态回调
     */
    @Override
    public void onChanged(ConnectionStatus status) {
        // Only these five statuses print a line; any other status passes through the switch with
        // no output.
        switch (status) {
            //连接成功
            case CONNECTED:
                System.out.println("融云---->>连接成功");
                break;
            //断开连接
            case DISCONNECTED:
                System.out.println("融云---->>断开连接");
                break;
            //连接中
            case CONNECTING:
                System.out.println("融云---->>连接中");
                break;
            //网络不可用
            case NETWORK_UNAVAILABLE:
                System.out.println("融云---->>网络不可用");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                System.out.println("融云---->>用户账户在其他设备登录，本机会被踢掉线");
                break;
        }
    }

    @Override
    public Message onSend(Message message) {
        // Returning the message unchanged lets it be sent exactly as built.
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                //不在聊天室

            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                //不在讨论组

            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                //不在群组

            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                //你在他的黑名单中
            }
        }

        // Logging takes the first matching content type; anything outside these four types logs
        // the generic line.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d("MSG", "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d("MSG", "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d("MSG", "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d("MSG", "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d("MSG", "onSent-其他消息，自己来判断处理");
        }

        return false;
    }

    /**
     * 用户信息提供者
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        System.out.println("userId>>>>>>>" + userId);
        // Delegating lets the SDK get a held entry or null at once, without waiting on the
        // network.
        return fetchUserInfo(userId);
    }

    /**
     * The request is asynchronous. This returns userInfo only if it already held this id, else null,
     * and the fetched info reaches the SDK later through refreshUserInfoCache. Ids without "agent"
     * trigger no request.
     */
    private UserInfo fetchUserInfo(final String userId) {
        if (userId.contains("agent")) {
            // The API takes the id without its first five characters, e.g. "agent42" becomes "42";
            // the current guider must be set, since its id is read here.
            GuiderApi.getInstance().getGuiderCustomerDetailInfo(AppSettings.currentGuider.getGuiderId(), userId.substring(5), new ApiRequest((Activity) context, false, false) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    String picUrl = result.getStringData("picUrl");
                    String nickName = result.getStringData("nickName");
                    //重新刷新用户信息，用来显示
                    userInfo = new UserInfo(userId, nickName, Uri.parse(picUrl));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }

                @Override
                public void onFinished(int statusCode) {
                    // Both callbacks replace userInfo and refresh the cache, so whichever runs
                    // last decides what the SDK holds for this id.
                    userInfo = new UserInfo(userId, "游客", Uri.parse(""));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            });
        }


        // Only agent ids ever reach userInfo, so other ids always get null; an agent id gets null
        // too when the last lookup was for another id, e.g. the field holds agent7 while agent9 is
        // asked for.
        return userInfo != null && userId.equals(userInfo.getUserId()) ? userInfo : null;
    }
}
