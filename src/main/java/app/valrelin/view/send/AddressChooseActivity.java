/*
 * Shows the current guide's stores in a pull-to-refresh list and narrows them locally as the user
 * types. loadData fetches the store list and keeps the whole response in storeData. The search
 * watcher filters that cached copy instead of calling the server again, collecting matches in
 * selectedStores. The header line shows the guide's own store from the same response, and tapping
 * a row closes the screen.
 */
package app.valrelin.view.send;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.send.SendAdrTopBeen;
import app.valrelin.model.javabean.send.SendAdrTopBeen.SendBeen;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺地址列表的界面
 */
public class AddressChooseActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private TextView shopNameView;
    private int customerId;
    /**
     * Holds the total count from the last response, not a page number; it is handed back as the
     * total when the search box is cleared.
     */
    private int pageIndex;

    private EditText searchEdit;
    /**
     * 模糊搜索过滤的结果
     */
    private List<SendBeen> selectedStores = new ArrayList<SendBeen>();
    /**
     * Last server response; null until the first load succeeds, which makes the search watcher do
     * nothing before then.
     */
    private SendAdrTopBeen storeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_adress_choose_list, R.layout.title_default);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one to turn the ListView position into an adapter index, since one row sits
        // above the data; tapping the second row picks item 0.
        chooseStore((SendBeen) adapter.getItem(position - 1));

    }

    public void chooseStore(SendBeen store) {
        String storeUrl = null;
        if (!StringUtils.isEmpty(store.getStoreUrl())) {
            storeUrl = store.getStoreUrl();
        }
        exitActivity();
    }

    @Override
    public void initView() {
        super.initView();
        customerId = getIntent().getIntExtra("customerId", 0);
        ((TextView) findViewById(R.id.tv_title)).setText("发送门店位置");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        shopNameView = (TextView) findViewById(R.id.send_adr_shop_now_name);
        shopNameView.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.et_shop_adr_search);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (storeData == null) {
                    return;
                }
                // Example: with stores "East Mall" and "West Gate", key "Mall" keeps only "East
                // Mall" and reports a total of 1; the match is a case-sensitive substring test.
                String key = searchEdit.getText().toString().trim();
                if (StringUtils.isEmpty(key)) {
                    // An empty or all-space key restores the full cached list with the total saved
                    // from the last load.
                    onDataLoaded(storeData.getGuiderStoreDtoList(), pageIndex, true);
                } else {
                    if (selectedStores != null && selectedStores.size() > 0) {
                        selectedStores.clear();
                    }
                    if (storeData.getGuiderStoreDtoList() == null || storeData.getGuiderStoreDtoList().size() == 0) {
                    } else {
                        for (int i = 0; i < storeData.getGuiderStoreDtoList().size(); i++) {
                            if (storeData.getGuiderStoreDtoList().get(i).getStoreName().contains(key)) {
                                selectedStores.add(storeData.getGuiderStoreDtoList().get(i));
                            }
                        }
                    }
                    onDataLoaded(selectedStores, selectedStores.size(), true);
                }
                Log.e("getSelectGuiderStore", "addTextChangedListener--afterTextChanged");
            }
        });

        pullToRefreshView.setOnItemClickListener(this);
        initListView();
    }

    @Override
    protected void loadData(final boolean refresh) {
        // Reads the guide from AppSettings.currentGuider, which must be set before a load starts.
        int guiderId = AppSettings.currentGuider.getGuiderId();
        GuiderApi.getInstance().selectGuiderStore(guiderId, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                Log.e("getSelectGuiderStore", "--" + result.getJson());
                JsonHelper<SendAdrTopBeen> jsonHelper = new JsonHelper<SendAdrTopBeen>();
                // Caches the parsed response for the search filter and records the total before
                // handing the list on; refresh is passed through unchanged from the caller.
                storeData = jsonHelper.fromJson(result.getData(), SendAdrTopBeen.class);
                pageIndex = result.getTotal();
                AddressChooseActivity.this.onDataLoaded(storeData.getGuiderStoreDtoList(), result.getTotal(), refresh);
                // guiderStoreDto supplies the guide's own store for the header line, separate from
                // the listed stores.
                shopNameView.setText(storeData.getGuiderStoreDto().getStoreName());
            }

            @Override
            public void onFinished(int code) {
                // Ends the loading state through finishLoading when the request reports it has
                // finished, with its result code.
                AddressChooseActivity.this.finishLoading();
            }
        });
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        SendBeen bean = (SendBeen) adapter.getItem(position);
        // Inflates a row only when there is no recycled view; reused rows just get their store
        // name replaced.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_adress_choose_list, null);
        }

        TextView number = (TextView) convertView.findViewById(R.id.send_adr_shop_name);
        number.setText(bean.getStoreName());
        return convertView;
    }

}
