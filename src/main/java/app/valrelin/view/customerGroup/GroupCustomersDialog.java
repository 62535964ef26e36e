/*
 * Shows a read-only list of customer names in a centered dialog that is two thirds of the screen
 * width and one third of its height. The constructor stores the names, sizes the window, then
 * calls initDialog, which wires up the back image and fills the ListView through an inner adapter.
 * Tapping the back image or touching outside the dialog closes it.
 */
package app.valrelin.view.customerGroup;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;

import app.valrelin.util.ScreenUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.widget.BaseDialog;

import java.util.List;

public class GroupCustomersDialog extends BaseDialog {

    private ListView listView;
    private List<String> customerNames;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_group_customers:
                this.dismiss();
                break;
            default:
                break;
        }
    }


    public GroupCustomersDialog(BaseActivity context,List<String> customerNames) {
        super(context, R.layout.dialog_group_customers, R.style.dialog_common);
        // Must be assigned before initDialog below, which hands this list to the adapter; a null
        // list would fail as soon as getCount asks for its size.
        this.customerNames = customerNames;
        this.getWindow().setGravity(Gravity.CENTER);
        getWindow().getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Integer arithmetic on pixel sizes: a 1080 by 1920 screen gives a 720 by 640 window.
        p.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
        p.height= ScreenUtils.getScreenHeight(context)  / 3;

        this.getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(true);
        initDialog();
    }

    @Override
    public void initDialog() {
        super.initDialog();
        // The dialog is its own click listener, and its onClick reacts only to this back image.
        findViewById(R.id.img_back_group_customers).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_group_customers);
        listView.setAdapter(new CustomerNameAdapter(customerNames));
    }

    class CustomerNameAdapter extends BaseListAdapter {
        List<String> names;

        public CustomerNameAdapter(List<String> names) {
            this.names = names;
        }

        @Override
        public Object getItem(int position) {
            return getItemName(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the list has no recycled view to reuse; a reused row
            // just gets new text.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_dialog_group_customers,
                        null);
            }
            TextView tvName = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_condition_dynamic);
            tvName.setText(getItemName(position));
            return convertView;
        }

        public String getItemName(int position) {
            return names.get(position);
        }

        @Override
        public int getCount() {
            return names.size();
        }
    }
}
