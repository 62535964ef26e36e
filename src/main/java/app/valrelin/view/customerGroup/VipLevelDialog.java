/*
 * Lets the user pick a VIP level from a full-width picker anchored to the bottom of the screen and
 * reports the level to a listener on confirm. setLevelCount fills the picker with levels 1 to
 * count, the picker's select callback keeps selectedLevel in step, and tapping the confirm text
 * passes that level on.
 */
package app.valrelin.view.customerGroup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.PickerView;

import java.util.ArrayList;
import java.util.List;

public class VipLevelDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private PickerView pickerView;
    /**
     * Starts at 0 and changes only through the picker callback or setSelectedLevel, so a confirm
     * before either of these reports 0.
     */
    private int selectedLevel;
    private final OnLevelConfirmListener levelListener;

    public VipLevelDialog(Context context, OnLevelConfirmListener levelListener) {
        super(context, R.style.Achievement_Dialog);
        this.levelListener = levelListener;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vip_level, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerView = (PickerView) contentView.findViewById(R.id.level_picker_view);
        TextView confirmTextView = (TextView) contentView.findViewById(R.id.dialog_vip_level_confirm_tv);
        confirmTextView.setOnClickListener(this);
    }

    /**
     * For count 3 the picker shows "1", "2", "3" with the first one selected; a count below 1
     * leaves it empty.
     */
    public void setLevelCount(int count) {
        List<String> pickerValues = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            pickerValues.add(i + "");
        }
        pickerView.setData(pickerValues);
        pickerView.setOnSelectListener(onSelectListener);
        pickerView.setSelected(0);
    }

    private PickerView.OnSelectListener onSelectListener = new PickerView.OnSelectListener() {

        @Override
        public void onSelect(String text) {
            try {
                if (!StringUtils.isEmpty(text) && text.length() > 0) {
                    // Only the first character is parsed; if parsing fails, the previous level is
                    // kept.
                    selectedLevel = VersionParser.parseInt(text.substring(0, 1));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    };

    public int getSelectedLevel() {
        return selectedLevel;
    }

    /**
     * Levels start at 1 and picker indexes start at 0, so level 3 selects index 2; levels below 1
     * are ignored.
     */
    public void setSelectedLevel(int level) {
        if (level >= 1) {
            this.selectedLevel = level;
            pickerView.setSelected(selectedLevel - 1);
        }
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (levelListener != null) {
            levelListener.onLevelConfirmed(selectedLevel);
        }
    }


    public interface OnLevelConfirmListener {

        void onLevelConfirmed(int selectedLevel);
    }
}
