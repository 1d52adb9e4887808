/*
 * Inflates zlib data, returning the input array unchanged when decompression fails.
 */
package com.quatavio.forhx.hxcsfw.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * 解压缩工具类，解压失败时返回原数据
 */
public abstract class InflateUtils {

    public static byte[] inflate(byte[] data) {
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);

        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // Without this check, truncated input would loop forever, since inflate keeps
                // returning 0 while it waits for more input.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete compressed data");
                }
                o.write(buf, 0, i);
            }
            // Reached only after full decompression; on any exception, data keeps the original
            // bytes.
            data = o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Frees the inflater's native memory; it runs after the catch, so failed calls also reach
        // it.
        decompresser.end();
        return data;
    }
}
