/*
 * Search-history panel listing earlier queries for one search type and the current user, stored in
 * LocalDatabase. The host wires it with setEditText, setListener and setHistoryData. The
 * EditText's send or Enter action reports the query, stores it and reloads the list, while tapping
 * a history row fills the box and reports that entry. historyData is one list shared by the
 * loader, the adapter and the clear action.
 */
package app.valrelin.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.LocalDatabase;
import app.valrelin.model.javabean.BaseBean;
import app.valrelin.user.UserSession;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.util.ViewHolder2;

import java.util.ArrayList;

public class SearchHistoryView extends LinearLayout implements View.OnClickListener {

    private ListView historyList;
    private LinearLayout containerLayout;
    private LinearLayout clearView;
    private EditText editText;
    private ArrayList<BaseBean> historyData = new ArrayList<BaseBean>();
    private HistoryAdapter adapter;
    private Context context;
    private OnSearchListener listener;
    /**
     * Stays 0 until setHistoryData is called; saves and clears use whatever value it holds at that
     * moment.
     */
    private int type;

    public SearchHistoryView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void setEditText(EditText mEditText) {
        this.editText = mEditText;
        // When the finger lifts, the panel reappears if there is any history; returning false lets
        // the EditText still handle the touch itself.
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    updateFooterVisibility();
                }
                return false;
            }
        });
        this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEND covers the keyboard's send button, while a hardware Enter
                // arrives as a key event; event is null for plain IME actions, hence the null
                // check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = editText.getText().toString().trim();
                    // The listener hears the query even when it is empty; only saveAndSearch skips
                    // storing blank text.
                    if (listener != null) {
                        listener.onSearch(content);
                    }
                    saveAndSearch(content);
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    private void init() {
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.searchhistory, this, true);
        historyList = (ListView) findViewById(R.id.lvSearchHistory);
        // The clear row is added as a list footer, so it scrolls after the last entry; it is
        // inflated without a parent and found inside footerView, not through this view's
        // findViewById.
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_searchclear, null);
        clearView = (LinearLayout) footerView.findViewById(R.id.llSearchClear);
        historyList.addFooterView(footerView);
        adapter = new HistoryAdapter(context);
        historyList.setAdapter(adapter);
        containerLayout = (LinearLayout) findViewById(R.id.llytSearchHistory);
        containerLayout.setOnClickListener(this);
        clearView.setOnClickListener(this);
    }

    private void updateFooterVisibility() {
        // Shows or hides the whole history panel, not only the clear row: it is visible only when
        // there is at least one entry.
        containerLayout.setVisibility((adapter.getCount() > 0 ? View.VISIBLE : View.GONE));
    }

    public void setHistoryData(int type) {
        this.type = type;
        // The database read runs in doInBackground, off the main thread; the shared list and the
        // adapter are changed only in onPostExecute, on the main thread.
        new AsyncTask<Void, Void, ArrayList<BaseBean>>() {

            @Override
            protected ArrayList<BaseBean> doInBackground(Void... params) {
                return loadHistory(params);
            }

            @Override
            protected void onPostExecute(ArrayList<BaseBean> result) {
                showHistory(result);
            }

            protected ArrayList<BaseBean> loadHistory(Void... params) {
                // Reads the outer type field at run time and keys the history by the logged-in
                // user's id.
                return LocalDatabase.getInstance(context).getSearchHistory(SearchHistoryView.this.type, UserSession.getInstance().getUser().getId());
            }

            protected void showHistory(ArrayList<BaseBean> result) {
                super.onPostExecute(result);
                // Both branches empty the list first, so the result replaces what was shown
                // instead of adding to it; an empty result leaves an empty list.
                if (result.size() > 0) {
                    historyData.clear();
                    historyData.addAll(result);
                } else
                    historyData.clear();
                adapter.notifyDataSetChanged();
            }

        }.execute();
    }

    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }


    public interface OnSearchListener {
        public void onSearch(String query);
    }

    /**
     * Reads historyData directly instead of keeping its own copy, so calling notifyDataSetChanged
     * after changing that list is all it needs.
     */
    private class HistoryAdapter<T> extends BaseListAdapter {

        public HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return historyData.size();
        }

        @Override
        public Object getItem(int position) {
            return getHistoryItem(position);
        }

        public BaseBean getHistoryItem(int position) {
            return historyData.get(position);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return super.getDropDownView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final String historyValue = getHistoryItem(position).getContent();
            // Rows are recycled, so the click listener is set again on each bind to capture the
            // text for this position.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.item_search_history, null);
            if (listener != null) {
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Needs setEditText to have been called first; the cursor is then moved to
                        // the end of the filled-in text.
                        editText.setText(historyValue);
                        editText.setSelection(editText.getText().length());
                        listener.onSearch(historyValue);
                        containerLayout.setVisibility(View.GONE);
                    }
                });
            }
            TextView history = ViewHolder2.findViewCached(convertView, R.id.tv_history);
            history.setText(historyValue);
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSearchClear:
                // Deletes only the entries for the current type and user, then empties the shown
                // list to match.
                LocalDatabase.getInstance(context).deleteSearchHistory(type, UserSession.getInstance().getUser().getId());
                historyData.clear();
                adapter.notifyDataSetChanged();
                containerLayout.setVisibility(View.GONE);
                break;
            case R.id.llytSearchHistory:
                containerLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    private void saveAndSearch(String content) {
        // Blank queries are not stored; a stored query is followed by a reload, so it shows up the
        // next time the panel opens.
        if (!StringUtils.isEmpty(content)) {// 判断搜索内容是否为空
            LocalDatabase.getInstance(context).addSearchHistory(content, type, UserSession.getInstance().getUser().getId());
            setHistoryData(type);
        }
        // Runs for blank input too, so the panel always closes after a search.
        containerLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.editText.getApplicationWindowToken(), 0);
        }
    }

}
