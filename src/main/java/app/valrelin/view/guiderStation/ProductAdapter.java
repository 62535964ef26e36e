/*
 * Lists products for selection from the item_product_choose layout, showing the picture, the
 * title, the price with two decimals and an optional checkbox. Selection is written straight into
 * each product bean. Callers therefore read the choices back from the same list they passed in,
 * not from the adapter.
 */
package app.valrelin.view.guiderStation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.ProductInfoBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 选择商品列表：勾选状态记在商品的isSelect上（1为选中）
 */
public class ProductAdapter extends BaseAdapter {

    private Context context;
    private List<ProductInfoBean> products;
    private int totalCount;
    private boolean selectable = true;
    /**
     * "0.00" always prints two decimals, e.g. 12.5 becomes "12.50", shown after a yuan sign.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    public ProductAdapter(Context context, List<ProductInfoBean> products, int totalCount) {
        this.context = context;
        this.products = products;
        this.totalCount = totalCount;
    }

    /**
     * 单选场景下隐藏勾选框，由列表点击选择
     */
    public void setSelectable(boolean selectable) {
        // Read in getView, so rows already on screen change only when they are redrawn, e.g. after
        // notifyDataSetChanged.
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_choose, parent, false);
        }
        final ProductInfoBean bean = products.get(position);
        ImageLoader.getInstance().displayImage(bean.getPicUrl(), R.drawable.list_loading_goods2, (ImageView) convertView.findViewById(R.id.iv_pic));
        StringUtils.setText((TextView) convertView.findViewById(R.id.tv_name), bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + priceFormat.format(bean.getPrice()));
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
        checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Clears any listener left on a recycled row before setChecked, so restoring this row's
        // state cannot fire a handler from the row's earlier use.
        checkBox.setOnCheckedChangeListener(null);
        // The box is checked only when the bean's flag equals 1.
        checkBox.setChecked(bean.getIsSelect() == 1);
        // A click listener reacts only to user taps, not to the setChecked above. It runs after
        // the toggle, so isChecked already holds the new state, which is saved as "1" or "0".
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setIsSelect(checkBox.isChecked() ? "1" : "0");
            }
        });
        return convertView;
    }
}
