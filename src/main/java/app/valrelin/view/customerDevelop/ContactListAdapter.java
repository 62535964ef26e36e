/*
 * Backs a contact list with tick selection keyed by phone number: selectedCustomers holds chosen
 * contacts and registerStatus holds flags from updateRegisterStatus, and both feed getView and the
 * title text. Each change to the selection or the flags refreshes the title and redraws the list.
 * Since both maps are keyed by phone string, two contacts with the same number are ticked and
 * unticked together.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customerDevelop.MobileIsRegisterBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 通讯录联系人：按首字母分组，点击勾选，已注册的号码不能选
 * 选中数显示在标题上
 */
public class ContactListAdapter extends BaseListAdapter<CustomerBean> {

    private TextView titleView;
    private String defaultTitle;
    /** 手机号 -> 选中的联系人 */
    private HashMap<String, CustomerBean> selectedCustomers = new HashMap<>();
    /** 手机号 -> 是否已注册(1已注册) */
    private HashMap<String, Integer> registerStatus = new HashMap<>();

    public ContactListAdapter(Context context, TextView titleView) {
        super(context);
        this.titleView = titleView;
        // Captured once here and restored whenever the selection becomes empty.
        this.defaultTitle = titleView.getText().toString();
    }

    public void setContacts(List<CustomerBean> contacts) {
        setItems(contacts);
    }

    public List<CustomerBean> getContacts() {
        return getOrCreateItems();
    }

    public HashMap<String, CustomerBean> getSelectedCustomers() {
        // Hands out the adapter's own map, so changes made through it skip updateTitle and the
        // redraw.
        return selectedCustomers;
    }

    /**
     * 标记已注册的号码，已选中的已注册号码被取消
     */
    public void updateRegisterStatus(List<MobileIsRegisterBean> list) {
        if (list == null) {
            return;
        }
        for (MobileIsRegisterBean bean : list) {
            // Any value other than 1 counts as not registered; a later entry for the same number
            // overwrites an earlier one.
            registerStatus.put(bean.getMobile(), bean.getIsRegister());
            if (bean.getIsRegister() == 1) {
                // Keeps the selection free of registered numbers, matching the disabled checkbox.
                selectedCustomers.remove(bean.getMobile());
            }
        }
        updateTitle();
        notifyDataSetChanged();
    }

    private boolean isRegistered(CustomerBean bean) {
        Integer status = registerStatus.get(bean.getPhone());
        // A number with no entry counts as not registered.
        return status != null && status == 1;
    }

    private void updateTitle() {
        if (selectedCustomers.isEmpty()) {
            titleView.setText(defaultTitle);
        } else {
            // E.g. three chosen contacts show "已选择3人".
            titleView.setText("已选择" + selectedCustomers.size() + "人");
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact_add, parent, false);
        }
        final CustomerBean bean = getOrCreateItems().get(position);
        TextView letterText = (TextView) convertView.findViewById(R.id.tv_letter);
        String letter = StringUtils.nullToEmpty(bean.getFirstCharacter());
        // 每组第一个联系人显示字母
        boolean firstOfGroup = position == 0 || !letter.equals(getOrCreateItems().get(position - 1).getFirstCharacter());
        letterText.setVisibility(firstOfGroup ? View.VISIBLE : View.GONE);
        letterText.setText(letter);
        StringUtils.setText((TextView) convertView.findViewById(R.id.tv_name), bean.getNickName());
        StringUtils.setText((TextView) convertView.findViewById(R.id.tv_phone), bean.getPhone());

        final boolean registered = isRegistered(bean);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
        checkBox.setEnabled(!registered);
        // Checked state is set on every bind because convertView is reused across rows.
        checkBox.setChecked(selectedCustomers.containsKey(bean.getPhone()));
        convertView.findViewById(R.id.tv_registered).setVisibility(registered ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // registered was captured at bind time; clicks on registered rows do nothing.
                if (registered) {
                    return;
                }
                if (selectedCustomers.containsKey(bean.getPhone())) {
                    selectedCustomers.remove(bean.getPhone());
                } else {
                    selectedCustomers.put(bean.getPhone(), bean);
                }
                updateTitle();
                // Redraws so the checkbox reflects the new selection.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
