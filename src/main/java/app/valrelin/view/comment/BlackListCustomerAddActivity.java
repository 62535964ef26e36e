/*
 * Lets the guider pick customers and add them to the comment blacklist. clearFirstTimeFlag
 * attaches the search watcher and fetches up to 1000 customers. They are sorted by the pinyin
 * initial of their name and shown with checkboxes, and the side index jumps to the first row of a
 * letter. The "完成" button collects the checked customers of the shown list, submits their ids
 * joined by commas, then broadcasts ACTION_REFRESH_BLACKLIST and closes. shownCustomers is the
 * list that submit, search and index jumps all read. allCustomers is the full set every search
 * filters from.
 */
package app.valrelin.view.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.CustomerListResponse;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.util.CustomerPinyinComparator;
import app.valrelin.util.PinyinUtils;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.QuickIndexView;

import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拉黑--添加拉黑用户
 */
public class BlackListCustomerAddActivity extends BaseActivity implements View.OnClickListener, QuickIndexView.OnIndexChangeListener {
    protected static final String TAG = "BlackListAddActivity";
    private ListView listView;
    private QuickIndexView sideBar;
    private TextView letterView;
    /**
     * Hides the floating letter. onIndexChanged reposts it one second after each index change, so
     * the letter stays up while the user keeps sliding.
     */
    private HideLetterTask hideLetterTask = new HideLetterTask();

    private EditText searchEdit;
    private CustomerAdapter adapter;

    /**
     * Array from the response. It is sorted in place and then viewed through Arrays.asList as
     * shownCustomers.
     */
    private CustomerBean[] customers;
    private View noDataLayout;
    private TextView noDataText;
    /**
     * Full customer set that each search filters. Search results are new lists, so filtering never
     * shrinks this one.
     */
    private ArrayList<CustomerBean> allCustomers = new ArrayList<>();
    private List<CustomerBean> shownCustomers;
    private ArrayList<CustomerBean> searchResults = new ArrayList<>();
    /**
     * Counts checkbox clicks, up on check and down on uncheck. The title shows it, and submit
     * refuses to run while it is zero, but the ids sent come from each bean's isCheck flag.
     */
    private int checkedCount = 0;
    private TextView titleView;
    /**
     * Guard so afterTextChanged cannot re-enter itself while a filter pass is running.
     */
    private boolean searching = false;

    /**
     * Drops a second tap that comes too soon after the first, so one press sends only one submit
     * request.
     */
    private FastClickChecker clickGuard = new FastClickChecker();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_add_customes, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        listView = (ListView) findViewById(R.id.lv_customers);
        sideBar = (QuickIndexView) findViewById(R.id.myView);
        letterView = (TextView) findViewById(R.id.tvLetter);
        listView.setTextFilterEnabled(true);
        letterView.setVisibility(View.INVISIBLE);
        sideBar.setOnIndexChangeListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("选择顾客(0人)");
        ((TextView) findViewById(R.id.tv_rightBtn)).setText("完成");
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et_search);
        noDataLayout = findViewById(R.id.data_none_layout);
        ImageView imageView = (ImageView) findViewById(R.id.image_nogoods);
        noDataText = (TextView) findViewById(R.id.textNoneData);
        imageView.setImageResource(R.drawable.empty_image_customer);
        noDataText.setText("还没有任何顾客\n赶紧去邀请吧~");
    }


    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                if (!clickGuard.isFastClick()) {
                    addCheckedToBlackList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only customers in shownCustomers with isCheck set are collected. A checked customer hidden
     * by the current search text is therefore not sent.
     */
    private void addCheckedToBlackList() {
        if (checkedCount == 0) {
            ToastUtils.showToast(this, "请选择一个顾客！");
        } else {
            ArrayList<CustomerBean> list = new ArrayList();
            if (shownCustomers == null) {
                return;
            }
            for (int i = 0; i < shownCustomers.size(); i++) {
                if (shownCustomers.get(i).isCheck()) {
                    list.add(shownCustomers.get(i));
                }
            }
            if (list.size() > 0) {
                // Every id but the last gets a trailing comma, so ids 12, 34 and 56 become
                // "12,34,56".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        sb.append(list.get(i).getCustomerId());
                    } else {
                        sb.append(list.get(i).getCustomerId() + ",");
                    }
                }
                GuiderApi.getInstance().submitCommentBlackListByCustomerId(AppSettings.currentGuider.getGuiderId(), sb.toString(), "1", new ApiRequest(this) {
                    @Override
                    public void onSuccess(JsonResult jsonResult) throws Exception {
                        // The broadcast lets other screens listening for this action reload their
                        // blacklist before this one closes.
                        sendBroadcast(new Intent("ACTION_REFRESH_BLACKLIST"));
                        ToastUtils.showToast(BlackListCustomerAddActivity.this, "添加成功");
                        exitActivity();
                    }

                    @Override
                    public void onFinished(int i) {

                    }
                });
            }
        }

    }

    /**
     * Attaches the search filter once, from clearFirstTimeFlag. Each edit rebuilds searchResults
     * from allCustomers and installs a fresh adapter.
     */
    public void onLoadComplete() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!searching) {
                    searching = true;
                    searchResults.clear();
                    String name = editable.toString();
                    Log.i(TAG, allCustomers.toString() + "");
                    for (CustomerBean bean : allCustomers) {
                        Log.i(TAG, bean.toString());
                        // Matches on substring of name, nickname, mobile, or remark when present.
                        // An empty query matches everyone, because contains("") is true, so
                        // clearing the box restores the full list.
                        if (bean.getCustomerName().contains(name) || bean.getNickName().contains(name) ||
                                bean.getMobile().contains(name) || (bean.getRemark() != null && bean.getRemark().contains(name))) {
                            searchResults.add(bean);
                        }

                    }
                    if (searchResults.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // shownCustomers becomes a copy while the adapter holds searchResults
                        // itself. Both hold the same bean objects, so a check made in the list is
                        // seen by submit and the index jump.
                        shownCustomers = new ArrayList<>(searchResults);
                        adapter = new CustomerAdapter(BlackListCustomerAddActivity.this, searchResults);
                        listView.setAdapter(adapter);
                    } else {
                        // With empty text, no matches can only mean there are no customers at all,
                        // so the invite text is shown. Otherwise it is the "no such customer"
                        // text.
                        if (StringUtils.isEmpty(editable.toString())) {
                            noDataText.setText("还没有任何顾客\n赶紧去邀请吧~");
                        } else {
                            noDataText.setText("暂无该顾客~");
                        }
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    searching = false;
                }

            }
        });
    }

    @Override
    public void clearFirstTimeFlag() {
        onLoadComplete();
        // Requests page 1 with page size 1000 and an empty keyword, so at most 1000 customers are
        // listed.
        GuiderApi.getInstance().getGuiderCustomerList(AppSettings.currentGuider.getGuiderId(), 1, 1000, "", 1, customerCallback);
    }

    /**
     * Created in a field initializer, so it is bound to this activity from construction.
     */
    private ApiRequest customerCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            CustomerListResponse response = new CustomerListResponse(result);
            String keyword = searchEdit.getText().toString().trim();
            // The "完成" button is shown only when the server reports customers. For an empty result
            // the message depends on whether search text is present.
            if (response.getTotal() > 0) {
                findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                customers = response.getCustomers();
                for (CustomerBean c : customers) {
                    // An empty or missing name gets an empty initial, since substring(0, 1) throws
                    // on an empty result. The initial drives both the sort and the sidebar jumps.
                    c.setNamePy(!StringUtils.isEmpty(c.getCustomerName()) ?
                            PinyinUtils.toPinyinInitials(c.getCustomerName()).substring(0, 1) : "");
                }
                Log.i("顾客数量", customers.length + " ; " + customers.toString());
                // Sorted before wrapping. Arrays.asList is a fixed-size view backed by the array,
                // so shownCustomers keeps the sorted order.
                Arrays.sort(customers, new CustomerPinyinComparator());
                shownCustomers = Arrays.asList(customers);
                Log.i("字典排序:", "" + shownCustomers.size());
                searchResults = new ArrayList<>(shownCustomers);
                // allCustomers receives the sorted list, so search results keep the pinyin order.
                allCustomers.addAll(searchResults);
                adapter = new CustomerAdapter(BlackListCustomerAddActivity.this, searchResults);
                listView.setAdapter(adapter);
            } else {
                if (StringUtils.isEmpty(keyword)) {
                    noDataText.setText("还没有任何顾客\n赶紧去邀请吧~");
                } else {
                    noDataText.setText("暂无该顾客~");
                }
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinished(int i) {
            ToastUtils.showError(BlackListCustomerAddActivity.this);
        }
    };

    /**
     * Used only to post and cancel the delayed hide of the letter.
     */
    private Handler handler = new Handler() {
    };

    private class HideLetterTask implements Runnable {
        @Override
        public void run() {
            letterView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the picked letter, restarts its one-second hide timer, and scrolls to the first
     * customer whose initial starts with it. Example: "B" selects the first row whose namePy
     * starts with "B". If nothing matches, the list does not move, except for "#", which goes to
     * the top.
     */
    @Override
    public void onIndexChanged(String s) {
        letterView.setText(s);
        letterView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideLetterTask);
        handler.postDelayed(hideLetterTask, 1000);
        if (shownCustomers != null) {
            int index = findPositionByLetter(s);
            // findPositionByLetter returns 0 both for no match and for a match at the first row,
            // so the first row is checked directly. "#" also jumps explicitly to the top.
            if (index > 0 || (!shownCustomers.isEmpty() && shownCustomers.get(0).getNamePy().startsWith(s))) {
                listView.setSelection(index);
            } else if (s.equals("#")) {
                listView.setSelection(0);
            }
        }
    }


    /**
     * Linear scan of shownCustomers that returns the first match. A result of 0 means either no
     * match or a match in row 0, and onIndexChanged tells these apart. It assumes shownCustomers
     * is not null.
     */
    public int findPositionByLetter(String letter) {
        for (int i = 0; i < shownCustomers.size(); i++) {
            if (shownCustomers.get(i).getNamePy().startsWith(letter)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Binds customers to selectable rows. The list is held by reference, so changes to it show on
     * the next notifyDataSetChanged.
     */
    class CustomerAdapter extends BaseAdapter {

        private Context context;

        private List<CustomerBean> customers;

        @Override
        public Object getItem(int position) {
            return getCustomer(position);
        }

        public CustomerAdapter(Context context, List<CustomerBean> list) {
            this.context = context;
            this.customers = list;
        }

        @Override
        public int getCount() {
            return customers.size();
        }

        public void setCustomers(List<CustomerBean> customers) {
            this.customers = customers;
            this.notifyDataSetChanged();
        }

        public CustomerBean getCustomer(int position) {
            return customers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CustomerBean customer = getCustomer(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_choose_customer, null);
            }
            final TextView catalogView = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_catalog);
            TextView tvName = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_name);
            ImageView ivPortrait = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_portrait);
            final CheckBox checkBox = (CheckBox) ViewHolder2.findViewCached(convertView, R.id.my_select_cb_pro);
            ImageView ironPosition = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_label);
            ironPosition.setVisibility(View.GONE);
            checkBox.setClickable(true);
            // The initial is recomputed on every bind and written back to the bean. A customer
            // without a name gets an empty initial.
            String letters = "";
            if (!StringUtils.isEmpty(customer.getCustomerName())) {
                letters = PinyinUtils.toPinyinInitials(customer.getCustomerName()).substring(0, 1);
                getCustomer(position).setNamePy(letters);
            }

            // A letter header is shown on the first row and wherever the initial changes from the
            // row above. Example: previous initial "L" and current "L" hide it; "L" then "M" shows
            // "M".
            if (position == 0) {
                catalogView.setVisibility(View.VISIBLE);
                catalogView.setText(letters);
            } else {
                String lastLetters = !StringUtils.isEmpty(customers.get(position - 1).getCustomerName()) ?
                        PinyinUtils.toPinyinInitials(customers.get(position - 1).getCustomerName()).substring(0, 1) : "";
                if (letters.equals(lastLetters)) {
                    catalogView.setVisibility(View.GONE);
                } else {
                    catalogView.setVisibility(View.VISIBLE);
                    catalogView.setText(letters);
                }
            }
            LogUtils.error(TAG, "getRealView_" + customer.toString());
            ImageLoader.getInstance().displayImage(customer.getPicUrl(), R.drawable.img_default_customer, ivPortrait);
            // Label priority: remark, then nickname, then phone.
            if (StringUtils.isEmpty(customer.getRemark())) {
                if (StringUtils.isEmpty(customer.getNickName())) {
                    tvName.setText(customer.getPhone());
                } else {
                    tvName.setText(customer.getNickName());
                }
            } else {
                tvName.setText(customer.getRemark());
            }
            checkBox.setChecked(customer.isCheck());
            // Rows are recycled, so each bind either sets a fresh listener or clears the old one.
            // Customers already on the comment blacklist are shown checked and get no listener, so
            // they never change checkedCount.
            if (!customer.isCommentBlack()) {
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click listener runs after the checkbox has toggled itself, so
                        // isChecked already holds the new state that is copied to the bean.
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            customer.setCheck(true);
                            checkedCount++;
                        } else {
                            checkBox.setChecked(false);
                            customer.setCheck(false);
                            checkedCount--;
                        }
                        titleView.setText("选择顾客(" + checkedCount + "人)");
                    }
                });
            } else {
                checkBox.setOnClickListener(null);
                checkBox.setChecked(true);
            }

            return convertView;
        }
    }


}
