/*
 * Robolectric tests drive InitImpl and PayImpl against a local Backend started on an OS-chosen
 * port for each init. The test class itself is the init and pay callback: each callback stores its
 * outcome in result, and assertResult polls until it is set, then clears it for the next step.
 * waitFor sleeps and drains the main looper, because RequestHelper and AlipayHelper post their
 * replies there from worker threads. Logs from the stub SDKs are searched to check what was
 * requested.
 */
package com.brireren.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import backend.Backend;
import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.callback.*;
import com.brireren.sdk.http.RequestHelper;
import com.brireren.sdk.impl.*;
import com.brireren.sdk.ui.dialog.LoadingDialog;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkTest implements InitCallback, PayCallBack {

    private final InitImpl sdk = InitImpl.getInstance();
    private String result;

    @Override
    public void onSuccess() {
        result = "ok";
    }

    @Override
    public void onError(String msg) {
        result = msg;
    }

    /**
     * Up to 500 polls 10 ms apart, roughly five seconds, before the final assert fails.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void assertResult(String expected) throws Exception {
        waitFor(() -> result != null);
        assertEquals(expected, result);
        result = null;
    }

    private static String backend(String placementId, String payMethods) throws Exception {
        // Port 0 lets the OS pick a free port; the other arguments set channel, placement id,
        // silent-login flag, pay methods, WeChat appid and partner id.
        return "http://localhost:" + Backend.start("0", "ch1", placementId, "1", payMethods, "wx1", "p1").getAddress().getPort();
    }

    private void init(String url, String expected) throws Exception {
        RequestHelper.BASE_URL = url;
        sdk.init(Robolectric.buildActivity(Activity.class).get(), this);
        assertResult(expected);
    }

    private AlertDialog pay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayImpl.getInstance().pay(activity, new PayInfo("o1", "金币", 105), this);
        AlertDialog loading = getLatestAlertDialog();
        assertSame(activity, loading.getOwnerActivity());
        // The loading dialog closes once the pay-list request returns; the latest dialog is then
        // the pay method chooser, or still the loading one when the list is empty.
        waitFor(() -> !loading.isShowing());
        return getLatestAlertDialog();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void initKeepsBackendState() throws Exception {
        init(backend("pl1", ""), "ok");
        assertEquals("ch1", sdk.getChannel());
        assertTrue(sdk.hasAd() && !sdk.isShowLogin() && logged("placement pl1"));

        // Port 1 refuses connections, so init gets the -1 envelope and the channel reads empty
        // afterwards.
        init("http://localhost:1", "网络错误");
        assertEquals("", sdk.getChannel());
        pay();
        assertResult("网络错误");
    }

    @Test
    public void payListsMethodsOrFails() throws Exception {
        init(backend("", "alipay,wechat"), "ok");
        String token = sdk.getToken();
        assertFalse(sdk.hasAd());
        pay().cancel();
        assertResult("支付取消");

        init(backend("", ""), "ok");
        assertNotEquals(token, sdk.getToken());
        assertTrue(pay() instanceof LoadingDialog);
        assertResult("后台支付配置有误");
    }

    @Test
    public void ordersGoToAlipayAndWeChatAndSuccessIsReported() throws Exception {
        init(backend("", "alipay,wechat"), "ok");
        shadowOf(pay()).clickOnItem(0);
        assertResult("支付宝支付失败：6001");
        shadowOf(pay()).clickOnItem(1);
        assertResult("微信支付请求发送失败");
        // 1.05 comes from price 105 divided by 100 in the backend; wxBR checks the prepay id
        // prefix.
        assertTrue(logged("&cp_order_id=o1&subject=金币&total_amount=1.05") && logged("not sent: wx1 p1 wxBR"));

        PayImpl.getInstance().paySuccess();
        assertResult("ok");
        waitFor(() -> Backend.EVENTS.contains("o1 105"));
    }
}
