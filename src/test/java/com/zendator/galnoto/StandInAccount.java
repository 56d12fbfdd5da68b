package com.zendator.galnoto;

import backend.BackendStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** An account signed up at the backend stand-in through its own answers and logged in to the app. */
public final class StandInAccount {

  private StandInAccount() {}

  /** Logs the app in as this phone's account, signed up first with this name; returns its uid. */
  public static String logIn(String phone, String name) throws Exception {
    String loginId = post("sendVerificationCode", "phone=" + phone).get("loginId").getAsString();
    JsonObject login = post("loginWithCode", "accessId=" + loginId + "&varifyCode=" + BackendStandIn.sentCode(phone));
    if (!login.has("accessToken")) {
      login = post("signup", "accessId=" + loginId + "&name=" + name + "&gender=1&birthday=1995-01-01");
    }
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
      return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
  }
}
