/*
 * Round-trips a login JSON that contains non-ASCII text through DesUtils, checking that the cipher
 * text differs and decrypts back exactly.
 */
package com.quatavio.forhx.hxcsfw.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DesUtilsTest {

    @Test
    public void encryptsAndDecryptsBackThroughTheCodec() throws Exception {
        // The Chinese user name checks that multibyte characters survive encryption and
        // decryption.
        String json = "{\"mode\":\"native\",\"service\":\"login\",\"content\":{\"username\":\"张三\",\"password\":\"123456\"}}";
        String cipher = DesUtils.encryptDes(json);

        assertNotEquals(json, cipher);
        assertEquals(json, DesUtils.decryptDes(cipher));
        // HttpClient strips the codec's line breaks before sending; the text must still decrypt.
        assertEquals(json, DesUtils.decryptDes(cipher.replace("\n", "")));
    }
}
