/*
 * Search field built on ClearEditText. It puts a search icon, sized to 1.2 times the text size, in
 * the left compound slot and keeps the other three slots as the superclass set them. It also
 * limits input to one line and sets the keyboard action to search.
 */
package app.valrelin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import app.valrelin.R;

import com.sylarix.androidframe.customView.ClearEditText;

/**
 * 搜索框：左侧搜索图标，右侧清除按钮，软键盘显示“搜索”
 */
public class SeachEditView extends ClearEditText {

    public SeachEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable searchIcon = ContextCompat.getDrawable(context, R.drawable.ic_search);
        // Trace: 42px text gives a 50px icon and 25px of padding.
        int size = (int) (getTextSize() * 1.2f);
        // setCompoundDrawables draws each drawable at its existing bounds, so the bounds are set
        // first.
        searchIcon.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(searchIcon, drawables[1], drawables[2], drawables[3]);
        setCompoundDrawablePadding(size / 2);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
