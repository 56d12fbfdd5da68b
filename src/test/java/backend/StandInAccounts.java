package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendator.galnoto.GalnoToApplication;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Users of the backend stand-in, made and acting through its own endpoints as their devices would,
 * and the app logged in as one of them.
 */
public final class StandInAccounts {

  private StandInAccounts() {
  }

  /** Signs up the phone's account; gives its login answer (accessId, accessToken, refreshToken, neteaseToken). */
  public static JsonObject signUp(String phone, String name, int gender) throws Exception {
    String loginId = post("sendVerificationCode", "phone=" + phone).get("loginId").getAsString();
    post("loginWithCode", "accessId=" + loginId + "&varifyCode=" + BackendStandIn.sentCode(phone));
    return post("signup", "accessId=" + loginId + "&name=" + name + "&gender=" + gender + "&birthday=1995-01-01");
  }

  /** Signs up the phone's account as a man; gives its login answer. */
  public static JsonObject signUp(String phone, String name) throws Exception {
    return signUp(phone, name, 1);
  }

  /** Signs the phone up and logs the app in as that account, as a login screen does; gives its uid. */
  public static String logIn(String phone, String name) throws Exception {
    JsonObject login = signUp(phone, name);
    String uid = login.get("accessId").getAsString();
    GalnoToApplication.getInstance().saveLoginData(uid, login.get("accessToken").getAsString(),
        login.get("refreshToken").getAsString(), login.get("neteaseToken").getAsString());
    return uid;
  }

  /** A form request to the stand-in's API, or to its IM server for an endpoint "im/..."; its answer, which must be a success. */
  public static JsonObject post(String endpoint, String form) throws Exception {
    String base = endpoint.startsWith("im/") ? "https://im.example/aos/" : "https://api.example/aos/v2/";
    HttpURLConnection connection = (HttpURLConnection) new URL(base + endpoint).openConnection();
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
