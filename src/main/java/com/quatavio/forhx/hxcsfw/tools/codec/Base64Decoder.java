/*
 * Thin wrapper over android.util.Base64 in DEFAULT mode; malformed input throws
 * IllegalArgumentException.
 */
package com.quatavio.forhx.hxcsfw.tools.codec;

import android.util.Base64;

/**
 * Base64 解码：跳过换行和空白。
 */
public class Base64Decoder {

    public byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
