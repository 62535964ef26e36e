/*
 * Shows a one-to-one chat screen opened from a URI. The target id and the title come from the
 * intent's data, and the chat itself is hosted in a ConversationFragment placed into the
 * container. The partner's phone number is fetched through IMConversationPresenter and arrives
 * later in showUserInfo. The call button uses that number, so it stays null until a lookup
 * succeeds.
 */
package app.valrelin.new_view.message;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.PhoneCaller;
import app.valrelin.entity.RongUserVo;
import app.valrelin.user.LoginCache;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.rong.imkit.fragment.ConversationFragment;

public class IMConversationActivity extends BaseActivity implements IMConversationContract.View2{
    @Bind(R.id.aciv_close)
    AppCompatImageView acivClose;
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.iv_callCustomerTel)
    ImageView ivCallCustomerTel;
    @Bind(R.id.tv_customerName)
    TextView tvCustomerName;
    private String customerPhone;
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_conversation);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because it writes to tvCustomerName, which is only assigned
        // once binding is done.
        clearFirstTimeFlag();
    }

    @Override
    public void clearFirstTimeFlag() {
        IMConversationPresenter presenter = new IMConversationPresenter(this);
        // getData() must be non-null: the activity expects to be started with a URI that carries
        // targetId and title query parameters.
        targetId = getIntent().getData().getQueryParameter("targetId");
        // The id is saved exactly as it appears in the URI, including any "isGuide" marker.
        LoginCache.saveRongyunUserId(targetId);//保存目标的融云用户id
        if (!StringUtils.isEmpty(targetId)&&targetId.contains("isGuide")) {
            targetId.replace("isGuide", "");
        }
        presenter.loadUserInfo(targetId);
        ConversationFragment fragment = new ConversationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds only this fragment.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        String title = getIntent().getData().getQueryParameter("title");
        tvCustomerName.setText(title);
    }


    @OnClick({R.id.aciv_close, R.id.iv_callCustomerTel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aciv_close:
                exitActivity();
                break;
            case R.id.iv_callCustomerTel:
                PhoneCaller phoneCaller = new PhoneCaller(IMConversationActivity.this);
                phoneCaller.setMode(PhoneCaller.MODE_CONFIRM);
                phoneCaller.call(customerPhone);
                break;
        }
    }

    @Override
    public void onRequestFailed(String log, String lisenerLog) {

    }

    @Override
    public void showUserInfo(RongUserVo userInfo) {
        // Both the response and its nested record may be null, and either case leaves the previous
        // phone number in place.
        if (userInfo != null) {
            if (userInfo.getVal() != null) {
                customerPhone = userInfo.getVal().getPhone();
            }
        }
    }
}
