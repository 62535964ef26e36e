/*
 * Supplies the single pager row under the sticky tab bar. The constructor creates one
 * DecorationAnchorFragment per title of the given StickyAnchorAdapter. The first successful bind
 * sizes a ViewPager, links it to the tab bar and sets a DecorationFragmentAdapter over those
 * fragments. Both adapters read the same title list, so tab i and page i refer to the same title.
 */
package app.valrelin.business.decoration.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationAnchorFragment;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.DecorationSecondActivity;
import app.valrelin.entity.BigPicEntity;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.view.homepage.MainActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StickyBottomAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private LayoutHelper layoutHelper;
    private StickyAnchorAdapter anchorAdapter;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private DecorationFragmentAdapter pagerAdapter;
    private DecorationEntity.DecorationModule module;
    private int selectedIndex = -1;

    public StickyBottomAdapter(LayoutHelper layoutHelper, StickyAnchorAdapter anchorAdapter, boolean showCart, FragmentManager manager, int id, boolean showTag, DecorationEntity.DecorationModule module, DecorationExtendEntity extend, int style, String color, int sortType) {
        this.layoutHelper = layoutHelper;
        this.anchorAdapter = anchorAdapter;
        this.fragmentManager = manager;
        this.module = module;

        fragments = new ArrayList<>();
        // With no anchor adapter, no fragments are made and binding only sizes the pager.
        if (anchorAdapter != null) {

            for (int i = 0; i < anchorAdapter.getStickTitles().size(); i++) {
                // The id is pre-incremented, so the first page gets one more than the passed id:
                // 10 with three titles yields 11, 12 and 13.
                DecorationAnchorFragment decorationAnchorFragment = DecorationAnchorFragment.newInstance(anchorAdapter.getTitleId(i), showCart, ++id, showTag, style, color);
                decorationAnchorFragment.setModule(module);
                decorationAnchorFragment.setExtend(extend);
                decorationAnchorFragment.setSortType(sortType);

                List<BigPicEntity> bigPics = anchorAdapter.getCommodities(i);
                // Big pictures are keyed by commodity number, and a repeated number keeps the last
                // entry. A null or empty list leaves the fragment's map unset.
                if (!CollectionUtils.isEmpty(bigPics)) {
                    HashMap<String, BigPicEntity> bigPicMap = new HashMap<>();
                    for (BigPicEntity bigPic : bigPics) {
                        bigPicMap.put(bigPic.getCommodityNo(), bigPic);
                    }
                    decorationAnchorFragment.setBigPics(bigPicMap);
                }

                fragments.add(decorationAnchorFragment);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        bindStickyBottomHolder((StickyBottomHolder) holder, pos);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int type) {
        return createStickyBottomHolder(p, type);
    }

    @NonNull
    public StickyBottomHolder createStickyBottomHolder(@NonNull ViewGroup p, int type) {
        View view = DecorationPageManager.inflate(p.getContext(), R.layout.view_decoration_stick_bottom);
        return new StickyBottomHolder(view);
    }

    public void bindStickyBottomHolder(@NonNull StickyBottomHolder holder, int pos) {
        // Sizing and pager setup happen once. After pagerAdapter is set, later binds do nothing,
        // so the fragments built in the constructor are the only pages.
        if (pagerAdapter == null) {
            ViewPager viewPager = holder.viewPager;
            int baseHeight = 0;
            // The context is cast to Activity, so the holder must be inflated from an Activity
            // context.
            Activity baseActivity = (Activity) holder.itemView.getContext();
            int dp_62 = DecorationPageManager.dimenToPx(R.dimen.dp_62);
            // Pager height: in MainActivity it is the top margin minus the item gap and dp_62,
            // e.g. 900 - 20 - 186 = 694 px. In DecorationSecondActivity it is the bottom margin
            // minus dp_62, and any other activity leaves it at 0.
            if (baseActivity instanceof MainActivity) {
                int topHeight = DecorationPageManager.getTopMargin();
                baseHeight = topHeight - DecorationPageManager.getItemGap() - dp_62;
            } else if (baseActivity instanceof DecorationSecondActivity) {
                int bottomHeight = DecorationPageManager.getBottomMargin();
                baseHeight = bottomHeight - dp_62;
            }
            // Set before the try block, so a retry after a caught failure sets them again.
            viewPager.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, baseHeight));

            try {
                if (anchorAdapter != null) {
                    // Except for style 8, the anchor adapter must be bound first, since its
                    // indicator helper is created on bind. Otherwise this throws and is caught
                    // below, leaving pagerAdapter null so the next bind tries again.
                    anchorAdapter.setViewPager(viewPager);
                    int count = anchorAdapter.getStickTitles().size();
                    pagerAdapter = new DecorationFragmentAdapter(fragmentManager, fragments);
                    // An offscreen limit equal to the title count keeps every page's fragment
                    // alive once created, so switching tabs does not recreate them.
                    viewPager.setOffscreenPageLimit(count);
                    viewPager.setAdapter(pagerAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * ButterKnife fills its viewPager field in the constructor.
     */
    class StickyBottomHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.viewPager)
        ViewPager viewPager;

        public StickyBottomHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
