/*
 * Adds a related-articles section when the module's extend JSON names recommended articles, then
 * loads those articles asynchronously. addLayoutHelpers appends a divider, a fixed title tag, an
 * EatAdapter and a closing divider to the helper list. loadArticles requests the list and, when
 * the observer fires, pushes the result into the same EatAdapter instance that was already added.
 */
package app.valrelin.business.decoration.help;

import android.content.Context;
import android.text.TextUtils;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.EatAdapter;
import app.valrelin.business.decoration.adapter.ProdetailTitleTagAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.EatEntity;
import app.valrelin.entity.ProdetailRecommedEntity;
import app.valrelin.widget.AnchorTitleView;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 相关推荐文章
 */
public class RecommendArticlesHandler implements LayoutProvider {
    private Context context;
    private AnchorTitleView anchorTitleView;
    private Gson gson;
    private DecorationApi decorationApi;

    public RecommendArticlesHandler(Context context, AnchorTitleView anchorTitleView) {
        this.context = context;
        this.anchorTitleView = anchorTitleView;
    }

    /**
     * The section is built only when extend parses and getRecommendArticles is non-empty;
     * otherwise helpers is left unchanged.
     */
    @Override
    public void addLayoutHelpers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule item, DecorationExtendEntity extendEntity) {
        //相关推荐文章字段
        String extend = item.getExtend();
        if (!TextUtils.isEmpty(extend)) {
            if (gson == null) {
                gson = new Gson();
            }
            ProdetailRecommedEntity shopNotice = gson.fromJson(extend, ProdetailRecommedEntity.class);
            if (shopNotice != null && !StringUtils.isEmpty(shopNotice.getRecommendArticles())) {
                //加上模块下划线
                helpers.add(DivideDecorationHelper.createDivider(DecorationPageManager.getDp10(), context.getResources().getColor(R.color.background_color)));

                ProdetailTitleTagAdapter topTagAdapter = new ProdetailTitleTagAdapter();
                topTagAdapter.setTagName("\u76f8\u5173\u63a8\u8350");
                helpers.add(topTagAdapter);

                // Runs right after the title tag is appended, with the same title text. The last
                // argument is true here, while the commodity handler passes false.
                DecorationPageManager.updateAnchorTitle(anchorTitleView, helpers, "\u76f8\u5173\u63a8\u8350", true);

                //相关推荐
                EatAdapter eatAdapter = new EatAdapter(0);
                // extendEntity is handed to the adapter unchanged.
                eatAdapter.setExtendEntity(extendEntity);
                helpers.add(eatAdapter);
                //请求相关推荐数据
                loadArticles(shopNotice.getRecommendArticles(), eatAdapter);

                // The adapter is already in helpers while its data is still loading, so the
                // section shows no articles until the response calls setData.
                helpers.add(DivideDecorationHelper.createDivider(DecorationPageManager.dimenToPx(R.dimen.dp_21), context.getResources().getColor(R.color.background_color)));
            }
        }
    }


    public void loadArticles(String values, EatAdapter eatAdapter) {
        if (decorationApi == null) {
            decorationApi = new DecorationApi();
        }
        // The recommended-articles string is passed through unchanged as the request value.
        decorationApi.loadMarketingList(values, 1, 0, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // Expects a map from an integer key to an article list; the cast is unchecked.
                HashMap<Integer, List<EatEntity>> h = (HashMap<Integer, List<EatEntity>>) o;
                handleResult(h);
            }

            public void handleResult(HashMap<Integer, List<EatEntity>> h) {
                super.onNext(h);
                if (h != null) {
                    // Only key 0 is read. A missing or empty list leaves the adapter unchanged.
                    List<EatEntity> result = h.get(0);
                    if (!CollectionUtils.isEmpty(result) && eatAdapter != null) {
                        eatAdapter.setData(result);
                    }
                }
            }
        });
    }
}
