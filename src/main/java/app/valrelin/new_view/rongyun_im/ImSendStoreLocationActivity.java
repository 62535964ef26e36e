/*
 * Lets the user pick a store location and returns it to the caller as a result Intent. onPreInit
 * binds views, sets up a paged list backed by StoreLocationPresenter and loads the first
 * unfiltered page. Searches, clearing the field and load-more all go through loadLocations, and
 * the presenter answers through showLocations. Picking the own-store row or a list item records
 * the choice, with useStoreLocation saying which, and opens the shared confirmation dialog, whose
 * onConfirm callback builds the result and closes the screen.
 */
package app.valrelin.new_view.rongyun_im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.ImSendLocationEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.SmoothScrollLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.Collection;
import java.util.List;

public class ImSendStoreLocationActivity extends BaseActivity implements TextView.OnEditorActionListener, IMLocationChoosedTipDialog.OnConfirmListener, StoreLocationContract.StoreLocationView, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    @Bind(R.id.aciv_close)
    AppCompatImageView acivClose;
    @Bind(R.id.aciv_searchLocation)
    AppCompatImageView acivSearchLocation;
    @Bind(R.id.et_searchLocation)
    EditText etSearchLocation;
    @Bind(R.id.tv_guideLocation)
    TextView tvGuideLocation;
    @Bind(R.id.cl_guideStoreLocation)
    ConstraintLayout clGuideStoreLocation;
    @Bind(R.id.rv_otherList)
    RecyclerView rvOtherList;
    @Bind(R.id.srl_smartRefresh)
    SmartRefreshLayout srlSmartRefresh;
    @Bind(R.id.data_none_layout)
    RelativeLayout rvNoDataLayout;
    @Bind(R.id.image_nogoods)
    ImageView imageNogoods;
    @Bind(R.id.textNoneData)
    TextView textNoneData;
    private boolean loadingMore;
    /**
     * Holds the page to request next: onLoadMore bumps it, searches reset it to 1, and
     * showLocations overwrites it with the page number the server reports.
     */
    private int pageIndex = 1;
    /**
     * Holds the search term used by onLoadMore, so paging continues the current search; it stays
     * empty until a search runs and again after the field is cleared.
     */
    private String keyword = "";
    /**
     * One dialog is reused for both the own-store row and list items, and setChosenName updates
     * its label before each show.
     */
    private IMLocationChoosedTipDialog chooseDialog;

    StoreLocationPresenter presenter;

    StoreLocationAdapter adapter;

    ImSendLocationEntity.LocationEntity selectedLocation;
    /**
     * Set to true when the own-store row opened the dialog and false when a list item did, so
     * onConfirm knows which data source to read.
     */
    private boolean useStoreLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_im_send_store_location, 0);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must come first, because every line below touches bound views.
        ButterKnife.bind(this);
        // Pull-to-refresh is off, so only the load-more footer triggers further requests, through
        // onLoadMore.
        srlSmartRefresh.setEnableRefresh(false);
        srlSmartRefresh.setEnableLoadMore(true);
        srlSmartRefresh.setOnLoadMoreListener(this);
        srlSmartRefresh.setRefreshFooter((RefreshFooter) new DecorationFooter(this));
        // The adapter starts with no data, and the first showLocations fills it.
        adapter = new StoreLocationAdapter(null);
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvOtherList.setLayoutManager(layoutManager);
        rvOtherList.setAdapter(adapter);
        // The header is inflated without a parent and added to the adapter, so it sits above the
        // results in the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_im_location_header, null);
        adapter.addHeaderView(headerView);
        tvGuideLocation.setText(UserSession.getInstance().getUser().getStoreName());
        // The presenter must exist before loadLocations, which does nothing while presenter is
        // null.
        presenter = new StoreLocationPresenter(this);
        // The first request uses the empty keyword and page 1.
        loadLocations(keyword, pageIndex);

        etSearchLocation.setOnEditorActionListener(this);

        // Hides the guide layout while the search field has focus and shows it again when focus
        // leaves.
        etSearchLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if(focus) {
                    clGuideStoreLocation.setVisibility(View.GONE);
                } else {
                    clGuideStoreLocation.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearchLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit that leaves only whitespace clears the search and reloads page 1
                // unfiltered; typing text does not search until the user submits it.
                if(StringUtils.isEmpty(editable.toString().trim())) {
                    keyword = "";
                    pageIndex = 1;
                    loadLocations("", pageIndex);
                }
            }
        });

        chooseDialog = new IMLocationChoosedTipDialog(this, this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is marked as the source before the dialog shows, so onConfirm reads
                // selectedLocation rather than the session user.
                useStoreLocation = false;
                List<ImSendLocationEntity.LocationEntity> list = adapter.getData();
                selectedLocation =  list.get(position);
                chooseDialog.setChosenName(selectedLocation.getStoreName());
                // With both flags off, the dialog can only be left through its confirm or cancel
                // button.
                chooseDialog.setCancelable(false);
                chooseDialog.setCanceledOnTouchOutside(false);
                chooseDialog.show();
            }
        });
    }

    @OnClick({R.id.aciv_close, R.id.aciv_searchLocation, R.id.tv_guideLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aciv_close:
                exitActivity();
                break;
            case R.id.aciv_searchLocation:
                // Runs a search with the field's current text.
                onLoadComplete();
                break;
            case R.id.tv_guideLocation:
                // The own store is chosen here, so onConfirm will read coordinates and address
                // from the session user instead of selectedLocation.
                useStoreLocation = true;
                chooseDialog.setChosenName(UserSession.getInstance().getUser().getStoreName());
                chooseDialog.setCancelable(false);
                chooseDialog.setCanceledOnTouchOutside(false);
                chooseDialog.show();
                break;
            case R.id.et_searchLocation:
                etSearchLocation.requestFocus();
                break;
        }
    }

    /**
     * Starts a new search from the trimmed field text; blank input only shows a toast and leaves
     * the current list and keyword unchanged.
     */
    private void onLoadComplete() {
        String keyword = etSearchLocation.getText().toString().trim();
        if(TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(this, "请输入想要搜索的门店");
            return;
        }

        // remembered so that loading further pages keeps the search term
        this.keyword = keyword;
        pageIndex = 1;
        loadLocations(keyword, pageIndex);
    }

    @Override
    public void onRequestFailed(String result, String message) {

    }

    /**
     * Receives each page from the presenter and updates the list, the empty panel and the footer's
     * paging state.
     */
    @Override
    public void showLocations(ImSendLocationEntity entity) {
        // Only a load-more request whose footer is still in the loading state is finished here;
        // the first load and searches skip this.
        if(srlSmartRefresh != null && srlSmartRefresh.getState() == RefreshState.Loading && loadingMore) {
            srlSmartRefresh.finishLoadMore();
        }
        // With no results, the empty panel is shown and the list is cleared, while pageIndex and
        // the no-more-data state stay as they were.
        if(entity == null || entity.getTotal() == 0) {
            rvNoDataLayout.setVisibility(View.VISIBLE);
            imageNogoods.setImageResource(R.drawable.bg_no_search_location);
            textNoneData.setText("暂无搜索结果");
            adapter.setNewData((List<ImSendLocationEntity.LocationEntity>)null);
            return;
        }
        rvNoDataLayout.setVisibility(View.GONE);
        // For example, page 2 of 3 pages resets no-more-data so the footer can load page 3; when
        // page 3 arrives, 3 >= 3 ends paging.
        pageIndex = entity.getPageIndex();
        int totalPage = entity.getPages();
        if(pageIndex >= totalPage) {
            srlSmartRefresh.finishLoadMoreWithNoMoreData();
        } else {
            srlSmartRefresh.resetNoMoreData();
        }
        // Page 1 replaces the list, as on the first load or a new search, and later pages are
        // appended to it.
        if(pageIndex > 1) {
            adapter.addData((Collection<ImSendLocationEntity.LocationEntity>)entity.getList());
        } else {
            adapter.setNewData(entity.getList());
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Both the IME send action and a hardware Enter key start a search.
        if(actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            onLoadComplete();
            // true is returned only for the Enter key event, marking it consumed; for the send
            // action without a key event the method returns false.
            if(keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one request for storeName and pageNumber, using the session user's channel id turned
     * into text and a fixed page size of 20.
     */
    private void loadLocations(String storeName, int pageNumber) {
        if(presenter != null) {
            // Any page other than 1 counts as loading more, which decides whether showLocations
            // finishes the load-more footer.
            loadingMore = pageNumber == 1 ? false : true;
            pageNumber = loadingMore ? pageNumber : 1;
            presenter.loadLocations(UserSession.getInstance().getUser().getChannelId() + "", storeName, pageNumber, 20);
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page after the last one shown and keeps the current keyword, so paging
        // continues the same search.
        pageIndex ++;
        loadLocations(keyword, pageIndex);
    }

    @Override
    public void onConfirm() {
        Intent intentOrder = new Intent();
        if(useStoreLocation) {
            UserEntity userEntity = UserSession.getInstance().getUser();
            // lat and lng are held as strings and must contain numeric text for
            // Double.parseDouble.
            intentOrder.putExtra("lat", Double.parseDouble(userEntity.getLat()));
            intentOrder.putExtra("lng", Double.parseDouble(userEntity.getLng()));
            intentOrder.putExtra("poi", userEntity.getStoreName());
            intentOrder.putExtra("thumb", userEntity.getStoreUrl());
            intentOrder.putExtra("address", userEntity.getAddress());
        } else {
            // Without a selection, no result is set and the screen stays open.
            if(selectedLocation == null) {
                return;
            }
            String image = selectedLocation.getStoreUrl();
            intentOrder.putExtra("lat", Double.parseDouble(selectedLocation.getLat()));
            intentOrder.putExtra("lng", Double.parseDouble(selectedLocation.getLng()));
            intentOrder.putExtra("poi", selectedLocation.getStoreName());
            intentOrder.putExtra("thumb", image);
            intentOrder.putExtra("address", selectedLocation.getAddress());
        }
        setResult(RESULT_OK, intentOrder);
        exitActivity();

    }
}
