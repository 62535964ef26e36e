/*
 * Shows one dynamic post: a header with an image banner, title, product list and the avatars of
 * users who praised it, then a paged pull-to-refresh list of comments with nested replies, and a
 * bottom input bar with an emoji panel. initView reads the "dynamicId" and "info" extras and wires
 * the views. initData fetches the header detail, while loadData fetches comment pages into the
 * shared comments list. Tapping a comment, or a broadcast from the nested reply list, records
 * selectedComment, selectedReply and selectedPosition and opens an action menu. The menu copies
 * text, prepares a reply or asks to delete. The send and delete callbacks then patch comments
 * locally at selectedPosition, rebind the adapter and call presenter.refresh.
 */
package app.valrelin.view.guiderStation;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guiderStation.CommentBean;
import app.valrelin.model.javabean.guiderStation.DynamicDetailBean;
import app.valrelin.model.javabean.guiderStation.PraiseBean;
import app.valrelin.model.javabean.guiderStation.ReplyBean;
import app.valrelin.model.javabean.guiderStation.ShoppersDynamicBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.webpage.WebUrlHelper;

import com.sylarix.androidframe.common.collection.CollectionUtils;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.BannerViewPager;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.Component.emojimaster.EmojiconEditText;
import com.sylarix.businessframe.Component.emojimaster.EmojiconFragment;
import com.sylarix.businessframe.Component.emojimaster.EmojiconGrid;
import com.sylarix.businessframe.Component.emojimaster.EmojiconTextView;
import com.sylarix.businessframe.Component.emojimaster.emoji.Emojicon;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;

/**
 * Acts as its own listener for banner page changes (the page indicator), for clicks on the title
 * bar and bottom bar, and for the emoji fragment's key and backspace events.
 */
public class DynamicDetailActivity extends BaseListActivity<PullToRefreshListView> implements ViewPager.OnPageChangeListener, View.OnClickListener, EmojiconGrid.OnEmojiconClickedListener,
        EmojiconFragment.OnEmojiconBackspaceClickedListener {

    /**
     * TYPE_COMMENT and TYPE_REPLY have two roles. replyTarget passes them to the server as the
     * reply type, and showMenu stores them as the menu code that says what the action menu works
     * on.
     */
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_REPLY = 1;
    /**
     * OWN_ codes mark the user's own comment or reply. For these the menu's first button copies
     * the text instead of starting a reply, and the second deletes.
     */
    private static final int OWN_COMMENT = 3;
    private static final int OWN_REPLY = 2;

    /**
     * replyMode decides whether the send button posts a new top-level comment or a reply to the
     * selected item.
     */
    private static final int MODE_COMMENT = 0;
    private static final int MODE_REPLY = 1;

    private DynamicBannerAdapter bannerAdapter;

    private TextView totalCommentTv;
    /**
     * 点赞的人
     */
    private RelativeLayout likeUsersLayout;
    private GridView likeUsersGrid;
    private ImageView praiseMoreIv;
    private DynamicDetailBean dynamicDetail;

    /**
     * The delete dialog checks selectedComment before selectedReply, so deleting a reply only
     * works when selectedComment has been cleared first (showDeleteConfirm does this).
     */
    private CommentBean selectedComment;
    private ReplyBean selectedReply;
    /**
     * Set to MODE_REPLY by the prepare methods and back to MODE_COMMENT only after a reply is sent
     * successfully.
     */
    private int replyMode = MODE_COMMENT;

    private BaseDialog commentMenu;
    private TextView menuCopyTv;
    private TextView menuDeleteTv;

    private BaseDialog deleteDialog;
    private TextView deleteTitleTv;

    /**
     * 当前选中评论的位置
     */
    private int selectedPosition;

    /**
     * 在selectedPosition这条评论中被删除的位置
     */
    private int selectedReplyPosition;

    /**
     * Decides which id goes to sendReply: the selected comment's id for TYPE_COMMENT, the selected
     * reply's id otherwise.
     */
    private int replyTarget = TYPE_COMMENT;

    /**
     * 底部评论
     */
    private CharSequence inputText = "";
    /**
     * Set by the text watcher when the input is longer than 140 characters. Both send methods
     * refuse to submit while it is true.
     */
    private boolean overLimit;

    /**
     * Local copy of every loaded comment, kept in step with the adapter's items, so
     * selectedPosition indexes both. Each local edit ends with adapter.setItems(comments).
     */
    private CopyOnWriteArrayList<CommentBean> comments = new CopyOnWriteArrayList<>();

    private LinearLayout publishCommentLayout;
    private EmojiconEditText commentEdit;
    private TextView sendCommentTv;
    private FrameLayout emojiContainer;
    /**
     * Tracks the emoji container's visibility so hideEmojiPanel only changes it when it is shown.
     */
    private boolean emojiVisible = false;

    /*-------------------------------HEADER---------------------------------*/

    private View headerView;

    private BannerViewPager bannerPager;
    private TextView pageIndicatorTv;
    private TextView titleTv;
    private ExactlyListView prosListView;

    private GuiderDynamicShare presenter;

    private Context context;

    private String dynamicId;

    private ShoppersDynamicBean.DynamicInfoBean dynamicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        super.setupContent(savedInstanceState, R.layout.activity_dynamic_detail, R.layout.title_default);

        this.presenter = new GuiderDynamicShare(this);
        this.presenter.setDynamicInfo(this.dynamicInfo);

        // Subscribes to the two actions handled in onReceiveBroadcast. The strings must match the
        // sender exactly; "DETELE_DYNAMIC_REPLY" is compared case-sensitively there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DETELE_DYNAMIC_REPLY");
        intentFilter.addAction("REPLY_DYNAMIC");
        setReceiverFilter(intentFilter);
    }

    @Override
    public void initView() {
        super.initView();

        // "dynamicId" is used in every comment and reply request and in the share link. "info" is
        // only kept as dynamicInfo.
        dynamicId = getIntent().getStringExtra("dynamicId");
        dynamicInfo = (ShoppersDynamicBean.DynamicInfoBean) getIntent().getSerializableExtra("info");

        ((TextView) findViewById(R.id.tv_title)).setText("");
        ImageView shareImageView = (ImageView) findViewById(R.id.iv_share);
        shareImageView.setImageResource(R.drawable.ic_top_share);
        shareImageView.setVisibility(View.VISIBLE);
        shareImageView.setOnClickListener(this);

        /*-----------------------------HEADER VIEW----------------------------------------*/
        headerView = LayoutInflater.from(this).inflate(R.layout.header_dynamic_comment, null);
        // The header scrolls with the comments because it is a ListView header. This also shifts
        // ListView positions relative to adapter positions.
        pullToRefreshView.getRefreshableView().addHeaderView(headerView);
        pullToRefreshView.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshView.getRefreshableView().setFooterDividersEnabled(false);
        pullToRefreshView.getRefreshableView().setOverscrollFooter(getResources().getDrawable(R.color.white));

        bannerPager = (BannerViewPager) headerView.findViewById(R.id.dynamic_detail_banner_vp);
        pageIndicatorTv = (TextView) headerView.findViewById(R.id.dynamic_detail_banner_page_tv);

        titleTv = (TextView) headerView.findViewById(R.id.dynamic_detail_title_tv);

        prosListView = (ExactlyListView) headerView.findViewById(R.id.dynamic_detail_pros_lv);
        likeUsersLayout = (RelativeLayout) headerView.findViewById(R.id.dynamic_like_users_rl);
        likeUsersGrid = (GridView) headerView.findViewById(R.id.like_users_headers_gv);
        praiseMoreIv = (ImageView) headerView.findViewById(R.id.praise_more_iv);
        totalCommentTv = (TextView) headerView.findViewById(R.id.total_comment_tv);

        /*--------------------------------------BOTTOM---------------------------*/
        publishCommentLayout = (LinearLayout) findViewById(R.id.dynamic_publish_comment_ll);
        commentEdit = (EmojiconEditText) findViewById(R.id.dynamic_comment_content_et);
        sendCommentTv = (TextView) findViewById(R.id.send_comment_tv);
        // 表情视图
        emojiContainer = (FrameLayout) findViewById(R.id.emoji_fl);
        // Puts the emoji grid into emoji_fl. Its taps come back through onEmojiconClicked and
        // onEmojiconBackspaceClicked, because this activity implements those listener interfaces.
        getSupportFragmentManager().beginTransaction().replace(R.id.emoji_fl, EmojiconFragment.newInstance(false)).commit();

        bannerPager.setOnPageChangeListener(this);

        initListView();
        bindListeners();
        initDialogs();
    }

    public void scrollToFirstComment() {
        // ListView positions include header views, so 2 does not mean the third comment. The row
        // at that position is placed 130 px below the list top.
        pullToRefreshView.getRefreshableView().setSelectionFromTop(2, 130);
    }

    private void bindListeners() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        sendCommentTv.setOnClickListener(this);
        findViewById(R.id.emoji_iv).setOnClickListener(this);
        likeUsersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid adapter is built from this same praise list in setupPraise, so the grid
                // position indexes it directly.
                PraiseBean model = dynamicDetail.getPraiseList().get(position);
                if (model != null) {
                    Navigator.openCustomerInfo(context, model.getPraiseId(), model.getPraiseName());
                }
            }
        });
        praiseMoreIv.setOnClickListener(this);

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text so afterTextChanged can measure it. The length here is
                // untrimmed, while the send methods trim before checking for empty.
                inputText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputText.length() == 0) {
                    sendCommentTv.setTextColor(Color.parseColor(""));
                } else {
                    sendCommentTv.setTextColor(Color.parseColor(""));
                }
                // The limit is 140 characters. For example, 150 characters shows a toast with 10
                // (150 - 140) and sets overLimit; trimming back to 140 clears it.
                if (inputText.length() > 140) {
                    ToastUtils.show(getApplicationContext(), "" + "" + (inputText.length() - 140) + "" + "");
                    overLimit = true;
                } else {
                    overLimit = false;
                }
            }
        });
    }

    private void initDialogs() {
        // In this dialog the tag_position value on each button is the menu code stored by showMenu
        // (a TYPE_ or OWN_ constant), not a list position.
        commentMenu = new BaseDialog(this, R.layout.dialog_im_message_item, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.tag_position);
                switch (v.getId()) {
                    case R.id.tv_customer_info:
                        // 复制与回复
                        commentMenu.dismiss();
                        ClipboardManager cm = (ClipboardManager) DynamicDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        // For the user's own reply or comment, the first button copies the content
                        // to the clipboard.
                        if (position == OWN_REPLY) {
                            cm.setText(selectedReply.getReplyContent());
                            ToastUtils.show(context, "");
                        } else if (position == OWN_COMMENT) {
                            cm.setText(selectedComment.getCommentContent());
                            ToastUtils.show(context, "");
                        } else {
                            // 回复
                            if (position == TYPE_COMMENT) {
                                replyTarget = TYPE_COMMENT;
                                prepareCommentReply(selectedComment);
                            } else {
                                replyTarget = TYPE_REPLY;
                                prepareReplyReply(selectedReply);
                            }
                            showKeyboard();
                        }
                        break;
                    case R.id.tv_delete_record:
                        commentMenu.dismiss();
                        // Passes the menu code on so the confirmation can tell a comment deletion
                        // from a reply deletion.
                        showDeleteConfirm(position);
                        break;
                }
            }

            @Override
            public void createContent() {
                super.createContent();

                menuCopyTv = (TextView) findViewById(R.id.tv_customer_info);
                menuDeleteTv = (TextView) findViewById(R.id.tv_delete_record);
                menuCopyTv.setText("");
                menuDeleteTv.setText("");
                menuCopyTv.setOnClickListener(this);
                menuDeleteTv.setOnClickListener(this);
            }
        };
        commentMenu.initDialog();

        // Confirmation dialog for deletion. The item to delete is taken from the selection fields,
        // and the list index from selectedPosition and selectedReplyPosition.
        deleteDialog = new BaseDialog(this, R.layout.dialog_delete_group, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        deleteDialog.dismiss();
                        // Comment deletion wins whenever selectedComment is set. Reply deletion
                        // only happens when showDeleteConfirm has nulled it.
                        if (selectedComment != null) {
                            // delete comment
                            deleteComment(selectedComment.getCommentId());
                        } else if (selectedReply != null) {
                            deleteReply(selectedReply.getReplyId());
                        }
                        break;
                    case R.id.btn_cancel:
                        deleteDialog.dismiss();
                        break;
                }
                // The selection is cleared after either button. The async delete callbacks
                // therefore work only from selectedPosition and selectedReplyPosition, not from
                // these objects.
                selectedComment = null;
                selectedReply = null;
            }

            @Override
            public void createContent() {
                super.createContent();

                deleteTitleTv = (TextView) findViewById(R.id.tv_title);
                deleteTitleTv.setTextColor(Color.parseColor(""));
                ((TextView) findViewById(R.id.btn_cancel)).setTextColor(Color.parseColor(""));
                ((TextView) findViewById(R.id.btn_ok)).setTextColor(Color.parseColor(""));
                findViewById(R.id.btn_cancel).setOnClickListener(this);
                findViewById(R.id.btn_ok).setOnClickListener(this);
            }
        };
        deleteDialog.initDialog();
    }

    /**
     * 显示评论/回复的操作菜单
     *
     * @param position 0: 回复评论, 1: 回复回复, OWN_REPLY: 自己的回复, OWN_COMMENT: 自己的评论
     */
    private void showMenu(int type, int position) {
        // type only chooses the label of the first button. The code in position is what the click
        // handlers act on.
        if (type == TYPE_COMMENT) {
            menuCopyTv.setText("");
        } else {
            menuCopyTv.setText("");
        }
        // The same code goes on both buttons, because either may be tapped.
        menuCopyTv.setTag(R.id.tag_position, position);
        menuDeleteTv.setTag(R.id.tag_position, position);

        commentMenu.show();
    }

    /**
     * 显示删除确认对话框
     *
     * @param position 0或OWN_COMMENT: 删除评论, 其他: 删除回复
     */
    private void showDeleteConfirm(int position) {
        // Codes TYPE_COMMENT and OWN_COMMENT delete a comment; every other code deletes a reply.
        if (position == TYPE_COMMENT || position == OWN_COMMENT) {
            deleteTitleTv.setText("确定要删除该条评论吗,\n" + "删除后将无法找回。");
        } else {
            // 删除回复: 所属评论或之前选中的评论不随之删除
            selectedComment = null;
            deleteTitleTv.setText("确定要删除该条回复吗，\n" + "删除后将无法找回。");
        }
        deleteDialog.show();
    }

    @Override
    public void initData() {
        super.initData();

        // Loads the header data. It needs AppSettings.currentGuider to be set, because its id is
        // read here and in every other request.
        GuiderApi.getInstance().getGuiderDynamicDetail(AppSettings.currentGuider.getGuiderId(), dynamicId, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult json) throws Exception {
                if (json.isOk()) {
                    JsonHelper<DynamicDetailBean> jsonHelper = new JsonHelper<>();
                    dynamicDetail = jsonHelper.fromJson(json.getData(), DynamicDetailBean.class);

                    if (dynamicDetail != null) {
                        titleTv.setText(dynamicDetail.getDynamicTitle());

                        // Each setup method gets its own list from the detail bean; banner, praise
                        // and products are filled independently.
                        setupBanner(dynamicDetail.getPicUrlList());
                        setupPraise(dynamicDetail.getPraiseList(), dynamicDetail.getPraiseTotal());
                        setupProducts(dynamicDetail.getLocalItemList());
                        // The two boolean extras are read only after a successful load, so the
                        // scroll and the keyboard happen once the header has content.
                        if (getIntent().getBooleanExtra("isFirstEvaluate", false)) {
                            scrollToFirstComment();
                        }
                        if (getIntent().getBooleanExtra("isEvaluateNum", false)) {
                            showKeyboard();
                        }
                    }
                }
            }

            @Override
            public void onFinished(int state) {
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // A refresh clears the local copy before the first page arrives, so appended pages don't
        // duplicate earlier ones.
        if (isRefresh) {
            comments.clear();
        }
        GuiderApi.getInstance().getGuiderDynamicCommentList(AppSettings.currentGuider.getGuiderId(), getPageSize(), getPageIndex(), dynamicId, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult json) throws Exception {
                if (json.isOk()) {
                    JsonHelper<CommentBean> jsonHelper = new JsonHelper<>();
                    List<CommentBean> list = jsonHelper.fromJsonList(json.getStringData("commentList"), CommentBean.class);
                    // Any empty page hides the total-comment label, even a later page, and returns
                    // without calling onDataLoaded.
                    if (list == null || list.size() == 0) {
                        totalCommentTv.setVisibility(View.GONE);
                        pullToRefreshView.onRefreshComplete();
                        return;
                    }
                    totalCommentTv.setVisibility(View.VISIBLE);

                    // commentTotal from the response goes to onDataLoaded together with the page
                    // and the refresh flag.
                    int total = json.getInt("commentTotal");
                    onDataLoaded(list, total, isRefresh);
                    // Appended after onDataLoaded so comments matches the items the adapter
                    // received, in the same order.
                    comments.addAll(list);
                } else {
                    pullToRefreshView.onRefreshComplete();
                }
            }

            @Override
            public void onFinished(int state) {
                // Completing the refresh here as well ends the pull-to-refresh spinner however the
                // request ends.
                pullToRefreshView.onRefreshComplete();
            }
        });
    }

    /*---------------------HEADER-------------------------------------*/

    /**
     * 填充图片
     */
    private void setupBanner(List<String> urls) {
        // One BaseModel per picture URL, carrying only the URL. A null or empty list gives an
        // adapter with no pages.
        List<BaseModel> modles = new ArrayList<>();
        BaseModel model = new BaseModel();
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                model = new BaseModel();
                model.setPicUrl(urls.get(i));
                modles.add(model);
            }
        }

        // The banner height is fixed at 250 dp, converted to pixels for the screen density.
        final int bannerHeight = ScreenUtils.dpToPx(this, 250.0F);
        bannerAdapter = new DynamicBannerAdapter(this, modles, bannerHeight, ImageView.ScaleType.FIT_XY, 1);
        bannerPager.setAdapter(bannerAdapter);

        // The indicator appears only when there are two or more images and starts at the first
        // one; three images show "1/3".
        if (bannerAdapter.getCount() > 1) {
            pageIndicatorTv.setText("1/" + bannerAdapter.getCount());
            pageIndicatorTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility follows the server total, not the size of users. A total of 8 or more also shows
     * the icon that opens PraiseListActivity.
     */
    private void setupPraise(List<PraiseBean> users, int total) {
        if (total <= 0) {
            likeUsersLayout.setVisibility(View.GONE);
        } else {
            likeUsersLayout.setVisibility(View.VISIBLE);

            if (total >= 8) {
                praiseMoreIv.setVisibility(View.VISIBLE);
            } else {
                praiseMoreIv.setVisibility(View.GONE);
            }
            PraiseAvatarAdapter adapter = new PraiseAvatarAdapter(this, users);
            likeUsersGrid.setAdapter(adapter);
        }
    }

    private void setupProducts(List<GoodsBean> prosStr) {
        if (prosStr != null && prosStr.size() > 0) {
            // Built only when there are products. Otherwise prosListView keeps any earlier adapter
            // or none.
            final BaseListAdapter adapter = new BaseListAdapter<>();
            adapter.appendItems(prosStr);
            adapter.setViewProvider(new BaseListAdapter.ViewProvider() {
                @Override
                public View provideView(int position, View view, ViewGroup parentView) {
                    ProductViewHolder cache;
                    if (view == null) {
                        cache = new ProductViewHolder();
                        view = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.list_item_shopguide_dynamic_pro, null);
                        cache.productName = (TextView) view.findViewById(R.id.tvProName);
                        cache.productPrice = (TextView) view.findViewById(R.id.tvPrice);
                        cache.productImage = (ImageView) view.findViewById(R.id.ivProPic);
                        // The holder is stored under the tag_position key. Here that key holds a
                        // ProductViewHolder, not an int.
                        view.setTag(R.id.tag_position, cache);
                    } else {
                        cache = (ProductViewHolder) view.getTag(R.id.tag_position);
                    }
                    GoodsBean goods = (GoodsBean) adapter.getItem(position);
                    StringUtils.setText(cache.productName, goods.getTitle());
                    StringUtils.setText(cache.productPrice, "" + goods.getPrice());
                    ImageLoader.getInstance().displayImage(goods.getPicUrl(), R.drawable.list_loading_goods2, cache.productImage);
                    return view;
                }
            });
            prosListView.setAdapter(adapter);
            prosListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GoodsBean goods = (GoodsBean) adapter.getItem(position);
                    // A product tap opens the H5 page for the item's localItemId.
                    Navigator.openH5(DynamicDetailActivity.this, goods.getLocalItemId(),false);
                }
            });
        }
    }

    /**
     * 商品Item
     */
    private static class ProductViewHolder {
        TextView productName;
        TextView productPrice;
        ImageView productImage;
    }

    /*---------------------COMMENT-------------------------------------*/

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Called for each comment row. ViewHolder2.findViewCached is used for every child view
        // lookup, and each clickable view gets the row position as tag_position so
        // itemClickListener can find the comment.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_dynamic_comment, null);
        }
        ImageView headerIv = ViewHolder2.findViewCached(convertView, R.id.comment_user_header_iv);
        TextView nickTv = ViewHolder2.findViewCached(convertView, R.id.comment_user_nick_tv);
        TextView timeTv = ViewHolder2.findViewCached(convertView, R.id.comment_time_tv);
        TextView levelTv = ViewHolder2.findViewCached(convertView, R.id.comment_user_level);
        EmojiconTextView commentTv = ViewHolder2.findViewCached(convertView, R.id.dynamic_comment_content_tv);
        ImageView contextMenuIv = ViewHolder2.findViewCached(convertView, R.id.dynamic_comment_iv);

        // The nested reply list gets the reply count, the replies and this row's position as the
        // parent position.
        CollapsibleListView repliesLv = ViewHolder2.findViewCached(convertView, R.id.dynamic_comment_reply_clv);

        commentTv.setTag(R.id.tag_position, position);
        commentTv.setOnClickListener(itemClickListener);

        contextMenuIv.setTag(R.id.tag_position, position);
        contextMenuIv.setOnClickListener(itemClickListener);
        commentTv.setUseSystemDefault(false);

        CommentBean comment;
        comment = (CommentBean) adapter.getItems().get(position);
        if (comment != null) {
            List<ReplyBean> replies = comment.getReplyList();
            // Hiding the nested list when there are no replies matters because recycled rows may
            // still show another comment's replies.
            if (replies.size() != 0) {
                repliesLv.setVisibility(View.VISIBLE);
                repliesLv.bindReplies(replies.size(), replies, context, position);
            } else {
                repliesLv.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayCircleImage(comment.getCommentLogo(), R.drawable.img_default_customer, headerIv);
            if (StringUtils.isEmpty(comment.getCommentName())) {
                nickTv.setText("");
            } else {
                nickTv.setText(comment.getCommentName());
            }
            // commentType 0 shows the VIP level when there is one. Any other type shows the guider
            // alias instead.
            if (comment.getCommentType() == 0) {
                if (StringUtils.isEmpty(comment.getVipLevel())) {
                    levelTv.setVisibility(View.GONE);
                } else {
                    levelTv.setVisibility(View.VISIBLE);
                    levelTv.setText("" + comment.getVipLevel());
                }
            } else {
                // 指引师评论
                levelTv.setVisibility(View.VISIBLE);
                levelTv.setText(AppSettings.getGuiderAlias(this));
            }
            timeTv.setText(comment.getCommentTimeInfo());
            commentTv.setText(comment.getCommentContent());
            commentTv.setVisibility(View.VISIBLE);
            // commentType 1 hides the reply icon, so those comments cannot be replied to from the
            // row.
            if (comment.getCommentType() == 1) {
                contextMenuIv.setVisibility(View.GONE);
            } else {
                contextMenuIv.setVisibility(View.VISIBLE);
            }

            headerIv.setTag(R.id.tag_position, position);
            headerIv.setOnClickListener(itemClickListener);
            nickTv.setTag(R.id.tag_position, position);
            nickTv.setOnClickListener(itemClickListener);
        }

        return convertView;
    }

    /**
     * Switches to reply mode and remembers the comment. For commentType 1 no hint or keyboard
     * appears, but replyMode still becomes MODE_REPLY, so the next send is still a reply.
     */
    private void prepareCommentReply(CommentBean comment) {
        replyMode = MODE_REPLY;
        selectedComment = comment;
        commentEdit.setText("");
        if (comment.getCommentType() != 1) {
            // 外部客户才允许回复
            commentEdit.setHint("" + comment.getCommentName());
            showKeyboard();
        }
    }

    /**
     * Does not touch selectedComment. The reply id comes from selectedReply, which the
     * REPLY_DYNAMIC broadcast sets.
     */
    private void prepareReplyReply(ReplyBean reply) {
        replyMode = MODE_REPLY;
        commentEdit.setText("");
        if (reply.getFromType() != 1) {
            // 外部客户才允许回复
            commentEdit.setHint("" + reply.getFromName());
            showKeyboard();
        }
    }

    /**
     * replyType is TYPE_COMMENT or TYPE_REPLY, and targetId is the matching comment or reply id.
     * Empty or over-limit input stops with a toast before any request.
     */
    private void sendReply(int replyType, int targetId) {
        String content = commentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showMessage(context, "回复内容不能为空");
        } else if (overLimit) {
            ToastUtils.showMessage(context, "回复内容不能超过140个文字");
        } else {
            // 评论回复
            GuiderApi.getInstance().submitGuiderDynamicReply(AppSettings.currentGuider.getGuiderId() + "", replyType, content, targetId + "", new ApiRequest(this) {

                @Override
                public void onSuccess(JsonResult json) throws Exception {
                    if (json.isOk()) {
                        // Reply mode and the input hint go back to the default once the server has
                        // accepted the reply.
                        replyMode = MODE_COMMENT;

                        commentEdit.setHint("我可以说点什么...");
                        commentEdit.setText("");

                        JsonHelper<ReplyBean> jh = new JsonHelper<>();
                        ReplyBean reply = jh.fromJson(json.getData(), ReplyBean.class);

                        // 本地添加
                        comments.get(selectedPosition).getReplyList().add(reply);
                        adapter.setItems(comments);
                        ToastUtils.show(activity, "");

                        clearSelection();
                        adapter.notifyDataSetChanged();
                        hideEmojiPanel();

                        presenter.refresh();
                    } else {
                        ToastUtils.show(activity, "");
                    }
                }

                @Override
                public void onFinished(int state) {
                    ToastUtils.showError(activity);
                }
            });
        }
    }

    /**
     * 发表评论
     */
    private void sendComment() {
        // Same checks as sendReply. The new comment is the first entry of the response's
        // "commentList" and is put at the top of the local list.
        String content = commentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showMessage(context, "评论内容不能为空");
        } else if (overLimit) {
            ToastUtils.showMessage(context, "评论内容不能超过140个文字");
        } else {
            GuiderApi.getInstance().submitGuiderDynamicComment(AppSettings.currentGuider.getGuiderId() + "", dynamicId + "", content, new ApiRequest(this) {

                @Override
                public void onSuccess(JsonResult json) throws Exception {
                    if (json.isOk()) {
                        JsonHelper<CommentBean> jsonHelper = new JsonHelper<>();
                        List<CommentBean> list = jsonHelper.fromJsonList(json.getStringData("commentList"), CommentBean.class);
                        CommentBean newComment = list.get(0);
                        comments.add(0, newComment);
                        adapter.setItems(comments);
                        adapter.notifyDataSetChanged();
                        totalCommentTv.setVisibility(View.VISIBLE);

                        ToastUtils.show(activity, "");
                        commentEdit.setText("");
                        hideEmojiPanel();
                        presenter.refresh();
                    }
                }

                @Override
                public void onFinished(int state) {
                }
            });
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment(long commentId) {
        // The server call uses commentId, but the local removal uses selectedPosition. The two
        // must refer to the same comment.
        GuiderApi.getInstance().deleteGuiderDynamicComment(AppSettings.currentGuider.getGuiderId() + "", commentId + "", new ApiRequest(this) {

            @Override
            public void onSuccess(JsonResult json) throws Exception {
                if (json.isOk()) {
                    ToastUtils.showMessage(activity, "");
                    CommentBean comment = comments.get(selectedPosition);
                    comments.remove(comment);
                    adapter.setItems(comments);
                    adapter.notifyDataSetChanged();
                    // When the last comment is deleted, the total-comment label is hidden again,
                    // as for an empty page.
                    if (comments.size() == 0) {
                        totalCommentTv.setVisibility(View.GONE);
                    }
                    presenter.refresh();
                } else {
                    ToastUtils.showMessage(activity, json.getData());
                }
                clearSelection();
            }

            @Override
            public void onFinished(int state) {
            }
        });
    }

    /**
     * 删除回复
     */
    private void deleteReply(long replyId) {
        // Removes the reply at selectedReplyPosition inside the comment at selectedPosition. Both
        // indexes come from the DETELE_DYNAMIC_REPLY broadcast.
        GuiderApi.getInstance().deleteGuiderDynamicReply(AppSettings.currentGuider.getGuiderId() + "", replyId, new ApiRequest(this) {

            @Override
            public void onSuccess(JsonResult json) throws Exception {
                if (json.isOk()) {
                    ToastUtils.show(activity, "");
                    ReplyBean reply = comments.get(selectedPosition).getReplyList().get(selectedReplyPosition);
                    comments.get(selectedPosition).getReplyList().remove(reply);
                    adapter.setItems(comments);
                    adapter.notifyDataSetChanged();
                    presenter.refresh();
                } else {
                    ToastUtils.show(activity, "");
                }
                clearSelection();
            }

            @Override
            public void onFinished(int state) {
            }
        });
    }

    /**
     * Shared by the avatar, nickname, reply icon and comment text of every row. It records the
     * comment and its position before deciding what to do.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag(R.id.tag_position);
            CommentBean comment = (CommentBean) adapter.getItems().get(pos);
            selectedComment = comment;
            selectedPosition = pos;
            switch (v.getId()) {
                case R.id.comment_user_header_iv:
                case R.id.comment_user_nick_tv:
                    // Tapping the user's own avatar or name does nothing. Any other commenter's
                    // profile opens.
                    if (comment.getCommenterId() != AppSettings.currentGuider.getGuiderId()) {
                        Navigator.openCustomerInfo(context, comment.getCommenterId(), comment.getCommentName());
                    }

                    break;
                case R.id.dynamic_comment_iv:
                    // 回复评论
                    replyTarget = TYPE_COMMENT;
                    prepareCommentReply(comment);
                    break;
                case R.id.dynamic_comment_content_tv:
                    // 评论
                    if (comment.getCommenterId() == AppSettings.currentGuider.getGuiderId()) {
                        showMenu(TYPE_COMMENT, OWN_COMMENT);
                    } else {
                        showMenu(TYPE_REPLY, TYPE_COMMENT);
                    }
                    break;
            }
        }
    };

    /**
     * Only changes the view when it is shown, and leaves emojiVisible false in every case.
     */
    private void hideEmojiPanel() {
        if (emojiVisible) {
            emojiContainer.setVisibility(View.GONE);
            emojiVisible = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emoji_iv:
                // hideEmojiPanel always leaves emojiVisible false, so the check below always
                // passes and each tap ends with the panel shown.
                hideEmojiPanel();
                if (!emojiVisible) {
                    emojiVisible = true;
                    emojiContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.send_comment_tv:
                // hideKeyboard also resets the hint before the request is sent.
                hideKeyboard();
                hideEmojiPanel();
                if (replyMode == MODE_REPLY) {
                    // 评论回复
                    if (replyTarget == TYPE_COMMENT) {
                        // A comment target sends the comment id cast to int. A reply target sends
                        // the reply id unchanged.
                        sendReply(replyTarget, (int) selectedComment.getCommentId());
                    } else {
                        sendReply(replyTarget, selectedReply.getReplyId());
                    }
                } else {
                    // 指引师发表评论
                    sendComment();
                }
                break;
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.iv_share:
                // Sharing needs the loaded detail for its title and pictures; before initData
                // succeeds the tap is ignored.
                if (dynamicDetail == null) {
                    break;
                }
                // The share link holds the dynamic id and the current guider id, and
                // appendCommonParams adds the shared parameters.
                String param = AppSettings.getDefaultH5Url() + "/dynamicDetail?id=" +
                        dynamicId + "&guideId=" + AppSettings.currentGuider.getGuiderId();
                String first = "";
                if (!CollectionUtils.isEmpty(dynamicDetail.getPicUrlList())) {
                    first = dynamicDetail.getPicUrlList().get(0);
                }
                // Uses the post's first picture, or the guide logo when there are no pictures or
                // the first URL is empty.
                String imageUrl = StringUtils.isEmpty(first) ? AppSettings.getGuideLogoUrl() : first;
                ShareContent item = new ShareContent();
                item.setTitle("快来看看专属导购的推荐吧");
                item.setText(dynamicDetail.getDynamicTitle());
                item.setImageUrl(imageUrl);
                item.setTargetUrl(WebUrlHelper.appendCommonParams(param, false));
                item.setLinkShare(true);
                presenter.setShareHelper(item);
                ShareManager.getInstance().share(this, item, ShareConfig.getDefaultPlatforms(), null, null);
                break;
            case R.id.praise_more_iv:
                Intent intent = new Intent(context, PraiseListActivity.class);
                // Integer.valueOf throws NumberFormatException if dynamicId is not a plain
                // integer. It is sent under the key "DynamicId".
                intent.putExtra("DynamicId", Integer.valueOf(dynamicId));
                startPage(intent, false);
                break;
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Deletes one emoji or character at the cursor in the comment box.
        EmojiconFragment.backspace(commentEdit);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconFragment.input(commentEdit, emojicon);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (bannerAdapter.getCount() > 1) {
            // position is zero-based, so selecting the second of three images shows "2/3".
            pageIndicatorTv.setText((position + 1) + "/" + bannerAdapter.getCount());
            pageIndicatorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // isActive guards the hide call. The hint is reset either way, which also leaves reply
        // mode's hint.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(commentEdit.getApplicationWindowToken(), 0);
        }
        commentEdit.setHint("我可以说点什么...");
    }

    private void showKeyboard() {
        // Focus comes first so the soft input has a target view to attach to.
        commentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentEdit, 0);
    }

    /**
     * 广播监听
     */
    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        String action = intent.getAction();
        // REPLY_DYNAMIC selects another user's reply: parent and reply positions from the extras
        // (both default to 0), and the parent comment from the adapter. It then opens the reply
        // menu with code TYPE_REPLY.
        if (action.equalsIgnoreCase("REPLY_DYNAMIC")) {
            selectedReply = (ReplyBean) intent.getSerializableExtra("model");
            selectedPosition = intent.getIntExtra("parentPosition", 0);
            selectedReplyPosition = intent.getIntExtra("replyPosition", 0);
            selectedComment = (CommentBean) adapter.getItems().get(selectedPosition);
            showMenu(TYPE_REPLY, TYPE_REPLY);
        } else if (action.equals("DETELE_DYNAMIC_REPLY")) {
            // The delete action marks the reply as the user's own (OWN_REPLY), so the menu offers
            // copy and delete. selectedComment is left as it was until showDeleteConfirm nulls it.
            selectedReply = (ReplyBean) intent.getSerializableExtra("model");
            selectedPosition = intent.getIntExtra("parentPosition", 0);
            selectedReplyPosition = intent.getIntExtra("replyPosition", 0);
            showMenu(TYPE_COMMENT, OWN_REPLY);
        }
    }

    /**
     * Only the selected objects are cleared. selectedPosition and selectedReplyPosition keep their
     * last values until the next selection.
     */
    private void clearSelection() {
        selectedComment = null;
        selectedReply = null;
    }
}
