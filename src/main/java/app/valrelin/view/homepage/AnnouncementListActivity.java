/*
 * Shows announcements as single-line text rows. onPreInit sets the title, the back button, the
 * list and its adapter. clearFirstTimeFlag then requests the list from the guider API and feeds
 * the parsed "announcement" array to the adapter. The empty view is toggled from the result, and
 * the request's finish callback also sets it visible.
 */
package app.valrelin.view.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import java.util.List;

/**
 * 公告列表（ShopSupport.selectListAnnouncementGuideKind）
 */
public class AnnouncementListActivity extends BaseActivity {

    private ListView listView;
    private TextView emptyView;
    private BaseListAdapter<AnnouncementBeen> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the page layout together with the default title bar, whose tv_title and
        // ibt_back are looked up in onPreInit.
        setupContent(savedInstanceState, R.layout.activity_announcement_list, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ((TextView) findViewById(R.id.tv_title)).setText("公告");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        listView = (ListView) findViewById(R.id.lv_announcement);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        // Rows reuse the platform simple_list_item_1 layout, so the text goes into
        // android.R.id.text1.
        adapter = new BaseListAdapter<AnnouncementBeen>(this) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                AnnouncementBeen item = getOrCreateItems().get(position);
                StringUtils.setText((TextView) view.findViewById(android.R.id.text1), item.getAnnouncementContent());
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void clearFirstTimeFlag() {
        // The request is sent from this hook after the base class has cleared its flag, not from
        // onCreate.
        super.clearFirstTimeFlag();
        GuiderApi.getInstance().listAnnouncementGuideKind(new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // Parses the "announcement" string of the response data into beans. The result may
                // be null, and the next line treats that like an empty list.
                List<AnnouncementBeen> list = new JsonHelper<AnnouncementBeen>().fromJsonList(result.getStringData("announcement"), AnnouncementBeen.class);
                adapter.setItems(list);
                // Shown when nothing came back, and hidden when at least one row exists.
                emptyView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinished(int state) {
                // Runs with the request's final state and sets the empty view visible.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }
}
