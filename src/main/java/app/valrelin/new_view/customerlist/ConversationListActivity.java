/*
 * Shows the RongIM conversation list under a "消息" title and supplies RongIM with user names and
 * avatars fetched from the app's server. When RongIM needs a user, the provider registered in
 * onPreInit starts a ConversationListPresenter request and returns null; the presenter later calls
 * showRongUserInfo, which pushes the record into RongIM's cache with refreshUserInfoCache. The
 * provider is registered before the list fragment is added. onDestroy sends the closing analytics
 * event and ends the presenter's requests.
 */
package app.valrelin.new_view.customerlist;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.RongUserVo;
import app.valrelin.new_view.message.MessageListFragment;
import app.valrelin.util.ZhugeTracker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListActivity extends BaseActivity implements CustomerListContract.View2 {
    /**
     * These fields are assigned directly by ConversationListActivity$$ViewBinder, so they cannot
     * be private.
     */
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.tv_titleName)
    TextView tvTitleName;
    @Bind(R.id.rong_container)
    FrameLayout rongContainer;

    private ConversationListPresenter customerListPresenter;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_conversation_list, 0);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tvTitleName.setText("消息");
        //埋点
        ZhugeSDK.getInstance().startTrack("消息页面访问情况");
        // Created before the provider is registered, since the provider calls into it.
        customerListPresenter = new ConversationListPresenter(this);
        // The true flag asks RongIM to cache the user info it receives, the cache that
        // refreshUserInfoCache fills.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                // The field holds only the most recently requested id; showRongUserInfo keys the
                // cache entry with the id its own request was made for.
                userId = s;
                if (!StringUtils.isEmpty(userId)) {
                    if (userId.contains("isGuide")) {
                        // 结果未赋值，刷新缓存时仍使用原始融云 id
                        userId.replace("isGuide", "");
                    }
                }
                customerListPresenter.loadRongUserInfo(s);
                // Returning null tells RongIM the info comes later, through refreshUserInfoCache
                // in showRongUserInfo.
                return null;
            }
        }, true);
        MessageListFragment messageListFragment = new MessageListFragment();
        // Only the conversation types named in the URI are listed; the false values ask RongIM not
        // to fold private or group chats into aggregated entries.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build();
        messageListFragment.setUri(uri);
        //设置融云会话页面
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_container, messageListFragment);
        transaction.commit();
    }


    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        exitActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Sends the event under the same name that startTrack used in onPreInit.
        ZhugeTracker.getInstance().trackEvent("消息页面访问情况");
        if (customerListPresenter != null) {
            customerListPresenter.execute();
        }

    }


    /**
     * Failed lookups are ignored here.
     */
    @Override
    public void onRequestFailed(String s, String s2) {

    }

    @Override
    public void showRongUserInfo(RongUserVo rongUserVo, String userId) {
        // A reply without the user's record leaves the cache as it is.
        if (rongUserVo == null || rongUserVo.getVal() == null) {
            return;
        }
        String avatar = rongUserVo.getVal().getAvatar();
        if (StringUtils.isEmpty(avatar)) {
            // An empty avatar falls back to one fixed default image.
            avatar = "http://img5.cdn.example/M00/C7/CD/rB8BW183rmGAZXm4AAAt2vaESas377.png";
        }
        UserInfo userInfo = new UserInfo(
                userId, rongUserVo.getVal().getNickName(),
                Uri.parse(avatar));

        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }
}
