/*
 * Lets a guide search their articles, tick one and send it. loadData pages through the server's
 * article list using the trimmed search text as keyword, and the header's search box reloads on
 * Send or Enter with a non-empty key and again whenever the text is cleared. Checking a row stores
 * it in selectedArticle, with at most one article checked at a time. The send button forwards the
 * chosen article as an IM message to each customer passed in through the Intent when fromMark
 * equals sendMarkType, and otherwise calls sendArticle.
 */
package app.valrelin.view.send;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.ArticleListResult;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.homepage.ArticleInfoBean;
import app.valrelin.model.javabean.send.IMMessageBean;
import app.valrelin.sdk.imry.ImSendHelper;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发送文章
 * 
 */
public class ArticleChooseActivity extends BaseListActivity<PullToRefreshListView> implements
        View.OnClickListener {
    /**
     * The fromMark value that selects sending to the customer list; being a mutable static, a
     * change affects every instance.
     */
    public static int sendMarkType = 1;// 标示作为标记来转发，另一种方式直接转发文章

    private LayoutInflater inflater;
    private EditText searchEdit;
    /**
     * Only the article's check flag, not just a non-null reference, decides whether sending is
     * allowed.
     */
    private ArticleInfoBean selectedArticle;// 选择的文章
    private String groupId;// 分组id
    private String tagIds;// 标签id
    /**
     * Defaults to 0 when the Intent lacks the extra, which takes the sendArticle path.
     */
    private int fromMark;// 是否来自标记 0.不是标记 1.是标记
    private int customerId;
    /**
     * Recipients read from the "customerBeanList" parcelable extra; sendToCustomers messages each
     * one in order.
     */
    private ArrayList<CustomerBean> customerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_article_choose, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        initSearchHeader();

        customerId = getIntent().getIntExtra("customerId", 0);
        fromMark = getIntent().getIntExtra("fromMark", 0);
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");
        customerList = getIntent().getParcelableArrayListExtra("customerBeanList");
        initListView();
        ListView articleList = pullToRefreshView.getRefreshableView();
        articleList.setOnItemClickListener(this);
    }

    /**
     * 初始化搜索EdtText
     */
    private void initSearchHeader() {
        inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.head_article_choose, null);
        ListView articleList = pullToRefreshView.getRefreshableView();
        // The search header becomes the list's first row, one of the rows onItemClick has to skip.
        articleList.addHeaderView(headerView);
        searchEdit = (EditText) headerView.findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box triggers a reload here, so clearing the search brings back the
                // unfiltered list without pressing Send.
                if (searchEdit.getText().toString().length() == 0) {
                    refreshData(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME Send action or a hardware Enter key; event is null for
                // plain IME actions, hence the null check before reading the key code.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    searchEdit.setFocusable(true);
                    searchEdit.requestFocus();
                    String key = searchEdit.getText().toString().trim();
                    if (!StringUtils.isEmpty(key)) {
                        refreshData(true);
                        hideKeyboard(searchEdit);
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ((TextView) this.findViewById(R.id.tv_title)).setText("发送资讯");
        ((TextView) findViewById(R.id.tv_rightBtn)).setText("发送");
        findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        this.findViewById(R.id.ibt_back).setOnClickListener(this);// 返回按钮监听
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                hideKeyboard(searchEdit);
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                // Skips the send entirely when clickGuard reports a fast click, so a quick double
                // tap does not send twice.
                if (!clickGuard.isFastClick()) {
                    if (selectedArticle == null || !selectedArticle.isCheck()) {
                        ToastUtils.show(this, "您未选择文章！");
                    } else {// 选择了某个文章
                        if (fromMark == sendMarkType) {
                            sendToCustomers();
                        } else {
                            sendArticle();
                        }
                    }
                }
                break;
        }
    }

    /**
     * One checker per activity, shared by every press of the send button.
     */
    private FastClickChecker clickGuard = new FastClickChecker();

    @Override
    protected void loadData(final boolean refresh) {
        int guiderId = AppSettings.currentGuider.getGuiderId();
        LogUtils.error(TAG, "getData:guiderId:" + guiderId + " key:" + searchEdit.getText().toString().trim()
                + "   indexPage:" + getPageIndex());
        // The search text is re-read from the box on every page load, so later pages keep the same
        // filter as the first.
        GuiderApi.getInstance().getGuiderArticleList(guiderId, searchEdit.getText().toString().trim(), "",
                getPageIndex(), getPageSize(), new LoadingCallback(this) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        LogUtils.error(BaseActivity.TAG, "getGuiderArticleList:" + json.toString());
                        // Parses the "total" count and "articleList" array out of the JSON; on a
                        // non-success result or a network failure only finishLoading runs and no
                        // data is handed over.
                        ArticleListResult result = new ArticleListResult(json, "total", "articleList");
                        if (result.isSuccess()) {
                            ArticleChooseActivity.this.onDataLoaded(result.getList(), result.getTotal(), refresh);
                        } else {
                            ArticleChooseActivity.this.finishLoading();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        ArticleChooseActivity.this.finishLoading();
                    }
                });
    }

    /**
     * 选择文章
     */
    View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Single-choice rule: the earlier article is unchecked before the tapped one takes the
            // box's state, then the adapter redraws so the old row clears. Example: A checked, tap
            // B gives A false and B true; tapping B again gives B false and sending is refused.
            ArticleInfoBean articlePar = (ArticleInfoBean) v.getTag();
            if (selectedArticle != null) {
                selectedArticle.setCheck(false);
            }
            articlePar.setCheck(((CheckBox) v).isChecked());
            selectedArticle = articlePar;
            getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ArticleInfoBean articlePar = (ArticleInfoBean) getDataList().get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_article_choose, null);
        }

        TextView markTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.article_choose_mark_tv);
        setMarkStyle(markTv, articlePar);

        TextView articleTitle = (TextView) ViewHolder2.findViewCached(convertView, R.id.article_choose_title_tv);
        articleTitle.setText(articlePar.getTitle());

        TextView articleTime = (TextView) ViewHolder2.findViewCached(convertView, R.id.article_choose_time_tv);
        articleTime.setText(articlePar.getCreated());

        CheckBox chooseBtn = (CheckBox) convertView.findViewById(R.id.article_choose_checkbox);
        // The tag lets the shared listener find the row's article, and setChecked from the bean
        // resets recycled views that last showed another article.
        chooseBtn.setTag(articlePar);
        chooseBtn.setOnClickListener(checkClickListener);
        chooseBtn.setChecked(articlePar.isCheck());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Two rows sit above the data; the range check drops taps on them and past the last item,
        // so position 2 opens item 0.
        if (position - 2 >= 0 && position - 2 <= this.getDataCount() - 1) {
            ArticleInfoBean articleBean = (ArticleInfoBean) adapter.getItem(position - 2);
            if (articleBean != null) {
                Navigator.openH5Titled(this, articleBean.getItemWikipediaType(),
                        String.valueOf(articleBean.getItemWikipediaId()), false);
            }
        }
    }

    private void sendArticle() {

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View inputView) {
        LogUtils.error(TAG, "hideKeyBorad:");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);// 关闭键盘
    }

    /**
     * 发送文章给选中的顾客们
     */
    private void sendToCustomers() {
        // An article with an unrecognised type gives -1, so nothing is sent and the screen stays
        // open.
        int type = getMarkType();
        if (type == -1) {
            return;
        }
        // Messages go out on a new background thread; exitActivity runs at once without waiting,
        // while the thread still reads selectedArticle and customerList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IMMessageBean sendEntity = new IMMessageBean();
                sendEntity.setTitle(selectedArticle.getTitle());
                sendEntity.setPicUrl(selectedArticle.getPicUrl());
                // The article summary travels in the message's price field.
                sendEntity.setPrice(selectedArticle.getSummary());
                sendEntity.setId(selectedArticle.getItemWikipediaId());
                sendEntity.setStoreId("" + AppSettings.currentGuider.getStoreId());
                for (int i = 0; i < customerList.size(); i++) {
                    // Each customer is addressed as "agent" followed by their id, so id 42 becomes
                    // "agent42".
                    ImSendHelper.sendProductMessage(sendEntity,
                            "agent" + customerList.get(i).getCustomerId(), "2");
                }
            }
        }).start();
        exitActivity();
    }

    private int getMarkType() {
        int type = -1;
        String typeStr = selectedArticle.getItemWikipediaType();

        // Maps the three known type strings to 2, 3 and 4; here the result is only compared
        // against -1 to gate sending.
        if (typeStr.equals("guiderKnowledge")) {
            type = 2;
        } else if (typeStr.equals("guiderActivity")) {
            type = 3;
        } else if (typeStr.equals("guiderNew")) {
            type = 4;
        }
        return type;
    }

    /**
     * 设置标记样式
     */
    private void setMarkStyle(TextView mark, ArticleInfoBean articlePar) {
        // An unknown type keeps these defaults: resource 0, which clears the background, empty
        // text and grey #999999.
        int resId = 0;
        String text = "";
        String color = "#999999";

        String typeStr = articlePar.getItemWikipediaType();
        if (typeStr.equals("guiderKnowledge")) {
            resId = R.drawable.bg_yellow_frame;
            text = "知识";
            color = "#ffa72d";
        } else if (typeStr.equals("guiderActivity")) {
            resId = R.drawable.bg_red_frame;
            text = "活动";
            color = "#f25d56";
        } else if (typeStr.equals("guiderNew")) {
            resId = R.drawable.bg_blue_frame;
            text = "专题";
            color = "#2fadfc";
        }

        mark.setBackgroundResource(resId);
        mark.setText(text);
        mark.setTextColor(Color.parseColor(color));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the Umeng analytics agent can time the page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().log(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // loadData and sendToCustomers read AppSettings.currentGuider, so it is reloaded here
        // whenever it is null.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
    }
}
