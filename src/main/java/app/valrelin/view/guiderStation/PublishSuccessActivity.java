/*
 * Shows the screen after a successful publish, with a grid of share targets for the new dynamic.
 * clearFirstTimeFlag reads the id, summary and picurl extras and builds a ShareContent whose link
 * points to the dynamic's H5 detail page. It then installs the grid adapter and its click
 * listener. Tapping a cell shares shareContent to the platform at the same index in ShareConfig's
 * default platform array, so the label and icon arrays in ShareGridAdapter must follow that order.
 * The Done button and the back key both return RESULT_CANCELED and close the page.
 */
package app.valrelin.view.guiderStation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.util.ViewHolder2;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;

/**
 * 发表成功页面，
 * 分享接口示例
 */
public class PublishSuccessActivity extends BaseActivity {
    private ExactlyGridView gridView; // 分享列表

    /**
     * Stays null when no dynamic id was passed; taps on the grid then do nothing.
     */
    private ShareContent shareContent; // 分享内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_publish_success, R.layout.title_default);

    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        TextView rightTxt = (TextView) findViewById(R.id.tv_rightBtn);
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("完成");
        rightTxt.setOnClickListener(clickListener);
        findViewById(R.id.ibt_back).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tv_title)).setText("发布成功");

        gridView = ((ExactlyGridView) findViewById(R.id.gv_grid));
        // Hides the loading indicator one second after setup, whether or not the share content is
        // ready by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 1000L);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        Intent intent = this.getIntent();

        String id = intent.getStringExtra("id");
        String summary = intent.getStringExtra("summary");
        String picUrl = intent.getStringExtra("picurl");
        String guiderAlias = AppSettings.getGuiderAlias(this);

        if (StringUtils.isEmpty(guiderAlias)) {
            // Falls back to a generic label so the share title always has a name to insert.
            guiderAlias = "导购";
        }
        // Reloaded before the link is built, because the target URL embeds the current guider's
        // id.
        AppSettings.loadCurrentGuider(getApplicationContext());
        // guiderAlias was just given a default, so this branch is taken only when no id came in.
        // The no-network toast appears only when the network is also down.
        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(guiderAlias)) {
            if (!NetworkUtils.isNetworkAvailable(PublishSuccessActivity.this)) {
                ToastUtils.showNoNetworkToast(PublishSuccessActivity.this);
            }
        } else {
            shareContent = new ShareContent();
            shareContent.setTitle("快来看看专属" + guiderAlias + "的推荐吧~");
            shareContent.setText(summary);
            shareContent.setImageUrl(picUrl);
            // For id 42 and guider 7, the link is the default H5 base followed by
            // /dynamicDetail?id=42&guideId=7.
            shareContent.setTargetUrl(AppSettings.getDefaultH5Url() + "/dynamicDetail?" +
                    "id=" + id + "&guideId=" + AppSettings.currentGuider.getGuiderId());
        }

        // The grid is filled in both branches, so the share buttons appear even when shareContent
        // is null.
        onLoadComplete();
    }

    public void onLoadComplete() {
        gridView.setAdapter(new ShareGridAdapter());
        gridView.setOnItemClickListener(shareItemListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish_success, menu);
        return true;
    }

    private AdapterView.OnItemClickListener shareItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (shareContent != null) {
                // 没有图片时使用导购头像
                if (StringUtils.isEmpty(shareContent.getImageUrl())) {
                    // The guider logo fills in when the dynamic had no picture, and the change
                    // stays in shareContent for later taps.
                    shareContent.setImageUrl(AppSettings.getGuideLogoUrl());
                }
                // The grid position indexes this array directly. The adapter lists seven entries,
                // so the array must hold at least seven platforms in the same order.
                Platform[] platforms = ShareConfig.getDefaultPlatforms();
                //分享调用入口记得传递Activity和分享目标平台
                ShareManager.getInstance().share(PublishSuccessActivity.this, platforms[position], shareContent, null);
            }
        }
    };

    //分享网格视图的简单适配器
    class ShareGridAdapter extends BaseAdapter {

        /**
         * Labels and icons are paired by index, and this array's length sets getCount and
         * therefore the range of positions sent to the click listener.
         */
        private String[] shareLabels = new String[]{"微信", "朋友圈", "QQ", "QQ空间", "新浪微博", "短信", "复制链接"};

        private int[] shareIcons = new int[]{R.drawable.ic_wechat, R.drawable.ic_wechat_circle, R.drawable.ic_qq,
                R.drawable.ic_qq_space, R.drawable.ic_weibo, R.drawable.ic_message_share,
                R.drawable.ic_copy};
        private LayoutInflater inflater = LayoutInflater.from(PublishSuccessActivity.this);

        public ShareGridAdapter() {
        }


        @Override
        public int getCount() {
            return shareLabels.length;
        }

        @Override
        public Object getItem(int i) {
            // Items carry no data objects; the share listener works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_success_item, null);
            }
            ImageView imageView = (ImageView) ViewHolder2.findViewCached(convertView, R.id.imageShareView);
            TextView textView = (TextView) ViewHolder2.findViewCached(convertView, R.id.textShareView);
            textView.setText(shareLabels[position]);
            imageView.setImageResource(shareIcons[position]);
            return convertView;
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Done hands back RESULT_CANCELED with an intent aimed at ShoppersSaidActivity,
                // the same result the back key produces.
                case R.id.tv_rightBtn:
                    Intent intent = new Intent();
                    intent.setClass(PublishSuccessActivity.this, ShoppersSaidActivity.class);
                    setResult(Activity.RESULT_CANCELED, intent);
                    exitActivity();
                    break;

            }

        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press acts, and repeats from a held key are ignored. Returning false
        // reports the event as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setClass(PublishSuccessActivity.this, ShoppersSaidActivity.class);
            setResult(Activity.RESULT_CANCELED, intent);
            exitActivity();
        }
        return false;
    }
}
