package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs' requests as the app's request classes send them (GetCodeApi, LoginForCodeApi, SignUpApi,
 * MyProfileRequest, EditInfoApi, OtherProfileApi, GetUploadTokenApi, UpdateMyPhotoApi,
 * SetMatchSettingApi, GetMatchSettingApi, RecommendTodayApi, RecommendCtrlLikeApi/PassApi,
 * LikedMeInfoApi, SessionInitApi, SendRegardApi, GetMyRegardApi, ReadRegardApi, GetNewRegardApi,
 * RefreshTokenOnlyApi, MobileLoginApi, PayWechatOrderApi, PayWeChatResultApi): the URLs that
 * they name, a body signed like GalnoToHttp.getAccessSign and posted like OkhttpEngine.postJson, on
 * an OkHttpClient built with the defaults as OkhttpEngine builds it, in the app's Robolectric host.
 * Once those classes compile, they take the place of post().
 */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {

  private static OkHttpClient client;
  private static int phones;

  /** Started before the app, as the start command does; the client is built inside the app's host, as the app builds it. */
  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @AfterClass
  public static void stopServer() {
    BackendStandIn.stop();
  }

  private static JSONObject post(String url, String accessId, String token, Object... fields) throws Exception {
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("accessTime", System.currentTimeMillis());
    if (accessId != null) {
      body.put("accessId", accessId);
    }
    for (int i = 0; i < fields.length; i += 2) {
      body.put((String) fields[i], fields[i + 1]);
    }
    List<String> keys = new ArrayList<>(body.keySet());
    Collections.sort(keys);
    StringBuilder sign = new StringBuilder();
    for (String key : keys) {
      String json = JSON.toJSONString(body.get(key)).replace(".0,", ",").replace(".0]", "]").replace(".0}", "}");
      sign.append(key).append(' ').append(json.endsWith(".0") ? json.substring(0, json.length() - 2) : json).append('\n');
    }
    byte[] md5 = MessageDigest.getInstance("MD5").digest((sign + (token == null ? "" : token)).getBytes("UTF-8"));
    body.put("accessSign", String.format("%032x", new BigInteger(1, md5)));
    if (client == null) {
      client = new OkHttpClient.Builder().build();
    }
    RequestBody json = RequestBody.create(new JSONObject(body).toString(), MediaType.parse("application/json; charset=utf-8"));
    try (Response response = client.newCall(new Request.Builder().url(url).post(json).build()).execute()) {
      return JSON.parseObject(response.body().string());
    }
  }

  /** Phone login and sign-up; gives the LoginBean with accessId and accessToken. */
  private static JSONObject signUp(String name) throws Exception {
    String phone = "1380000" + String.format("%04d", ++phones);
    JSONObject sent = post("https://api.example/aos/v2/sendVerificationCode", null, null, "countryCode", "86", "phone", phone);
    String loginId = sent.getString("loginId");
    String loginToken = sent.getString("loginToken");
    JSONObject login = post("https://api.example/aos/v2/loginWithCode", loginId, loginToken,
        "varifyCode", BackendStandIn.sentCode(phone), "authType", 2);
    assertTrue(login.getBooleanValue("isNew"));
    return post("https://server.example/aos/v2/signup", login.getString("loginId"), login.getString("loginToken"),
        "name", name, "gender", 1, "birthday", "1995-06-01", "location", new double[] {116.0, 39.9});
  }

  @Test
  public void phoneLoginGivesTokenAndRefusesWrongCode() throws Exception {
    JSONObject sent = post("https://api.example/aos/v2/sendVerificationCode", null, null, "countryCode", "86", "phone", "13900000001");
    String code = BackendStandIn.sentCode("13900000001");
    String wrong = code.equals("000000") ? "111111" : "000000";
    JSONObject refused = post("https://api.example/aos/v2/loginWithCode", sent.getString("loginId"), sent.getString("loginToken"), "varifyCode", wrong);
    assertFalse(refused.getBooleanValue("success"));
    assertEquals(801, refused.getIntValue("errCode"));
    JSONObject login = post("https://api.example/aos/v2/loginWithCode", sent.getString("loginId"), sent.getString("loginToken"), "varifyCode", code);
    JSONObject user = post("https://server.example/aos/v2/signup", login.getString("loginId"), login.getString("loginToken"), "name", "Lin");
    assertTrue(user.getBooleanValue("success"));

    JSONObject again = post("https://api.example/aos/v2/sendVerificationCode", null, null, "countryCode", "86", "phone", "13900000001");
    JSONObject back = post("https://api.example/aos/v2/loginWithCode", again.getString("loginId"), again.getString("loginToken"),
        "varifyCode", BackendStandIn.sentCode("13900000001"));
    assertFalse(back.getBooleanValue("isNew"));
    assertEquals(user.getString("accessId"), back.getString("accessId"));
    JSONObject profile = post("https://api.service.example/aos/v2/myprofile", back.getString("accessId"), back.getString("accessToken"));
    assertEquals("Lin", profile.getJSONObject("user").getString("name"));
  }

  @Test
  public void profileEditIsKeptAndReadBack() throws Exception {
    JSONObject me = signUp("Ann");
    post("https://api.app.example/aos/v2/updatemyprofile", me.getString("accessId"), me.getString("accessToken"),
        "name", "Anna", "height", 168, "region", new String[] {"Beijing", "Haidian"});
    JSONObject mine = post("https://api.service.example/aos/v2/myprofile", me.getString("accessId"), me.getString("accessToken"));
    assertEquals("Anna", mine.getJSONObject("user").getString("name"));
    assertEquals(168, mine.getJSONObject("user").getIntValue("height"));
    post("https://api.example/aos/v2/updatepreference", me.getString("accessId"), me.getString("accessToken"), "minAge", 25, "maxAge", 35);
    assertEquals(35, post("https://api.example/aos/v2/preference", me.getString("accessId"), me.getString("accessToken")).getIntValue("maxAge"));
    JSONObject other = signUp("Bo");
    JSONObject seen = post("https://api.app.example/aos/v2/profile", other.getString("accessId"), other.getString("accessToken"),
        "uid", me.getString("accessId"));
    assertEquals("Haidian", seen.getJSONArray("region").getString(1));

    JSONObject token = post("https://api.service.example/aos/v2/getuploadtoken", me.getString("accessId"), me.getString("accessToken"),
        "type", "avatar", "uploadNum", 1);
    String photo = token.getString("uploadUrl") + "/" + token.getJSONArray("keyArray").getString(0);
    client.newCall(new Request.Builder().url(photo).put(RequestBody.create(new byte[] {1, 2, 3}, null)).build()).execute().close();
    post("https://api.service.example/aos/v2/updatemyphoto", me.getString("accessId"), me.getString("accessToken"),
        "photoArr", Collections.singletonList(Collections.singletonMap("path", token.getJSONArray("keyArray").getString(0))));
    mine = post("https://api.service.example/aos/v2/myprofile", me.getString("accessId"), me.getString("accessToken"));
    assertEquals(photo, mine.getJSONObject("user").getJSONArray("photo").getString(0));
    try (Response image = client.newCall(new Request.Builder().url(photo).build()).execute()) {
      assertEquals(3, image.body().bytes().length);
    }
  }

  @Test
  public void recommendationsLikesLikedMeAndSessionsFollowTheStoredUsers() throws Exception {
    JSONObject a = signUp("A");
    JSONObject b = signUp("B");
    JSONObject c = signUp("C");
    String aId = a.getString("accessId");
    JSONArray suggested = post("https://api.example/aos/v2/recommendToday", aId, a.getString("accessToken"), "timezone", "+08")
        .getJSONArray("suggestInfo");
    List<String> uids = new ArrayList<>();
    for (int i = 0; i < suggested.size(); i++) {
      uids.add(suggested.getJSONObject(i).getString("uid"));
    }
    assertTrue(uids.contains(b.getString("accessId")) && uids.contains(c.getString("accessId")));
    assertFalse(uids.contains(aId));

    post("https://api.example/aos/v2/like", aId, a.getString("accessToken"), "tid", b.getString("accessId"), "ratio", 0f);
    post("https://api.example/aos/v2/pass", aId, a.getString("accessToken"), "tid", c.getString("accessId"), "ratio", 0f);
    suggested = post("https://api.example/aos/v2/recommendToday", aId, a.getString("accessToken")).getJSONArray("suggestInfo");
    assertFalse(suggested.toString().contains(b.getString("accessId")));
    assertFalse(suggested.toString().contains(c.getString("accessId")));

    JSONArray likedB = post("https://api.example/aos/v2/getblackvipliked", b.getString("accessId"), b.getString("accessToken"))
        .getJSONArray("userList");
    assertEquals(1, likedB.size());
    assertEquals(aId, likedB.getJSONObject(0).getString("uid"));
    JSONObject match = post("https://api.example/aos/v2/like", b.getString("accessId"), b.getString("accessToken"), "tid", aId);
    assertEquals(aId, match.getString("match"));
    JSONArray sessions = post("https://api.example/aos/v2/getmsglist", aId, a.getString("accessToken")).getJSONArray("data");
    assertEquals(b.getString("accessId"), sessions.getJSONObject(0).getJSONObject("user").getString("uid"));
    assertEquals(match.getString("sid"), sessions.getJSONObject(0).getJSONObject("session").getString("sid"));
  }

  @Test
  public void regardLetterIsStoredReadAndMarkedRead() throws Exception {
    JSONObject from = signUp("Sender");
    JSONObject to = signUp("Reader");
    post("https://api.example/aos/v2/sendregardletter", from.getString("accessId"), from.getString("accessToken"),
        "uid", to.getString("accessId"), "content", "hello there");
    JSONArray received = post("https://api.example/aos/v2/getmyregards", to.getString("accessId"), to.getString("accessToken"), "reply", false)
        .getJSONArray("data");
    assertEquals("hello there", received.getJSONObject(0).getString("msg"));
    assertEquals(from.getString("accessId"), received.getJSONObject(0).getString("uid"));
    post("https://api.example/aos/v2/readregard", to.getString("accessId"), to.getString("accessToken"),
        "regardId", received.getJSONObject(0).getString("regardId"));
    assertEquals(0, post("https://api.example/aos/v2/getnewregards", to.getString("accessId"), to.getString("accessToken"))
        .getJSONArray("data").size());
  }

  @Test
  public void wrongTokenAsksForRefreshAndRefreshGivesANewOne() throws Exception {
    JSONObject me = signUp("Token");
    JSONObject refused = post("https://api.service.example/aos/v2/myprofile", me.getString("accessId"), "stale");
    assertEquals(904, refused.getIntValue("errCode"));
    JSONObject refreshed = post("https://server.example/aos/v2/loginWithRefresh", me.getString("accessId"), me.getString("refreshToken"));
    assertTrue(post("https://api.service.example/aos/v2/myprofile", me.getString("accessId"), refreshed.getString("accessToken"))
        .getBooleanValue("success"));
    assertFalse(post("https://api.service.example/aos/v2/myprofile", me.getString("accessId"), me.getString("accessToken"))
        .getBooleanValue("success"));
  }

  @Test
  public void outsideSignInRefusesUntilGivenAndPaymentsStayUnpaid() throws Exception {
    assertFalse(post("https://api.example/aos/v2/getmobilelogin", null, null, "token", "carrier-token").getBooleanValue("success"));
    BackendStandIn.acceptOutsideSignIn("carrier-token", "13700000009");
    assertTrue(post("https://api.example/aos/v2/getmobilelogin", null, null, "token", "carrier-token").getBooleanValue("isNew"));

    JSONObject me = signUp("Payer");
    String orderId = post("https://api.service.example/aos/v2/getwechatorder", me.getString("accessId"), me.getString("accessToken"),
        "platform", "AOS", "content", "vip").getString("orderId");
    assertEquals("unpaid", post("https://api.service.example/aos/v2/querywechatorder", me.getString("accessId"), me.getString("accessToken"),
        "orderId", orderId).getString("status"));
  }
}
