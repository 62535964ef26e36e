/*
 * Runs the checkable customer list of the coupon-giving screen and keeps it in step with a strip
 * of selected heads. Rows arrive through setItems or appendItems. A search swaps the shown list
 * for a filtered copy while allItems keeps the full one, and filteredIndexMap translates filtered
 * rows back to allItems indexes. Ticking a row updates the entity flag, the count held in
 * selectedStates and the head adapter. The head adapter reports removed heads back through
 * deselectItem, using allItems indexes.
 */
package app.valrelin.business.give_coupon;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.callback.ValueCallback;
import app.valrelin.entity.CouponCustomerEntity;
import app.valrelin.view.TagView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.util.CollectionUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 发放卡券流程 -- 功能实现类
 */
public class CouponCustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Strip of chosen customers' heads; the checkbox listener tells it about each tick and untick.
     */
    private CustomerHeadAdapter headAdapter;// 选择客户时显示的图片列表
    private List<CouponCustomerEntity> items, // 当前类中有时只有加载更多的用户, 搜索后只有搜索到的用户
            filteredItems, // 搜索客户点新增客户展示的搜索列表
            allItems; // 每次恢复搜索前的所有客户
    /**
     * Holds a key only for each selected shown position, so its size is the selected count passed
     * to the selection listener.
     */
    private SparseArray<Boolean> selectedStates = new SparseArray<> ();
    /**
     * Maps a position in filteredItems to that row's index in allItems; it is rebuilt on each
     * search and cleared when a search ends or the data is reset.
     */
    private SparseArray<Integer> filteredIndexMap = new SparseArray<> ();
    /**
     * Set by a search that had allItems to scan and cleared by clearSearch; while it is set, items
     * is filteredItems and allItems is the full list.
     */
    private boolean filtering = false;
    private ValueCallback selectionListener;
    /**
     * Asked to fetch customers from the server only when a submitted search finds no loaded
     * customer.
     */
    private GiveCouponPresenter loadMoreListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        return createCustomerViewHolder ( parent, viewType );
    }

    @Override
    public void onBindViewHolder ( RecyclerView.ViewHolder holder, int position ) {
        bindItem ( (CouponCustomerViewHolder) holder, position );
    }

    @Override
    public void onBindViewHolder ( RecyclerView.ViewHolder holder, int position, List<Object> payloads ) {
        // When a payload is present this form refreshes only the checkbox, which is how
        // deselectItem avoids a full rebind.
        bindItemPartial ( (CouponCustomerViewHolder) holder, position, payloads );
    }

    public void setHeadAdapter ( CustomerHeadAdapter headAdapter ) {
        this.headAdapter = headAdapter;
        // Hands this adapter to the head strip so that removing a head there can untick the
        // matching row here.
        if ( this.headAdapter != null ) {
            this.headAdapter.setCouponAdapter ( this );
        }
    }

    public void setItems ( List<CouponCustomerEntity> items ) {
        // A null list is ignored and the old data stays. Otherwise items and allItems become the
        // same list object, so later appends outside a search reach both.
        if ( items != null ) {
            this.items = items;
            this.allItems = this.items;
            notifyDataSetChanged ();
        }
    }

    /**
     * 在原有数据的基础上添加新数据, 原来的选中元素也保持选中
     */
    public void appendItems ( List<CouponCustomerEntity> items ) {
        if ( this.items == null ) {
            this.items = new ArrayList<> ();
        }
        // Outside a search this appends to the shared list, so allItems gains the new rows too.
        // During a search they are added to allItems as well, which clearSearch brings back.
        this.items.addAll ( items );
        if ( filtering ) {
            this.allItems.addAll ( items );
        } else {
            this.allItems = this.items;
        }
        // The new rows start right after the old ones; with 20 rows and 10 appended, the inserted
        // range starts at 20 with a count of 10.
        notifyItemRangeInserted ( this.items.size () - items.size (), items.size () );
    }


    /**
     * 把新加载的数据作为数据源
     */
    public void resetItems ( List<CouponCustomerEntity> items ) {
        // Only the shown list changes. allItems and the filtering flag stay as they were, so
        // clearSearch can still bring back the full list.
        this.items = items;
        if ( filteredIndexMap != null ) {
            filteredIndexMap.clear ();
        }
        notifyDataSetChanged ();
    }

    public void setLoadMoreListener ( GiveCouponPresenter loadMoreListener ) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 搜索客户
     *
     * @param searchText 搜索内容
     */
    public void search ( String searchText, boolean enterSearch ) {
        // An empty query leaves the list unchanged; clearing is done through clearSearch instead.
        if ( !TextUtils.isEmpty ( searchText ) ) {
            if ( filteredItems == null ) {
                filteredItems = new ArrayList<> ();
            }
            filteredItems.clear ();
            filteredIndexMap.clear ();
            if ( allItems != null ) {
                int size = allItems.size ();
                for ( int i = 0; i < size; i++ ) {
                    CouponCustomerEntity item = allItems.get ( i );
                    // A row matches when the query appears in the name, remark name or nickname,
                    // or begins the phone number.
                    if ( item.getName ().contains ( searchText ) || item.getPhone ().startsWith ( searchText ) ||
                            item.getRemarkName ().contains ( searchText ) || item.getNickName ().contains ( searchText ) ) {
                        filteredItems.add ( item );
                        // For example, if B and C of allItems [A, B, C] match, the map becomes {0:
                        // 1, 1: 2}.
                        filteredIndexMap.put ( filteredItems.size () - 1, i );
                    }
                }
                items = filteredItems;
                filtering = true;
                notifyDataSetChanged ();
                // A remote load of page 1 with 20 entries is requested only when the search was
                // submitted explicitly and no loaded customer matched.
                if ( enterSearch && filteredItems.isEmpty () && loadMoreListener != null ) {
                    loadMoreListener.loadCouponCustomers ( searchText, 1, 20 );
                }
            }
        }
    }

    /**
     * 恢复搜索前的所有数据
     */
    public void clearSearch () {
        // Does nothing unless a search is active, so repeated calls do not redraw the list.
        if ( filtering ) {
            items = allItems;
            filtering = false;
            if ( filteredIndexMap != null ) {
                filteredIndexMap.clear ();
            }
            notifyDataSetChanged ();
        }
    }

    /**
     * 取消选择
     */
    public void deselectItem ( int position ) {
        // position is an index into allItems, as stored by the head adapter; during a search it is
        // translated back to the filtered row that shows that customer.
        try {
            if ( items != null && allItems != null ) {
                if ( filtering ) {
                    int index = -1;// 找到对应的index
                    for ( int k = 0; k < filteredIndexMap.size (); k++ ) {
                        // Filtered keys run from 0 upward without gaps, so the loop counter k is
                        // also the filtered position.
                        if ( filteredIndexMap.valueAt ( k ) == position ) {
                            index = k;
                            break;
                        }
                    }
                    if ( index >= 0 && items.get ( index ).isSelect () ) {
                        items.get ( index ).setSelect ( false );
                        // The index goes in as a payload, so bindItemPartial resets only that
                        // row's checkbox.
                        notifyItemChanged ( index, index );
                    }
                    // The full list is unticked as well, so the row stays unticked after
                    // clearSearch.
                    allItems.get ( position ).setSelect ( false );
                } else {
                    if ( items.get ( position ).isSelect () ) {
                        items.get ( position ).setSelect ( false );
                        notifyItemChanged ( position, position );
                    }
                }
            }
        } catch ( Exception ex ) {
            // An index outside a list is caught and printed here rather than passed on to the
            // caller.
            ex.printStackTrace ();
        }
    }

    /**
     * 获取当前列表, 根据搜索结果可能是搜索过滤后的, 也可能是包括了加载用户后的
     */
    public List<CouponCustomerEntity> getItems () {
        return this.items;
    }

    /**
     * Only the currently shown rows are scanned, so during a search selected customers outside the
     * results are not included.
     */
    public List<CouponCustomerEntity> getSelectedItems () {
        List<CouponCustomerEntity> list = new ArrayList<> ();
        if ( items != null ) {
            for ( CouponCustomerEntity entity : items ) {
                if ( entity.isSelect () ) {
                    list.add ( entity );
                }
            }
        }
        return list;
    }

    public List<String> getSelectedIds () {
        List<String> list = new ArrayList<> ();
        if ( items != null ) {
            for ( CouponCustomerEntity entity : items ) {
                if ( entity.isSelect () ) {
                    list.add ( entity.getCusId () );
                }
            }
        }
        return list;
    }

    /**
     * Ticks or unticks every shown row and makes selectedStates match, then reports the count and
     * redraws all rows.
     */
    public void selectAll ( boolean selected ) {
        if ( items != null ) {
            int len = items.size ();
            for ( int i = 0; i < len; i++ ) {
                items.get ( i ).setSelect ( selected );
                if ( selectedStates != null ) {
                    if ( selected ) {
                        selectedStates.put ( i, true );
                    } else {
                        selectedStates.remove ( i );
                    }
                }
            }
            if ( selectionListener != null ) {
                selectionListener.onIndexSelected ( selected ? items.size () : 0 );
            }
            notifyDataSetChanged ();
        }
    }

    /**
     * 选中前n个
     */
    public void selectFirst ( int n, boolean selected ) {
        // selectedStates is emptied first, so afterwards only the first n positions are counted as
        // selected. Rows from position n on keep their own flags.
        if ( items != null ) {
            int len = items.size ();
            if ( selectedStates != null ) {
                selectedStates.clear ();
            }
            for ( int i = 0; i < len; i++ ) {
                if ( i < n ) {
                    items.get ( i ).setSelect ( selected );
                    if ( selectedStates != null ) {
                        if ( selected ) {
                            selectedStates.put ( i, true );
                        }
                    }
                }
            }
            if ( selectionListener != null ) {
                selectionListener.onIndexSelected ( selected ? n : 0 );
            }
            notifyDataSetChanged ();
        }
    }

    /**
     * Rows are inflated from item_coupon_customer without being attached to the parent, which is
     * what RecyclerView expects.
     */
    public CouponCustomerViewHolder createCustomerViewHolder ( ViewGroup parent, int viewType ) {
        return new CouponCustomerViewHolder ( DecorationPageManager.inflateWithParent ( parent.getContext (),
                R.layout.item_coupon_customer, parent, false ) );
    }

    public void bindItem ( CouponCustomerViewHolder holder, int position ) {
        if ( items != null ) {
            Context context = holder.itemView.getContext ();
            CouponCustomerEntity item = items.get ( position );
            if ( item != null ) {
                // 头像
                ImageLoader.getInstance ().displayRoundImage ( item.getHeadImg (), holder.head, (int) context.getResources ().getDimension ( R.dimen.dp_105 ) );
                // VIP标志
                boolean isVip = item.getVipType () == 2;
                // Only vipType 2 shows the VIP badge; any other value hides it.
                holder.vip.setVisibility ( isVip ? View.VISIBLE : View.GONE );
                // 名字
                holder.name.setText ( item.getName () );
                // 选择按钮
                holder.check.setOnCheckedChangeListener ( null );
                // The listener was removed just before this, so restoring the box does not change
                // the selection of the row this holder showed earlier.
                holder.check.setChecked ( item.isSelect () );
                // 标签
                holder.tagScroll.setVisibility ( TextUtils.isEmpty ( item.getLabels () ) ? View.GONE : View.VISIBLE );
                holder.tag.setTags ( item.getLabels () );
                // 单个点击
                holder.item.setOnClickListener ( ( view ) -> {
                    ZhugeSDK.getInstance ().track ( context, "导购发券-发放卡券-勾选会员" );
                    // Tapping anywhere on the row flips the box, which runs the checkbox listener
                    // set below.
                    boolean b = !holder.check.isChecked ();
                    holder.check.setChecked ( b );
                } );
                // 选择按钮监听器
                holder.check.setOnCheckedChangeListener ( ( buttonView, isChecked ) -> {
                    // The listener uses the position captured at bind time, which indexes the
                    // shown list, filtered or not.
                    items.get ( position ).setSelect ( isChecked );
                    updateSelection ( position, isChecked );
                    if ( headAdapter != null ) {
                        boolean showHead = true;
                        int index = position; // 这个index是在原始的数据中对应的位置
                        if ( filtering && filteredIndexMap != null ) {
                            // A position past the end of the map has no allItems index, so
                            // showHead becomes false and the head adapter records no index for
                            // this customer.
                            if ( position < filteredIndexMap.size () ) {
                                index = filteredIndexMap.get ( position );
                                allItems.get ( index ).setSelect ( isChecked );
                            } else {
                                showHead = false;
                            }
                        }
                        if ( isChecked ) {
                            // Outside a search, index is the same as the allItems position,
                            // because items and allItems are then the same list.
                            headAdapter.addCustomer ( items.get ( position ), index, showHead );
                        } else {
                            headAdapter.removeCustomer ( index, showHead );
                        }
                    }
                } );

            }
        }
    }

    /**
     * Putting and then removing leaves the map holding only selected keys. For example, ticking
     * rows 0 and 3 and then unticking 0 leaves a size of 1. onToggle gets true when that count
     * equals the number of shown rows.
     */
    private void updateSelection ( int position, boolean selected ) {
        if ( selectedStates != null ) {
            selectedStates.put ( position, selected );
            if ( !selected ) {
                selectedStates.remove ( position );
            }
            if ( selectionListener != null ) {
                selectionListener.onIndexSelected ( selectedStates.size () );
                selectionListener.onToggle ( selectedStates.size () == items.size () );
            }
        }
    }

    public void setSelectionListener ( ValueCallback selectionListener ) {
        this.selectionListener = selectionListener;
    }

    /**
     * 选择按钮状态改变
     */
    public void bindItemPartial ( CouponCustomerViewHolder holder, int position, List<Object> payloads ) {
        super.onBindViewHolder ( holder, position, payloads );
        // Empty payloads mean a full rebind. Any payload, such as the index sent by deselectItem,
        // only syncs the checkbox with the entity flag.
        if ( CollectionUtils.isEmpty ( payloads ) ) {
            bindItem ( holder, position );
        } else {
            if ( items != null ) {
                holder.check.setChecked ( items.get ( position ).isSelect () );
            }
        }
    }

    @Override
    public int getItemCount () {
        return items != null ? items.size () : 0;
    }

    /**
     * The constructor calls ButterKnife.bind, which fills these fields through the generated
     * binder.
     */
    class CouponCustomerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item)
        ConstraintLayout item;
        @Bind(R.id.head)
        ImageView head;
        @Bind(R.id.vip)
        ImageView vip;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tag)
        TagView tag;
        @Bind(R.id.check)
        CheckBox check;
        @Bind(R.id.tagScroll)
        HorizontalScrollView tagScroll;

        public CouponCustomerViewHolder ( View itemView ) {
            super ( itemView );
            ButterKnife.bind ( this, itemView );
        }
    }

}
