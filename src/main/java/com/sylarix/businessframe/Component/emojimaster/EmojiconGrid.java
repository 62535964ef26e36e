/*
 * Holds only the nested callback that EmojiconFragment invokes with the Emojicon tapped in its
 * grid.
 */
package com.sylarix.businessframe.Component.emojimaster;

import com.sylarix.businessframe.Component.emojimaster.emoji.Emojicon;

/**
 * 表情网格的回调
 */
public interface EmojiconGrid {

    interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
