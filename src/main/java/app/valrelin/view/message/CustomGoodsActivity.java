/*
 * Shows a two-level goods category picker with a select-all checkbox. onPreInit binds the views,
 * creates the presenter once and asks it to load goods. It then passes both lists and the checkbox
 * to CustomGoodsFirstView and registers this activity as its check-all listener. When an item is
 * selected through SelectCallback, the chosen bean goes to the selector. Tapping the check_layout
 * row flips the checkbox and passes the new state to the selector.
 */
package app.valrelin.view.message;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.message.CustomGoodsBean;
import app.valrelin.presenter.customgoods.CustomGoodsPresenter;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.guiderStation.SelectCallback;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class CustomGoodsActivity extends BaseActivity implements SelectCallback<CustomGoodsBean>, CustomGoodsFirstView.CheckAllListener {

    @Bind(R.id.ibt_back)
    ImageButton backIb;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.custom_goods_one_category_lv)
    ListView firstLv;
    @Bind(R.id.custom_goods_two_category_lv)
    ListView secondLv;
    @Bind(R.id.custom_goods_enter_tv)
    TextView enterTv;
    @Bind(R.id.check_layout)
    View allRl;
    @Bind(R.id.custom_goods_all_rl)
    View selectedRl;
    @Bind(R.id.custom_goods_select_cb)
    CheckBox allCb;

    private CustomGoodsFirstView selector;
    private CustomGoodsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_custom_goods, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        titleTv.setText("");
        // The null check keeps a single presenter if onPreInit runs again.
        if (presenter == null) {
            presenter = new CustomGoodsPresenter(this);
        }
        presenter.loadCustomGoods();

        // The checkbox is already checked when the selector receives it.
        allCb.setChecked(true);
        selector = new CustomGoodsFirstView(this, firstLv, secondLv, allCb);
        selector.setCheckAllListener(this);
    }

    @OnClick({R.id.ibt_back, R.id.custom_goods_enter_tv, R.id.check_layout, R.id.custom_goods_all_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.custom_goods_enter_tv:

                break;
            case R.id.check_layout:
                // Flips the checkbox and then passes the result to the selector; for example, a
                // checked box becomes unchecked and setAllChecked(false) is called.
                if (allCb.isChecked()) {
                    allCb.setChecked(false);
                } else {
                    allCb.setChecked(true);
                }
                selector.setAllChecked(allCb.isChecked());
                break;
            case R.id.custom_goods_all_rl:

                break;
        }
    }

    @Override
    public void onListSelected(List<CustomGoodsBean> list, int groupPosition) {

    }

    @Override
    public void onItemSelected(CustomGoodsBean commodityCategoryBean, int position) {
        // A null selection is ignored, and the selector's current data is left as it is.
        if (commodityCategoryBean != null) {
            selector.setData(commodityCategoryBean);
        }
    }

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public void onCheckChanged(boolean isAllChecked) {

    }
}
