/*
 * Encodes bytes with android.util.Base64.
 */
package com.quatavio.forhx.hxcsfw.tools.codec;

import android.util.Base64;

/**
 * Base64 编码：标准字母表，'=' 补位，每 76 个字符以 "\n" 换行（末尾不换行）。
 */
public class Base64Encoder {

    public String encode(byte[] data) {
        String s = Base64.encodeToString(data, Base64.DEFAULT);
        // DEFAULT adds a trailing newline; removing it makes 3 input bytes encode to exactly 4
        // characters.
        return s.endsWith("\n") ? s.substring(0, s.length() - 1) : s;
    }
}
