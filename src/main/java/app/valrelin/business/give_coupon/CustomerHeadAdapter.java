/*
 * Shows the chosen customers as a row of head images followed by one search box, and mirrors
 * removals back to the customer list. The customer list adds and removes heads through addCustomer
 * and removeCustomer. Tapping a head goes through removeCustomerAt, which unticks the matching row
 * via deselectItem. selectedPositions maps a head position to the customer's allItems index and is
 * shifted on removals. Typing drives the list's search or clearSearch, and the count observer
 * hears the head count after each change.
 */
package app.valrelin.business.give_coupon;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.CouponCustomerEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发放卡券流程 -- 功能实现类
 */
public class CustomerHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CouponCustomerAdapter couponAdapter;
    /**
     * Heads are kept in the order customers were ticked, and the search box always sits one
     * position after the last head.
     */
    private List<CouponCustomerEntity> customers; // 选择的用户列表(包括搜索功能选择进来的用户)
    /**
     * Only heads added with showHead get an entry, so a customer here may have no key.
     */
    private SparseArray<Integer> selectedPositions = new SparseArray<> ();// 选中用户时的下标，用于取消选择对应列表中的人
    private BaseObserver<Integer> countObserver;
    /**
     * Kept outside the view so that a rebound search box gets its text back.
     */
    private String searchText = "";
    private TextWatcher textWatcher;
    /**
     * Screen width minus the two dp15 side margins; the search box gets whatever the heads leave
     * of it.
     */
    private int availableWidth = DecorationPageManager.getScreenWidth () - DecorationPageManager.getDp15 () * 2;
    private int minSearchWidth = DecorationPageManager.dimenToPx ( R.dimen.dp_80 );

    public void setCouponAdapter ( CouponCustomerAdapter couponAdapter ) {
        this.couponAdapter = couponAdapter;
    }

    public List<CouponCustomerEntity> getCustomers () {
        return customers;
    }

    /**
     * 添加客户到列表中
     */
    public void addCustomer ( CouponCustomerEntity entity, int position, boolean showHead ) {
        if ( customers == null ) {
            customers = new ArrayList<> ();
        }
        customers.add ( entity );
        // New heads go at the end, just before the search box.
        int index = customers.size () - 1;
        notifyItemInserted ( index );
        if ( showHead ) {
            if ( selectedPositions == null ) {
                selectedPositions = new SparseArray<> ();
            }
            selectedPositions.put ( index, position );
        }
        if ( customers.size () > 0 ) {
            // Rebinds the search box so that its width and icon follow the new count.
            notifyItemChanged ( getItemCount () - 1 );
        }
        notifyCountChanged ();
    }

    /**
     * 从列表中移除
     */
    public void removeCustomer ( int position, boolean showHead ) {
        // position is an allItems index. With showHead, its head is found by value; without it,
        // the value is used directly as a head position.
        if ( customers != null ) {
            if ( showHead && selectedPositions != null ) {
                int index = -1;
                for ( int k = 0; k < selectedPositions.size (); k++ ) {
                    if ( selectedPositions.valueAt ( k ) == position ) {
                        index = selectedPositions.keyAt ( k );
                        break;
                    }
                }
                // If no head holds that index, index stays -1 and removeCustomerAt ignores it.
                removeCustomerAt ( index, true, false );
            } else {
                removeCustomerAt ( position, false, false );
            }
        }
    }

    /**
     * Each head takes dp_52 of space, down to minSearchWidth. For example, with 1000 px available
     * and 150 px heads, 3 heads leave the box 550 px, while 7 heads would go negative and get the
     * minimum.
     */
    private int computeSearchWidth () {
        int width = 0;
        if ( customers != null ) {
            width = availableWidth - customers.size () * DecorationPageManager.dimenToPx ( R.dimen.dp_52 );
            if ( width <= minSearchWidth ) {
                width = minSearchWidth;
            }
        } else {
            width = availableWidth;
        }
        return width;
    }

    public void removeCustomerAt ( int position, boolean update, boolean clickTrigger ) {
        if ( customers != null && position >= 0 && position < customers.size () ) {
            int dePosition = -1;
            // Only a tap on a head passes clickTrigger, so only then is the row in the customer
            // list unticked; removals that list starts do not call back into it.
            if ( clickTrigger && selectedPositions != null && position < selectedPositions.size () ) {
                dePosition = selectedPositions.get ( position, -1 );
            }
            customers.remove ( position );
            if ( selectedPositions != null && update ) {
                // 移除后的位置后面的元素后移
                SparseArray<Integer> shifted = new SparseArray<> ();
                for ( int i = 0; i < selectedPositions.size (); i++ ) {
                    int key = selectedPositions.keyAt ( i );
                    if ( key != position ) {
                        // Later keys slide down by one. Removing head 1 from {0: 5, 1: 9, 2: 3}
                        // gives {0: 5, 1: 3}, and 9 is the row to untick.
                        shifted.put ( key > position ? key - 1 : key, selectedPositions.valueAt ( i ) );
                    }
                }
                // 替换为移位后的映射
                selectedPositions = shifted;
            }
            // The range change that follows rebinds the later heads so their click listeners
            // capture the new positions. Its payload is ignored because only the plain
            // onBindViewHolder is overridden.
            notifyItemRemoved ( position );
            // 刷新后面的元素
            notifyItemRangeChanged ( position, customers.size () - position, position );
            // 刷新最后的输入框
            notifyItemChanged ( getItemCount () - 1 );
            // 取消选择下面列表的
            if ( dePosition != -1 && couponAdapter != null ) {
                // dePosition is an allItems index, which is what deselectItem expects.
                couponAdapter.deselectItem ( dePosition );
            }
            notifyCountChanged ();
        }
    }

    public int getCustomerCount () {
        return customers != null ? customers.size () : 0;
    }

    public List<String> getCustomerIds () {
        List<String> list = new ArrayList<> ();
        if ( customers != null ) {
            for ( CouponCustomerEntity entity : customers ) {
                list.add ( entity.getCusId () );
            }
        }
        return list;
    }

    private void notifyCountChanged () {
        if ( countObserver != null ) {
            countObserver.onNext ( getCustomerCount () );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        // Type 1 is a head and any other type is the search box, matching getItemViewType.
        if ( viewType == 1 ) {// 已选会员
            return new CustomerHeadViewHolder ( DecorationPageManager.inflateWithParent ( parent.getContext (),
                    R.layout.item_head, parent, false ) );
        } else {
            return new SearchViewHolder ( DecorationPageManager.inflateWithParent ( parent.getContext (),
                    R.layout.item_search, parent, false ) );
        }
    }

    @Override
    public void onBindViewHolder ( RecyclerView.ViewHolder holder, int position ) {
        Context context = holder.itemView.getContext ();
        if ( holder instanceof CustomerHeadViewHolder ) {
            if ( customers != null ) {
                CouponCustomerEntity item = customers.get ( position );
                if ( item != null ) {
                    ImageLoader.getInstance ().displayRoundImage ( item.getHeadImg (), ( (CustomerHeadViewHolder) holder ).head,
                            (int) context.getResources ().getDimension ( R.dimen.dp_4 ) );
                }
                ( (CustomerHeadViewHolder) holder ).head.setOnClickListener ( new View.OnClickListener () {
                    @Override
                    public void onClick ( View v ) {
                        // Uses the position captured at bind time; range changes after a removal
                        // rebind the later heads so this value stays current.
                        removeCustomerAt ( position, true, true );
                    }
                } );
            }
        } else if ( holder instanceof SearchViewHolder ) {
            ( (SearchViewHolder) holder ).searchParent.setMaxWidth ( computeSearchWidth () );
            // The old watcher is detached before setText, so restoring the saved text does not
            // start another search.
            if ( textWatcher != null ) {
                ( (SearchViewHolder) holder ).search.removeTextChangedListener ( textWatcher );
            }
            ( (SearchViewHolder) holder ).search.setText ( searchText );
            // Puts the cursor at the end of the restored text.
            if ( !TextUtils.isEmpty ( searchText ) ) {
                ( (SearchViewHolder) holder ).search.setSelection ( searchText.length () );
            }
            ( (SearchViewHolder) holder ).icon.setVisibility ( CollectionUtils.isEmpty ( customers ) ? View.VISIBLE : View.GONE );
            // A new watcher replaces the old one on each bind; every edit stores the text and
            // filters without a remote load.
            textWatcher = new TextWatcher () {
                @Override
                public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {
                }

                @Override
                public void onTextChanged ( CharSequence s, int start, int before, int count ) {
                }

                @Override
                public void afterTextChanged ( Editable s ) {
                    searchText = s.toString ();
                    searchCustomers ( false );
                }
            };
            ( (SearchViewHolder) holder ).search.addTextChangedListener ( textWatcher );
            ( (SearchViewHolder) holder ).search.setOnEditorActionListener ( ( v, actionId, event ) -> {
                // The keyboard's search action runs the same filter but allows a remote load, and
                // returning true consumes the action.
                if ( actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    searchCustomers ( true );
                    return true;
                }
                return false;
            } );
        }
    }

    private void searchCustomers ( boolean search ) {
        if ( couponAdapter != null ) {
            // An empty box ends the search. Otherwise the trimmed text is searched, so text of
            // only spaces becomes an empty query, which search ignores.
            if ( TextUtils.isEmpty ( searchText ) ) {
                couponAdapter.clearSearch ();
            } else {
                couponAdapter.search ( searchText.trim (), search );
            }
        }
    }

    public void setCountObserver ( BaseObserver<Integer> countObserver ) {
        this.countObserver = countObserver;
    }

    @Override
    public int getItemViewType ( int position ) {
        // The last position is the search box (type 0) and every earlier one is a head (type 1).
        return ( position == getItemCount () - 1 ) ? 0 : 1;
    }

    @Override
    public int getItemCount () {
        // One more than the head count, for the search box, so the box shows even when there are
        // no heads.
        return customers != null ? customers.size () + 1 : 1;
    }

    class CustomerHeadViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head)
        ImageView head;

        public CustomerHeadViewHolder ( View itemView ) {
            super ( itemView );
            ButterKnife.bind ( this, itemView );
        }
    }

    /**
     * Holds the search row; searchParent's maximum width and the icon's visibility are reset on
     * each bind.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.search)
        EditText search;
        @Bind(R.id.searchParent)
        ConstraintLayout searchParent;


        public SearchViewHolder ( View itemView ) {
            super ( itemView );
            ButterKnife.bind ( this, itemView );
        }
    }

}
