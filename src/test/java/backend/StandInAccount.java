package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.shared.data.user.MyProfileBean;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * A user signed up through the backend stand-in's own answers (code, login, sign-up with the given
 * profile fields as JSON), with the app logged in as them and their profile loaded, as the login screens
 * leave it.
 */
public final class StandInAccount {

  /** A filled and face-verified profile, as the sign-up gates of the table and team pages ask. */
  public static final String VERIFIED_PROFILE = "{\"name\":\"Mia\",\"gender\":2,\"birthday\":\"1996-03-01\","
      + "\"height\":165,\"region\":[\"Zhejiang\",\"Hangzhou\"],\"education\":\"Zhejiang University\","
      + "\"profileFilled\":true,\"faceState\":3}";

  private StandInAccount() {}

  /**
   * Runs the main looper until done holds or 10 s pass: the stand-in answers on other threads. It
   * runs the looper once before the first check too, so that no Compose dispatch that the test's
   * last step posted is left for the looper's reset between tests, which would leave Compose's
   * one dispatcher of the JVM waiting for it.
   */
  public static void awaitUntil(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    shadowOf(Looper.getMainLooper()).idle();
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Signs up the phone's user with the profile's JSON fields, or logs in the one who has, and logs the app in; gives the uid. */
  public static String logIn(String phone, String profileJson) throws Exception {
    JsonObject login = signUpAnswer(phone, profileJson);
    // What the login screen does at each login action: the privacy policy's accepted start.
    GalnoToApplication.getAppComponents().onSecretPolicyAccepted(GalnoToApplication.getInstance(), false);
    String uid = login.get("accessId").getAsString();
    GalnoToApplication.getInstance().saveLoginData(uid, login.get("accessToken").getAsString(),
        login.get("refreshToken").getAsString(), login.get("neteaseToken").getAsString());
    MyProfileBean profile = new Gson().fromJson(post("myprofile", "accessId=" + uid), MyProfileBean.class);
    RuntimeRegistry.instance.getLazyAccountId().updateProfile(profile, uid);
    return uid;
  }

  /** Signs up the phone's account (gender 1 male, 2 female) and saves its login in the app; its uid. */
  public static String logIn(String phone, int gender) throws Exception {
    // What the login screen does at each login action: the privacy policy is taken as accepted.
    GalnoToApplication.getAppComponents().onSecretPolicyAccepted(GalnoToApplication.getInstance(), false);
    String loginId = post("sendVerificationCode", "phone=" + phone).get("loginId").getAsString();
    post("loginWithCode", "accessId=" + loginId + "&varifyCode=" + BackendStandIn.sentCode(phone));
    JsonObject login = post("signup", "accessId=" + loginId + "&name=Lin&gender=" + gender + "&birthday=1995-01-01");
    String uid = login.get("accessId").getAsString();
    GalnoToApplication.getInstance().saveLoginData(uid, login.get("accessToken").getAsString(),
        login.get("refreshToken").getAsString(), login.get("neteaseToken").getAsString());
    return uid;
  }

  /** Signs up the phone's user with the profile's JSON fields, without logging the app in; gives the uid. */
  public static String signUp(String phone, String profileJson) throws Exception {
    return signUpAnswer(phone, profileJson).get("accessId").getAsString();
  }

  private static JsonObject signUpAnswer(String phone, String profileJson) throws Exception {
    String loginId = post("sendVerificationCode", "phone=" + phone).get("loginId").getAsString();
    JsonObject login = post("loginWithCode", "accessId=" + loginId + "&varifyCode=" + BackendStandIn.sentCode(phone));
    if (login.has("accessToken")) {
      return login; // the phone's account exists: the code logs it in
    }
    JsonObject profile = JsonParser.parseString(profileJson).getAsJsonObject();
    profile.addProperty("accessId", loginId);
    return post("signup", profile.toString());
  }

  private static JsonObject post(String endpoint, String form) throws Exception {
    HttpURLConnection connection =
        (HttpURLConnection) new URL("https://api.example/aos/v2/" + endpoint).openConnection();
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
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
