/*
 * Lets a guider pick customer tags in a popup and shows statistics for the chosen set. Two lists
 * hold the screen state: labels has the tags still available and selectedLabels has the chosen
 * ones. The click listeners move a LabelBean between these lists, and each LabelAdapter shows its
 * list after notifyDataSetChanged. The tag list is fetched once through GuiderApi and reused when
 * the popup opens again. Confirming or closing the popup calls onLoadComplete, which redraws the
 * main selected grid and requests stats for the comma-joined tag ids; the same id string is passed
 * to CustomerNameListActivity.
 */
package app.valrelin.view.customerAnalysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customerAnalysis.LabelBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customerGroup.CustomerNameListActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顾客特征分析
 */
public class CustomerFeatureAnalysisActivity extends BaseActivity implements OnClickListener {
    private RelativeLayout selectedLabelLayout;
    private RelativeLayout emptyLabelLayout;
    private TextView labelNumText;
    private TextView peopleNumPercentText;
    private TextView expenditureText;
    private TextView expenditurePercentText;
    /**
     * Animation on the add-label icon, started in onPreInit.
     */
    private AnimationDrawable iconAnimation;
    /**
     * Tags chosen for analysis, newest first; selectedAdapter on the main screen and
     * popupSelectedAdapter in the popup both wrap this same list.
     */
    private List<LabelBean> selectedLabels = new ArrayList<>();
    private LabelAdapter selectedAdapter;
    /**
     * Points at whichever selected grid was set up last: the popup's grid in initPopupLists or the
     * main screen's grid in onLoadComplete.
     */
    private GridView selectedGrid;
    private LabelAdapter labelAdapter;
    /**
     * Current popup; each showLabelPopup call replaces it, and its close button sets it to null.
     */
    private PopupWindow popupWindow;
    private LabelAdapter popupSelectedAdapter;
    private GridView popupLabelGrid;
    /**
     * Tags still available to pick; replaced by the fetched list on first load, then edited in
     * place by the click listeners.
     */
    private List<LabelBean> labels = new ArrayList<>();
    /**
     * Set once the tag list has arrived, so later popups reuse labels instead of fetching again.
     */
    private boolean labelsLoaded = false;
    private List<CustomerBean> customers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_customer_feature_analysis, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        ((TextView) findViewById(R.id.tv_title)).setText("顾客特征分析");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.iv_add_label).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_customer).setOnClickListener(this);
        selectedLabelLayout = ((RelativeLayout) findViewById(R.id.rl_selected_label));
        emptyLabelLayout = ((RelativeLayout) findViewById(R.id.rl_select_label));
        labelNumText = ((TextView) findViewById(R.id.tv_label_num));
        peopleNumPercentText = ((TextView) findViewById(R.id.tv_people_num_percent));
        expenditureText = ((TextView) findViewById(R.id.tv_customer_expenditure));
        expenditurePercentText = ((TextView) findViewById(R.id.tv_expenditure_percent));
        // The cast requires the drawable of iv_add_label to be an AnimationDrawable; any other
        // drawable throws here.
        iconAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_add_label)).getDrawable();
        iconAnimation.start();
    }

    @Override
    public void clearFirstTimeFlag() {

    }

    /**
     * Handles clicks from the main screen and from the popup's OK button, which showLabelPopup
     * also routes to this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back://返回
                exitActivity();
                break;
            // Dismisses without clearing popupWindow, unlike the close button; both paths then
            // refresh the main screen from selectedLabels.
            case R.id.btn_ok://完成选择标签
                popupWindow.dismiss();
                onLoadComplete();
                break;
            case R.id.iv_add_label:
            case R.id.btn_add:
                showLabelPopup();
                break;
            case R.id.btn_customer:
                Intent intent = new Intent(this, CustomerNameListActivity.class);
                // Passes the same comma-separated ids used for the stats request; the string is
                // empty when no tag is chosen.
                intent.putExtra("tagIds", getSelectedTagIds());
                startActivity(intent);
                break;
        }
    }

    /**
     * Redraws the main screen from selectedLabels. With no tags chosen it shows the empty prompt
     * and zeroed figures and sends no request; otherwise it shows the chosen tags and asks the
     * server for their statistics.
     */
    public void onLoadComplete() {
        if (selectedLabels.isEmpty()) {
            emptyLabelLayout.setVisibility(View.VISIBLE);
            selectedLabelLayout.setVisibility(View.GONE);
            labelNumText.setText("0");
            peopleNumPercentText.setText("0%");
            expenditureText.setText("0.00");
            expenditurePercentText.setText("0%");
        } else {
            emptyLabelLayout.setVisibility(View.GONE);
            selectedLabelLayout.setVisibility(View.VISIBLE);

            // Looked up again on each call because initPopupLists points selectedGrid at the
            // popup's grid.
            selectedGrid = ((GridView) findViewById(R.id.gv_selected_label));
            // A transparent selector hides the default tap highlight on the tag cells.
            selectedGrid.setSelector(new ColorDrawable(0));
            // The adapter wraps selectedLabels itself, so after the first call a notify is enough
            // to show changes made in the popup; mode 2 makes a tap on a tag reopen the popup.
            if (selectedAdapter == null) {
                selectedAdapter = new LabelAdapter(this, R.layout.item_customer_feature_analysis_selected_label, selectedLabels, 2);
                selectedGrid.setAdapter(selectedAdapter);
            } else {
                selectedAdapter.notifyDataSetChanged();
            }

            String tagIds = getSelectedTagIds();
            loadFeatureStats(tagIds);
        }
    }

    /**
     * Joins tag ids with commas and no trailing comma, so ids 3 and 7 give "3,7" and an empty
     * selection gives an empty string.
     */
    private String getSelectedTagIds() {
        StringBuffer tagIds = new StringBuffer();
        for (int i = 0; i < selectedLabels.size(); i++) {
            if (i + 1 == selectedLabels.size()) {
                tagIds.append(selectedLabels.get(i).getTagId() + "");
            } else {
                tagIds.append(selectedLabels.get(i).getTagId() + ",");
            }
        }
        return tagIds.toString();
    }

    /**
     * Shows the loading bar and requests stats for the current guider and tags; the four text
     * views change only when the response reports success and parses.
     */
    private void loadFeatureStats(String tagIds) {
        showLoadingBar();
        GuiderApi.getInstance().getCustomerCharacterAnalysis(AppSettings.currentGuider.getGuiderId(), tagIds, new LoadingCallback(this) {
            @Override
            public void onSuccess(JSONObject httpResult) {
                BaseResponse msg = new BaseResponse(httpResult);
                if (msg.isSuccess()) {
                    try {
                        // "Result" is read as a string and parsed again, so it must hold a JSON
                        // object or the JSON text of one.
                        JSONObject result = new JSONObject(httpResult.getString("Result"));
                        String consumeMoney = result.getString("consumeMoney");
                        String consumePercent = result.getString("consumePercent");
                        String custNumPercent = result.getString("custNumPercent");
                        String tagNum = result.getString("tagNum");
                        labelNumText.setText(tagNum);
                        // Percent values are shown as sent with "%" appended, so "12.5" becomes
                        // "12.5%".
                        peopleNumPercentText.setText(custNumPercent + "%");
                        expenditureText.setText(consumeMoney);
                        expenditurePercentText.setText(consumePercent + "%");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });
    }

    /**
     * Builds a fresh popup on every call, so the grids and OK button are new views each time; the
     * adapters live in fields and initPopupLists attaches them again.
     */
    public void showLabelPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup popup = (ViewGroup) inflater.inflate(R.layout.item_popupwindow_choose_label, null);
        Button ok = (Button) popup.findViewById(R.id.btn_ok);
        TextView title = (TextView) popup.findViewById(R.id.tv_title);
        title.setText("选择标签");
        ImageView ibtn_back = (ImageView) popup.findViewById(R.id.ibt_back);
        ibtn_back.setImageResource(R.drawable.ic_choose_label_close);
        // Closing keeps the tag moves made in the popup, since nothing undoes them; onLoadComplete
        // refreshes the main screen from the edited selectedLabels.
        ibtn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
                onLoadComplete();
            }
        });
        // OK is handled by the activity's onClick under btn_ok.
        ok.setOnClickListener(this);
        popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // These replace the WRAP_CONTENT height given to the constructor, so the popup fills the
        // screen.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation((View) findViewById(R.id.rl_show_pop_window_flag), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        initPopupLists(popup, ok);
    }

    /**
     * Fills the popup's two grids: available tags in mode 0, where a tap chooses, and chosen tags
     * in mode 1, where a tap puts back. An analytics event is logged on every opening.
     */
    private void initPopupLists(ViewGroup popup, final Button ok) {
        MobclickAgent.onEvent(this, "MyCustomerFeatureSelectTagSureEvent");
        popupLabelGrid = (GridView) popup.findViewById(R.id.gv_label);
        // On the first opening OK stays disabled until a non-empty tag list arrives, so the popup
        // cannot be confirmed while the list is still loading.
        if (!labelsLoaded) {
            ok.setEnabled(false);
            GuiderApi.getInstance().getCustomerTagInfoById(AppSettings.currentGuider.getGuiderId(), new ApiRequest(this) {

                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    JsonHelper<LabelBean> jsonHelper = new JsonHelper<LabelBean>();
                    List<LabelBean> fetched = jsonHelper.fromJsonList(result.getData(), LabelBean.class);
                    if (!fetched.isEmpty()) {
                        ok.setEnabled(true);
                    }
                    // If the popup was reopened before the first request finished, a second
                    // request is in flight; only the first response to arrive fills labels.
                    if (labelsLoaded) {
                        return;
                    }
                    // popupLabelGrid is a field, so the response attaches its adapter to the grid
                    // of the most recent popup.
                    labels = fetched;
                    if (labelAdapter == null) {
                        labelAdapter = new LabelAdapter(CustomerFeatureAnalysisActivity.this, R.layout.item_customer_feature_analysis_label, labels, 0);
                        popupLabelGrid.setSelector(new ColorDrawable(0));
                        popupLabelGrid.setAdapter(labelAdapter);
                    } else {
                        labelAdapter.notifyDataSetChanged();
                        // Each call to showLabelPopup inflates a new popup layout, so the existing
                        // adapter must be attached to the new grid as well as notified.
                        popupLabelGrid.setAdapter(labelAdapter);
                    }
                    labelsLoaded = true;
                }

                @Override
                public void onFinished(int statusCode) {

                }
            });
        } else {
            // Tags already loaded: reuse labels as edited, so tags moved to selectedLabels stay
            // out of this grid.
            if (labelAdapter == null) {
                labelAdapter = new LabelAdapter(this, R.layout.item_customer_feature_analysis_label, labels, 0);
                popupLabelGrid.setSelector(new ColorDrawable(0));
                popupLabelGrid.setAdapter(labelAdapter);
            } else {
                labelAdapter.notifyDataSetChanged();
                popupLabelGrid.setAdapter(labelAdapter);
            }
        }

        // selectedGrid now points at the popup's grid; onLoadComplete looks up the main one again.
        selectedGrid = (GridView) popup.findViewById(R.id.gv_selected_label);
        selectedGrid.setSelector(new ColorDrawable(0));
        if (popupSelectedAdapter == null) {
            popupSelectedAdapter = new LabelAdapter(this, R.layout.item_customer_feature_analysis_selected_label, selectedLabels, 1);
            selectedGrid.setAdapter(popupSelectedAdapter);
        } else {
            popupSelectedAdapter.notifyDataSetChanged();
            selectedGrid.setAdapter(popupSelectedAdapter);
        }
    }

    /**
     * Handles taps on an available tag in the popup. A tag with customers moves from labels to the
     * front of selectedLabels and both grids refresh; a tag with zero customers stays put and a
     * toast is shown.
     */
    private OnClickListener removeLabelListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            LabelBean label = (LabelBean) v.getTag();
            if (label.getTagCustNum() > 0) {
                // Disabling the tapped cell stops a second tap from adding the same tag twice
                // before the grid redraws.
                v.setEnabled(false);
                labels.remove(label);
                labelAdapter.notifyDataSetChanged();
                selectedLabels.add(0, label);
                popupSelectedAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(CustomerFeatureAnalysisActivity.this, "无法添加人数为0的标签!");
            }
        }
    };

    /**
     * Handles taps on a chosen tag in the popup: the tag moves back to the front of labels and
     * leaves selectedLabels.
     */
    private OnClickListener addLabelListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            v.setEnabled(false);
            LabelBean label = (LabelBean) v.getTag();
            labels.add(0, label);
            labelAdapter.notifyDataSetChanged();
            selectedLabels.remove(label);
            popupSelectedAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Set on tags shown on the main screen, so tapping one reopens the picker.
     */
    private OnClickListener openPopupListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            showLabelPopup();
        }
    };

    class LabelAdapter extends ArrayAdapter<LabelBean> {
        /**
         * 0 means an available tag in the popup, 1 a chosen tag in the popup, 2 a chosen tag on
         * the main screen; any other value leaves cells without a click listener.
         */
        private int mode;
        private int layoutResId;

        public LabelAdapter(Context context, int resource, List<LabelBean> objects, int mode) {
            super(context, resource, objects);
            layoutResId = resource;
            this.mode = mode;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every position and convertView is ignored, so each cell
            // gets a fresh tag and listener.
            View convertView_ = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            LabelBean label = getItem(position);
            TextView tag_Text = (TextView) convertView_.findViewById(R.id.tv_label);
            tag_Text.setText(label.getTagName());
            // The LabelBean is stored as the view's tag so the click listeners can tell which tag
            // was tapped.
            convertView_.setTag(label);
            if (mode == 0) {//设置标签时的样式
                TextView num_Text = (TextView) convertView_.findViewById(R.id.tv_pepole_num);
                num_Text.setText(label.getTagCustNum() + "人");
                // Tags with no customers get a distinct background; removeLabelListener refuses to
                // move them.
                if (label.getTagCustNum() == 0) {
                    LinearLayout ll_label = (LinearLayout) convertView_.findViewById(R.id.ll_label);
                    ll_label.setBackgroundResource(R.drawable.customer_feature_analysis_imaginary_style);
                }
                convertView_.setOnClickListener(removeLabelListener);
            } else if (mode == 1) {//点击标签
                convertView_.setOnClickListener(addLabelListener);
            } else if (mode == 2) {//点击标签打开选择窗口
                convertView_.setOnClickListener(openPopupListener);
            }

            return convertView_;
        }
    }

    /**
     * Joins customer ids with commas and no trailing comma: ids 11 and 12 give "11,12", and an
     * empty list gives an empty string.
     */
    private String joinCustomerIds(List<CustomerBean> customerList) {
        StringBuffer customerIds = new StringBuffer();
        for (int i = 0; i < customerList.size(); i++) {
            if (i + 1 == customerList.size()) {
                customerIds.append(customerList.get(i).getCustomerId() + "");
            } else {
                customerIds.append(customerList.get(i).getCustomerId() + ",");
            }
        }
        return customerIds.toString();
    }
}
