package com.sylarix.androidframe.common.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StringCodec {

    /**
     * 还原 URL 编码的文本（UTF-8）。null 为空串，无法解码时原样返回
     */
    public static String parse(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
