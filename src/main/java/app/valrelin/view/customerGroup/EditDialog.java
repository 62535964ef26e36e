/*
 * Shows a 288 dp wide dialog with a title, one text field and confirm and cancel buttons, and asks
 * for the soft keyboard when it is shown. Callers set the title, hint, input type, length limit
 * and listeners, then call show; the confirm listener reads the value with getText. Cancel
 * dismisses unless setCancelListener replaces that behaviour.
 */
package app.valrelin.view.customerGroup;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;

import app.valrelin.util.ScreenUtils;
import com.sylarix.module.widget.BaseDialog;

public class EditDialog extends BaseDialog {

    private View contentView;
    private TextView titleView;
    private EditText editText;
    private Button confirmButton;
    private Button cancelButton;

    public EditDialog(Activity context) {
        super(context);
        setCancelable(true);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null);
        setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.dialog_edit_title_tv);
        editText = (EditText) contentView.findViewById(R.id.dialog_edit_et);
        confirmButton = (Button) contentView.findViewById(R.id.dialog_edit_confirm_btn);
        cancelButton = (Button) contentView.findViewById(R.id.dialog_edit_cancel_btn);
        // setCancelListener replaces this listener entirely, so a custom cancel action must
        // dismiss the dialog on its own.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The pixel width comes from 288 dp at the screen's density; the height wraps the inflated
        // layout.
        params.width = ScreenUtils.dpToPx(context, 288.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * Untrimmed text; blank input yields an empty string, so callers check the length themselves.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Replaces the current filters with a single length limit, which also cuts text passed to
     * setText afterwards.
     */
    public void setMaxLength(int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /**
     * Confirm does not dismiss the dialog; the listener decides when it closes.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        // Show comes first so the window exists before the keyboard is requested.
        super.show();
        showKeyboard(editText);
    }

    private void showKeyboard(View editText) {
        // The soft input mode asks for the keyboard when the window takes focus, and the two
        // InputMethodManager calls also request it directly.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(contentView, 0);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
