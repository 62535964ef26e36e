/*
 * Shows the withdrawal screen as two swipeable tabs, one withdrawing to the in-app balance and one
 * to a bank card, with a MagicIndicator tab strip above a ViewPager. onPreInit binds the views,
 * sets the title, wires the back button and starts analytics tracking. clearFirstTimeFlag builds
 * the title and fragment lists, attaches the pager adapter, and then builds the tab navigator and
 * links it to the pager. Titles and fragments are paired by position, so both lists must stay in
 * the same order. onDestroy records the matching tracking event and unbinds the views.
 */
package app.valrelin.new_view.commission.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.util.ZhugeTracker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.module.base.BaseActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class WithDrawActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.vp_withdraw)
    ViewPager vp_withdraw;
    @Bind(R.id.ibt_back)
    ImageButton mIbBack;

    /**
     * Created at declaration and only appended to by initTitles, so it is expected to be filled
     * once.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments;
    private FragmentTabAdapter pagerAdapter;

    /**
     * Starts the screen without extras; nothing it shows depends on the caller.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, WithDrawActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_withdraw, R.layout.title_default);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tv_title.setText("申请提现");
        // The same event name is passed to ZhugeTracker in onDestroy.
        ZhugeSDK.getInstance().startTrack("我的佣金-申请提现页面访问情况");
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // Titles and fragments must exist before the adapter is built, and the adapter must be set
        // before onLoadComplete binds the indicator to the pager.
        initTitles();
        initFragments();
        // A limit of 1 keeps one neighbouring page alive, so with two tabs both fragments stay
        // created while the user swipes.
        vp_withdraw.setOffscreenPageLimit(1);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        vp_withdraw.setAdapter(pagerAdapter);
        onLoadComplete();
    }

    private void onLoadComplete() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard yields an empty strip rather than a crash; titles is always
                // non-null here.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView titleView =
                        new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.tv_color_666));
                titleView.setSelectedColor(context.getResources().getColor(R.color.tv_color_222));
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_withdraw.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below instead of matching
                // each title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(30);
                indicator.setColors(context.getResources().getColor(R.color.main_color));
                indicator.setRoundRadius(5);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the underline and
        // title colours follow swipes.
        ViewPagerHelper.bind(magic_indicator, vp_withdraw);
    }


    private void initFragments() {
        fragments = new ArrayList<>();
        // Index 0 is the balance fragment and index 1 is the bank-card fragment, matching
        // initTitles.
        fragments.add(new WithDrawBalanceFragment());
        fragments.add(new WithDrawBankFragment());
    }

    /**
     * Index 0 is balance and index 1 is bank card, matching the fragment order in initFragments.
     */
    private void initTitles() {
        titles.add("提现到余额");
        titles.add("提现到银行卡");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Records the same event name that onPreInit started tracking.
        ZhugeTracker.getInstance().trackEvent("我的佣金-申请提现页面访问情况");
        // Clears the bound fields after the base class has finished tearing down.
        ButterKnife.unbind(this);

    }
}
