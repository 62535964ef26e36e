/*
 * Shows the message tab. It embeds a MessageListFragment listing private and group chats, and
 * registers a RongIM user-info provider so chat partners' names and avatars are filled in on
 * demand. The provider returns null at once and asks ConversationPresenter to fetch the user. When
 * the reply arrives, showUserInfo pushes a UserInfo into RongIM's cache under the id originally
 * requested. The fragment registers with EventBus in initView and unregisters in onDestroy.
 */
package app.valrelin.new_view.message;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.entity.RongUserVo;
import app.valrelin.model.event.RefreshEvent2;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页面
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, ConversationContract.View2 {
    private String userId;
    private ConversationPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_message, false,true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        presenter = new ConversationPresenter(this);
        // The true flag lets RongIM cache user info, so refreshUserInfoCache below updates the
        // entries the list reads.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String targetId) {
                // Only the most recently requested id is kept here; showUserInfo pairs each
                // response with the id its own request was made for.
                userId = targetId;
                //根据userId查询，如服务端：根据userId查询用户信息。
                if (!StringUtils.isEmpty(userId)&&userId.contains("isGuide")) {
                    userId.replace("isGuide", "");
                }
                presenter.loadUserInfo(targetId);
                // Returning null tells the SDK nothing is known yet; the name and avatar appear
                // once showUserInfo refreshes the cache.
                return null;
            }
        }, true);

        MessageListFragment listFragment = new MessageListFragment();
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .build();
        listFragment.setUri(uri);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.rong_container, listFragment);
        transaction.commit();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void showUserInfo(RongUserVo userInfo, String targetId) {
        // A reply without the user's record leaves the cache as it is.
        if (userInfo == null || userInfo.getVal() == null) {
            return;
        }
        String avatar = userInfo.getVal().getAvatar();
        // An empty avatar falls back to a fixed default image, so Uri.parse always receives a
        // non-empty address.
        if (StringUtils.isEmpty(avatar)) {
            avatar = "http://img.example/M00/C7/CD/rB8BW183rmGAZXm4AAAt2vaESas377.png";
        } else {
            avatar = userInfo.getVal().getAvatar();
        }
        // The cache key is the id as requested, marker included, so it matches the id RongIM asked
        // the provider for.
        UserInfo newUserInfo = new UserInfo(targetId, userInfo.getVal().getNickName(), Uri.parse(avatar));
        RongIM.getInstance().refreshUserInfoCache(newUserInfo);
    }

    @Override
    public void showUserPhone(RongUserVo userInfo, String targetId) {

    }

    @Override
    public void onRequestFailed(String log, String lisenerLog) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent2 event){

    }
}
