/*
 * Shows a six-digit verification code as six separate text cells fed by one EditText whose cursor
 * is hidden. Each text change copies the field's characters into the cells in order and tells an
 * optional listener whether the code length has been reached. The latest text is kept for
 * getEditContent.
 */
package app.valrelin.view.customView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

/**
 * 验证码输入框
 */
public class CodeInputView extends RelativeLayout {
	private TextView[] digitViews;
	private InputCompleteListener listener;
	private EditText editText;
	/**
	 * The array size follows this value, but the lookups below fill indices 0 to 5 by hand, so the
	 * two must agree.
	 */
	private static int codeLength = 6;
	/**
	 * Stays null until the first text change, so getEditContent returns null before any input.
	 */
	private String content;

	public interface InputCompleteListener {
		void onInputComplete();

		void onInputIncomplete();
	}

	public CodeInputView(Context context) {
		this(context, null);
	}

	public CodeInputView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		//加载布局
		View.inflate(context, R.layout.view_verify_code, this);
		//初始化
		digitViews = new TextView[codeLength];
		digitViews[0] = (TextView) findViewById(R.id.tv_0);
		digitViews[1] = (TextView) findViewById(R.id.tv_1);
		digitViews[2] = (TextView) findViewById(R.id.tv_2);
		digitViews[3] = (TextView) findViewById(R.id.tv_3);
		digitViews[4] = (TextView) findViewById(R.id.tv_4);
		digitViews[5] = (TextView) findViewById(R.id.tv_5);
		editText = (EditText) findViewById(R.id.edit_text_view);
		editText.setCursorVisible(false);
		addInputWatcher();
	}

	//添加输入监听
	private void addInputWatcher() {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				content = editText.getText().toString();
				if (listener != null) {
					// Longer text also counts as complete, and the listener runs before the cells
					// are redrawn.
					if (content.length() >= codeLength) {//输入完成
						listener.onInputComplete();
					} else {
						listener.onInputIncomplete();
					}
				}
				// Example: with text "123", cells 0 to 2 show 1, 2 and 3 and cells 3 to 5 are
				// cleared, so deleting a character blanks its cell. Characters past the sixth are
				// never shown.
				for (int i = 0; i < codeLength; i++) {
					if (i < content.length()) {//显示内容
						digitViews[i].setText(String.valueOf(content.charAt(i)));
					} else {//后面的输入框设置为空
						digitViews[i].setText("");
					}
				}
			}
		});
	}

	public void setInputCompleteListener(InputCompleteListener listener) {
		this.listener = listener;
	}

	public String getEditContent() {
		return content;
	}
}
