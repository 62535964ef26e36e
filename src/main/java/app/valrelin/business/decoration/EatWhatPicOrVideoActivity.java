/*
 * Shows the pictures passed in the intent in a swipeable pager with a "current/total" counter and
 * a back button. onPreInit binds the views, reads the list and gives each entry a new ImageView.
 * It then opens the pager at the first entry's selected index and keeps the counter in step with
 * page changes. onCreate sets the layout and makes the status bar transparent and light.
 */
package app.valrelin.business.decoration;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.adapter.PicPagerAdapter;
import app.valrelin.entity.PicEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.StatusBarUtil;

import java.util.ArrayList;

public class EatWhatPicOrVideoActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.indexText)
    TextView index;
    @Bind(R.id.picViewPager)
    ViewPager picViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_pic_and_video, 0);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        // Without a "picture" list no adapter is set and the counter stays unset.
        ArrayList<PicEntity> picEntities = getIntent().getParcelableArrayListExtra("picture");
        if (picEntities == null) {
            return;
        }

        for (PicEntity picEntity : picEntities) {
            // Each entry is given its own new ImageView before the adapter is created from the
            // list.
            picEntity.setMainView(new ImageView(this));
        }

        if (picViewPager == null) {
            return;
        }

        if (picEntities.size() > 0) {
            // Only the first entry's selected index sets the starting page; for a selected index
            // of 2 in a list of 5, the counter reads "3/5".
            int selectIndex = picEntities.get(0).getSelectIndex();
            if (index != null) {
                index.setText((selectIndex + 1) + "/" + picEntities.size());
            }
        }

        PicPagerAdapter adapter = new PicPagerAdapter(picEntities);

        picViewPager.setAdapter(adapter);

        //设置适配器后才能切换到选中页
        if (picEntities.size() > 0) {
            picViewPager.setCurrentItem(picEntities.get(0).getSelectIndex());
        }

        picViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the counter adds one: page 0 of 4 shows "1/4".
                index.setText((position + 1) + "/" + picEntities.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The back button behaves the same as a back press.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void applyStatusBarColor() {
        super.applyStatusBarColor();
        // After the base color setup, the status bar is made transparent with no view passed to
        // offset.
        StatusBarUtil.setTransparentForView(this, null);
    }

    @Override
    protected void applyStatusBarDefault() {
        // Sets light mode for the status bar in place of the base default.
        StatusBarUtil.setLightMode(this, true);
    }
}
