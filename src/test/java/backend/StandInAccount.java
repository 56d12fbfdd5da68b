package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendator.galnoto.GalnoToApplication;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** For tests: an account signed up through the backend stand-in's answers, with the app logged in as it. */
public final class StandInAccount {

  private StandInAccount() {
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
