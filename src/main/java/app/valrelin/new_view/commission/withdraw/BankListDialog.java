/*
 * Bottom-anchored dialog that lets the user pick a bank. Once the view exists, it binds views,
 * sets up the RecyclerView with a BankListAdapter and loads the bank list from the server. Tapping
 * a row reports that bank's name and number to the BankSelectListener, if one is set, and then
 * closes the dialog. The close icon only dismisses. The request's Disposable is kept so the
 * request can be disposed when the view is destroyed.
 */
package app.valrelin.new_view.commission.withdraw;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.business.decoration.help.DivideDecorationHelper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.BankVo;
import app.valrelin.net.BaseResultEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylarix.androidframe.common.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 选择银行
 */

public class BankListDialog extends DialogFragment {

    @Bind(R.id.iv_close)
    ImageView mBack;
    @Bind(R.id.recycler)
    RecyclerView mRecyclerView;

    private BankListAdapter bankAdapter;
    /**
     * Optional. The click handler reads it when a row is tapped, so it can be set any time before
     * that; when it is null, a tap only dismisses.
     */
    private BankSelectListener listener;
    private Disposable bankListDisposable;

    /**
     * The Bundle is empty because the dialog takes no arguments.
     */
    public static BankListDialog newInstance() {
        Bundle args = new Bundle();
        BankListDialog fragment = new BankListDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog_bottom style as the dialog's theme.
        setStyle(STYLE_NORMAL, R.style.dialog_bottom);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before content is added to the window, so the window is
        // configured here, before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.dialog_banklist, container);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        LinearLayoutHelper divideHelper = new LinearLayoutHelper();
        divideHelper.setPaddingLeft(DecorationPageManager.getDp15());
        divideHelper.setPaddingRight(DecorationPageManager.getDp15());
        divideHelper.setDividerHeight(DecorationPageManager.getDp10());
        divideHelper.setBgColor(DivideDecorationHelper.backgroundColor);
        bankAdapter = new BankListAdapter();
        VirtualLayoutManager linearLayoutManager = new VirtualLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(bankAdapter);
        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list last passed to
                // setNewData by loadBankList.
                List<BankVo>  list = adapter.getData();
                if (listener!=null){
                    listener.onBankSelected(list.get(position).getBankName(),list.get(position).getBankNo());
                }
                // Dismisses after every row tap, whether or not a listener is set.
                dismiss();
            }
        });
        mBack.setOnClickListener(v -> BankListDialog.this.dismiss());
        loadBankList();
    }

    /**
     * Requests the bank list on an IO thread and delivers the result on the main thread, where the
     * adapter may be updated. An error shows its message in a toast, and completion does nothing.
     */
    public void loadBankList() {
        MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getBankList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is stored so onDestroyView can cancel a request that is
                        // still in flight.
                        bankListDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResultEntity<List<BankVo>>) o);
                    }

                    void handleResult(BaseResultEntity<List<BankVo>> entity){
                        // setNewData replaces whatever rows were shown, so calling loadBankList
                        // again refreshes the list.
                        bankAdapter.setNewData(entity.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(BankListDialog.this.getActivity(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog's window exists by onStart, so it is sized here. It spans the full width
            // and is only as tall as its content, which together with the bottom gravity set
            // earlier keeps the list at the bottom edge.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
            attr.width = width;
            attr.height = height;
            dialog.getWindow().setAttributes(attr);
        }
    }

    @Override
    public void onDestroyView() {
        // The subscription is disposed and cleared so a late response does not call setNewData on
        // an adapter whose views are gone.
        if (bankListDisposable != null) {
            bankListDisposable.dispose();
            bankListDisposable = null;
        }
        super.onDestroyView();
    }

    public void setListener(BankSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen bank's name and number, in that order.
     */
    public interface BankSelectListener {
        void onBankSelected(String bankName,String bankNo);
    }

}
