/*
 * Sends real HttpUtil requests to the backend and checks how the answer arrives. The anonymous
 * listener records the data string and whether doSuccess ran on the main looper, and the tests
 * poll with await until data is set. A login by POST supplies the uid and token for the later
 * calls.
 */
package com.vallelia;

import android.app.Activity;
import android.os.Looper;

import com.dh.jipin.AppTestBase;
import com.dh.jipin.Enity.GetLogin;
import com.dh.jipin.Enity.SetLogin;
import com.dh.jipin.Enity.SetUidToken;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.Util.uurl;
import com.vallelia.IdoHttpUtil.HttpMode;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.gsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpUtilTest extends AppTestBase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Stays null until doSuccess runs, so it is reset before a second request to make await wait
     * for the new answer.
     */
    private String data;
    private boolean onMainThread;

    private void send(String url, Object set, HttpMode mode) {
        new HttpUtil(activity, "test", url, set, new MyHttpResListener(activity) {
            @Override
            public void doSuccess(String d, String name, String info, int status) {
                data = d;
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
            }
        }).send(mode);
    }

    private GetLogin loginByPost() {
        SetLogin set = new SetLogin();
        set.setCellnumber(PAID);
        set.setPassword(PAID_PASSWORD);
        send("http://app-server.example:8976/app/index.php?c=User&a=login", set, HttpMode.POST);
        // Blocks until the listener has set data, letting the request and its main-looper callback
        // run.
        await(() -> data != null);
        return gsonUtil.getInstance().json2Bean(data, GetLogin.class);
    }

    @Test
    public void answerReachesTheListenerOnTheMainThread() {
        GetLogin login = loginByPost();
        assertTrue(onMainThread);
        data = null;
        SetUidToken set = new SetUidToken();
        set.setUid(login.getUid());
        set.setToken(login.getToken());
        // Sent in uurl.HTTP_MODE, the mode the app itself is set to use.
        send("http://www.app-host.example:8976/app/index.php?c=Public&a=helpList", set, uurl.HTTP_MODE);
        await(() -> data != null);
        assertTrue(data, data.contains("\"list\""));
    }

    @Test
    public void wrongTokenIsRefusedWithTheBackendsInfo() {
        GetLogin login = loginByPost();
        data = null;
        SetUidToken set = new SetUidToken();
        set.setUid(login.getUid());
        // One added character makes the token wrong. The backend's info comes back as a toast, and
        // doSuccess never sets data.
        set.setToken(login.getToken() + "x");
        send("http://www.app-host.example:8976/app/index.php?c=Public&a=helpList", set, uurl.HTTP_MODE);
        awaitToast("登录已失效，请重新登录");
        assertEquals(null, data);
    }

    @Test
    public void unreachableServerReportsAnError() {
        // Nothing listens on port 1, so the connection fails and an error toast is expected
        // instead of a callback.
        send("http://app-server.example:1/app/index.php?c=Public&a=helpList", new SetUidToken(), uurl.HTTP_MODE);
        await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("网络错误"));
    }
}
