/*
 * Shows the goods chosen for a live show as a three-column grid that can be reordered by
 * long-press dragging and trimmed with per-item delete buttons. onPreInit reads the live id and
 * the serialized goods list from the intent, fills a TYPE_SELECTED adapter and attaches an
 * ItemTouchHelper whose drags start from a long-press listener. The count label tracks deletes
 * through OnDataChangedListener. Submit sends the adapter's current list to the presenter; the
 * back button finishes with result 1 and showCategoryError with result 2.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.util.VibrateUtils;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.store.GoodsDataSourceImpl;
import app.valrelin.presenter.live.goods.GoodsListContract;
import app.valrelin.presenter.live.goods.GoodsListPresenter;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.liveShow.addcommodity.helpers.MyItemTouchCallback;
import app.valrelin.view.liveShow.addcommodity.helpers.OnRecyclerItemClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;



import java.util.List;

public class LiveShowSelectedCommodityActivity extends BaseActivity implements GoodsListContract.View2, LiveShowCommodityRecyclerAdapter.OnDataChangedListener, MyItemTouchCallback.OnDragListener {
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.selected_recycler)
    RecyclerView mSelectedRecycler;

    @Bind(R.id.tv_selected_num)
    TextView mTvSelectedNum;

    @Bind(R.id.ibt_back)
    ImageButton ibtBack;

    private LiveShowCommodityRecyclerAdapter adapter;
    private List<GoodsBean> goodsList;
    private GoodsListContract.Presenter presenter;
    private String liveId;
    private ItemTouchHelper itemTouchHelper;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_liveshow_selectedcommodity, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding comes first because the later lines in this method use the bound views.
        ButterKnife.bind(this);
        liveId = getIntent().getStringExtra("liveId");
        presenter = new GoodsListPresenter(this, this, GoodsDataSourceImpl.getInstance(this));
        // The extra must be a serialized List<GoodsBean>; its size fills the count label before
        // the adapter exists.
        goodsList = (List<GoodsBean>) getIntent().getSerializableExtra("datas");
        mTvTitle.setText(getString(R.string.title_liveshow_selected));
        mTvSelectedNum.setText(getString(R.string.selected_num, goodsList.size()));

        adapter = new LiveShowCommodityRecyclerAdapter(LiveShowCommodityRecyclerAdapter.TYPE_SELECTED);
        // setGoods copies, so goodsList keeps the original selection while adapter.getGoods()
        // holds the edited order and deletions that submit sends.
        adapter.setGoods(goodsList);
        mSelectedRecycler.setHasFixedSize(true);
        adapter.setOnDataChangedListener(this);
        mSelectedRecycler.setAdapter(adapter);

        mSelectedRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        // The callback receives the adapter as its ItemTouchAdapter and this activity as its
        // OnDragListener.
        MyItemTouchCallback itemTouchCallback = new MyItemTouchCallback(adapter);
        // setOnDragListener returns the callback itself, so it can be passed straight to the helper.
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback.setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(mSelectedRecycler);

        // 为了让 RecyclerItemTouchHelper 只响应它感兴趣的触屏事件, 比如长按,
        // 我们可以聪明地使用`RecyclerView.OnItemTouchListener`,
        // 在RecycleView接收到触屏事件时,
        // 判断好时机再让 RecyclerItemTouchHelper 接收事件.

        mSelectedRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(mSelectedRecycler) {

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Dragging starts only from this long press; the 100 ms vibration signals that it
                // has begun.
                itemTouchHelper.startDrag(vh);
                VibrateUtils.vibrate(getApplicationContext(), 100L);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
        });


    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        hideLoading();
    }

    @OnClick({R.id.btn_submit, R.id.ibt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Sends the adapter's list in its current order, reflecting drags and deletions.
                presenter.saveRecommendItems(liveId, adapter.getGoods());
                break;
            case R.id.ibt_back:
                setResult(1);
                finish();
                break;
        }
    }


    @Override
    public void onFinishDrag() {
        // A full rebind after dragging refreshes the 1-based numbers and delete tags, which the
        // adapter's move notification leaves as they were.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDataChanged(List<GoodsBean> goods) {
        // Called after each delete-button removal with the adapter's list; swipe removals do not
        // reach here.
        mTvSelectedNum.setText(getString(R.string.selected_num, goods.size()));
    }

    @Override
    public void setData(GoodsListContract.Presenter presenter) {
        // Lets the presenter replace the one built in onPreInit.
        this.presenter = presenter;
    }

    @Override
    public com.sylarix.module.base.BaseActivity getLoadingHelper() {
        return this;
    }

    @Override
    public void showGoodsPage(List<GoodsBean> goodsList, int totalCount) {

    }

    @Override
    public void showCategory(GoodsCategoryBean goodsCategoryBean) {

    }


    @Override
    public void showGoodsList(List<GoodsBean> goodsList) {

    }

    @Override
    public void showEmptyView() {

    }


    @Override
    public void showCategoryError() {
        // Ends the screen with result code 2, which the caller can tell apart from the back
        // button's 1.
        Log.e(TAG, "submitDataSuccess: ");
        setResult(2);
        finish();
    }

}
