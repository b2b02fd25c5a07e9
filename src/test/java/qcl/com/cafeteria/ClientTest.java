/*
 * Tests the app's Application and its HTTP client without the canteen server. One test points a
 * client at a JDK HttpServer on a free port that records each request's headers and answers with a
 * fixed JSON body, then checks the headers the client added. The other test inflates every file in
 * the layout folder under the app theme.
 */
package qcl.com.cafeteria;

import android.app.Application;
import android.view.LayoutInflater;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import qcl.com.cafeteria.api.CafeteriaClientFactory;
import qcl.com.cafeteria.common.PrefConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's own start and plumbing: its Application, the headers every request carries, and the
 * layouts its screens inflate.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {
    @Test
    public void everyRequestCarriesTokenLocaleUserAgentAndClientType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CafeteriaApplication);
        // getInstance returns the same Application object that Robolectric created.
        assertEquals(app, CafeteriaApplication.getInstance());

        Map<String, String> headers = new HashMap<>();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // Names are lower-cased because HttpServer changes the case of header names; only the
            // first value of each header is kept.
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            byte[] body = "{\"code\":100,\"data\":{\"time\":1}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        try {
            PrefConfig.saveToken("a-token");
            // The token is saved on PrefConfig's background executor.
            AppTest.waitFor("the token saved", () -> "a-token".equals(PrefConfig.getToken()));
            // toBlocking().first() waits for the reply, so the headers map is filled before the
            // server stops.
            CafeteriaClientFactory.create("http://127.0.0.1:" + http.getAddress().getPort() + "/")
                    .queryCurrentTime(1).toBlocking().first();
        } finally {
            http.stop(0);
        }
        assertEquals("a-token", headers.get("token"));
        assertTrue(headers.containsKey("locale"));
        // The Java literal holds one backslash, so the agent must begin with qcl\android-.
        assertTrue(headers.get("user-agent").startsWith("qcl\\android-"));
        assertEquals(PrefConfig.CLIENT_TYPE, headers.get("client-type"));
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new android.view.ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative to the working directory, so the test must run from the module
        // root; each name minus .xml is looked up as an R.layout field by reflection.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), null);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name + " does not inflate", e);
            }
        }
    }
}
