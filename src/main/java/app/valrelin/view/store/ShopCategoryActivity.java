/*
 * Shows the current guider's shop categories in an ExpandableListView whose groups all stay
 * expanded, and opens the search page for a tapped category. onCreate sets up the title bar and
 * the list handlers and starts the request in onLoadComplete. On success the request replaces
 * shopCategories and groupedCategories, builds a StoreCategoryAdapter from them and expands every
 * group. A group tap looks up its category by position in shopCategories, while child taps are
 * consumed and do nothing. The back key and the title bar button both finish the page.
 */
package app.valrelin.view.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.ShopCategoryResponse;
import app.valrelin.model.javabean.store.ShopCategoryBean;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.module.network.LoadingCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 店铺分类页面
 *
 */
public class ShopCategoryActivity extends BaseActivity {
    private ExpandableListView categoryListView;

    /**
     * Start empty and are swapped for the response's lists, not filled, on each successful load.
     */
    private List<ShopCategoryBean> shopCategories = new ArrayList<>();
    private Map<String, List<ShopCategoryBean>> groupedCategories = new HashMap<>();
    private List<String> groupNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_shop_category, R.layout.title_default);
        categoryListView = (ExpandableListView) findViewById(R.id.expand_ctv);

        ((TextView) findViewById(R.id.tv_title)).setText("店铺分类");
        findViewById(R.id.ibt_back).setOnClickListener(backClickListener);
        // onLoadComplete only starts the request. The expandAllGroups call here runs before any adapter
        // is set, so it expands nothing; the call in onSuccess does the real expansion.
        onLoadComplete();
        expandAllGroups();
        categoryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Consumes child taps so they have no effect.
                return true;
            }
        });
        // Returning true from the group handler also stops the list from collapsing the group, so
        // every group stays expanded as expandAllGroups left it.
        categoryListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {//分类点击跳转事件
                // Group positions line up with shopCategories because the adapter is built from
                // that same list.
                ShopCategoryBean model = shopCategories.get(groupPosition);
                if (model != null) {
                    Intent intent = new Intent();
                    intent.setClass(ShopCategoryActivity.this, SearchNewActivity.class);
                    // The whole category bean is passed under the key shopCategoryModel.
                    intent.putExtra("shopCategoryModel", model);
                    startPage(intent, false);
                }

                return true;
            }
        });
        categoryListView.setSelector(android.R.color.white);
    }


    public void onLoadComplete() {
        // The guider id and the business id both come from AppSettings.currentGuider; the business
        // id is parsed from text with VersionParser.parseInt.
        int guiderId = AppSettings.currentGuider.getGuiderId();
        int businessId = VersionParser.parseInt(AppSettings.currentGuider.getBusinessId());
        GuiderApi.getInstance().getGuiderProductTypes(guiderId, businessId, new LoadingCallback(ShopCategoryActivity.this) {
            @Override
            public void onSuccess(JSONObject response) {
                ShopCategoryResponse shopCategoryResponse = new ShopCategoryResponse(response);
                // A response that is not successful, like a network failure in onFailure, leaves
                // the current list in place.
                if (shopCategoryResponse.isSuccess()) {
                    shopCategories = shopCategoryResponse.getShopCategories();
                    groupedCategories = shopCategoryResponse.getCategoriesByParent();
                    StoreCategoryAdapter categoryAdapter = new StoreCategoryAdapter(ShopCategoryActivity.this, shopCategories, groupedCategories);
                    categoryListView.setAdapter(categoryAdapter);
                    expandAllGroups();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    /**
     * 展开全部分组
     */
    public void expandAllGroups() {
        // Captured before the loop because expanding a group adds its children to the list's
        // count; right after setAdapter nothing is expanded, so the count equals the number of
        // groups.
        final int groupCount = categoryListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            categoryListView.expandGroup(i);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press finishes the page; every key, back included, is reported as
        // unhandled by returning false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }

        return false;
    }


    /**
     * 返回事件监听器
     */
    private android.view.View.OnClickListener backClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Only the title bar back button is handled; it finishes the page with the push_right
            // animations.
            switch (v.getId()) {
                case R.id.ibt_back:
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;

            }
        }
    };

}
