package stubs.host;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.util.SpUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run under Robolectric (stand-in for the Android device): one backend
 * replacement for the whole JVM, the setting that points the app at it, ARouter's routes, and
 * waiting for the main looper while the app's network threads work.
 */
public final class AppHost {
    private static BackendServer server;

    private AppHost() {
    }

    /** Starts the backend replacement once and points the app's hosts at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = new BackendServer(0);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(ApiBuild.BASE_URL_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /** Call once the application exists: the server, and ARouter's route table. */
    public static BackendServer start() throws Exception {
        BackendServer s = server();
        ArouterDexScan.install(RuntimeEnvironment.getApplication());
        // a fresh device: ButterKnife's click debounce is re-enabled by a task on the main looper,
        // which a previous run's looper may never have run
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return s;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    /** A POST to the backend replacement as the app makes it (with the stored token); the body. */
    public static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (!SpUtil.getString("token").isEmpty()) c.setRequestProperty("token", SpUtil.getString("token"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Logs the phone in on the server by SMS code and keeps the session as LoginPresenter does. */
    public static JsonObject logIn(String phone) throws Exception {
        String user = "platClientServ/plat-clientuser-serv/";
        post(user + "clientUserSmsFor95022", "{\"smsMobile\":\"" + phone + "\",\"smsOperType\":\"02\"}");
        JsonObject d = JsonParser.parseString(post(user + "clientUserLoginFor95022", "{\"loginMobile\":\"" + phone
                + "\",\"loginData\":\"" + server().lastSmsCode(phone) + "\",\"loginOperType\":\"1\"}"))
                .getAsJsonObject().getAsJsonObject("data");
        SpUtil.put("sp_is_login", true);
        SpUtil.put("loginMobile", phone);
        SpUtil.put("sp_user_id", d.get("userId").getAsString());
        SpUtil.put("token", d.get("token").getAsString());
        SpUtil.put("tokenTime", d.get("tokenTime").getAsString());
        return d;
    }
}
