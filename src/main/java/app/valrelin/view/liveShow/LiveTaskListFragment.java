/*
 * Shows the current guider's live tasks as a grouped, paged list: one group of tasks waiting for
 * confirmation (status 1) and one waiting to go live (status 2). requestData fetches a page of 20,
 * records whether it is a refresh and hands the response to taskCallback. taskCallback builds the
 * two groups, fills in calendar reminder ids from LocalDatabase and passes them to onDataLoaded.
 * LiveTaskAdapter flattens the groups into rows, treating the first row of each group as a
 * non-clickable header, and merges later pages into the existing groups. Launch rows let the user
 * toggle a reminder, which is sent to the server and mirrored into the device calendar.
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
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.model.javabean.liveShow.LiveShowNotifyBean;
import app.valrelin.model.javabean.liveShow.LiveShowTaskRespose;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.LiveTaskDisplayBean;
import app.valrelin.model.store.CalendarHelper;
import app.valrelin.presenter.live.LiveShowPresenter;

import com.alibaba.fastjson.JSONException;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the host activity being a LiveShowTaskActivity, because taskCallback casts
 * getActivity() to it on a refresh.
 */
public class LiveTaskListFragment extends RefreshListFragment<PullToRefreshListView> {
    private ListView listView;
    private LiveTaskAdapter adapter;
    /**
     * True until the first onResume; it makes the first resume skip the reload, while every later
     * resume calls initData.
     */
    private boolean isFirstResume=true;
    /**
     * Row types returned by getItemViewType; getViewTypeCount reports 3 to match the values 0 to
     * 2, so the ListView keeps a separate pool of recycled views for each type.
     */
    public static final int VIEW_TYPE_CATEGORY = 0;
    public static final int VIEW_TYPE_CONFIRM = 1;
    public static final int VIEW_TYPE_LAUNCH = 2;
    /**
     * Last refresh flag, written in requestData's success callback; taskCallback passes it on to
     * onDataLoaded.
     */
    private boolean isRefresh;

    /**
     * Returns null; the rows of this list are produced by LiveTaskAdapter.getView instead.
     */
    @Override
    public View provideView(int i, View view, ViewGroup viewGroup) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_liveshow_listview, false, true);
    }

    @Override
    public void initView() {
        super.initView();

        // The ListView inside the pull-to-refresh wrapper gets the adapter and item clicks;
        // onItemClick below is this fragment's handler for them.
        listView = pullView.getRefreshableView();
        adapter = new LiveTaskAdapter(getActivity());
        listView.setOnItemClickListener(this);
        setAdapter(adapter);
        setBackgroundColorRes(R.color.background_color);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void requestData(final boolean isRefresh) {
        // The shared taskCallback reads this flag to choose between replacing and appending, and
        // to decide whether to update the host's task count. Each request stores its own flag
        // just before taskCallback reads it.
        // Page size is fixed at 20. The page number comes from BaseListFragment.
        GuiderApi.getInstance().getLiveTaskList(AppSettings.currentGuider.getGuiderId(), pageIndex, 20, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                LiveTaskListFragment.this.isRefresh = isRefresh;
                taskCallback.onSuccess(result);
            }

            @Override
            public void onFinished(int i) {
                taskCallback.onFinished(i);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is flipped on the first call, so only later resumes reload, and coming back to
        // this fragment refreshes the data through initData.
        if (isFirstResume) {
            isFirstResume = !isFirstResume;
        } else {
            initData();
        }
    }

    /**
     * Shared handler for every page response. It acts only when the result is ok and carries data;
     * otherwise no groups are built and nothing is passed to onDataLoaded.
     */
    ApiRequest taskCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult result) throws JSONException {
            if (result.isOk() && !StringUtils.isEmpty(result.getData())) {
                JsonHelper<LiveShowTaskRespose> helper = new JsonHelper<>();
                LiveShowTaskRespose respose = helper.fromJson(result.getData(), LiveShowTaskRespose.class);
                // Only a refresh updates the count shown by the host, and only when the server
                // sent a non-empty total.
                if (isRefresh && !StringUtils.isEmpty(respose.getTotalLiveNum())) {
                    ((LiveShowTaskActivity) getActivity()).setTaskCount(respose.getTotalLiveNum());
                }
                List<LiveTaskBean> liveTaskList = respose.getLiveTaskList();
                LiveTaskDisplayBean launchGroup = null;
                LiveTaskDisplayBean confirmGroup = null;
                List<LiveTaskDisplayBean> displayBeanList = new ArrayList<>();
                // Tasks are grouped in server order. A group is created on its first task, around
                // a placeholder LiveTaskBean that carries only the group's status.
                for (LiveTaskBean tmpItem : liveTaskList) {
                    // Statuses other than 1 and 2 match no case, so such tasks are left out of the
                    // list.
                    switch (tmpItem.getLiveTaskStatus()) {
                        case 1:
                            if (confirmGroup == null) {
                                LiveTaskBean bean = new LiveTaskBean();
                                bean.setLiveTaskStatus(1);
                                confirmGroup = new LiveTaskDisplayBean(bean);
                                confirmGroup.addItem(tmpItem);
                            } else {
                                confirmGroup.addItem(tmpItem);
                            }
                            break;
                        case 2:
                            // For a task waiting to go live, a locally stored notification
                            // supplies its calendar event id. A value of -1 marks a task with no
                            // calendar entry, and the reminder toggle checks for it before
                            // deleting anything.
                            LiveShowNotifyBean liveShowNotification = LocalDatabase.getInstance(getActivity()).getLiveShowNotification(tmpItem.getLiveId());
                            if (liveShowNotification != null) {
                                tmpItem.setCalID(liveShowNotification.getCalendarId());
                            } else {
                                tmpItem.setCalID(-1);
                            }

                            if (launchGroup == null) {
                                LiveTaskBean taskBean = new LiveTaskBean();
                                taskBean.setLiveTaskStatus(2);
                                launchGroup = new LiveTaskDisplayBean(taskBean);
                                launchGroup.addItem(tmpItem);
                            } else {
                                launchGroup.addItem(tmpItem);
                            }
                            break;
                    }
                }
                // The confirm group is always placed before the launch group, and a status with no
                // tasks yields no group, so a page holds zero, one or two groups.
                if (confirmGroup != null) {
                    displayBeanList.add(confirmGroup);
                }
                if (launchGroup != null) {
                    displayBeanList.add(launchGroup);
                }
                // respose.getTotal() goes to the base class together with the refresh flag that
                // requestData recorded for this response.
                onDataLoaded(displayBeanList, respose.getTotal(), isRefresh);
            }
        }

        @Override
        public void onFinished(int i) {
            // Stops the pull-to-refresh indicator once the request ends.
            pullView.onRefreshComplete();
            ToastUtils.showNetworkError(getActivity());
        }
    };

    /**
     * Adapter over groups of tasks. A row position is resolved by walking the groups and
     * subtracting each group's getItemCount until the position falls inside one of them.
     */
    class LiveTaskAdapter extends BaseListAdapter<LiveTaskDisplayBean> {


        public LiveTaskAdapter(Context context) {
            super(context);
        }

        /**
         * The row count is the sum of every group's getItemCount; with no items it is 0.
         */
        @Override
        public int getCount() {
            int count = 0;
            if (items != null) {

                for (LiveTaskDisplayBean bean : items) {
                    count = count + bean.getItemCount();
                }
            }
            return count;
        }

        /**
         * Example: with groups of 3 and 2 rows, position 4 fails 4 - 0 < 3, so count becomes 3;
         * then 4 - 3 = 1 < 2 returns row 1 of the second group. Position 0 returns row 0 of the
         * first group, which getItemViewType treats as a header.
         */
        @Override
        public Object getItem(int position) {
            if (items == null || position < 0 || position > getCount()) {
                return null;
            }

            int count = 0, currentPositionCount;
            for (LiveTaskDisplayBean bean : items) {
                currentPositionCount = bean.getItemCount();
                if (position - count < currentPositionCount) {
                    return bean.getItem(position - count);
                } else {
                    count = count + currentPositionCount;
                }
            }
            return null;
        }

        /**
         * The first loop returns VIEW_TYPE_CATEGORY when the position is the first row of some
         * group, for example position 0 or 3 for groups of 3 and 2 rows.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = VIEW_TYPE_CATEGORY;
            if (items == null || position < 0 || position > getCount()) {
                return viewType;
            }

            int count = 0, currentPositionCount;
            for (LiveTaskDisplayBean bean : items) {
                currentPositionCount = bean.getItemCount();
                if (position - count == 0) {
                    return viewType;
                } else {
                    count = count + currentPositionCount;
                }
            }

            // Otherwise the position is reduced group by group to an offset within its group, and
            // that task's status picks the row type. For example, position 4 becomes offset 1 in
            // the second group.
            count = 0;
            int offset = 0;
            while (count <= this.items.size()) {
                currentPositionCount = this.items.get(count).getItemCount();
                if (position >= currentPositionCount) {
                    position -= currentPositionCount;
                    count++;
                } else {
                    offset = position;
                    break;
                }
            }

            // Status 1 gives a confirm row and status 2 gives a launch row; any other status keeps
            // VIEW_TYPE_CATEGORY.
            switch (this.items.get(count).getItem(offset).getLiveTaskStatus()) {
                case 1:
                    viewType = VIEW_TYPE_CONFIRM;
                    break;
                case 2:
                    viewType = VIEW_TYPE_LAUNCH;
                    break;
            }
            return viewType;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header rows are disabled: isEnabled is false exactly when getItemViewType gives
            // VIEW_TYPE_CATEGORY, so headers ignore taps.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return getItemViewType(position) != VIEW_TYPE_CATEGORY;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each type inflates its own layout when convertView is null. A recycled view is reused as
         * it is, which works because the ListView only hands back a view of the same type.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final LiveTaskBean task = (LiveTaskBean) getItem(position);
            TaskViewHolder holder;
            switch (getItemViewType(position)) {
                case VIEW_TYPE_CATEGORY:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_live_task_category, null);
                    }
                    TextView tvCategoryName = (TextView) convertView.findViewById(R.id.tv_live_task_category_name);
                    LinearLayout llytDevice = (LinearLayout) convertView.findViewById(R.id.llyt_device);
                    String statusText = "";
                    // The header text and the visibility of the device section follow the group
                    // status; the device section shows only above the launch group.
                    switch (task.getLiveTaskStatus()) {
                        case 1:
                            statusText = "待确认任务";
                            llytDevice.setVisibility(View.GONE);
                            break;
                        case 2:
                            statusText = "待开播任务";
                            llytDevice.setVisibility(View.VISIBLE);
                            break;

                    }
                    StringUtils.setText(tvCategoryName, statusText);
                    break;
                case VIEW_TYPE_CONFIRM:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_live_task_confirmation, null);
                    }
                    TextView tvTime = (TextView) convertView.findViewById(R.id.tv_live_confir_start_time);
                    TextView tvText = (TextView) convertView.findViewById(R.id.tv_live_confir_text);
                    ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_live_confir_pic);
                    // Start times arrive as yyyy-MM-dd HH:mm and are shown as month and day with
                    // hour and minute.
                    StringUtils.setText(tvTime, DateUtils.convertDateFormat(task.getStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm"));
                    StringUtils.setText(tvText, task.getLiveTitle());
                    ImageLoader.getInstance().displayImage(task.getLivePicUrl(), ivPic);
                    break;
                case VIEW_TYPE_LAUNCH:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_live_task_launch, null);
                        // Only launch rows keep a TaskViewHolder in the view tag; header and
                        // confirm rows look up their few views on each bind.
                        holder = new TaskViewHolder();
                        holder.titleView = (TextView) convertView.findViewById(R.id.tv_live_launch_title);
                        holder.startButton = (TextView) convertView.findViewById(R.id.tv_live_launch_start);
                        holder.startTimeLayout = (LinearLayout) convertView.findViewById(R.id.llyt_live_launch_start_time);
                        holder.beginTimeView = (TextView) convertView.findViewById(R.id.tv_live_launch_begin_time);
                        holder.picView = (ImageView) convertView.findViewById(R.id.iv_live_launch_pic);
                        holder.remindSwitch = (ImageView) convertView.findViewById(R.id.iv_live_task_is_open_remind);
                        holder.remindLayout = (LinearLayout) convertView.findViewById(R.id.llyt_live_launch_remind);
                        convertView.setTag(holder);
                    } else {
                        holder = (TaskViewHolder) convertView.getTag();
                    }

                    StringUtils.setText(holder.titleView, task.getLiveTitle());
                    String formattedDate = DateUtils.convertDateFormat(task.getStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
                    StringUtils.setText(holder.beginTimeView, formattedDate);
                    ImageLoader.getInstance().displayImage(task.getLivePicUrl(), holder.picView);

                    // A task whose live time has not come yet (getIsTimeToLive() == 0) shows the
                    // reminder controls. Any other value shows the start button instead.
                    if (task.getIsTimeToLive() == 0) {//直播时间未到
                        holder.remindLayout.setVisibility(View.VISIBLE);
                        holder.startButton.setVisibility(View.GONE);
                    } else {
                        holder.remindLayout.setVisibility(View.GONE);
                        holder.startButton.setVisibility(View.VISIBLE);
                    }
                    // The switch icon mirrors getIsOpenRemind(): 0 shows the off icon and 1 the on
                    // icon. Other values leave whatever background the recycled view already had.
                    switch (task.getIsOpenRemind()) {
                        case 0:
                            holder.remindSwitch.setBackgroundResource(R.drawable.ic_live_task_close_notify);
                            break;
                        case 1:
                            holder.remindSwitch.setBackgroundResource(R.drawable.ic_live_task_open_notify);
                            break;
                    }
                    // Listeners are set again on every bind, so a recycled row always acts on the
                    // task it currently shows.
                    holder.remindSwitch.setOnClickListener(new RemindToggleListener(task));

                    // Tapping the start-time area opens the task detail screen for this liveId.
                    holder.startTimeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), LiveShowTaskDetailActivity.class);
                            intent.putExtra("liveId", task.getLiveId());
                            startActivity(intent, false);
                        }
                    });

                    // The start button asks LiveShowPresenter to fetch this task, passing its id
                    // as a string.
                    holder.startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveShowPresenter presenter = new LiveShowPresenter(getActivity());
                            presenter.getLiveTask(String.valueOf(task.getLiveId()));
                        }
                    });
                    break;
            }
            return convertView;
        }

        //显示和隐藏提醒 点击事件类
        private class RemindToggleListener implements View.OnClickListener {

            /**
             * The task whose reminder this listener toggles. Its isOpenRemind and calID fields are
             * updated in place after the server accepts the change.
             */
            private LiveTaskBean liveTask;

            public RemindToggleListener(LiveTaskBean task) {
                this.liveTask = task;
            }

            @Override
            public void onClick(final View view) {
                // Both branches send the new reminder state to the server first. They change the
                // icon, the calendar and the task only once result.isOk() is true.
                switch (view.getId()) {
                    case R.id.iv_live_task_is_open_remind:
                        switch (liveTask.getIsOpenRemind()) {
                            case 0:
                                //没有开通提醒的 . 点击之后.    开通提醒 在日历中添加
                                GuiderApi.getInstance().submitSetLiveTaskRemind(AppSettings.currentGuider.getGuiderId(), liveTask.getLiveId(), 1, new ApiRequest(LiveTaskListFragment.this, true) {
                                    @Override
                                    public void onSuccess(JsonResult result) throws Exception {
                                        if (result.isOk()) {
                                            view.setBackgroundResource(R.drawable.ic_live_task_open_notify);
                                            // The calendar event id returned by CalendarHelper is
                                            // stored on the task, so turning the reminder off
                                            // later can cancel that event.
                                            int addId = CalendarHelper.addLiveReminder(LiveTaskAdapter.this.getContext(), liveTask);
                                            liveTask.setIsOpenRemind(1);
                                            liveTask.setCalID(addId);
                                        }
                                    }

                                    @Override
                                    public void onFinished(int i) {

                                    }
                                }.attachView(view));
                                break;
                            case 1:
                                //开通提醒的. 再次点击之后.  关闭提醒, 去日历中删除
                                GuiderApi.getInstance().submitSetLiveTaskRemind(AppSettings.currentGuider.getGuiderId(), liveTask.getLiveId(), 0, new ApiRequest(getActivity(), true) {
                                    @Override
                                    public void onSuccess(JsonResult result) throws Exception {
                                        if (result.isOk()) {
                                            view.setBackgroundResource(R.drawable.ic_live_task_close_notify);
                                            // A calID of -1 means no calendar entry is known, so
                                            // the local notification record and the calendar event
                                            // are removed only when an id exists.
                                            if (liveTask.getCalID() != -1) {
                                                LocalDatabase.getInstance(LiveTaskAdapter.this.getContext()).deleteLiveShowNotification(liveTask.getLiveId());
                                                CalendarHelper.cancelLiveReminder(LiveTaskAdapter.this.getContext(), liveTask.getCalID());
                                            }
                                            liveTask.setIsOpenRemind(0);
                                        }
                                    }

                                    @Override
                                    public void onFinished(int i) {

                                    }
                                }.attachView(view));
                                break;
                        }
                        // Runs as soon as the request has been submitted. The icon change itself
                        // happens in onSuccess.
                        notifyDataSetChanged();
                        break;
                }
            }
        }

        /**
         * View references for a launch row, stored in its tag so a recycled row skips the
         * findViewById calls.
         */
        private class TaskViewHolder {
            TextView titleView;
            TextView statusText;
            TextView beginTimeView;
            ImageView picView;
            ImageView icon;
            TextView startButton;
            ImageView remindSwitch;
            LinearLayout remindLayout;
            LinearLayout startTimeLayout;
        }

        /**
         * The first page is added as is. Later pages merge each incoming group's tasks into the
         * existing group with the same status. A status missing from the current list is added as a
         * new group, with the confirm group kept first.
         */
        @Override
        public void addItems(List<LiveTaskDisplayBean> beanList) {

            if (items.size() == 0) {
                items.addAll(beanList);
            } else {
                for (LiveTaskDisplayBean bean : beanList) {
                    boolean merged = false;
                    for (LiveTaskDisplayBean displayBean : items) {
                        // The inner loop has no break, so tasks are added to every existing group
                        // with the same status. With the groups built by taskCallback there is at
                        // most one such group per status.
                        if (bean.getmCategoryName().getLiveTaskStatus() == displayBean.getmCategoryName().getLiveTaskStatus()) {
                            displayBean.addAllItem(bean.getTaskResponses());
                            merged = true;
                        }
                    }
                    if (!merged) {
                        // Example: if the pages loaded so far held only launch tasks, the first
                        // confirm task to arrive creates a group at index 0, above them.
                        if (bean.getmCategoryName().getLiveTaskStatus() == 1) {
                            items.add(0, bean);
                        } else {
                            items.add(bean);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code turns the list position into an adapter index by subtracting one and ignores
        // positions of 1 or less. Example: position 2 maps to adapter row 1, the first task after
        // the first group's header.
        if (position > 1 && position <= adapter.getCount()) {
            LiveTaskBean task = (LiveTaskBean) adapter.getItem(position - 1);
            // Only tasks waiting for confirmation open the accept screen; launch tasks react
            // through their own buttons instead.
            switch (task.getLiveTaskStatus()) {
                case 1:
                    Intent intent = new Intent(getActivity(), AcceptLiveTaskActivity.class);
                    intent.putExtra("liveId", task.getLiveId());
                    startActivity(intent, false);
                    break;
            }
        }
    }
}
