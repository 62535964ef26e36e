/*
 * Screen where one experience card is picked before moving on to SaveShareImgActivity. onPreInit
 * binds the views, sizes the status bar spacer and creates the presenter. Each onResume asks the
 * presenter for experience data, which comes back through showExperience; that result decides
 * whether the card row is shown and which card is held. The send button passes the held card's id,
 * number and activation code on, and does nothing while no card is held.
 */
package app.valrelin.new_view.send_coupons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.valrelin.R;
import app.valrelin.entity.PlatinumMembersBean;
import app.valrelin.entity.PlatinumMembersExperienceEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseActivity;

/**
 * @appointment 先选择卡券、再跳转至 SaveShareImgActivity
 */
public class ChooseCardActivity extends BaseActivity implements PlatinumExperienceContract.ExperienceView {

    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.rl_card)
    RelativeLayout rlCard;

    private PlatinumExperienceContract.ExperiencePresenter presenter;
    /**
     * Holds the first card of the last experience result that passed the checks in showExperience,
     * or null; it is read by the send click.
     */
    private PlatinumMembersBean card;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_choose_card, 0);
        // draw the content behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        // The spacer takes the system status bar height because onCreate lets content draw under
        // the status bar.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        presenter = new PlatinumExperiencePresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(presenter != null){
            presenter.loadExperience();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.execute();
        }
        super.onDestroy();
    }

    /**
     * Looks up the platform dimension by name. getIdentifier returns 0 when it is not found, and
     * in that case -1 is returned unchanged.
     */
    protected int getStatusBarHeight() {
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("DevUser", "状态栏-方法1:" + result);
        return result;
    }

    @OnClick({R.id.ib_back, R.id.ib_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                exitActivity();
                break;
            case R.id.ib_send:
                // Tapping send before a valid card has arrived, or after the last load found none,
                // starts nothing.
                if (card != null) {
                    SaveShareImgActivity.start(this, card.getCardId(),card.getCardNo(), card.getActivateCode());
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String result, String resultInfo) {

    }

    /**
     * A card is accepted only when the entity is present and flagged to show, and its list has a
     * first element with a non-empty activation code and card number. For example, a list whose
     * first card has a number but an empty code hides the row and clears card, even if later cards
     * are complete.
     */
    @Override
    public void showExperience(PlatinumMembersExperienceEntity experience) {
        //体验卡不为空,可见并且体验卡数组不为空
        if (experience != null && experience.isShow() && experience.getCardVos() != null && experience.getCardVos().size() != 0 && !TextUtils
                .isEmpty(experience.getCardVos().get(0).getActivateCode()) && !TextUtils.isEmpty(experience.getCardVos().get(0)
                .getCardNo())) {
            rlCard.setVisibility(View.VISIBLE);
            card = experience.getCardVos().get(0);
        } else {
            rlCard.setVisibility(View.GONE);
            card = null;
        }
    }
}
