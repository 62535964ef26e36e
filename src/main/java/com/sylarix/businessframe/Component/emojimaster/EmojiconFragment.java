/*
 * Builds an emoji panel in code: an 8-column grid of the Emojicon.PEOPLE code points above a
 * backspace key. The host is picked up in onAttach, and taps are forwarded only if it implements
 * the matching listener interface; otherwise they are ignored. The static input and backspace
 * helpers let a host apply those taps to an EditText. newInstance stores its flag in the arguments
 * under USE_SYSTEM_DEFAULT_KEY.
 */
package com.sylarix.businessframe.Component.emojimaster;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.businessframe.Component.emojimaster.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：点表情时回调所在Activity的OnEmojiconClickedListener，点删除键回调
 * OnEmojiconBackspaceClickedListener
 */
public class EmojiconFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";

    private EmojiconGrid.OnEmojiconClickedListener clickedListener;
    private OnEmojiconBackspaceClickedListener backspaceListener;

    public static EmojiconFragment newInstance(boolean useSystemDefault) {
        EmojiconFragment fragment = new EmojiconFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 在光标处插入表情，替换选中的文字
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        // getSelectionStart/End return -1 when there is no selection, so both are clamped to 0.
        // min/max reorder a selection made backwards, e.g. start 5 and end 2 replace the range
        // 2..5.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // An empty range (a cursor with no selection) makes replace a plain insertion at the
        // cursor.
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                emojicon.getEmoji().length());
    }

    /**
     * 删除光标前的一个字符或表情
     */
    public static void backspace(EditText editText) {
        // Action 0 is ACTION_DOWN. Dispatching a DEL key-down lets the EditText's own key handling
        // do the deletion, so no text offsets are computed here.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Either listener stays null when the host does not implement it; the click handlers check
        // for that.
        if (context instanceof EmojiconGrid.OnEmojiconClickedListener) {
            clickedListener = (EmojiconGrid.OnEmojiconClickedListener) context;
        }
        if (context instanceof OnEmojiconBackspaceClickedListener) {
            backspaceListener = (OnEmojiconBackspaceClickedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#f5f5f5"));

        // emojicons and texts are filled in the same order, so a grid position indexes both lists.
        final List<Emojicon> emojicons = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (int codePoint : Emojicon.PEOPLE) {
            Emojicon emojicon = Emojicon.fromCodePoint(codePoint);
            emojicons.add(emojicon);
            texts.add(emojicon.getEmoji());
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        // simple_list_item_1 supplies a TextView row, which getView centers and enlarges so each
        // cell shows one emoji.
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(22);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickedListener != null) {
                    clickedListener.onEmojiconClicked(emojicons.get(position));
                }
            }
        });
        // A height of 0 with weight 1 lets the grid take all the height left after the fixed
        // backspace row.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setTextSize(22);
        backspace.setGravity(Gravity.CENTER);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        // 44dp is converted to pixels with the screen density, e.g. 132 px at density 3.
        root.addView(backspace, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        return root;
    }
}
