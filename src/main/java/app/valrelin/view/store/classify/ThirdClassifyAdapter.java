/*
 * Shows third-level categories as checkable rows whose checked state is stored on each bean.
 * selectByCategoryCode rewrites that state across the whole list and returns the position of the
 * match.
 */
package app.valrelin.view.store.classify;

import android.widget.CheckedTextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.StoreThirdClassificationBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 三级分类Adapter
 */
public class ThirdClassifyAdapter extends BaseMultiItemQuickAdapter<StoreThirdClassificationBean,BaseViewHolder> {
	public ThirdClassifyAdapter(List data) {
		super(data);
		addItemType(0,R.layout.item_store_classify_fragment_third);
	}
	
	@Override
    protected void convert(BaseViewHolder helper, StoreThirdClassificationBean item) {
		CheckedTextView categoryName = (CheckedTextView) helper.getView(R.id.ct_item_store_classify_fragment_third_name);
		categoryName.setText(item.getName());
		// The checked state comes from the bean, so a selection has to be stored in the data to
		// survive row reuse.
		categoryName.setChecked(item.isChecked());
	}

	public int selectByCategoryCode(String associateCode) {
		// Marks matches checked and all others unchecked, and returns the last matching index. It
		// returns 0 when nothing matches, the same as a match at 0. associateCode must be
		// non-null. No notify is sent.
		int traceIndex = 0;
		for (int i = 0; i < getData().size(); i++) {
			getData().get(i).setChecked(associateCode.equals(getData().get(i).getCategoryCode()));
			traceIndex = associateCode.equals(getData().get(i).getCategoryCode()) ? i : traceIndex;
		}
		return traceIndex;
	}
}
