/*
 * Builds OkHttp responses shaped like the server's, with the message field DES-encrypted, and
 * passes them to ResponseHandler. Each test checks the string returned and any Message posted to a
 * handler on the main looper. The cases cover plain success, a result of false, error codes mapped
 * to their what values, a top-level array, and the lenient variant.
 */
package com.quatavio.forhx.hxcsfw.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    /**
     * success is inserted as raw JSON, so "\"true\"" makes a JSON string and "true" makes a bare
     * boolean. Line breaks are removed from the cipher text so it fits in one JSON string value.
     */
    private static Response reply(String success, String plainMessage) {
        String body = "{\"success\":" + success + ",\"message\":\""
                + DesUtils.encryptDes(plainMessage).replace("\n", "") + "\"}";
        return new Response.Builder()
                .request(new Request.Builder().url("http://www.service.example/zstapp").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
    }

    /**
     * The looper is idled so posted messages are in the list before the test asserts on them.
     */
    private String handle(Response response) {
        String result = ResponseHandler.handleResponse(response, handler);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void successReturnsTheDecryptedMessage() {
        assertEquals("{\"nsrsbh\":\"91330000\"}", handle(reply("\"true\"", "{\"nsrsbh\":\"91330000\"}")));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void resultFalseSends17WithItsMsg() {
        // A reply whose success is "true" but whose decrypted result is "false" returns "false".
        // It posts what 17, with msg as obj.
        assertEquals("false", handle(reply("\"true\"", "{\"result\":\"false\",\"msg\":\"密码错误\"}")));
        assertEquals(17, messages.get(0).what);
        assertEquals("密码错误", messages.get(0).obj);
    }

    @Test
    public void errorCodesMapToTheirWhat() {
        // When success is "false", resultCode picks the what value: EC0005 gives 14, carrying
        // errorInfo, and USER_EXISTS gives 33. Messages build up across both calls, so index 1
        // belongs to the second call.
        assertEquals("false", handle(reply("\"false\"", "{\"resultCode\":\"EC0005\",\"errorInfo\":\"用户名或密码错误\"}")));
        handle(reply("\"false\"", "{\"resultCode\":\"USER_EXISTS\",\"errorInfo\":\"用户已存在\"}"));
        assertEquals(14, messages.get(0).what);
        assertEquals("用户名或密码错误", messages.get(0).obj);
        assertEquals(33, messages.get(1).what);
    }

    @Test
    public void topLevelArrayIsReturnedUnwrapped() {
        // A decrypted top-level array comes back as it is.
        assertEquals("[{\"title\":\"增值税\"}]", handle(reply("\"true\"", "[{\"title\":\"增值税\"}]")));
    }

    @Test
    public void lenientWantsABooleanSuccess() {
        // The lenient method accepts only a bare boolean true. With the string "true" it returns
        // "false".
        assertEquals("{\"total\":3}", ResponseHandler.handleResponseLenient(reply("true", "{\"total\":3}"), handler));
        assertEquals("false", ResponseHandler.handleResponseLenient(reply("\"true\"", "{\"total\":3}"), handler));
    }
}
