package net.weldetra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import net.weldetra.activity.MainActivity;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import stubs.server.BackendServer;

/**
 * Plays the web page: starts MainActivity under Robolectric and sends requests the two ways a page
 * does (a /local/ URL through the web view client, an ajax: action through the Cordova bridge),
 * collecting every script the app sends to the page.
 */
public class AppHarness {
    public static final int PORT = 18080;
    static BackendServer backend;

    public final MainActivity activity;
    public final WebView webView;
    public final List<String> scripts = new ArrayList<>();
    int callbacks;

    /** A fresh, seeded backend in this process, unless one already listens on the port. */
    public static synchronized BackendServer backend() throws IOException {
        if (backend != null) {
            backend.stop();
        } else {
            try (ServerSocket probe = new ServerSocket(PORT)) {
                probe.close();
            } catch (IOException inUse) {
                return null;
            }
        }
        backend = BackendServer.start(PORT);
        return backend;
    }

    public AppHarness() {
        // the app's code lies in a class folder here, not in an apk: ClassPathScanner then scans folders
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = new File("target/classes").getAbsolutePath();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = (WebView) activity.getWebview().getView();
    }

    /** The answer to a /local/ request as the web view gets it. */
    public WebResourceResponse request(String path) {
        WebResourceResponse response = shadowOf(webView).getWebViewClient()
                .shouldInterceptRequest(webView, "file://" + path);
        pump();
        return response;
    }

    /** The body of a /local/ request's answer. */
    public String get(String path) throws IOException {
        WebResourceResponse response = request(path);
        return response.getData() == null ? null : IOUtils.toString(response.getData(), "UTF-8");
    }

    /** Calls ExecController through the plugin bridge; its answer comes back as a script. */
    public String exec(String action, String body) {
        String id = "cb" + (++callbacks);
        activity.getWebview().getPluginManager().exec("ExecController", action, id, new JSONArray().put(body).toString());
        return await("cordova.callbackFromNative(\"" + id + "\"", 5000);
    }

    /** The controller's answer inside a plugin callback script that exec returned. */
    public static String responseText(String js) throws JSONException {
        return new JSONArray(js.substring(js.indexOf('['), js.lastIndexOf(']') + 1)).getJSONObject(0).getString("responseText");
    }

    /** Runs what waits on the main thread, keeping each script sent to the page. */
    public List<String> pump() {
        List<String> sent = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowWebView page = shadowOf(webView);
        while (!looper.isIdle()) {
            looper.runOneTask();
            String js = page.getLastEvaluatedJavascript();
            if (js != null) {
                sent.add(js);
                ReflectionHelpers.setField(page, "lastEvaluatedJavascript", null);
            }
        }
        scripts.addAll(sent);
        return sent;
    }

    /** Signs in as the page does: getAccount, check, then login until the page is told loginEnd. */
    public void login(String userName, String password) throws IOException {
        get("/local/login/getAccount");
        String check = get("/local/login/check?userName=" + userName + "&password=" + password);
        if (!check.startsWith("{\"success\":true")) {
            throw new IllegalStateException(check);
        }
        get("/local/login/login?userName=" + userName);
        if (await("ClientApi.LoginService.loginEnd(", 30000) == null) {
            throw new IllegalStateException("no loginEnd");
        }
    }

    /** Signs out, so that no XMPP connection outlives the test. */
    public void close() throws IOException {
        get("/local/login/logout");
    }

    /** Another user of the chat server, as a plain Smack client (the XMPP password is the userName). */
    public static XMPPTCPConnection xmppUser(String userName) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(userName, userName).setServiceName("localhost").setHost("localhost")
                .setPort(5222).setResource("test").setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        connection.connect();
        connection.login();
        return connection;
    }

    /** Waits for the first script starting with prefix; null after timeout. */
    public String await(String prefix, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            pump();
            for (String js : scripts) {
                if (js.startsWith(prefix)) {
                    scripts.remove(js);
                    return js;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }
}
