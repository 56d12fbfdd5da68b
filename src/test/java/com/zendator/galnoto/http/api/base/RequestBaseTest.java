package com.zendator.galnoto.http.api.base;

import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import app.account.LoginWithCodeRequest;
import app.account.SendVerificationCodeRequest;
import app.matchmaking2.MessageListByFilterApi;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.user.beans.LoginBean;
import com.zendator.shared.data.message.MessageListBean;
import java.util.List;
import java.util.function.Consumer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Phone-code login through the app's own request classes: signed requests go over HTTP to the
 * backend stand-in, and the parsed result or the mapped error reaches the callback on the main
 * thread; a request refused for an expired token is sent again once the refresh token got new ones.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestBaseTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void codeLoginReachesTheCallbackOnTheMainThread() throws Exception {
    String phone = "13700000001";
    List<?> ids = (List<?>) await(cb -> new SendVerificationCodeRequest("RequestBaseTest_send", "86", phone, null).execute(cb));
    String code = BackendStandIn.sentCode(phone);
    String wrong = code.equals("000000") ? "111111" : "000000";

    Object refused = await(cb -> new LoginWithCodeRequest("RequestBaseTest_wrong", wrong, (String) ids.get(0), (String) ids.get(1)).execute(cb));
    assertEquals("error 801: 验证码错误", refused);

    LoginBean login = (LoginBean) await(cb -> new LoginWithCodeRequest("RequestBaseTest_login", code, (String) ids.get(0), (String) ids.get(1)).execute(cb));
    assertTrue(login.isNew());
  }

  @Test
  public void anExpiredTokenIsRefreshedAndTheRequestRetried() throws Exception {
    JsonObject me = StandInAccounts.signUp("13700000002", "Rae", 2);
    GalnoToApplication.getInstance().saveLoginData(me.get("accessId").getAsString(), "expired-token",
        me.get("refreshToken").getAsString(), me.get("neteaseToken").getAsString());

    // Signed with the expired token, the list is refused (904); the refresh token gets new tokens and the list comes.
    Object sessions = await(cb -> new MessageListByFilterApi("RequestBaseTest_list", 0, null).execute(cb));
    assertTrue(String.valueOf(sessions), sessions instanceof MessageListBean);
    assertNotEquals("expired-token", GalnoToApplication.getSessionManager().getAccessToken());
  }

  /** The result handed to the callback, or "error code: message"; either must come on the main thread. */
  private static Object await(Consumer<HttpCallback<Object>> send) throws InterruptedException {
    Object[] result = new Object[1];
    send.accept(new HttpCallback<Object>() {
      @Override
      public void onSuccess(Object t) {
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        result[0] = t;
      }

      @Override
      public void onError(int code, String msg) {
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        result[0] = "error " + code + ": " + msg;
      }
    });
    awaitUntil(() -> result[0] != null);
    return result[0];
  }
}
