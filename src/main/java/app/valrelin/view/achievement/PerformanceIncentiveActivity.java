/*
 * Shows a guider's commission screen: a header with this month's sales, the reward earned and the
 * amount left to the next level, above a list that draws the reward levels as a ladder. onPreInit
 * inflates the header, binds its views and attaches it to the list. clearFirstTimeFlag then
 * requests the guider's level data, fills the header and installs a LevelAdapter. The callback
 * stores the reached level in the activity field currentLevel, which the adapter reads on each
 * bind to highlight that level and colour the steps up to it. Adapter row 0 is a level-0 entry
 * placed before the levels the server returns.
 */
package app.valrelin.view.achievement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.LevelBean;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PerformanceIncentiveActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = PerformanceIncentiveActivity.class.getSimpleName();

    private ListView levelListView;



    private View headerView;

    /**
     * Shared by every row to show a commission percentage with exactly two decimals, so a value of
     * 5 shows as 5.00 and 0.5 as 0.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");



    private TextView zeroMonthPerformanceTv; //0级-本月业绩

    private TextView nextLevelTv; //0级-距离x级奖励还差多少

    private TextView rewardTv;//0级-获得奖励

    private TextView nonZeroMonthPerformanceTv; //非0级-本月业绩

    private TextView nonZeroNextLevelTv; //非0级-距离x级奖励还差多少

    /**
     * After a successful response exactly one of these two header layouts is visible: the zero
     * layout when currentLevel is 0, the other one otherwise.
     */
    private LinearLayout currentLevelZeroLayout; //0级界面

    private LinearLayout currentLevelNotZeroLayout; //非0级别界面

    private ImageView guiderHeaderIv;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_performance_incentive, R.layout.title_default);
    }


    @Override
    public void onPreInit() {
        super.onPreInit();
        ((TextView) findViewById(R.id.tv_title)).setText("业绩提成");
        findViewById(R.id.ibt_back).setOnClickListener(this);

        // Inflated without a parent so it can be added as a list header; every header view below
        // is looked up inside it, not in the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_performance_level, null);
        currentLevelZeroLayout = (LinearLayout) headerView.findViewById(R.id.current_level_zero_ll);
        currentLevelNotZeroLayout = (LinearLayout) headerView.findViewById(R.id.current_level_not_zero_ll);


        zeroMonthPerformanceTv = (TextView) headerView.findViewById(R.id.zero_this_month_performance_tv);
        rewardTv = (TextView)headerView.findViewById(R.id.get_reward_tv);
        nextLevelTv = (TextView) headerView.findViewById(R.id.performance_next_level_tv);
        nonZeroMonthPerformanceTv  = (TextView) headerView.findViewById(R.id.nozero_this_month_performance_tv);
        nonZeroNextLevelTv = (TextView) headerView.findViewById(R.id.nozero_performance_next_level_tv);

        // The history button is in the activity layout, not the header, so it is found with the
        // activity's own findViewById.
        Button performanceButton = (Button) findViewById(R.id.performance_history_btn);
        performanceButton.setOnClickListener(this);

        guiderHeaderIv = (ImageView) headerView.findViewById(R.id.performance_guider_header_iv);
        // The avatar is requested only when a guider is set; the drawable argument is the default
        // guider image.
        if(AppSettings.currentGuider != null) {
            String url = AppSettings.currentGuider.getGuiderLogo();
            ImageLoader.getInstance().displayImage(url, R.drawable.img_default_guider, guiderHeaderIv);
        }

        levelListView = (ListView) findViewById(R.id.performance_level_lv);
        // The header is added here, before setAdapter runs later in the request callback; on older
        // platform versions addHeaderView throws if called after setAdapter.
        levelListView.addHeaderView(headerView);

    }




    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // Reads the guider id without a null check, so a current guider must be set before this
        // runs.
        GuiderApi.getInstance().getGuiderArchiveExcitation(AppSettings.currentGuider.getGuiderId(),new ApiRequest(this) {
            private List<LevelBean> levels = new ArrayList<LevelBean>();
            private String thisMonthCommission;
            private String logo;
            private String nextLevelExcitation;
            private String totalExcitationValue;
            private String thisMonthArchiveValue;
            private String levelExcitationPercent;

            @Override
            public void onSuccess(JsonResult data) throws Exception {
                JsonHelper<LevelBean> levelJsonHelper = new JsonHelper<>();
                // The level list arrives as a JSON string and is parsed into beans; each key below
                // must match the server's spelling exactly or its value is lost.
                levels = levelJsonHelper.fromJsonList( data.getStringData("levelList"),LevelBean.class);
                thisMonthCommission = data.getStringData("thisMothCommission");
                logo = data.getStringData("logo");
                nextLevelExcitation = data.getStringData("nextLevelExcitaion");
                totalExcitationValue = data.getStringData("totalExcitationValue");
                thisMonthArchiveValue = data.getStringData("thisMothArchiveValue");
                levelExcitationPercent = data.getStringData("levelExcitationPercentValue");
                // Stored in the activity field rather than the callback because
                // LevelAdapter.getView compares every row's level value against it.
                currentLevel = data.getInt("currentLevelValue");

                // A blank amount leaves the header text from the layout in place instead of
                // showing an empty amount.
                if(!StringUtils.isBlank(thisMonthArchiveValue)){
                    zeroMonthPerformanceTv.setText("本月业绩:¥" + thisMonthArchiveValue);
                    nonZeroMonthPerformanceTv.setText("本月业绩:¥" + thisMonthArchiveValue);
                }
                if(!StringUtils.isBlank(totalExcitationValue)){
                    rewardTv.setText("获得奖励:¥" + totalExcitationValue);
                }
                // The summary layout is picked by currentLevel, not by whether any levels came
                // back.
                if(currentLevel == 0){
                    currentLevelZeroLayout.setVisibility(View.VISIBLE);
                    currentLevelNotZeroLayout.setVisibility(View.GONE);
                }else{
                    currentLevelNotZeroLayout.setVisibility(View.VISIBLE);
                    currentLevelZeroLayout.setVisibility(View.GONE);
                }
                // A blank or zero remaining amount means there is no higher level: "0.00" parses
                // to 0 and shows the top-level message. A non-numeric value makes Double.valueOf
                // throw, which ends onSuccess before the adapter is set.
                if(StringUtils.isBlank(nextLevelExcitation) || Double.valueOf(nextLevelExcitation) == 0){
                    nextLevelTv.setText("恭喜你，已达到最高等级奖励");
                    nonZeroNextLevelTv.setText("恭喜你，已达到最高等级奖励");
                }else {
                    if (!StringUtils.isBlank(nextLevelExcitation)) {
                        // With currentLevel 2 and a remaining amount of "300", both texts name
                        // level 3 and the amount 300; the non-zero layout wraps the same text in
                        // parentheses.
                        nextLevelTv.setText("距离" + (currentLevel + 1) + "级奖励还差:¥" + nextLevelExcitation);
                        nonZeroNextLevelTv.setText("(距离" + (currentLevel + 1) + "级奖励还差:¥" + nextLevelExcitation + ")");
                    }
                }

                try {
                    // A new adapter is built on each successful response; an empty level list
                    // still gives one row, the level-0 entry.
                    LevelAdapter levelAdapter = new LevelAdapter(levels);
                    levelListView.setAdapter(levelAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFinished(int statusCode) {

            }
        });

    }


   /**
    * Written by the request callback and read by LevelAdapter; it stays 0 until a response
    * arrives, and the adapter exists only after that callback has set it.
    */
   private int currentLevel;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.performance_history_btn:  //点击查看历史业绩
                 startPage(new Intent(this, HistoryPerformanceActivity.class), false);
                break;

        }
    }

    /**
     * Row p shows levels.get(p - 1), and row 0 is a separate level-0 entry, so the count is
     * levels.size() + 1. Even positions use the right-hand block and odd ones the left.
     */
    class LevelAdapter extends BaseAdapter {
        private List<LevelBean> levels;

        public LevelAdapter(List<LevelBean> levels){
            this.levels = levels;
        }


        @Override
        public int getCount() {
            return levels.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns a new empty bean for row 0, the same kind of bean getView builds for that
            // row.
            return position == 0 ? new LevelBean() : levels.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PerformanceIncentiveActivity.this).inflate(R.layout.item_performance_level, null);
            }

            RelativeLayout leftLL  = (RelativeLayout) ViewHolder2.findViewCached(convertView, R.id.left_rl);
            RelativeLayout rightLL = (RelativeLayout) ViewHolder2.findViewCached(convertView, R.id.right_rl);

            TextView leftTipsTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.left_level_tips_tv);
            TextView leftLeveTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.left_level_tv);

            TextView rightTipsTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.right_level_tips_tv);
            TextView rightLevelTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.right_level_tv);

            ImageView stepLevelIv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.step_level_iv);
            View stepValueView = ViewHolder2.findViewCached(convertView, R.id.step_value_view);
            View stepValueBottomView =  ViewHolder2.findViewCached(convertView, R.id.step_value_view_bottom);
            // An exception while binding is printed and the row is returned partly filled, so one
            // bad bean does not stop the list from drawing.
            try {
                // Positions 0 and 2 use the right side, 1 and 3 the left. The unused side is
                // INVISIBLE rather than GONE, so it keeps its space in the row.
                if(position % 2 == 0){
                    leftLL.setVisibility(View.INVISIBLE);
                    rightLL.setVisibility(View.VISIBLE);
                }else{
                    leftLL.setVisibility(View.VISIBLE);
                    rightLL.setVisibility(View.INVISIBLE);
                }
                LevelBean levelBean;

                if(position == 0){
                    levelBean = new LevelBean();
                }else{
                    levelBean = levels.get(position - 1);
                }

                LogUtils.info(TAG,"position == " + position +",LevelBean == " + levelBean.toString());
                // Row 0's empty bean also passes through here; the percent string is parsed and
                // then formatted with decimalFormat, so a value of 3 would read 3.00.
                String currentPercent = decimalFormat.format(VersionParser.parseDouble(levelBean.getLevelExcitationPercentValueStr()));

                if(position == 0){ //首层是0级
                   // Only the right-side views are set for row 0, since even positions show only
                   // that side.
                   rightLevelTV.setText("0");
                   rightTipsTV.setText("业绩奖励就在前方加油获取吧！");
                }else {
                    // With a percentage, the tip shows the threshold with a currency sign and the
                    // commission; without one, it shows the threshold alone. Both sides are filled
                    // because the position decides which one is visible.
                    if(!StringUtils.isBlank(levelBean.getLevelExcitationPercentValue())) {
                        rightTipsTV.setText("业绩达到¥" + levelBean.getLevelTips() + "\n(可获" + currentPercent + "%提成)");
                        leftTipsTV.setText("业绩达到¥" + levelBean.getLevelTips() + "\n(可获" + currentPercent + "%提成)");
                    }else{
                        rightTipsTV.setText("业绩达到" + levelBean.getLevelTips());
                        leftTipsTV.setText("业绩达到" + levelBean.getLevelTips());
                    }
                    rightLevelTV.setText("" + levelBean.getLevelValue());
                    leftLeveTV.setText("" + levelBean.getLevelValue());
                }

                // The side to highlight is picked by the parity of currentLevel, which assumes a
                // level's value has the same parity as its row. With currentLevel 3, the row
                // holding level 3 gets a solid left circle with white text, and every other row
                // gets bordered red circles.
                if(currentLevel == levelBean.getLevelValue()){
                    if(currentLevel % 2 == 0){
                        rightLevelTV.setBackgroundResource(R.drawable.circle_solid);
                        rightLevelTV.setTextColor(0xffffffff);
                    }else{
                        leftLeveTV.setBackgroundResource(R.drawable.circle_solid);
                        leftLeveTV.setTextColor(0xffffffff);
                    }
                }else{
                    rightLevelTV.setBackgroundResource(R.drawable.circle_border);
                    rightLevelTV.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                    leftLeveTV.setBackgroundResource(R.drawable.circle_border);
                    leftLeveTV.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                }

                if(levelBean.getLevelValue() > currentLevel){//两个条件：等于时是当前级别,大于时是下一级别
                    // With currentLevel 2, levels 0 to 2 get the red step and connectors and level
                    // 3 onward turn grey, so the ladder is red up to the reached level.
                    stepLevelIv.setBackgroundResource(R.drawable.big_nor);
                    stepValueView.setBackgroundColor(Color.parseColor("#DEDEDE"));
                    stepValueBottomView.setBackgroundColor(Color.parseColor("#DEDEDE"));
                }else{
                    stepLevelIv.setBackgroundResource(R.drawable.big_red);
                    stepValueView.setBackgroundColor(Color.parseColor("#f25d56"));
                    stepValueBottomView.setBackgroundColor(Color.parseColor("#f25d56"));
                }

                // The last row is at position levels.size(), and its lower connector is hidden to
                // end the ladder; with an empty list that row is the level-0 entry.
                if(position == levels.size()){
                    stepValueBottomView.setVisibility(View.INVISIBLE);
                }else{
                    stepValueBottomView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

    }
}
