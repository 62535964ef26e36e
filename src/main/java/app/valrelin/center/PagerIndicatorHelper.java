/*
 * Wires a MagicIndicator tab strip to a ViewPager by building a CommonNavigator whose adapter
 * creates one title view and one indicator. Callers pass template views through the Builder. Each
 * time the navigator asks, the adapter builds a new view of the template's type and copies its
 * colors, sizes and offsets, so the template itself is never returned to the navigator. Titles are
 * read from a field on demand, so setTitles or setTitlesArray, which call notifyDataSetChanged,
 * are what make tabs appear. Tab clicks move the pager and report the index to pageSelectSubject,
 * and bindPageSelectSubject reports pager page changes.
 */
package app.valrelin.center;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import app.valrelin.base.BaseObserver;
import app.valrelin.widget.GradientLineIndicator;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 指示器和ViewPager联动管理者
 */

public class PagerIndicatorHelper {

    private Context context;

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    private List<String> titles;

    /**
     * Receives the index of a clicked tab. It stays null until setPageSelectSubject is called;
     * until then, clicks only move the pager.
     */
    private BaseObserver<Integer> pageSelectSubject;

    private CommonNavigator commonNavigator;

    /**
     * magicIndicator must not be null, because setNavigator is called on it unconditionally.
     * viewPager may be null here and supplied later through setViewPager.
     */
    private PagerIndicatorHelper(Context context,
                                 MagicIndicator magicIndicator,
                                 ViewPager viewPager,
                                 IPagerTitleView titleAdapter,
                                 IPagerIndicator indicatorAdapter,
                                 boolean adjustMode
    ) {
        this.context = context;
        this.viewPager = viewPager;
        this.magicIndicator = magicIndicator;
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(adjustMode);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the titles field on every call, so a list set after construction is picked
                // up once notifyDataSetChanged runs. With no titles the strip has zero tabs.
                return titles != null ? titles.size() : 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                IPagerTitleView result = null;
                // Only a ColorTransitionPagerTitleView template is handled. Any other title type,
                // or a null template, makes this return null for every position.
                if (titleAdapter instanceof net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView source = (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView) titleAdapter;
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView target = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                    target.setNormalColor(source.getNormalColor());
                    target.setSelectedColor(source.getSelectedColor());
                    target.setLeft(source.getLeft());
                    target.setRight(source.getRight());
                    target.setPadding(source.getPaddingLeft(), source.getPaddingTop(), source.getPaddingRight(), source.getPaddingBottom());
                    // getTextSize returns pixels, so the unit is forced to COMPLEX_UNIT_PX. For
                    // example, a 14sp template at scale 3 reads 42; set in the default sp unit, 42
                    // would become 126 px.
                    target.setTextSize(TypedValue.COMPLEX_UNIT_PX, source.getTextSize());
                    if (titles != null) {
                        target.setText(titles.get(position));
                    }
                    // The listener captures this tab's position, moves the pager if one is set,
                    // and then reports the position. pageSelectSubject is read at click time, so a
                    // subject set after the tabs were built still receives clicks.
                    target.setOnClickListener(v -> {
                        if (PagerIndicatorHelper.this.viewPager != null) {
                            PagerIndicatorHelper.this.viewPager.setCurrentItem(position);
                        }

                        if (pageSelectSubject != null) {
                            pageSelectSubject.onNext(position);
                        }
                    });
                    result = target;
                }
                return result;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                IPagerIndicator result = null;
                // The line-indicator template is copied property by property. The
                // GradientLineIndicator branch also copies the gradient color. Only these two
                // template types produce an indicator; otherwise null is returned.
                if (indicatorAdapter instanceof LinePagerIndicator) {
                    LinePagerIndicator sourceT = (LinePagerIndicator) indicatorAdapter;
                    LinePagerIndicator targetT = new LinePagerIndicator(context);
                    targetT.setMode(sourceT.getMode());
                    targetT.setLineWidth(sourceT.getLineWidth());
                    targetT.setLineHeight(sourceT.getLineHeight());
                    if (sourceT.getColors() != null) {
                        // getColors returns a List while setColors takes Integer varargs, so the
                        // list is turned into an array. A null list leaves the new indicator's own
                        // default colors.
                        targetT.setColors(sourceT.getColors().toArray(new Integer[0]));
                    }
                    targetT.setRoundRadius(sourceT.getRoundRadius());
                    targetT.setYOffset(sourceT.getYOffset());
                    targetT.setXOffset(sourceT.getXOffset());
                    targetT.setStartInterpolator(sourceT.getStartInterpolator());
                    targetT.setEndInterpolator(sourceT.getEndInterpolator());
                    result = targetT;
                } else if (indicatorAdapter instanceof GradientLineIndicator) {
                    GradientLineIndicator sourceT = (GradientLineIndicator) indicatorAdapter;
                    GradientLineIndicator targetT = new GradientLineIndicator(context);
                    targetT.setMode(sourceT.getMode());
                    targetT.setLineWidth(sourceT.getLineWidth());
                    targetT.setLineHeight(sourceT.getLineHeight());
                    if (sourceT.getColors() != null) {
                        targetT.setColors(sourceT.getColors().toArray(new Integer[0]));
                    }
                    targetT.setRoundRadius(sourceT.getRoundRadius());
                    targetT.setYOffset(sourceT.getYOffset());
                    targetT.setXOffset(sourceT.getXOffset());
                    targetT.setStartInterpolator(sourceT.getStartInterpolator());
                    targetT.setEndInterpolator(sourceT.getEndInterpolator());
                    targetT.setGradientColor(sourceT.getGradientColor());
                    result = targetT;
                }


                return result;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager scrolling. It is skipped when no pager was
        // given at build time.
        if (this.viewPager != null) {
            ViewPagerHelper.bind(magicIndicator, this.viewPager);
        }
    }


    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Unlike the constructor, this binds without a null check on the argument.
        ViewPagerHelper.bind(magicIndicator, this.viewPager);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setTitlesArray(String... titles) {
        // Arrays.asList returns a fixed-size list backed by the passed array, so the titles cannot
        // be added to or removed through it.
        this.titles = Arrays.asList(titles);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (commonNavigator != null) {
            commonNavigator.notifyDataSetChanged();
        }
    }

    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    /**
     * Goes through addPageChangeListener, which does nothing when no pager is set, so this must be
     * called after the pager exists. The subject then gets the selected index on each page change,
     * whether from a swipe or from setCurrentItem.
     */
    public void bindPageSelectSubject(BaseObserver<Integer> subject) {
        addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (subject != null) {
                    subject.onNext(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setPageSelectSubject(BaseObserver<Integer> pageSelectSubject) {
        this.pageSelectSubject = pageSelectSubject;
    }

    /**
     * Clears only this field.
     */
    public void detachContext() {
        this.context = null;
    }

    /**
     * Gathers the constructor arguments. Each build call creates a new helper that installs a
     * fresh navigator on the same indicator.
     */
    public static class Builder {

        private Context context;

        private ViewPager viewPager;
        private MagicIndicator indicator;

        private IPagerTitleView titleAdapter;
        private IPagerIndicator indicatorAdapter;
        private boolean adjustMode;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setIndicator(MagicIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder setTitleAdapter(IPagerTitleView titleAdapter) {
            this.titleAdapter = titleAdapter;
            return this;
        }

        public Builder setIndicatorAdapter(IPagerIndicator indicatorAdapter) {
            this.indicatorAdapter = indicatorAdapter;
            return this;
        }

        /**
         * 是否平分父控件宽度
         */
        public Builder setAdjustMode(boolean adjustMode) {
            this.adjustMode = adjustMode;
            return this;
        }

        /**
         * indicator must be set before build. A missing titleAdapter is accepted but yields no
         * title views.
         */
        public PagerIndicatorHelper build() {
            PagerIndicatorHelper helper = new PagerIndicatorHelper(context, indicator, viewPager, titleAdapter, indicatorAdapter, adjustMode);
            return helper;
        }
    }

}
