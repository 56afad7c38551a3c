package com.dh.jipin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dh.jipin.Tab00.LoginAct;
import com.dh.jipin.Tab00.MainTab;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the backend replacement, reset to its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seed members (stubs/seed.json): PAID is verified and paid, FREE neither. */
    protected static final String PAID = "13800000001", PAID_PASSWORD = "123456";
    protected static final String FREE = "13800000002", FREE_PASSWORD = "654321";

    @Before
    public void resetBackend() {
        Backend.start();
        Backend.reset();
        // lets MediaPlayer.create play raw/notify
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Calls the backend replacement the way the app does (e.g. "c=News&a=publish") and returns the answer's data. */
    protected static JsonElement call(String action, String... fields) {
        StringBuilder url = new StringBuilder("http://app-server.example:8976/app/index.php?" + action);
        for (int i = 0; i < fields.length; i += 2) {
            url.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(answer.toString(), 1, answer.get("status").getAsInt());
            return answer.get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs in over HTTP (replacing the member's token): the uid/token fields to pass on to call(). */
    protected static String[] as(String phone, String password) {
        JsonObject login = call("c=User&a=login", "cellnumber", phone, "password", password).getAsJsonObject();
        return new String[]{"uid", login.get("uid").getAsString(), "token", login.get("token").getAsString()};
    }

    /** Publishes a post as the member of {@link #as}; returns its id. */
    protected static String publish(String[] member, int type, String content) {
        String[] fields = Arrays.copyOf(member, 8);
        fields[4] = "type";
        fields[5] = "" + type;
        fields[6] = "content";
        fields[7] = content;
        return call("c=News&a=publish", fields).getAsJsonObject().get("nid").getAsString();
    }

    /** Runs the main looper until the condition holds (background requests post their answers to it). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the toast with this text. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity the given one asked for, after checking it is of the expected class. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in from the launcher screen and returns the main screen it opens. */
    protected static MainTab login(String phone, String password) {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_password, password);
        click(login.getWindow().getDecorView(), R.id.btn_login);
        await(login::isFinishing);
        return next(login, MainTab.class);
    }
}
