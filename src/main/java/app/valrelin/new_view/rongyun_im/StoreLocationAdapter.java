/*
 * Binds store-location entries to list rows: the constructor maps item type 0 to the row layout,
 * and convert puts each entry's store name into its text view.
 */
package app.valrelin.new_view.rongyun_im;

import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.ImSendLocationEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoreLocationAdapter extends BaseMultiItemQuickAdapter<ImSendLocationEntity.LocationEntity, BaseViewHolder> {

    public StoreLocationAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_im_send_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImSendLocationEntity.LocationEntity item) {
        TextView tvStoreName = (TextView) helper.getView(R.id.tv_storeLocation);
        tvStoreName.setText(item.getStoreName());
    }
}
