package app.valrelin.new_view.rongyun_im;

import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.ImSendLocationEntity;

import com.chad.library.adapter.base.b_2;
import com.chad.library.adapter.base.e_2;

import java.util.List;

/**
 * Lists store locations for the send-location screen.
 */
public class StoreLocationAdapter extends b_2<ImSendLocationEntity.LocationEntity, e_2> {

    public StoreLocationAdapter(List data) {
        super(data);
        a(0, R.layout.item_im_send_location);
    }

    @Override
    protected void a(e_2 helper, ImSendLocationEntity.LocationEntity item) {
        // Each row shows only the store name. The other fields are read when a row is confirmed.
        TextView tvStoreName = (TextView) helper.e(R.id.tv_storeLocation);
        tvStoreName.setText(item.getStoreName());
    }
}
