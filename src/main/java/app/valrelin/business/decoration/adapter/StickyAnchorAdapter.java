/*
 * Supplies the single tab bar that sits above the sticky pager, in one of two forms chosen by
 * style. Style 8 uses a horizontal RecyclerView driven by AnchorStyle8Adapter, and any other style
 * uses a MagicIndicator driven by PagerIndicatorHelper. Colors are parsed and title names
 * collected once at construction; the tab widget is built on the first bind and linked to the
 * pager through setViewPager. StickyBottomAdapter reads the titles, ids and commodities through
 * the package accessors to build one pager page per title.
 */
package app.valrelin.business.decoration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import android.support.v4.view.ViewPager;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.PagerIndicatorHelper;
import app.valrelin.entity.BigPicEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.DecorationStickTitleEntity;
import app.valrelin.widget.GradientLineIndicator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class StickyAnchorAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    public static int currentIndex = -1;
    private LayoutHelper layoutHelper;
    private PagerIndicatorHelper indicatorHelper;
    private List<DecorationStickTitleEntity> stickTitles;
    private DecorationExtendEntity extend;
    private AnchorStyle8Adapter style8Adapter;
    private int titleWidth = 0;
    /**
     * style stays -1 until setStyle is called; the three colors are parsed once in the constructor
     * and reused on every bind.
     */
    private int style = -1, anchorBackgroundColor, anchorTextColor, anchorCheckedColor;
    private List<String> titleNames;
    /**
     * Kept so that a style 8 strip created after setViewPager can still bind to the pager.
     */
    private ViewPager viewPager;

    @SuppressLint("CheckResult")
    public StickyAnchorAdapter(LayoutHelper layoutHelper, List<DecorationStickTitleEntity> stickTitles, DecorationExtendEntity extend) {
        this.layoutHelper = layoutHelper;
        this.stickTitles = stickTitles;
        this.extend = extend;

        // Color.parseColor throws for a string it cannot parse, so each extend color must be a
        // valid color string or construction fails.
        anchorBackgroundColor = Color.parseColor(extend.getAnchorBackgroundColor());
        anchorTextColor = Color.parseColor(extend.getAnchorTextColor());
        anchorCheckedColor = Color.parseColor(extend.getAnchorCheckedTextColor());

        titleNames = new ArrayList<>();
        // Runs synchronously on the calling thread, since no scheduler is applied. Entries with a
        // null name are skipped, so titleNames matches stickTitles index for index only when every
        // entry has a name.
        Observable.fromIterable(stickTitles)
                .filter(entity -> entity.getName() != null)
                .map(DecorationStickTitleEntity::getName)
                .forEach(title -> {
                    if (title != null) {
                        titleNames.add(title);
                    }
                });
    }

    /**
     * Must be called before the holder is created. onCreateViewHolder picks the layout from it,
     * and a later change does not recreate the view.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Called by the pager's adapter once the pager exists. Style 8 hands it to its tab strip (a
     * strip bound later takes it from the field), every other style to its indicator, which is
     * created on bind, so bind first.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (style == 8) {
            if (style8Adapter != null) {
                style8Adapter.bindViewPager(viewPager);
            }
        } else {
            indicatorHelper.setViewPager(viewPager);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        final Context context = holder.itemView.getContext();
        if (holder instanceof StickyAnchorHolderStyle8) {
            // The style 8 path builds a new layout manager on every bind, its AnchorStyle8Adapter on
            // the first only, so a rebind keeps the tab selected.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((StickyAnchorHolderStyle8) holder).recyclerView.setLayoutManager(manager);
            ((StickyAnchorHolderStyle8) holder).recyclerView.setBackgroundColor(anchorBackgroundColor);

            if (style8Adapter == null) {
                style8Adapter = new AnchorStyle8Adapter();
                style8Adapter.setEntities(stickTitles, extend);
                style8Adapter.bindViewPager(viewPager);
            }
            style8Adapter.setLayoutManager(manager);

            ((StickyAnchorHolderStyle8) holder).recyclerView.setAdapter(style8Adapter);
        } else {
            // A holder of any other type is left untouched.
            if (!(holder instanceof StickyAnchorHolder)) {
                return;
            }
            StickyAnchorHolder stickyAnchorHolder = (StickyAnchorHolder) holder;
            // Only the first bound holder gets the background color and the helper. Later binds
            // reuse the helper, which stays attached to that first holder's indicator, and only
            // set its titles again.
            if (indicatorHelper == null) {

                stickyAnchorHolder.indicator.setBackgroundColor(anchorBackgroundColor);
                // Unselected titles use the text color and the selected title uses the checked
                // color. The size is 16 raw pixels, not scaled by density, with dp15 padding on
                // each side.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);

                titleView.setNormalColor(anchorTextColor);
                titleView.setSelectedColor(anchorCheckedColor);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.0F);
                titleView.setPadding(DecorationPageManager.getDp15(), 0, DecorationPageManager.getDp15(), 0);

                // The underline takes the checked color, and its radius, offset, height and width
                // come from dimension resources.
                GradientLineIndicator lineIndicator = new GradientLineIndicator(context);
                lineIndicator.setMode(GradientLineIndicator.MODE_EXACTLY);

                lineIndicator.setGradientColor(anchorCheckedColor);
                lineIndicator.setRoundRadius(context.getResources().getDimension(R.dimen.dp_2));
                lineIndicator.setYOffset(DecorationPageManager.dimenToPx(R.dimen.dp_15));
                lineIndicator.setLineHeight(DecorationPageManager.dimenToPx(R.dimen.dp_4));
                lineIndicator.setLineWidth(DecorationPageManager.dimenToPx(R.dimen.dp_18));

                indicatorHelper = new PagerIndicatorHelper.Builder()
                        .setContext(context)
                        .setIndicator(stickyAnchorHolder.indicator)
                        .setTitleAdapter(titleView)
                        .setIndicatorAdapter(lineIndicator)
                        .build();

                if (titleNames != null) {
                    indicatorHelper.setTitles(titleNames);
                }

            } else {
                if (titleNames != null) {
                    indicatorHelper.setTitles(titleNames);
                }
            }
        }
    }

    /**
     * Sums the measured title widths and turns on adjust mode when all titles fit the screen width.
     */
    private void adjustIndicatorMode() {
        titleWidth = 0;
        CommonNavigator navigator = indicatorHelper.getCommonNavigator();
        for (int i = 0; i < titleNames.size(); i++) {
            ColorTransitionPagerTitleView title = (ColorTransitionPagerTitleView) navigator.getPagerTitleView(i);
            final int index = i;
            title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    titleWidth += title.getWidth();
                    if (index == titleNames.size() - 1) {
                        navigator.setAdjustMode(titleWidth <= DecorationPageManager.getScreenWidth());
                        navigator.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int type) {
        View view;
        // Style 8 gets the RecyclerView layout and holder; every other value, including the unset
        // -1, gets the indicator layout.
        if (style == 8) {
            view = DecorationPageManager.inflate(p.getContext(), R.layout.view_decoration_stick_style8);
            return new StickyAnchorHolderStyle8(view);
        }
        view = DecorationPageManager.inflate(p.getContext(), R.layout.view_decoration_stick);
        return new StickyAnchorHolder(view);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Used by StickyBottomAdapter, which builds one page per entry, so the size of this list sets
     * the page count.
     */
    List<DecorationStickTitleEntity> getStickTitles() {
        return stickTitles;
    }

    PagerIndicatorHelper getIndicatorHelper() {
        return indicatorHelper;
    }

    /**
     * Gives the id that a page fragment is created with; index must lie within stickTitles.
     */
    String getTitleId(int index) {
        return stickTitles != null ? stickTitles.get(index).getIdStr() : "";
    }

    /**
     * Returns one title's commodities, or null when there is no title list; StickyBottomAdapter
     * maps them by commodity number for that title's page.
     */
    public List<BigPicEntity> getCommodities(int index) {
        return stickTitles != null ? stickTitles.get(index).getCommodities() : null;
    }

    /**
     * One row, even when there are no titles.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Used for every style except 8; ButterKnife fills its indicator in the constructor.
     */
    class StickyAnchorHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.indicator)
        MagicIndicator indicator;

        public StickyAnchorHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class StickyAnchorHolderStyle8 extends RecyclerView.ViewHolder {
        @Bind(R.id.recyclerView)
        RecyclerView recyclerView;
        public StickyAnchorHolderStyle8(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
