/*
 * A single-line EditText for money amounts that rewrites the text as it is typed and passes the
 * three TextWatcher callbacks on to an optional listener. The watcher stores the start and count
 * of each edit and then calls formatInput, which uses them to undo digits typed after a leading
 * zero. Formatting runs before the listener's onTextChanged is called.
 */
package app.valrelin.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class MoneyEditView extends android.support.v7.widget.AppCompatEditText {

    private TextChangeListener listener;
    private int editStart;
    private int editCount;

    public MoneyEditView(Context context) {
        super(context);
        initSingleLine();
        addTextWatcher();
    }

    public MoneyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSingleLine();
        addTextWatcher();
    }

    public MoneyEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSingleLine();
        addTextWatcher();
    }

    private void initSingleLine() {
        setMaxLines(1);
        setSingleLine(true);
    }

    private void addTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null)
                    listener.onBeforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // formatInput copies these into locals first, because its own setText calls fire
                // this watcher again and overwrite them with the values of that nested edit.
                editStart = start;
                editCount = count;
                formatInput(s);
                if (listener != null)
                    listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null)
                    listener.onAfterTextChanged(s);
            }
        });
    }

    private void formatInput(CharSequence s) {
        int start = editStart;
        int count = editCount;
        if (s.toString().contains(".")) {
            // Keeps at most two digits after the point. "12.345" has three, so it is cut at the
            // index of '.' plus 3, which gives "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 2 + 1);
                setText(s);
                setSelection(s.length());
            }
        }
        // A lone "." becomes "0.", and the cursor goes after the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            setText(s);
            setSelection(2);
        }

        // Text typed after a leading zero, as in "05", is removed again; other leading zeros are
        // dropped. "0.5" stays because its second character is '.'.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                String text = s.toString();
                // Example: with "0" in the field, typing "5" gives start 1, count 1 and end 2, so
                // the "5" is cut out and "0" remains. An edit at position 0, such as pasting "007"
                // into an empty field, falls to the regex instead and yields "7".
                int end = Math.min(start + count, text.length());
                if (count > 0 && start > 0 && end > start) {
                    s = text.substring(0, start) + text.substring(end);
                } else {
                    s = text.replaceFirst("^0+(?=[^.])", "");
                }
                setText(s);
                // Clamped because the text can now be shorter than the original edit start.
                setSelection(Math.min(start, length()));
            }
        }
    }

    public interface TextChangeListener {
        void onBeforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void onAfterTextChanged(Editable s);
    }

    public void setTextWatcherCustomListener(TextChangeListener listener) {
        this.listener = listener;
    }
}
