/*
 * Base for Robolectric tests that run the app against Backend. Each test starts from seed data,
 * sets up members and posts over HTTP, and then drives real activities. call, as and publish build
 * state directly on the server. The UI helpers type, click and read views. await and its wrappers
 * spin the main looper, because the app posts network answers to it. Activities are chained with
 * next, which takes the intent the previous screen started.
 */
package com.dh.jipin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.jipin.Tab00.LoginAct;
import com.dh.jipin.Tab00.MainTab;
import com.dh.jipin.Tab01.Tab01;
import com.dh.jipin.Tab02.Tab02;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
        // Runs before every test; reset comes after start so that nothing an earlier test wrote
        // reaches the next one.
        Backend.start();
        Backend.reset();
        // lets MediaPlayer.create play raw/notify (a keyword match plays it, whichever test searches)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** GETs index.php?action&field=value.. (a member's uid/token ride in action), checks status 1, returns the data. */
    protected static JsonElement call(String action, String... fields) {
        StringBuilder url = new StringBuilder("http://app-server.example:8976/app/index.php?" + action);
        // Fields come as name, value pairs. Values are URL-encoded as UTF-8, but names and action
        // are not, so action must already be URL-safe. An odd count throws at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            url.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            // The whole body must be a JSON object, otherwise getAsJsonObject throws.
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The answer is the failure message, so a refusal shows the server's reply.
            assertEquals(answer.toString(), 1, answer.get("status").getAsInt());
            return answer.get("data");
        } catch (IOException e) {
            // Unchecked, so the helpers and tests need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /** Logs in over HTTP (replacing the member's token): "&uid=..&token=.." to append to call()'s action. */
    protected static String as(String phone, String password) {
        JsonObject login = call("c=User&a=login", "cellnumber", phone, "password", password).getAsJsonObject();
        // This replaces the token, so calling it for a member the app has logged in makes the
        // app's stored token refused; the tests use this to force refusals.
        return "&uid=" + login.get("uid").getAsString() + "&token=" + login.get("token").getAsString();
    }

    /** Publishes a post as the member of {@link #as}; returns its nid. */
    protected static String publish(String member, int type, String content) {
        return call("c=News&a=publish" + member, "type", "" + type, "content", content).getAsJsonObject().get("nid").getAsString();
    }

    /** Runs the main looper until the condition holds (background requests post their answers to it). */
    protected static void await(BooleanSupplier condition) {
        // A 10 s wall-clock deadline. Each round first idles the main looper so posted callbacks
        // run, then checks the condition, so a condition already true returns after one idle. The
        // 5 ms sleep gives background threads time to answer.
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
        // Only the latest toast counts: if another toast follows the wanted one, this waits until
        // the deadline and fails.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity the given one asked for, after checking it is of the expected class. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Taking the intent removes it from the shadow's queue; if nothing was started the intent
        // is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, with this intent as its
        // launch intent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity's decor view. */
    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Puts the text into the activity's text field of this id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view of this id under root. */
    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The text of the TextView of this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in from the launcher screen and returns the main screen it opens. */
    protected static MainTab login(String phone, String password) {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_password, password);
        click(root(login), R.id.btn_login);
        // Waits until the login screen finishes, then expects it to have started MainTab.
        await(login::isFinishing);
        return next(login, MainTab.class);
    }

    /** Taps the tab of MainTab that shows this fragment (Tab01, Tab02 or Tab03) and returns the fragment's view. */
    protected static View page(MainTab main, Class<? extends Fragment> tab) {
        // Any class other than Tab01 and Tab02 taps the third tab.
        click(root(main), tab == Tab01.class ? R.id.tv_tab1 : tab == Tab02.class ? R.id.tv_tab2 : R.id.tv_tab3);
        // Returns the first attached fragment of that class, and throws AssertionError if there is
        // none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) return f.getView();
        throw new AssertionError(tab + " not shown");
    }

    /** The list's row at position, as its adapter makes it. */
    protected static View row(ListView list, int position) {
        // A null convertView builds a fresh row on each call, so the row shows the adapter's data
        // at that moment; call again after a change.
        return list.getAdapter().getView(position, null, list);
    }

    /** The ListView of this id once its adapter holds count rows. */
    protected static ListView list(Activity activity, int id, int count) {
        ListView list = activity.findViewById(id);
        // Waits for exactly count rows, so it also waits out a reload that changes the size.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** The resource id the drawable of the ImageView of this id was created from. */
    protected static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Drags a finger down (dy > 0) or up over the view: the pull view's refresh or next page. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // All three events are at x 50, 10 ms apart, starting at y 300 and ending at 300 + dy; dy
        // -300 moves the finger from 300 to 0, which is a pull up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
    }

    /** Taps the view of this id: its blank check shows the toast at once and no dialog (a request's progress) shows. */
    protected static void refused(View root, int id, String toast) {
        // Clearing toasts first keeps an earlier toast with the same text from passing.
        ShadowToast.reset();
        // Dialogs are counted before the tap; the checks run at once with no await, so the refusal
        // must happen within the click itself.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(root, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
