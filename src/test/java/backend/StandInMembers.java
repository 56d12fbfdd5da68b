package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendator.galnoto.GalnoToApplication;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * Other users of the backend stand-in for the tests: accounts signed up through its own SMS-code
 * and sign-up answers, and what they do (likes, regard letters) sent as form posts in their name,
 * as another phone would send it, and the wait for the stand-in's answers. Needs
 * BackendStandIn.start() first.
 */
public final class StandInMembers {

  private StandInMembers() {}

  /**
   * Signs up this phone with the profile fields of the JSON object profile and one photo; gives the
   * login answer (accessId and the tokens).
   */
  public static JsonObject signUp(String phone, String profile) throws Exception {
    String loginId = post("sendVerificationCode", "phone=" + phone).get("loginId").getAsString();
    post("loginWithCode", "accessId=" + loginId + "&varifyCode=" + BackendStandIn.sentCode(phone));
    JsonObject fields = JsonParser.parseString(profile).getAsJsonObject();
    fields.addProperty("accessId", loginId);
    JsonObject login = send("signup", fields.toString(), "application/json");
    JsonObject photos = JsonParser.parseString("{\"photoArr\":[{\"path\":\"" + phone + ".jpg\"}]}").getAsJsonObject();
    photos.add("accessId", login.get("accessId"));
    send("updatemyphoto", photos.toString(), "application/json");
    return login;
  }

  /**
   * The app is logged in as this account, as a logout and the login screen leave it (its privacy
   * policy accepted, which sets up the parts that wait for it, the routes among them).
   */
  public static void logIn(JsonObject login) {
    GalnoToApplication.getInstance().onLogout();
    GalnoToApplication.getAppComponents().onSecretPolicyAccepted(GalnoToApplication.getInstance(), false);
    GalnoToApplication.getInstance().saveLoginData(login.get("accessId").getAsString(),
        login.get("accessToken").getAsString(), login.get("refreshToken").getAsString(),
        login.get("neteaseToken").getAsString());
  }

  /**
   * Runs the main looper on, its clock too, until value gives something: the stand-in's answers
   * come on other threads (10 s at most).
   */
  public static <T> T await(Supplier<T> value) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    T result = value.get();
    while (result == null && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      result = value.get();
    }
    assertNotNull(result);
    return result;
  }

  /** Posts a form to the stand-in's endpoint; gives its answer, which must be a success. */
  public static JsonObject post(String endpoint, String form) throws Exception {
    return send(endpoint, form, "application/x-www-form-urlencoded");
  }

  private static JsonObject send(String endpoint, String body, String type) throws Exception {
    HttpURLConnection connection =
        (HttpURLConnection) new URL("https://api.example/aos/v2/" + endpoint).openConnection();
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", type);
    try (OutputStream out = connection.getOutputStream()) {
      out.write(body.getBytes(StandardCharsets.UTF_8));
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
