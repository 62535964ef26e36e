/*
 * Reads the GL maximum texture size once in the static initializer and caches it, never below
 * 2048.
 */
package com.sylarix.androidframe.common.device;

import android.opengl.GLES10;

public class TextureSizeLimit {
    private static final int MIN_SIZE = 2048;

    private static int maxTextureSize = 0;

    /*
     * 获取显卡可以支持的最大采样尺寸．这个值至少是2048，实际上可能会更大
     */
    static {
        int texSize[] = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, texSize, 0);
        // A query result of 0 gives 2048; 4096 stays 4096.
        maxTextureSize = Math.max(texSize[0], MIN_SIZE);
    }

    public static int getMaxTextureSize() {
        return maxTextureSize;
    }
}
