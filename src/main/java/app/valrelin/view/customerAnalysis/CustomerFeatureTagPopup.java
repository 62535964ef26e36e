/*
 * Shows a full-screen bottom popup where the user moves customer tags between a selected row and
 * an unselected row, then confirms the choice. One shared instance keeps both tag lists between
 * shows. setUnselectedTags supplies the candidates, and show then builds fresh views, adapters and
 * click handlers on each call. A tag click moves the entry from one list to the other and
 * refreshes both flow layouts, and the OK button posts the selected list as a sticky EventBus
 * event before dismissing. dismiss restores the activity's window alpha, and detaching the content
 * view drops the view and activity references the instance holds.
 */
package app.valrelin.view.customerAnalysis;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.center.ToastHelper;
import app.valrelin.entity.CustomerPortraitEntity;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.module.util.CollectionUtils;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 选择顾客标签
 */
public class CustomerFeatureTagPopup {

    /**
     * Lazily created process-wide instance. Both tag lists stay in this object between shows,
     * so selections survive until clearSelectedTags is called.
     */
    private static CustomerFeatureTagPopup instance;
    /**
     * Null while no popup is held. dismiss and releaseViews both clear it, and isShowing reads it.
     */
    private PopupWindow popupWindow;
    /**
     * The activity from the latest show, used for toasts, tag colours and restoring window alpha.
     * It is held until the content view detaches.
     */
    private Activity activity;

    /**
     * These three views and both adapters belong to the latest show call, and releaseViews sets
     * them all to null.
     */
    TagFlowLayout selectedTagLayout;
    TagFlowLayout unselectedTagLayout;
    TextView emptyTipView;
    //未选标签
    private List<CustomerPortraitEntity> unselectedTags = new ArrayList<>();

    private TagAdapter<CustomerPortraitEntity> unselectedAdapter;
    private List<CustomerPortraitEntity> selectedTags = new ArrayList<>();
    private TagAdapter<CustomerPortraitEntity> selectedAdapter;
    /**
     * Set by setUnselectedTags. When true, show only toasts and builds no popup.
     */
    private boolean noTags;//无标签

    /**
     * Double-checked creation takes the lock only while instance is still null. The second check
     * stops two threads that both saw null from each creating an instance.
     */
    public static CustomerFeatureTagPopup getInstance() {
        if (instance == null) {
            synchronized (CustomerFeatureTagPopup.class) {
                if (instance == null) {
                    instance = new CustomerFeatureTagPopup();
                }
            }
        }
        return instance;
    }


    /**
     * Each call inflates a new content view and a new PopupWindow and stores it in popupWindow. It
     * does not dismiss a popup that is already stored there.
     */
    public void show(final Activity act, View anchor) {
        if(noTags){
            ToastHelper.getInstance().showToast("暂无标签");
            return;
        }
        activity = act;
        final View contentView = LayoutInflater.from(act).inflate(R.layout.layout_customer_feature_analysis_tag_edit, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Views are released only when the detached view still belongs to the current
                // popup, or no popup is left. An older popup detaching after a newer show
                // therefore leaves the newer show's views alone. During dismiss, popupWindow is
                // still set when the view detaches, so this matches and releases.
                if (popupWindow == null || popupWindow.getContentView() == contentView) {
                    releaseViews();
                }
            }
        });
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // These MATCH_PARENT calls override the WRAP_CONTENT height given to the constructor, so
        // the popup covers the whole screen.
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity behind the popup, and dismiss sets alpha back to 1.
        setWindowAlpha(act, 0.5f);
        // throttleFirst passes the first tap and ignores any further taps for the next 500 ms.
        RxView.clicks(ButterKnife.findById(contentView, R.id.outside_layout))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismiss();
                    }
                });


        RxView.clicks(ButterKnife.findById(contentView, R.id.ok_btn))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The field itself is posted, with no copy made here, and it is posted
                        // even when empty. The toast is only a prompt, and the popup still closes.
                        EventBus.getDefault().postSticky(selectedTags);
                        if (CollectionUtils.isEmpty(selectedTags)){
                            Toast.makeText(activity,"请选择标签",Toast.LENGTH_SHORT).show();
                        }
                        ZhugeSDK.getInstance().track(activity,"会员画像-选择顾客标签-确定");
                        dismiss();
                    }
                });


        selectedTagLayout = ButterKnife.findById(contentView, R.id.already_select_tag_view);
        unselectedTagLayout = ButterKnife.findById(contentView, R.id.un_select_tag_view);
        emptyTipView = ButterKnife.findById(contentView, R.id.tv_un_select_tag);
        // noTags is always false here because show returned early otherwise, so the tip starts
        // hidden.
        emptyTipView.setVisibility(noTags?View.VISIBLE:View.GONE);
        //设置已选标签适配器
        selectedAdapter = new TagAdapter<CustomerPortraitEntity>(selectedTags) {
            @Override
            public View getView(FlowLayout parent, int position, CustomerPortraitEntity entity) {
                return createTagView(parent, position, entity);
            }

            @Override
            public boolean setSelected(int position, CustomerPortraitEntity entity) {
                return isTagSelected(position, entity);
            }


            // The view is inflated with selectedTagLayout as parent only to get layout params,
            // since attachToRoot is false. The flow layout adds the returned view itself.
            public View createTagView(FlowLayout parent, int position, CustomerPortraitEntity entity) {
                LayoutInflater inflater = LayoutInflater.from(act);
                View convertView = inflater.inflate(R.layout.item_customer_feature_analysis_tag, selectedTagLayout, false);
                TextView view = ButterKnife.findById(convertView, R.id.tag_ctv);
                // Text is the label followed by the count, e.g. label "VIP" with num 12 shows
                // "VIP(12)".
                view.setText(entity.getLabel() + "(" + entity.getNum() + ")");
                view.setTextColor(activity.getResources().getColor(R.color.tag_select));
                view.setBackgroundResource(R.drawable.bg_solid_fde7e6_corners_3);
                return convertView;
            }


            // Returning true from setSelected reports every tag in this row as selected to the
            // flow layout.
            public boolean isTagSelected(int position, CustomerPortraitEntity entity) {
                return true;
            }
        };
        selectedTagLayout.setAdapter(selectedAdapter);

        //设置未选标签适配器
        unselectedAdapter = new TagAdapter<CustomerPortraitEntity>(unselectedTags) {
            @Override
            public View getView(FlowLayout parent, int position, CustomerPortraitEntity entity) {
                return createTagView(parent, position, entity);
            }

            @Override
            public boolean setSelected(int position, CustomerPortraitEntity entity) {
                return isTagSelected(position, entity);
            }


            public View createTagView(FlowLayout parent, int position, CustomerPortraitEntity entity) {
                LayoutInflater inflater = LayoutInflater.from(act);
                // Like the selected row, this inflates against selectedTagLayout only for its
                // layout params.
                View convertView = inflater.inflate(R.layout.item_customer_feature_analysis_tag, selectedTagLayout, false);
                TextView view = ButterKnife.findById(convertView, R.id.tag_ctv);
                view.setText(entity.getLabel() + "(" + entity.getNum() + ")");
                view.setBackgroundResource(R.drawable.bg_stroke_666666_corners_3);
                view.setTextColor(Color.parseColor("#666666"));
                return convertView;
            }


            public boolean isTagSelected(int position, CustomerPortraitEntity entity) {
                return true;
            }
        };
        unselectedTagLayout.setAdapter(unselectedAdapter);

        //已选列表点击事件
        selectedTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The layout position equals the list index because notifyDataChanged rebuilds
                // both layouts from the lists. The tapped tag goes to the end of the unselected
                // list.
                CustomerPortraitEntity entity = selectedTags.get(position);
                selectedTags.remove(position);
                unselectedTags.add(entity);
                selectedAdapter.notifyDataChanged();
                unselectedAdapter.notifyDataChanged();
                // After the add above, unselected holds at least one tag, so this branch always
                // hides the empty tip.
                if (unselectedTags.size() == 0){
                    emptyTipView.setVisibility(View.VISIBLE);
                }else {
                    emptyTipView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        //未选列表点击事件
        unselectedTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CustomerPortraitEntity entity = unselectedTags.get(position);
                // Tags with num 0 stay where they are. Example: with unselected [A(3), B(0)],
                // tapping A gives selected [A] and unselected [B], while tapping B only shows the
                // toast.
                if (entity.getNum()!=0){
                    unselectedTags.remove(position);
                    selectedTags.add(entity);
                    selectedAdapter.notifyDataChanged();
                    unselectedAdapter.notifyDataChanged();

                    // Here the list can become empty: moving the last unselected tag shows the
                    // empty tip.
                    if (unselectedTags.size() == 0){
                        emptyTipView.setVisibility(View.VISIBLE);
                    }else {
                        emptyTipView.setVisibility(View.GONE);
                    }
                }else {
                    Toast.makeText(activity,"无法添加人数为0的标签，不能被选中",Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }


    /**
     * The isShowing guard makes a second call do nothing. It also stops activity from being used
     * after releaseViews has nulled it, because releaseViews clears popupWindow as well.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            setWindowAlpha(activity, 1f);
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Runs from the detach listener and drops the activity, view and adapter references so the
     * shared instance stops holding them. Both tag lists are kept.
     */
    private void releaseViews() {
        activity = null;
        popupWindow = null;
        selectedTagLayout = null;
        unselectedTagLayout = null;
        emptyTipView = null;
        selectedAdapter = null;
        unselectedAdapter = null;
    }

    /**
     * Returns false after dismiss or release, since both set popupWindow to null.
     */
    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND to it. context must
     * be non-null.
     */
    public void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);

    }

    /**
     * Keeps the caller's list rather than a copy, so tag clicks add to and remove from that list.
     * A null or empty list sets noTags, and show then returns before any adapter reads the list.
     */
    public void setUnselectedTags(List<CustomerPortraitEntity> tags) {
        this.unselectedTags = tags;
        if (tags==null||tags.size()==0){
            noTags = true;
        }else {
            noTags = false;
        }
    }

    //清除上次选择标签
    public void clearSelectedTags(){
        // Tags cleared here are not moved back into the unselected list.
        if (!CollectionUtils.isEmpty(selectedTags)){
            selectedTags.clear();
        }
    }
}
