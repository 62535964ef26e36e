/*
 * Fragment base that runs loadData at most once, and only when the view is ready and the fragment
 * is visible to the user. Visibility arrives through setUserVisibleHint, which onResume repeats
 * when the hint is true, so a fragment visible from the start still loads after onActivityCreated.
 * The root view is built once and reused. One loading dialog is made on demand and dropped on
 * dismiss.
 */
package app.valrelin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.sylarix.module.base.CustomDialog;

public abstract class BaseFragment extends RxFragment {
    //是否视图已经加载完成
    private boolean isViewCreated;
    //是否对用户可见
    protected boolean isVisibleToUser;
    protected View rootView;
    /**
     * Set false after the first load and never reset, so later visibility changes don't reload.
     */
    private boolean needsLoad = true;
    private CustomDialog loadingDialog = null;
    protected Context context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // lazyLoad is not called here; the load waits for the next visible hint or for onResume.
        isViewCreated = true;
        initView(rootView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume comes after onActivityCreated, so this replay finds isViewCreated already true.
        if(getUserVisibleHint()){
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createView runs only once per instance; later calls return the same view.
        if(rootView == null){
            rootView = createView(inflater, container, savedInstanceState);
        }
        return rootView;
    }
    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
    protected abstract void initView(View v);
    protected abstract void loadData();
    protected abstract void onInvisible();
    protected void onFirstVisible() {
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        if (isViewCreated && isVisibleToUser && needsLoad) {
            loadData();
            needsLoad = false;
        }
    }

    protected void onReload() {
    }

    protected void showLoading() {
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new CustomDialog(getActivity());
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so the next showLoading makes a new dialog.
            loadingDialog = null;
        }
    }
}
