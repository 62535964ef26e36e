/*
 * Shows a guider's live-streaming tasks as a sectioned, paged pull-to-refresh list, with tasks
 * awaiting confirmation above tasks awaiting launch. onDataPrepare requests a page, and the shared
 * callback groups that page's tasks by status into at most one display group per status before
 * handing them to the base fragment. MyListAdapter flattens the groups into rows, treating each
 * group's first position as a section header. Launch rows carry a reminder toggle that updates the
 * server, the row icon and the device calendar, plus buttons to open task details or start
 * streaming. Clicking a confirmation row opens the accept screen.
 */
package app.valrelin.view.liveShow;

import app.valrelin.util.DateUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.model.javabean.liveShow.LiveShowNotifyBean;
import app.valrelin.model.javabean.liveShow.LiveShowTaskRespose;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.LiveTaskDisplayBean;
import app.valrelin.model.store.CalendarHelper;
import app.valrelin.presenter.liveShow.LiveShowStreamingPresenter;

import com.alibaba.fastjson.JSONException;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播任务列表fragment（待确认任务、待开播任务）
 */
public class LiveShowTaskFragment extends BaseAbsFragment<PullToRefreshListView> implements AdapterView.OnItemClickListener {

    /**
     * These three values serve both as task status codes compared against getLiveTaskStatus and as
     * the adapter's view types, so they have to stay within the 0..2 range that getViewTypeCount
     * of 3 allows.
     */
    public static final int TYPE_CATEGORY_ITEM = 0;
    public static final int TYPE_FOR_CONFIRMATION = 1;
    public static final int TYPE_FOR_LAUNCH = 2;

    private MyListAdapter mAdapter;
    private ListView mList;
    /**
     * Becomes false on the first onResume; every later resume reloads the list.
     */
    private boolean ifFirstIn = true;
    /**
     * Kept from onDataPrepare because the asynchronous callback needs to know whether the response
     * belongs to a pull-down refresh or to a next-page load.
     */
    private boolean isDrawDown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_liveshow_listview, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        mList = pullToRefreshAdapterViewBase.getRefreshableView();
        mAdapter = new MyListAdapter(getActivity());
        mList.setOnItemClickListener(this);
        initAdapter(mAdapter);
        setFooterViewBgColor(R.color.background_color);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // Requests page indexPage (inherited from the base fragment) of 20 tasks for the current
        // guider; the result arrives in mStandardCallback.
        ApiClient.getInstance().getLiveTaskList(AppSettings.currentGuider.getGuiderId(), indexPage, 20, mStandardCallback);
    }

    CustomerInfoCallback mStandardCallback = new CustomerInfoCallback(this) {
        @Override
        public void onResult(ResponseData response) throws JSONException {
            // A failed response or empty data leaves the list untouched, and nothing is passed to
            // executeOnLoadDataSuccess.
            if (response.isSuccess() && !StringUtils.isEmpty(response.getData())) {
                LiveShowTaskRespose respose = new JsonHelper<LiveShowTaskRespose>().fromJson(response.getData(), LiveShowTaskRespose.class);
                if (isDrawDown && !StringUtils.isEmpty(respose.getTotalLiveNum())) {//下拉刷新时把任务总数同步到Activity
                    ((LiveShowTaskActivity) getActivity()).setTaskCount(respose.getTotalLiveNum());
                }
                List<LiveTaskBean> list = respose.getLiveTaskList();
                List<LiveTaskDisplayBean> displayBeanList = new ArrayList<>();
                LiveTaskDisplayBean beanConfirm = null;
                LiveTaskDisplayBean beanOpen = null;
                // Each task joins the group for its status. The first task of a status creates
                // that group around a fresh bean carrying only the status, and the adapter renders
                // that bean as the section header. Statuses other than 1 and 2 match no case and
                // are dropped.
                for (LiveTaskBean liveTaskBean : list) {
                    int type = liveTaskBean.getLiveTaskStatus();
                    switch (type) {
                        case TYPE_FOR_CONFIRMATION:

                            if (beanConfirm == null) {
                                LiveTaskBean liveTaskItem = new LiveTaskBean();
                                liveTaskItem.setLiveTaskStatus(TYPE_FOR_CONFIRMATION);
                                beanConfirm = new LiveTaskDisplayBean(liveTaskItem);
                                beanConfirm.addItem(liveTaskBean);
                            } else {
                                beanConfirm.addItem(liveTaskBean);
                            }
                            break;
                        case TYPE_FOR_LAUNCH:
                            /*
                            查询本地保存的日历提醒记录：
                            已加入日历则记录对应的日历id，否则置为-1
                             */
                            LiveShowNotifyBean bean = LocalDatabase.getInstance(getActivity()).getLiveShowNotification(liveTaskBean.getLiveId());
                            if (bean != null) {//已在日历中创建，记录日历id
                                liveTaskBean.setCalID(bean.getCalendarId());
                            } else {
                                // -1 is the value RemindClickListener checks before deleting a
                                // local record and cancelling a calendar event.
                                liveTaskBean.setCalID(-1);
                            }
                            if (beanOpen == null) {
                                LiveTaskBean liveTaskItem = new LiveTaskBean();
                                liveTaskItem.setLiveTaskStatus(TYPE_FOR_LAUNCH);
                                beanOpen = new LiveTaskDisplayBean(liveTaskItem);
                                beanOpen.addItem(liveTaskBean);
                            } else {
                                beanOpen.addItem(liveTaskBean);
                            }
                    }
                }
                // The confirmation group is added before the launch group whatever order the tasks
                // arrived in, so within a page the confirmation section comes first.
                if (beanConfirm != null) {
                    displayBeanList.add(beanConfirm);
                }
                if (beanOpen != null) {
                    displayBeanList.add(beanOpen);
                }
                executeOnLoadDataSuccess(displayBeanList, respose.getTotal(), isDrawDown);
            }
        }

        @Override
        public void onError(int statusCode) {
            (pullToRefreshAdapterViewBase).onRefreshComplete();
            ToastUtils.showNetworkError(getActivity());
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is read at position - 1, so list positions are treated as one ahead of
        // adapter positions, and positions 0 and 1 are ignored. Only confirmation rows react here;
        // launch rows handle clicks through their own buttons.
        if (position > 1 && position <= adapter.getCount()) {
            LiveTaskBean bean = (LiveTaskBean) adapter.getItem(position - 1);
            if (bean.getLiveTaskStatus() == TYPE_FOR_CONFIRMATION) {//待确认任务点击，进入确认Activity
                Intent intent = new Intent(getActivity(), AcceptLiveTaskActivity.class);
                intent.putExtra("liveId", bean.getLiveId());
                startActivity(intent, false);
            }
        }
    }

    @Override
    public View onGetView(int i, View view, ViewGroup viewGroup) {
        return null;
    }


    /**
     * Flattens the display groups into one row sequence: a group reporting n items takes n
     * consecutive positions, and a position is resolved by walking the groups in order and
     * subtracting each group's size.
     */
    class MyListAdapter extends U1CityAdapter<LiveTaskDisplayBean> {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // The row count is the sum of every group's item count, and 0 when there is no data.
            int count = 0;
            if (datas != null)
                for (LiveTaskDisplayBean bean : datas) {
                    count += bean.getItemCount();
                }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Example: with groups of sizes 3 and 4, position 5 is not below 3, so count becomes
            // 3; then 5-3=2 is below 4, so item 2 of the second group is returned. A position past
            // the last group yields null.
            if (datas != null && position >= 0 && position <= this.getCount()) {
                int count = 0;
                for (LiveTaskDisplayBean bean : datas) {
                    if (position - count < bean.getItemCount()) {
                        return bean.getItem(position - count);
                    }
                    count += bean.getItemCount();
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover the three constants, because ListView recycles views per type and needs
            // every getItemViewType result to lie within 0..2.
            return 3;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes ListView ask isEnabled for each row, so header rows cannot be
            // clicked or selected.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int type = getItemViewType(position);
            return type != TYPE_CATEGORY_ITEM;
        }

        @Override
        public int getItemViewType(int position) {
            // The first pass detects headers: with group sizes 3 and 4, positions 0 and 3 are
            // headers. The second pass finds the row's group by subtracting sizes, so position 4
            // becomes offset 1 in the second group, and returns that task's status as the view
            // type. Unknown statuses are drawn as headers.
            if (datas != null && position >= 0 && position <= this.getCount()) {
                int count = 0;
                // 每组的第一项是分类标题
                for (LiveTaskDisplayBean bean : datas) {
                    int onePartCount = bean.getItemCount();
                    if (position - count == 0)
                        return TYPE_CATEGORY_ITEM;
                    count += onePartCount;
                }
                count = 0;
                for (int i = 0; i <= datas.size(); i++) {
                    int onePartCount = datas.get(i).getItemCount();
                    if (position >= onePartCount) {
                        count += onePartCount;
                        position -= onePartCount;
                    } else {
                        switch (datas.get(i).getItem(position).getLiveTaskStatus()) {
                            case TYPE_FOR_CONFIRMATION:
                                return TYPE_FOR_CONFIRMATION;
                            case TYPE_FOR_LAUNCH:
                                return TYPE_FOR_LAUNCH;
                            default:
                                return TYPE_CATEGORY_ITEM;
                        }

                    }
                }
                return -1;
            }
            return TYPE_CATEGORY_ITEM;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The same lookup serves all three row kinds; for a header row the task is the
            // status-only bean the group was built around, and its status picks the section title.
            final LiveTaskBean task = (LiveTaskBean) getItem(position);
            switch (getItemViewType(position)) {
                case TYPE_CATEGORY_ITEM:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_live_task_category, null);
                    }
                    TextView tvCategoryName = (TextView) convertView.findViewById(R.id.tv_live_task_category_name);
                    LinearLayout llytDevice = (LinearLayout) convertView.findViewById(R.id.llyt_device);
                    String category = "";
                    // The device area is shown only under the launch section header.
                    switch (task.getLiveTaskStatus()) {
                        case TYPE_FOR_CONFIRMATION:
                            category = "待确认任务";
                            llytDevice.setVisibility(View.GONE);
                            break;
                        case TYPE_FOR_LAUNCH:
                            category = "待开播任务";
                            llytDevice.setVisibility(View.VISIBLE);
                            break;
                    }
                    StringUtils.setText(tvCategoryName, category);
                    break;
                case TYPE_FOR_CONFIRMATION:
                    // Confirmation rows reuse a recycled view but look up their children on every
                    // bind, unlike launch rows, which cache them in a LaunchViewHolder.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_live_task_confirmation, null);
                    }
                    TextView tvStartTime = (TextView) convertView.findViewById(R.id.tv_live_confir_start_time);
                    TextView tvText = (TextView) convertView.findViewById(R.id.tv_live_confir_text);
                    ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_live_confir_pic);
                    StringUtils.setText(tvStartTime, DateUtils.convertDateFormat(task.getStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm"));
                    StringUtils.setText(tvText, task.getLiveTitle());
                    ImageLoader.getInstance().displayImage(task.getLivePicUrl(), ivPic);
                    break;
                case TYPE_FOR_LAUNCH:
                    // A recycled launch row already carries its holder in the tag, so only a newly
                    // inflated row is given a new holder and tag.
                    LaunchViewHolder lvh = null;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_live_task_launch, null);
                        lvh = new LaunchViewHolder();
                        lvh.titleView = (TextView) convertView.findViewById(R.id.tv_live_launch_title);
                        lvh.liveButton = (TextView) convertView.findViewById(R.id.tv_live_launch_start);
                        lvh.startTimeLayout = (LinearLayout) convertView.findViewById(R.id.llyt_live_launch_start_time);
                        lvh.beginTimeView = (TextView) convertView.findViewById(R.id.tv_live_launch_begin_time);
                        lvh.picView = (ImageView) convertView.findViewById(R.id.iv_live_launch_pic);
                        lvh.remindIcon = (ImageView) convertView.findViewById(R.id.iv_live_task_is_open_remind);
                        lvh.remindLayout = (LinearLayout) convertView.findViewById(R.id.llyt_live_launch_remind);
                        convertView.setTag(lvh);
                    } else
                        lvh = (LaunchViewHolder) convertView.getTag();
                    StringUtils.setText(lvh.titleView, task.getLiveTitle());
                    String startTime = DateUtils.convertDateFormat(task.getStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
                    StringUtils.setText(lvh.beginTimeView, startTime);
                    ImageLoader.getInstance().displayImage(task.getLivePicUrl(), lvh.picView);
                    // An isTimeToLive of 0 shows the reminder area; any other value shows the
                    // start button instead.
                    if (task.getIsTimeToLive() == 0) {//未到开播时间，显示开播提醒
                        lvh.remindLayout.setVisibility(View.VISIBLE);
                        lvh.liveButton.setVisibility(View.GONE);
                    } else {//到了开播时间，显示开播按钮
                        lvh.remindLayout.setVisibility(View.GONE);
                        lvh.liveButton.setVisibility(View.VISIBLE);
                    }
                    int isOpen = task.getIsOpenRemind();
                    // Only 0 and 1 set an icon; any other value keeps whatever icon the recycled
                    // view last showed.
                    if (isOpen == 0) {
                        lvh.remindIcon.setBackgroundResource(R.drawable.ic_live_task_close_notify);
                    } else if (isOpen == 1) {
                        lvh.remindIcon.setBackgroundResource(R.drawable.ic_live_task_open_notify);
                    }
                    // Listeners are re-attached on every bind because the view may have been
                    // recycled from another task, and each handler has to capture this row's task.
                    lvh.remindIcon.setOnClickListener(new RemindClickListener(task));
                    lvh.startTimeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), LiveShowTaskDetailActivity.class);
                            intent.putExtra("liveId", task.getLiveId());
                            startActivity(intent, false);
                        }
                    });

                    lvh.liveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Streaming starts through a presenter created on each click, with the
                            // task's live id passed as a string.
                            LiveShowStreamingPresenter presenter = new LiveShowStreamingPresenter(getActivity());
                            presenter.startLive(String.valueOf(task.getLiveId()));
                        }
                    });
                    break;
                default:
                    break;
            }
            return convertView;
        }

        @Override
        public void addData(List<LiveTaskDisplayBean> list) {
            // The first page fills the empty list directly. For later pages, each incoming group
            // is merged into the stored group with the same status, so each status keeps a single
            // section across pages. An unmatched confirmation group goes to the front and any
            // other goes to the end. Example: stored [launch] plus incoming [confirm, launch]
            // gives [confirm, launch], with the new launch items appended.
            if (datas.size() == 0) {
                datas.addAll(list);
            } else {
                for (LiveTaskDisplayBean bean : list) {
                    boolean merged = false;
                    for (LiveTaskDisplayBean saveBean : datas) {
                        if (bean.getmCategoryName().getLiveTaskStatus() == saveBean.getmCategoryName().getLiveTaskStatus()) {
                            saveBean.addAllItem(bean.getTaskResponses());
                            merged = true;
                        }
                    }
                    if (!merged) {
                        if (bean.getmCategoryName().getLiveTaskStatus() == TYPE_FOR_CONFIRMATION) {
                            datas.add(0, bean);
                        } else {
                            datas.add(bean);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Toggles the server-side live reminder for one task and mirrors the result in the row
         * icon, the task bean and the device calendar. The task is captured at bind time, so the
         * click acts on that row's own task.
         */
        private class RemindClickListener implements View.OnClickListener {
            private LiveTaskBean task;

            public RemindClickListener(LiveTaskBean liveTaskBean) {
                task = liveTaskBean;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_live_task_is_open_remind:
                        int flag = task.getIsOpenRemind();
                        // State changes only in onResult after a successful response; onError is
                        // empty, so a failed request leaves the icon, bean and calendar unchanged.
                        if (flag == 0) {
                            ApiClient.getInstance().setLiveRemind(AppSettings.currentGuider.getGuiderId(),
                                    task.getLiveId(), 1, new CustomerInfoCallback(LiveShowTaskFragment.this, true) {
                                        @Override
                                        public void onResult(ResponseData response) throws Exception {
                                            if (response.isSuccess()) {
                                                v.setBackgroundResource(R.drawable.ic_live_task_open_notify);
                                                // The returned calendar id is stored on the bean so
                                                // that switching the reminder off can cancel that
                                                // same event.
                                                int calID = CalendarHelper.addLiveReminder(MyListAdapter.this.getContext(), task);
                                                task.setIsOpenRemind(1);
                                                task.setCalID(calID);
                                            }
                                        }

                                        @Override
                                        public void onError(int statusCode) {

                                        }
                                    }.setAnchorView(v));
                        } else if (flag == 1) {
                            ApiClient.getInstance().setLiveRemind(AppSettings.currentGuider.getGuiderId(), task.getLiveId(), 0, new CustomerInfoCallback(getActivity(), true) {
                                @Override
                                public void onResult(ResponseData response) throws Exception {
                                    if (response.isSuccess()) {
                                        v.setBackgroundResource(R.drawable.ic_live_task_close_notify);
                                        // A calID of -1 means no calendar entry is known for this
                                        // task, so the local record and calendar event are removed
                                        // only when an id was stored.
                                        if (task.getCalID() != -1) {
                                            LocalDatabase.getInstance(MyListAdapter.this.getContext()).deleteLiveShowNotification(task.getLiveId());
                                            CalendarHelper.cancelLiveReminder(MyListAdapter.this.getContext(), task.getCalID());
                                        }
                                        task.setIsOpenRemind(0);
                                    }
                                }

                                @Override
                                public void onError(int statusCode) {

                                }
                            }.setAnchorView(v));
                        }
                        // Runs right after the request is sent and before either response arrives;
                        // the icon and bean are changed later by the callbacks.
                        notifyDataSetChanged();
                        break;
                }
            }
        }

        /**
         * Holds a launch row's child views so that recycled rows skip findViewById.
         */
        private class LaunchViewHolder {
            TextView titleView;
            TextView extraView;
            TextView liveButton;
            TextView beginTimeView;
            ImageView picView;
            ImageView placeholderView;
            ImageView remindIcon;
            LinearLayout remindLayout;
            LinearLayout startTimeLayout;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only flips the flag; every later resume, such as returning from the
        // accept or detail screen, calls initData to reload the list.
        if (ifFirstIn) {
            ifFirstIn = !ifFirstIn;
        } else {
            initData();
        }
    }

    @Override
    public void onRefresh() {

    }
}
