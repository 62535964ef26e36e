/*
 * Builds a searchable, letter-indexed list of phone numbers read from the device contacts and from
 * several SIM providers, and lets the user pick customers from it. A reload runs in
 * clearFirstTimeFlag, which this class calls on every search text change and on send or Enter. It
 * clears the shared contacts and phoneNumbers lists, fills them from the contacts provider and the
 * SIM URIs using the search text as a name filter, and starts SortContactsTask. That task sorts a
 * copy by pinyin off the main thread and hands it to the adapter. When no guider binding is
 * needed, it then asks the server which numbers are registered. The side index scrolls to a
 * letter's first entry, and Done stores the selection in App and finishes with result code 9.
 */
package app.valrelin.view.customerDevelop;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customerDevelop.MobileIsRegisterBean;
import app.valrelin.util.CustomerPinyinComparator;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.QuickIndexView;

import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 添加用户列表
 */
public class ContactAddActivity extends BaseActivity implements View.OnClickListener, QuickIndexView.OnIndexChangeListener {

    private ListView listView;
    private TextView titleView;
    private TextView confirmButton;
    private ClearEditText searchEdit;
    private QuickIndexView sideBar;
    private TextView overlayText;
    private ContactListAdapter adapter;
    /**
     * Filled by each reload and read by checkRegisteredMobiles and by the sort task's copy. The
     * adapter gets the sorted copy, not this list.
     */
    private ArrayList<CustomerBean> contacts = new ArrayList<>();
    /**
     * Raw number strings already added in this reload, used to skip duplicates across the contacts
     * provider and all SIM URIs. Numbers are compared by exact text before spaces are removed.
     */
    private ArrayList<String> phoneNumbers = new ArrayList<>();
    /**
     * Posted with a delay through handler to hide the index overlay. handler is bound to the
     * looper of the thread that constructs the activity.
     */
    private HideOverlayRunnable hideOverlayTask = new HideOverlayRunnable();
    private Handler handler = new Handler();
    /**
     * Matches only strings made entirely of uppercase A to Z. Entries whose first character fails
     * it are grouped under "#".
     */
    private Pattern letterPattern = Pattern.compile("[A-Z]+");
    /**
     * Column order matters: loadPhoneContacts reads name, number and contact id by index 0, 1 and
     * 2.
     */
    private final static String[] PHONE_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
    /**
     * Timing marks for debug logs. simQueryEndTime is also the start point for the sort timing
     * inside SortContactsTask.
     */
    private Date queryStartTime;
    private Date simQueryEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_add_contact, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        initTitle();
        initSideBar();
        listView = (ListView) findViewById(R.id.activity_add_contact_lv);
        initSearchEdit();
        adapter = new ContactListAdapter(this, titleView);
        listView.setAdapter(adapter);
    }

    /**
     * 查询按钮的点击事件
     */
    private void initSearchEdit() {
        searchEdit = (ClearEditText) findViewById(R.id.activity_add_contact_cet);
        // The text is cleared before the watcher is added, so this setText does not trigger a
        // reload.
        searchEdit.setText("");
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int i1, int i2, int i3) {
                // Every change to the search text runs a full reload. That queries every provider
                // again and starts a new sort task.
                clearFirstTimeFlag();
            }

            public void beforeTextChanged(CharSequence s, int i1, int i2, int i3) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtils.debug(TAG, "onEditorAction:" + actionId);
                // A send action or a hardware Enter key reloads and hides the keyboard; event may
                // be null for plain IME actions. Returning false leaves the default handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    clearFirstTimeFlag();
                    hideKeyboard(searchEdit);
                }
                return false;
            }
        });
    }


    /**
     * 隐藏软键盘
     *
     * @param editText
     */
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 初始化右边的字母
     */
    private void initSideBar() {
        sideBar = (QuickIndexView) findViewById(R.id.activity_add_contact_side_bar);
        overlayText = (TextView) findViewById(R.id.activity_add_contact_overlay_tv);
        overlayText.setVisibility(View.INVISIBLE);
        sideBar.setOnIndexChangeListener(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        // Both lists are cleared first so the duplicate check starts empty for this search.
        contacts.clear();
        phoneNumbers.clear();
        queryStartTime = new Date();
        // Reading contacts is gated behind READ_CONTACTS. On denial only a tip is shown, and the
        // SIM queries below still run.
        loadPhoneContacts();

        Date contactQueryEndTime = new Date();
        LogUtils.debug(TAG, "phone contact used time:" + (contactQueryEndTime.getTime() - queryStartTime.getTime()));
        // All SIM URIs share one try, so an exception from one skips the rest while rows already
        // read stay in contacts. Because the contacts provider is read first, a number it has
        // already supplied keeps that entry.
        try {
            queryContactsFromUri("content://icc/adn");
            queryContactsFromUri("content://icc0/adn");
            queryContactsFromUri("content://icc1/adn");
            queryContactsFromUri("content://icc/adn/subId/0");
            queryContactsFromUri("content://icc/adn/subId/1");
            queryContactsFromUri("content://icc/pbr/subId/0");
            queryContactsFromUri("content://icc/pbr/subId/1");

        } catch (Exception e) {
            e.printStackTrace();
        }

        simQueryEndTime = new Date();
        LogUtils.debug(TAG, "sim contact used time:" + (simQueryEndTime.getTime() - contactQueryEndTime.getTime()));

        // The task copies contacts when it is constructed here, so it sorts only the entries added
        // by this point.
        new SortContactsTask().execute();
    }

    /**
     * 判断用户是否注册
     */
    private void checkRegisteredMobiles() {
        // Nothing is sent while a guider binding is still needed. onPostExecute uses the same
        // check to decide whether to show the loading bar.
        if (!AppSettings.needsGuiderBinding(this)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0, len = contacts.size(); i < len; i++) {
                if (contacts.get(i) != null && !StringUtils.isEmpty(contacts.get(i).getPhone())) {
                    builder.append(contacts.get(i).getPhone());
                    // A comma follows each number except at the last index, e.g. phones a, b, c
                    // give "a,b,c".
                    if (i != contacts.size() - 1) {
                        builder.append(",");
                    }
                }
            }
            GuiderApi.getInstance().isRegisterByMobiles(AppSettings.currentGuider.getGuiderId(), builder.toString(), new ApiRequest(this, false, false) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    LogUtils.info("TAG", "" + result.getData());
                    // The response's mobileList is parsed into MobileIsRegisterBean entries, which
                    // go to adapter.updateRegisterStatus.
                    List<MobileIsRegisterBean> tempArray = new JsonHelper<MobileIsRegisterBean>().fromJsonList(result.getStringData("mobileList"), MobileIsRegisterBean.class);
                    adapter.updateRegisterStatus(tempArray);
                }

                @Override
                public void onFinished(int rspCode) {

                }
            });
        }
    }

    /**
     * load contacts phone
     */
    private void loadPhoneContacts() {
        // The query runs inside onGranted, so the provider is read only once READ_CONTACTS is
        // granted.
        PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted(String requestCode) {
                ContentResolver resolver = getContentResolver();
                final String keyWord = searchEdit.getText().toString();
                LogUtils.debug(TAG, "keyWord:" + keyWord.isEmpty());
                Cursor phoneCursor;
                if (keyWord.isEmpty()) {
                    phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_PROJECTION, null, null, null);
                } else {
                    // The filter is a substring match on DISPLAY_NAME. The keyword is bound as an
                    // argument with % on both sides, e.g. "li" becomes "%li%".
                    phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_PROJECTION, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ?", new String[]{"%" + keyWord + "%"}, null);
                }
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        CustomerBean bean = new CustomerBean();
                        String phoneNumber = phoneCursor.getString(1);
                        // A number is kept only if it is non-empty, not yet seen in this reload
                        // and accepted by Validator.isPhoneNumber. The stored phone has its spaces
                        // removed, but phoneNumbers keeps the raw text.
                        if (!TextUtils.isEmpty(phoneNumber) && phoneNumbers.indexOf(phoneNumber) == -1 && Validator.isPhoneNumber(phoneNumber)) {
                            // 得到手机号码
                            bean.setPhone(phoneNumber.replace(" ", ""));
                            phoneNumbers.add(phoneNumber);
                            // 得到联系人名称
                            String contactName = phoneCursor.getString(0);
                            // Names that are null, empty or only whitespace become "#".
                            if (contactName != null && !contactName.trim().isEmpty()) {
                                bean.setNickName(contactName);
                            } else {
                                bean.setNickName("#");
                            }
                            bean.setContactId(phoneCursor.getInt(2));
                            contacts.add(bean);
                        }
                    }
                    phoneCursor.close();
                }
            }

            @Override
            public void onDenied(String requestCode) {
                PermissionManager.getInstance().showPermissionDeniedTip(ContactAddActivity.this, Manifest.permission.READ_CONTACTS);
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 按关键字查询联系人号码并加入列表
     *
     * @param uriString
     */
    private void queryContactsFromUri(String uriString) {
        ContentResolver resolver = getContentResolver();
        Uri uri = Uri.parse(uriString);
        final String keyWord = searchEdit.getText().toString();
        Cursor phoneCursor;
        if (keyWord.isEmpty()) {
            phoneCursor = resolver.query(uri, null, null, null, null);
        } else {
            // SIM providers are queried with a filter on a "name" column and a null projection, so
            // the columns below are looked up by name.
            phoneCursor = resolver.query(uri, null, "name like ?", new String[]{"%" + keyWord + "%"}, null);
        }
        if (phoneCursor != null) {
            try {
                while (phoneCursor.moveToNext()) {
                    CustomerBean bean = new CustomerBean();
                    String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("number"));
                    if (!TextUtils.isEmpty(phoneNumber) && phoneNumbers.indexOf(phoneNumber) == -1 && Validator.isPhoneNumber(phoneNumber)) {
                        bean.setPhone(phoneNumber.replace(" ", ""));
                        phoneNumbers.add(phoneNumber);
                        String contactName = phoneCursor.getString(phoneCursor.getColumnIndex("name"));
                        if (!StringUtils.isEmpty(contactName)) {
                            bean.setNickName(contactName);
                        } else {
                            bean.setNickName("#");
                        }
                        // The contact id comes from the third column of whatever default
                        // projection the provider returns.
                        int contactId = phoneCursor.getInt(2);
                        bean.setContactId(contactId);
                        contacts.add(bean);
                        LogUtils.debug(TAG, "phone:" + phoneNumber + "contactName:" + contactName + "contactId:" + contactId);
                    }
                }
            } finally {
                // finally closes the cursor even when reading a row throws, before the exception
                // reaches the try in clearFirstTimeFlag.
                phoneCursor.close();
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("添加通讯录号码");
        confirmButton = (TextView) findViewById(R.id.tv_rightBtn);
        confirmButton.setText("完成");
        confirmButton.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                // The selection travels through App, not the Intent. The result carries only the
                // search text under key_word, with code 9.
                App.getInstance().setSelectedCustomers(adapter.getSelectedCustomers());
                Intent intent = new Intent();
                intent.putExtra("key_word", searchEdit.getText().toString());
                setResult(9, intent);
                exitActivity();
                break;
        }
    }

    @Override
    public void onIndexChanged(String s) {
        // 改变侧边栏字母时，控制listView滚动到对应字母的位置
        ArrayList<CustomerBean> customerList = (ArrayList<CustomerBean>) adapter.getContacts();
        overlayText.setText(s);
        overlayText.setVisibility(View.VISIBLE);
        // Removing the pending hide before posting a new one restarts the 1000 ms timer, so the
        // overlay stays up while the user slides across letters.
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 1000);
        if (customerList != null) {
            int position = getPositionForLetter(s);
            // getPositionForLetter returns 0 when nothing matches, so an unmatched letter scrolls
            // the list to the top.
            if (position >= 0) {
                LogUtils.info("coder", "position:" + position);
                listView.setSelection(position);
            }
        }
    }

    /**
     * 根据sidebar的字母来定位list的位置
     *
     * @param letter
     * @return position
     */
    public int getPositionForLetter(String letter) {
        ArrayList<CustomerBean> customerList = (ArrayList<CustomerBean>) adapter.getContacts();
        for (int i = 0; i < customerList.size(); i++) {
            CustomerBean bean = customerList.get(i);
            LogUtils.debug(TAG, "s:" + letter + " -- character:" + bean.getFirstCharacter());
            // For "#", each entry checked whose first character is not all uppercase A to Z is
            // rewritten to "#" during the search, e.g. "3" becomes "#" and then matches. Entries
            // after the first match are left as they are.
            if (letter.equals("#") && !letterPattern.matcher(bean.getFirstCharacter()).matches()) {
                bean.setFirstCharacter("#");
            }
            // Returns the first match in adapter order, which is the list as sorted by
            // SortContactsTask.
            if (letter.equals(bean.getFirstCharacter())) {
                return i;
            }
        }
        return 0;
    }


    private class SortContactsTask extends AsyncTask<Void, Void, Void> {
        /**
         * The copy is taken when the task is constructed, so later clears of contacts by another
         * reload do not change this sort.
         */
        private final ArrayList<CustomerBean> sorted = new ArrayList<>(contacts);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingBar();
        }

        @Override
        protected Void doInBackground(Void... params) {
            CustomerPinyinComparator pinyin = new CustomerPinyinComparator();
            // Sorting happens off the main thread on a copy of contacts taken when the task was
            // created, which onPostExecute hands to the adapter.
            Collections.sort(sorted, pinyin);

            Date sortEndTime = new Date();
            LogUtils.debug(TAG, "sort used time:" + (sortEndTime.getTime() - simQueryEndTime.getTime()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hides the bar shown in onPreExecute. It is shown again just below only when the
            // registration check will run.
            hideLoading();

            adapter.setContacts(sorted);
            adapter.notifyDataSetChanged();
            // The confirm button becomes visible once any contact is found. An empty result leaves
            // its visibility as it was.
            if (!CollectionUtils.isEmpty(sorted)) {
                confirmButton.setVisibility(View.VISIBLE);
            }
            if (!AppSettings.needsGuiderBinding(ContactAddActivity.this)) {
                showLoadingBar();
            }
            checkRegisteredMobiles();
        }
    }

    /**
     * Hides the index overlay, posted with a 1000 ms delay by onIndexChanged.
     */
    private class HideOverlayRunnable implements Runnable {

        @Override
        public void run() {
            overlayText.setVisibility(View.GONE);
        }

    }
}
