/*
 * Shows a fixed-width dialog with a title, two text fields for a start and an end value, and
 * confirm and cancel buttons. Callers set it up through the setters, attach a confirm listener,
 * then call show, which opens the window and asks for the soft keyboard. Cancel dismisses by
 * default. Confirm does nothing until setConfirmListener is called, and that listener reads the
 * entered values through getStartText and getEndText.
 */
package app.valrelin.view.customerGroup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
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

public class DoubleEditDialog extends BaseDialog {

    private View contentView;
    private TextView titleView;
    private EditText startEdit;
    private EditText endEdit;
    private Button confirmButton;
    private Button cancelButton;

    public DoubleEditDialog(Activity context) {
        super(context);
        setCancelable(true);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_double_edit, null);
        setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.dialog_double_edit_title_tv);
        startEdit = (EditText) contentView.findViewById(R.id.dialog_double_edit_start_et);
        endEdit = (EditText) contentView.findViewById(R.id.dialog_double_edit_end_et);
        confirmButton = (Button) contentView.findViewById(R.id.dialog_double_edit_confirm_btn);
        cancelButton = (Button) contentView.findViewById(R.id.dialog_double_edit_cancel_btn);
        // Puts the cursor after any text the layout already gives the start field.
        startEdit.setSelection(startEdit.getText().length());
        // Default cancel action. setCancelListener replaces this listener, so a replacement has to
        // call dismiss itself if the dialog should close.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 288 dp is converted to pixels for the current screen density, so the dialog keeps the
        // same width in dp on different screens; the height follows the content.
        params.width = ScreenUtils.dpToPx(context, 288.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * Despite the name, the type goes to both fields, so both accept the same kind of input.
     */
    public void setStartInputType(int type) {
        startEdit.setInputType(type);
        endEdit.setInputType(type);
    }

    /**
     * Replaces the start field's filters with a single length filter; longer text, whether typed
     * or set, is cut to maxLength.
     */
    public void setStartMaxLength(int maxLength) {
        startEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEndMaxLength(int maxLength) {
        endEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Returns the text as entered, untrimmed; a blank field gives an empty string.
     */
    public String getStartText() {
        return startEdit.getText().toString();
    }

    public String getEndText() {
        return endEdit.getText().toString();
    }

    public void setStartText(String text) {
        startEdit.setText(text);
    }

    public void setEndText(String text) {
        endEdit.setText(text);
    }

    public View getContentView() {
        return contentView;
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

    public void setConfirmListener(View.OnClickListener listener) {
        // The confirm listener runs without the dialog closing, so it must call dismiss when it is
        // done.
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
        // The window is shown first so the keyboard request below has a visible window to attach
        // to.
        super.show();
        showKeyboard(startEdit);
    }

    private Handler handler = new Handler();

    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (startEdit != null) {
                startEdit.requestFocus();
            }
        }
    };

    private void showKeyboard(View editText) {
        // The keyboard is requested three ways: through the window's soft input mode, through
        // showSoftInput on the content view, and through toggleSoftInput.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(contentView, 0);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
