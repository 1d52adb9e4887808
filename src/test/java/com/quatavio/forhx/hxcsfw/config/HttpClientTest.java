/*
 * Sends login requests through HttpClient.postWithContent to ServerStandIn. The test waits on a
 * latch for the OkHttp callback, which passes the response to ResponseHandler. Any message that
 * ResponseHandler posts to the main-looper handler is copied into messages. Each test then checks
 * the returned string and those messages.
 */
package com.quatavio.forhx.hxcsfw.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * Each message is copied with Message.obtain, because the looper recycles the original once
     * handleMessage returns.
     */
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    /**
     * The server is started once for the whole class, before any test sends a request.
     */
    @BeforeClass
    public static void startServer() {
        ServerStandIn.start();
    }

    private String login(String url, String username, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("mode", "native");
        params.put("service", "login");
        Map<String, Object> content = new HashMap<>();
        content.put("username", username);
        content.put("password", password);
        // The one-element array lets the anonymous callback hand back its result. The callback
        // stores a failure as "failure: " plus the exception, so the assertion shows it.
        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).postWithContent(url, params, content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result[0] = "failure: " + e;
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                result[0] = ResponseHandler.handleResponse(response, handler);
                done.countDown();
            }
        });
        // The callback runs off the test thread. Waiting at most 20 seconds makes a lost reply
        // fail the test instead of hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Idling the main looper delivers any message ResponseHandler posted before the test reads
        // messages.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void loginThroughTheSettingReturnsTheUser() throws Exception {
        String user = login("http://service.example/app", "13800000001", "123456");
        assertTrue(user, user.contains("\"nsrsbh\""));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void wrongPasswordOverHttpsReachesTheHandler() throws Exception {
        // A wrong password sent to the HTTPS address returns "false" and posts a message with what
        // 21.
        assertEquals("false", login("https://www.app-server.example/zstapp", "13800000001", "wrong"));
        assertEquals(21, messages.get(0).what);
    }
}
