/*
 * Hosts the "my shopping guide" screen. It has three tabs, each a ShoppingGuideListFragment built
 * with its tab index, shown in a ViewPager with a styled tab strip and one shared search box.
 * Submitting a search hands the trimmed keyword to the fragment on the current page, which reloads
 * itself. Switching tabs or tapping the clear icon empties the box and reloads the current
 * fragment with an empty keyword. The share icon opens DownShareActivity and forwards the "haveWX"
 * extra this activity received. The fragments list links the adapter, the search handlers and the
 * page listener.
 */
package app.valrelin.view.profession;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.customerDevelop.DownShareActivity;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyShoppingGuideActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private PagerSlidingTabStrip mybill_commisio_PagerTabStrip;
    private ImageView shareButton;
    private MyShoppingGuideActivity.GuidePagerAdapter fragmentPagerAdapter;

    private ClearEditText searchEdit;
    private ImageView clearButton;

    /**
     * Indexed by tab position; GuidePagerAdapter keeps each entry pointing at the fragment
     * actually attached, so setKeyword reaches the live page.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Its length drives the fragment count, the adapter count and the off-screen page limit.
     */
    private final String[] TITLES = {"全部", "店主", "专业顾问"};
    /**
     * Only read from the intent and passed on to DownShareActivity; defaults to 0.
     */
    private int haveWx = 0;

    /**
     * Last submitted keyword; reset to empty on tab change and on clear.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_my_shopping_guide, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        haveWx = getIntent().getIntExtra("haveWX", 0);
        onLoadComplete();
        // Rebuilt on each onPreInit, one fragment per title, with arguments 0, 1 and 2.
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < TITLES.length; i++) {
            fragments.add(ShoppingGuideListFragment.newInstance(i));
        }
        viewPager = (ViewPager) findViewById(R.id.my_commissio_pager);

        mybill_commisio_PagerTabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_commissio_tabstrip);

        fragmentPagerAdapter = new MyShoppingGuideActivity.GuidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentPagerAdapter);

        searchEdit = (ClearEditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear);

        int currentColor = Color.parseColor("#f25d56");
        mybill_commisio_PagerTabStrip.setCurrentTabTextColor(currentColor);
        mybill_commisio_PagerTabStrip.setTextColor(Color.parseColor("#999999"));
        mybill_commisio_PagerTabStrip.setIndicatorColor(currentColor);
        mybill_commisio_PagerTabStrip.setViewPager(viewPager);
        mybill_commisio_PagerTabStrip.setIndicatorHeight(ScreenUtils.dpToPx(MyShoppingGuideActivity.this, 4.0F));

        // "currentTab" selects the opening tab and defaults to 0 (全部).
        int currentPager = getIntent().getIntExtra("currentTab", 0);
        viewPager.setCurrentItem(currentPager);
        // A limit of 3 with 3 pages keeps every page's fragment in place while swiping, so tabs
        // are not rebuilt when revisited.
        viewPager.setOffscreenPageLimit(TITLES.length);

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor is hidden whenever the box becomes empty, including when the code
                // itself clears it; tapping the box shows it again.
                if (StringUtils.isEmpty(searchEdit.getText().toString()))
                    searchEdit.setCursorVisible(false);
            }
        });

        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Forces the soft keyboard up on focus if it is not already active for this view,
                // and hides it when focus leaves.
                if (v == searchEdit) {
                    if (hasFocus) {
                        if (!imm.isActive(v))
                            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    } else {
                        if (imm.isActive())
                            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME send action or an Enter key event; returning false at the end
                // lets the default editor handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = searchEdit.getText().toString().trim();
                    // Only the fragment on the current page receives the keyword; another tab gets
                    // an empty keyword once it is selected.
                    if (fragments != null) {
                        keyword = keyword.trim();
                        ((ShoppingGuideListFragment) fragments.get(viewPager.getCurrentItem())).setKeyword(keyword);
                    }
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    searchEdit.setCursorVisible(false);
                }
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Changing tabs drops the search: the box is emptied and the newly shown fragment
                // reloads with no keyword.
                keyword = "";
                searchEdit.setText("");
                ((ShoppingGuideListFragment) fragments.get(viewPager.getCurrentItem())).setKeyword(keyword);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        searchEdit.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    private void onLoadComplete() {
        TextView tvTile = (TextView) findViewById(R.id.tv_title);
        tvTile.setText("我的导购");
        tvTile.setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.invite_customer);
        shareButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the box brings back the cursor hidden by afterTextChanged or after a search.
            case R.id.et_search://搜索
                searchEdit.setCursorVisible(true);
                break;
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.iv_share:
                // Passes haveWX through unchanged, together with an isMyShoppingGuideActivity flag
                // set to true.
                startPage(new Intent(this, DownShareActivity.class)
                        .putExtra("haveWX", haveWx)
                        .putExtra("isMyShoppingGuideActivity", true), false);
                break;
            case R.id.iv_clear:
                // Same reset as a tab change, but the current tab stays selected.
                keyword = "";
                searchEdit.setText("");
                ((ShoppingGuideListFragment) fragments.get(viewPager.getCurrentItem())).setKeyword(keyword);
                break;
            default:
                break;
        }

    }

    /**
     * Serves fragments from the shared list, with page titles taken from TITLES.
     */
    private class GuidePagerAdapter extends FragmentPagerAdapter {
        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * FragmentPagerAdapter returns the existing fragment from the FragmentManager when one is
         * already attached for this position, for example after the activity is recreated. Writing
         * it back into fragments keeps the search and tab handlers talking to that instance, not
         * to the unattached one made in onPreInit.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }

}
