/*
 * Shows a paged list of articles for the current user in a pull-to-refresh list, and opens the
 * tapped article in a titled web page. initView sets up the title, the list adapter and the empty
 * view, and may first show a dialog asking the user to bind an account. requestData fetches one
 * page through GuiderApi and hands the parsed list to the base class through onDataLoaded.
 * GuideInfoAdapter then renders each ArticleInfoBean, choosing the label, colours and summary
 * layout from the item's type string. A tap on the empty view reloads through loadData.
 */
package app.valrelin.view.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.ArticleListResult;
import app.valrelin.model.javabean.homepage.ArticleInfoBean;
import app.valrelin.user.UserSession;
import app.valrelin.view.BindBankDialog;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class GuideInformationFragment extends RefreshListFragment<PullToRefreshListView>
        implements View.OnClickListener {
    private static final String TAG = "GuideInformationFragment";
    /**
     * Created only when both preference flags read 0 in initView; dialogClickListener dismisses it
     * before the bind flow starts.
     */
    private BindBankDialog tipDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes this fragment's layout to the base class, along with two flags whose meaning is
        // defined in RefreshListFragment.
        return super.onCreateView(inflater, container, R.layout.fragment_guide_information, false, true);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public View provideView(int index, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Both flags come from Prefs, and the dialog below appears only when each of them is 0, so
        // a single nonzero flag is enough to skip it.
        int isBindTaoBao = Prefs.getInt(getActivity(),"isBindTaoBao");
        int isSelfOrderTrade = Prefs.getInt(getActivity(),"isSelfOrderTrade");
        if(isBindTaoBao ==0 && isSelfOrderTrade ==0){
            tipDialog = new BindBankDialog(getActivity());
            tipDialog.setGoBindClickListener(dialogClickListener);
            tipDialog.setBankText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            tipDialog.show();
        }
        //隐藏返回
        findViewById(R.id.ibt_back).setVisibility(View.GONE);
        TextView titleTV = (TextView) findViewById(R.id.tv_title);
        String name = AppSettings.getGuiderAlias(getActivity());
        titleTV.setText(name + "资讯");

        // Item clicks go to this fragment's onItemClick, which maps list positions back to adapter
        // items.
        ListView listView = pullView.getRefreshableView();
        listView.setOnItemClickListener(this);
        setAdapter(new GuideInfoAdapter(getActivity()));

        setBackgroundColorRes(R.color.background_color);
        ((TextView) findViewById(R.id.empty_view_tv)).setText("暂无资讯，点击重新加载");
        // Tapping the empty-view image calls onClick, which reloads with loadData(true).
        findViewById(R.id.empty_view_iv).setOnClickListener(this);

    }

    /**
     * Keeps the first ten characters and turns dashes into dots, so a value shaped like yyyy-MM-dd
     * HH:mm becomes yyyy.MM.dd. A string shorter than ten characters makes substring throw.
     */
    private String formatDate(String date) {
        return date.substring(0, 10).replace("-", ".");
    }

    /**
     * Shows the guide dialog at most once. It requires isBindWechatPulic to be 1, and after
     * showing it stores "yes" under InformationFirst, so later calls find the marker and do
     * nothing.
     */
    private void showFirstGuideDialog(){
        // 第一次开启资讯的时候跳出
        String first = Prefs.getString(getActivity(),"InformationFirst");
        int type = Prefs.getInt(getActivity(),"isBindWechatPulic");
        LogUtils.debug(TAG,"isBindWechatPulic isBindWechatPulic="+type);
        if(1 == type ){
            if(!"yes".equals(first)){
                InformationGuideDialog mDialog = new InformationGuideDialog((BaseActivity)getActivity());
                mDialog.show();
                Prefs.putString(getActivity(),"InformationFirst","yes");
            }

        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
        if (position <= getItemCount()) {
            // The adapter index is position minus one, so list position 1 opens the first article;
            // the bound check above is made before this offset.
            ArticleInfoBean info = (ArticleInfoBean) adapter.getItem(position - 1);
            if (info != null) {
                LogUtils.error(TAG, "onItemClick:" + info.toString());
                // The page to open is chosen by the item's type string and its numeric id, passed
                // as text.
                Navigator.openH5Titled(getActivity(), info.getItemWikipediaType(), String.valueOf(info.getItemWikipediaId()), false);
            }
        }
    }

    @Override
    protected void requestData(final boolean showLoadingDlg) {
        LogUtils.error(TAG, "getData:" + "guiderId:" + UserSession.getInstance().getUser().getId() +
                " key:   pageIndex:" + pageIndex);
        // The two empty strings are fixed arguments. Paging comes from getPageIndex and
        // getPageSize, and the user id comes from the current session.
        GuiderApi.getInstance().getGuiderArticleList(UserSession.getInstance().getUser().getId(), "", "",
                getPageIndex(), getPageSize(), new LoadingCallback(getActivity()) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // The response is read with "total" as the count key and "articleList" as
                        // the list key. An unsuccessful result, or a network failure, only ends
                        // the loading state and leaves the list unchanged.
                        ArticleListResult result = new ArticleListResult(json, "total", "articleList");
                        if (result.isSuccess()) {
                            // showLoadingDlg is passed through so the base class knows how this
                            // load was started.
                            onDataLoaded(result.getList(), result.getTotal(), showLoadingDlg);
                        } else {
                            finishLoading();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        finishLoading();
                    }
                });
        // Runs as soon as the request call returns, not from either callback.
        stopLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view_iv:
                loadData(true);
                break;
        }
    }

    /**
     * Used by tipDialog's bind button: it dismisses the dialog, then asks the host activity to
     * start account binding. The cast requires the fragment to be hosted by MainActivity.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tipDialog.dismiss();
            ((MainActivity) getActivity()).bindTaobao();
        }
    };

    @Override
    public void onDestroy() {
        GuiderApi.getInstance().log(this);
        super.onDestroy();
    }

    /**
     * Rows reuse convertView and cache child lookups through ViewHolder2. Views changed in one
     * type branch are therefore set again in the others, such as tvTime visibility and the tvStore
     * line settings.
     */
    class GuideInfoAdapter extends BaseListAdapter {

        public GuideInfoAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArticleInfoBean item = (ArticleInfoBean) getItem(position);
            // Read before inflation, so the same URL serves as both the image tag and the load
            // address.
            String tag_img_url = item.getPicUrl();
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_guidle_info, null);
            }
            TextView tvTitle = ViewHolder2.findViewCached(convertView, R.id.tv_title_guidle_info);
            TextView tvType = ViewHolder2.findViewCached(convertView, R.id.tv_type_guidle_info);
            TextView tvDate = ViewHolder2.findViewCached(convertView, R.id.tv_date_guidle_info);
            TextView tvTime = ViewHolder2.findViewCached(convertView, R.id.tv_time_guidle_info);
            TextView tvStore = ViewHolder2.findViewCached(convertView, R.id.tv_store_guidle_info);
            ImageView imgPic = ViewHolder2.findViewCached(convertView, R.id.img_pic_guidle_info);
            View view = ViewHolder2.findViewCached(convertView, R.id.v_dotted_line);
            LogUtils.error(TAG, "getRealView:" + item.toString());
            tvTitle.setText(item.getTitle());

            // Applies the same transformation as formatDate to the creation time, so it also needs
            // at least ten characters.
            tvDate.setText(item.getCreated().substring(0, 10).replace("-", "."));

            //当地址不存在时，隐藏图片
            if (!item.getPicUrl().isEmpty()) {
                // A non-empty picture URL shows the image and hides the dotted line, and an empty
                // one does the reverse, so exactly one of the two is visible. The URL is stored
                // under tag_position before loading, with img_pic_none as the placeholder.
                imgPic.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                imgPic.setTag(R.id.tag_position, tag_img_url);
                ImageLoader.getInstance().displayImage(tag_img_url, R.drawable.img_pic_none,
                        imgPic);
            } else {
                imgPic.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }

            // The type string picks the badge. guiderActivity shows the time range and a
            // single-line store list. guiderNew and guiderKnowledge hide the time row and show the
            // summary in up to two lines, ending with an ellipsis. Each type uses its own colour
            // resource and background drawable.
            if ("guiderActivity".equals(item.getItemWikipediaType())) {
                tvTime.setVisibility(View.VISIBLE);
                // Both ends go through formatDate, so each needs at least ten characters.
                tvTime.setText("活动时间：" + formatDate(item.getActiveStartTime()) + "至" + formatDate(item.getActiveEndTime()));
                tvStore.setSingleLine(true);
                tvStore.setText("活动门店：" + item.getStoreNameList());
                tvType.setText("活动");
                tvType.setTextColor(getActivity().getResources().getColor(R.color.shape_rectangle_red));
                tvType.setBackgroundResource(R.drawable.shape_rectangle_red);
            } else if ("guiderNew".equals(item.getItemWikipediaType())) {
                tvTime.setVisibility(View.GONE);
                tvType.setText("专题");
                tvStore.setSingleLine(false);
                tvStore.setText(item.getSummary());
                tvStore.setMaxLines(2);
                tvStore.setEllipsize(TextUtils.TruncateAt.END);
                tvType.setTextColor(getActivity().getResources().getColor(R.color.shape_rectangle_bule));
                tvType.setBackgroundResource(R.drawable.shape_rectangle_bule);
            } else if ("guiderKnowledge".equals(item.getItemWikipediaType())) {
                tvTime.setVisibility(View.GONE);
                tvType.setText("知识");
                tvStore.setText(item.getSummary());
                tvStore.setSingleLine(false);
                tvStore.setMaxLines(2);
                tvStore.setEllipsize(TextUtils.TruncateAt.END);
                tvType.setTextColor(getActivity().getResources().getColor(R.color.shape_rectangle_org));
                tvType.setBackgroundResource(R.drawable.shape_rectangle_org);
            }

            return convertView;
        }
    }
}
