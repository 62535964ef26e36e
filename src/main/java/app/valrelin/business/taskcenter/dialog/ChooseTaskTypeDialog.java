/*
 * Presents a dialog sized to match the parent width that lists seven fixed task types as radio
 * buttons and reports the chosen label to an OnTypeSelectListener. The constructor loads the
 * layout and builds the buttons, so the views exist as soon as create or the constructor returns.
 * The confirm button maps the checked child's index back into types and then closes the dialog.
 */
package app.valrelin.business.taskcenter.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.valrelin.R;
import app.valrelin.base.BaseDialog;
import app.valrelin.util.ScreenUtils;

public class ChooseTaskTypeDialog extends BaseDialog {

    private RadioGroup radioGroup;
    /**
     * The order matters because the confirm handler reads the label by child index, so it must
     * match the order in which the buttons are added.
     */
    private String[]  types    = new String[]{"商品销售", "商品分享", "专题分享", "邀请注册新用户", "邀请购买白金会员", "导购派券", "分销佣金"};
    private int       type;
    private Context   context;
    private ImageView closeView;
    private Button    sureButton;

    private OnTypeSelectListener listener;
    public ChooseTaskTypeDialog(Context context,int type) {
        super(context);
        this.context = context;
        this.type = type;
        setContentLayout(R.layout.dialog_choose_tasktype);
        setSize(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    public static ChooseTaskTypeDialog create(Context context,int type) {
        Bundle bundle = new Bundle();
        ChooseTaskTypeDialog dialog = new ChooseTaskTypeDialog(context,type);
        return dialog;
    }

    public void initView() {
        closeView = (ImageView) findViewById(R.id.iv_close);
        radioGroup = (RadioGroup) findViewById(R.id.rg_container);
        sureButton = (Button) findViewById(R.id.btn_sure);
        closeView.setOnClickListener(v -> dismiss());
        // Any children from the layout are dropped so the group holds exactly one button per types
        // entry, keeping child index and array index aligned.
        radioGroup.removeAllViews();
        for(int i = 0; i < types.length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getContext(), 40));

            final RadioButton radioButton = new RadioButton(getContext());
            radioButton.setLayoutParams(layoutParams);
            Drawable rightDrawable = getContext().getResources().getDrawable(R.drawable.check_main);
            radioButton.setText(types[i]);
            radioButton.setTextColor(getContext().getResources().getColor(R.color.tv_color_333));
            radioButton.setTextSize(16);

            radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
            // The stock circle is hidden, and check_main placed at the end side serves as the
            // visible indicator.
            radioButton.setButtonDrawable(android.R.color.transparent);//exclude default colorful radio image.
            radioButton.setGravity(Gravity.START | Gravity.CENTER);
            radioButton.setPadding(ScreenUtils.dpToPx(getContext(), 15), 0, ScreenUtils.dpToPx(getContext(), 15), 0);
            // Even rows get color_f5f5f5 and odd rows white, so the first, third and fifth entries
            // are shaded.
            radioButton.setBackgroundColor(i % 2 == 0 ? getContext().getResources().getColor(R.color.color_f5f5f5) : getContext().getResources().getColor(R.color.white));
            radioGroup.addView(radioButton);
        }
        // If nothing is checked, the loop finds no match, so the listener is not called and the
        // dialog stays open.
        sureButton.setOnClickListener(v -> {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                if (radioButton.isChecked()) {
                    if(listener!=null){
                        listener.onTypeSelected(types[i]);
                    }
                    dismiss();
                    break;
                }
            }
        });
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener){
        this.listener = listener;
    }

    public interface OnTypeSelectListener{
        void onTypeSelected(String type);
    }
}
