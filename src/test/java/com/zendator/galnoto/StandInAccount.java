package com.zendator.galnoto;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * An account that signs up at the backend stand-in through its own answers (code, login, sign-up,
 * as StartApp's signUpEarlier does), for tests that run logged in; logIn saves its tokens in the
 * app as a login does.
 */
public final class StandInAccount {

  public final String uid;
  private final JsonObject login;

  private StandInAccount(JsonObject login) {
    this.login = login;
    this.uid = login.get("accessId").getAsString();
  }

  /** A new phone whose SMS code the stand-in took: the login id and token that sign-up goes on with. */
  public static String[] verifiedNewPhone(String phone) throws Exception {
    String loginId = post("sendVerificationCode", "phone=" + phone).get("loginId").getAsString();
    JsonObject login = post("loginWithCode", "accessId=" + loginId + "&varifyCode=" + backend.BackendStandIn.sentCode(phone));
    return new String[] {login.get("loginId").getAsString(), login.get("loginToken").getAsString()};
  }

  /** Signs up this phone with the form's profile fields (such as "name=Ann&gender=1&birthday=1995-01-01"). */
  public static StandInAccount signUp(String phone, String profile) throws Exception {
    String loginId = post("sendVerificationCode", "phone=" + phone).get("loginId").getAsString();
    post("loginWithCode", "accessId=" + loginId + "&varifyCode=" + backend.BackendStandIn.sentCode(phone));
    return new StandInAccount(post("signup", "accessId=" + loginId + "&" + profile));
  }

  /** Logs the app in as this phone's account, signed up first with this name if it has none; gives its uid. */
  public static String logIn(String phone, String name) throws Exception {
    String loginId = post("sendVerificationCode", "phone=" + phone).get("loginId").getAsString();
    JsonObject login = post("loginWithCode", "accessId=" + loginId + "&varifyCode=" + backend.BackendStandIn.sentCode(phone));
    if (!login.has("accessToken")) {
      login = post("signup", "accessId=" + loginId + "&name=" + name + "&gender=1&birthday=1995-01-01");
    }
    return new StandInAccount(login).logIn().uid;
  }

  /** The app is logged in as this account, as a login's answer leaves it. */
  public StandInAccount logIn() {
    GalnoToApplication.getInstance().saveLoginData(uid, login.get("accessToken").getAsString(),
        login.get("refreshToken").getAsString(), login.get("neteaseToken").getAsString());
    return this;
  }

  /** Loads the account's profile into the app, as the main tabs do once logged in. */
  public StandInAccount loadProfile() throws InterruptedException {
    loadMyProfile();
    return this;
  }

  /** The logged-in account's profile, loaded into the app as the main tabs load it. */
  public static com.zendator.shared.data.user.MyProfileBean loadMyProfile() throws InterruptedException {
    Object[] profile = new Object[1];
    new app.user.request.MyProfileRequest("StandInAccount").requestWithNotice(new com.zendator.galnoto.http.HttpCallback<Object>() {
      @Override
      public void onSuccess(Object loaded) {
        app.launcher.PelnoVelProfileUpdater.instance.updateProfile((com.zendator.shared.data.user.MyProfileBean) loaded);
        profile[0] = loaded;
      }

      @Override
      public void onError(int code, String msg) {
        profile[0] = msg;
      }
    });
    long end = System.currentTimeMillis() + 10_000;
    while (profile[0] == null && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
    return profile[0] instanceof com.zendator.shared.data.user.MyProfileBean ? (com.zendator.shared.data.user.MyProfileBean) profile[0] : null;
  }

  private static JsonObject post(String endpoint, String form) throws Exception {
    HttpURLConnection connection =
        (HttpURLConnection) new URL("https://api.example/aos/v2/" + endpoint).openConnection();
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    try (OutputStream out = connection.getOutputStream()) {
      out.write(form.getBytes(StandardCharsets.UTF_8));
    }
    try (InputStream in = connection.getInputStream()) {
      JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
      if (!answer.get("success").getAsBoolean()) {
        throw new AssertionError("backend stand-in refused " + endpoint + ": " + answer);
      }
      return answer;
    }
  }
}
