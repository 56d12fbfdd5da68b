/*
 * Stand-in for the app's backend, the API server behind the hosts that the code names (api.example,
 * api.app.example, api.service.example, server.example and the others), which can't be had. It runs
 * on this machine's loopback, keeps its data in memory and answers the /aos/v2/ endpoints of the
 * jobs from what it was sent: login by phone and SMS code and sign-up, one's own and other users'
 * profiles, profile edits and photos (upload tokens, and the object storage that the upload SDK
 * puts files to and images are read from), match preference and settings, recommendations, likes
 * and passes, the liked-me list, the chat sessions that mutual likes open, regard letters, and the
 * start's checks (app version, config sources, question bank, session banner, flash guide banner).
 * Payments answer unpaid; sign-in through outside services (WeChat, carrier one-key login) refuses
 * unless a caller gave the token first through acceptOutsideSignIn.
 *
 * The setting that points the app at it: the JVM's own proxy and trust-store properties
 * (https.proxyHost / https.proxyPort, javax.net.ssl.trustStore), which the app's OkHttp clients
 * read through their defaults. start() sets them, so every HTTPS connection goes as a CONNECT
 * tunnel to this server, which shows a certificate for those hosts that keytool made at start.
 * The property backend.standin.port fixes the local port; by default a free one is taken.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.Year;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStandIn {

  private static final String PASSWORD = "standin";
  private static final String[] SETTINGS = {
      "https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
      "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
  /** The names that the code gives its hosts, as certificate patterns. */
  private static final String HOSTS = "dns:*.example,dns:*.app.example,dns:*.service.example,"
      + "dns:*.dating.example,dns:*.datingapp.example,dns:*.partyhub.example,dns:*.server.example,"
      + "dns:*.api.example,dns:*.backend.example,dns:*.oss.example,dns:*.cdn.example,"
      + "dns:*.media-host.example";
  /** Where photos go: bucket "photos" at endpoint oss.example, as UploadIo splits the address. */
  private static final String UPLOAD_URL = "https://photos.oss.example";
  /** Fields that every signed request carries and that are no part of a profile. */
  private static final Set<String> REQUEST_FIELDS = Set.of("accessId", "accessTime", "accessSign",
      "authType", "model", "system", "application", "netType", "emulator", "deviceId", "netCode",
      "deviceLabel", "nonStr", "uid");

  private static BackendStandIn running;
  private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
  private static final Map<String, String> outsideSignIns = new ConcurrentHashMap<>();

  private final SecureRandom random = new SecureRandom();
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "backend-stand-in");
    t.setDaemon(true);
    return t;
  });
  private final Map<String, String> savedSettings = new HashMap<>();
  private Path keyStore;
  private HttpsServer https;
  private ServerSocket proxy;

  private final Map<String, Pending> pendings = new HashMap<>();
  private final Map<String, Account> accounts = new LinkedHashMap<>();
  private final List<Regard> regards = new ArrayList<>();
  private final Set<String> orders = new HashSet<>();
  private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
  private int postCount;
  /** Group posts ("find a partner" posts), newest first, as creategroupingpost kept them. */
  private final List<JsonObject> groupPosts = new ArrayList<>();

  /** A login that has a code sent and, once the code is right, waits for sign-up. */
  private static final class Pending {
    String phone;
    String loginToken;
    boolean verified;
  }

  private static final class Account {
    String uid;
    String phone;
    String accessToken;
    String refreshToken;
    final JsonObject profile = new JsonObject();
    final JsonObject preference = new JsonObject();
    final JsonObject settings = new JsonObject();
    final Map<String, Long> liked = new LinkedHashMap<>();
    final Map<String, Long> passed = new LinkedHashMap<>();
    final Set<String> readSessions = new HashSet<>();
    /** The group posts that the user starred (liked), with when. */
    final Map<String, Long> starredGroups = new LinkedHashMap<>();
    /** The user's posts, newest first, as createpost kept them. */
    final List<JsonObject> posts = new ArrayList<>();
  }

  private static final class Regard {
    String id;
    String from;
    String to;
    String msg;
    long sendAt;
    boolean read;
  }

  /** An answer with success false: errCode and err, as the app's BaseBean reads them. */
  private static final class Refusal extends Exception {
    final int code;

    Refusal(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  /** Starts the server and points the JVM's HTTPS connections at it; gives the local address. */
  public static synchronized String start() throws IOException {
    if (running == null) {
      BackendStandIn server = new BackendStandIn();
      server.open();
      running = server;
    }
    return "http://127.0.0.1:" + running.proxy.getLocalPort();
  }

  /** Stops the server and gives the JVM back its own proxy and trust-store settings. */
  public static synchronized void stop() {
    if (running != null) {
      running.close();
      running = null;
    }
  }

  /** The last code that the server sent to this phone number by SMS, or null. */
  public static String sentCode(String phone) {
    return sentCodes.get(phone);
  }

  /** Lets one sign-in through an outside service (WeChat code or one-key login token) log in this phone. */
  public static void acceptOutsideSignIn(String tokenOrCode, String phone) {
    outsideSignIns.put(tokenOrCode, phone);
  }

  private void open() throws IOException {
    keyStore = Files.createTempDirectory("backend-stand-in").resolve("hosts.p12");
    Process keytool = new ProcessBuilder(
        Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
        "-keystore", keyStore.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD,
        "-keypass", PASSWORD, "-alias", "hosts", "-keyalg", "EC", "-groupname", "secp256r1",
        "-validity", "30", "-dname", "CN=api.example", "-ext", "SAN=" + HOSTS)
        .redirectErrorStream(true).start();
    byte[] output = keytool.getInputStream().readAllBytes();
    try {
      if (keytool.waitFor() != 0) {
        throw new IOException("keytool: " + new String(output, StandardCharsets.UTF_8));
      }
      KeyStore store = KeyStore.getInstance("PKCS12");
      try (InputStream in = Files.newInputStream(keyStore)) {
        store.load(in, PASSWORD.toCharArray());
      }
      KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keys.init(store, PASSWORD.toCharArray());
      SSLContext tls = SSLContext.getInstance("TLS");
      tls.init(keys.getKeyManagers(), null, null);
      // Fills the JDK's TLS tables now: once Robolectric puts Conscrypt first among the security
      // providers, they can no longer be made (Conscrypt refuses the binary-field curves).
      tls.createSSLEngine();
      https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      https.setHttpsConfigurator(new HttpsConfigurator(tls));
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e);
    }
    https.createContext("/", this::handle);
    https.setExecutor(pool);
    https.start();
    proxy = new ServerSocket(Integer.getInteger("backend.standin.port", 0), 50,
        InetAddress.getLoopbackAddress());
    pool.execute(this::acceptTunnels);
    String[] values = {"127.0.0.1", String.valueOf(proxy.getLocalPort()), keyStore.toString(),
        PASSWORD, "PKCS12"};
    for (int i = 0; i < SETTINGS.length; i++) {
      savedSettings.put(SETTINGS[i], System.getProperty(SETTINGS[i]));
      System.setProperty(SETTINGS[i], values[i]);
    }
  }

  private void close() {
    for (Map.Entry<String, String> setting : savedSettings.entrySet()) {
      if (setting.getValue() == null) {
        System.clearProperty(setting.getKey());
      } else {
        System.setProperty(setting.getKey(), setting.getValue());
      }
    }
    try {
      proxy.close();
      Files.deleteIfExists(keyStore);
    } catch (IOException ignored) {
      // the temporary files go with the machine
    }
    https.stop(0);
    pool.shutdownNow();
  }

  // ---- the tunnel: CONNECT host:443 becomes a byte pipe to the HTTPS server

  private void acceptTunnels() {
    while (!proxy.isClosed()) {
      try {
        Socket client = proxy.accept();
        pool.execute(() -> tunnel(client));
      } catch (IOException closed) {
        return;
      }
    }
  }

  private void tunnel(Socket client) {
    try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
      InputStream in = client.getInputStream();
      StringBuilder head = new StringBuilder();
      while (!head.toString().endsWith("\r\n\r\n")) {
        int b = in.read();
        if (b < 0) {
          return;
        }
        head.append((char) b);
      }
      OutputStream out = client.getOutputStream();
      if (!head.toString().startsWith("CONNECT ")) {
        out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        return;
      }
      out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
      out.flush();
      pool.execute(() -> {
        try {
          in.transferTo(server.getOutputStream());
          server.shutdownOutput();
        } catch (IOException ignored) {
          // the other side closed the tunnel
        }
      });
      server.getInputStream().transferTo(out);
    } catch (IOException ignored) {
      // a client that went away
    }
  }

  // ---- HTTP: the request's fields, the envelope

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    if (!path.startsWith("/aos/")) {
      storeOrFetch(exchange);
      return;
    }
    String name = path.substring(path.lastIndexOf('/') + 1);
    JsonObject answer;
    int status = 200;
    try {
      JsonObject params = new JsonObject();
      boolean json = readParams(exchange, params);
      synchronized (this) {
        answer = answer(name, params, json);
      }
      if (answer == null) {
        System.err.println("backend stand-in: no endpoint " + path);
        status = 404;
        answer = refusal(-1, "no such endpoint: " + path);
      } else {
        answer.addProperty("success", true);
      }
    } catch (Refusal refusal) {
      answer = refusal(refusal.code, refusal.getMessage());
    } catch (RuntimeException e) {
      answer = refusal(1002, "bad request: " + e);
    }
    byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** Object storage: a PUT keeps the file under its path, a GET from any host (a CDN's) gives it back. */
  private void storeOrFetch(HttpExchange exchange) throws IOException {
    String name = exchange.getRequestURI().getPath();
    byte[] body = exchange.getRequestBody().readAllBytes();
    if (exchange.getRequestMethod().equals("PUT")) {
      objects.put(name, body);
      exchange.getResponseHeaders().set("ETag", '"' + md5(body) + '"');
      body = new byte[0];
    } else {
      body = objects.get(name);
    }
    exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
    if (body != null && body.length > 0) {
      exchange.getResponseBody().write(body);
    }
    exchange.close();
  }

  private static JsonObject refusal(int code, String msg) {
    JsonObject answer = new JsonObject();
    answer.addProperty("success", false);
    answer.addProperty("errCode", code);
    answer.addProperty("err", msg);
    return answer;
  }

  /** Puts the query's, the form's or the JSON body's fields in params; true for a JSON body. */
  private static boolean readParams(HttpExchange exchange, JsonObject params) throws IOException {
    readForm(exchange.getRequestURI().getRawQuery(), params);
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
    if (type.contains("json") && !body.isBlank()) {
      for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
        params.add(e.getKey(), e.getValue());
      }
      return true;
    }
    readForm(body, params);
    String accessId = exchange.getRequestHeaders().getFirst("accessId");
    if (accessId != null && !params.has("accessId")) {
      params.addProperty("accessId", accessId);
    }
    return false;
  }

  private static void readForm(String form, JsonObject params) {
    if (form == null || form.isEmpty()) {
      return;
    }
    // A plus is a plus here: OkHttp writes a space as %20, and the app's GET queries are not encoded.
    for (String pair : form.replace("+", "%2B").split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
  }

  /**
   * The app's accessSign: md5 of "key json\n" for each field in key order, ".0" dropped from
   * whole numbers, then the token. Only a JSON body keeps the values' types, so only it is checked.
   */
  private static void checkSign(JsonObject params, boolean json, String token) throws Refusal {
    if (!json || !params.has("accessSign")) {
      return;
    }
    List<String> keys = new ArrayList<>(params.keySet());
    keys.remove("accessSign");
    keys.sort(null);
    StringBuilder source = new StringBuilder();
    for (String key : keys) {
      String value = params.get(key).toString().replace(".0,", ",").replace(".0]", "]")
          .replace(".0}", "}");
      if (value.endsWith(".0")) {
        value = value.substring(0, value.length() - 2);
      }
      source.append(key).append(' ').append(value).append('\n');
    }
    source.append(token == null ? "" : token);
    if (!md5(source.toString()).equals(params.get("accessSign").getAsString())) {
      throw new Refusal(904, "sign check failed");
    }
  }

  private static String md5(String text) {
    return md5(text.getBytes(StandardCharsets.UTF_8));
  }

  private static String md5(byte[] bytes) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
        hex.append(Integer.toHexString((b & 0xff) + 0x100).substring(1));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String text(JsonObject params, String key) {
    JsonElement value = params.get(key);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  private String newToken() {
    return new BigInteger(128, random).toString(36);
  }

  /** The signed-in user: accessId names them and the sign must hold their access token. */
  private Account me(JsonObject params, boolean json) throws Refusal {
    Account me = accounts.get(text(params, "accessId"));
    if (me == null || me.accessToken == null) {
      throw new Refusal(906, "not signed in");
    }
    checkSign(params, json, me.accessToken);
    return me;
  }

  private Account user(String uid) throws Refusal {
    Account user = accounts.get(uid);
    if (user == null) {
      throw new Refusal(902, "no such user");
    }
    return user;
  }

  // ---- the endpoints

  private JsonObject answer(String name, JsonObject p, boolean json) throws Refusal {
    JsonObject out = new JsonObject();
    switch (name) {
      case "sendVerificationCode": {
        String phone = text(p, "phone");
        if (phone == null || !phone.matches("\\d{5,15}")) {
          throw new Refusal(1002, "wrong phone number");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        sentCodes.put(phone, code);
        System.out.println("backend stand-in: SMS to " + phone + ": " + code);
        pending(phone, out);
        return out;
      }
      case "loginWithCode": {
        Pending pending = pendings.get(text(p, "accessId"));
        if (pending == null) {
          throw new Refusal(1002, "no code was sent");
        }
        checkSign(p, json, pending.loginToken);
        if (!String.valueOf(text(p, "varifyCode")).equals(sentCodes.get(pending.phone))) {
          throw new Refusal(801, "wrong code");
        }
        sentCodes.remove(pending.phone);
        pending.verified = true;
        return login(pending.phone, text(p, "accessId"), out);
      }
      case "getmobilelogin":
      case "login": {
        String phone = outsideSignIns.remove(String.valueOf(text(p, name.equals("login") ? "code" : "token")));
        if (phone == null) {
          throw new Refusal(-1, "sign-in service not available");
        }
        pending(phone, out).verified = true;
        return login(phone, text(out, "loginId"), out);
      }
      case "testlogin":
        // test accounts with passwords are made on the server's side, and this one has none
        throw new Refusal(1002, "no such account");
      case "signup": {
        String loginId = text(p, "accessId");
        Pending pending = pendings.get(loginId);
        if (pending == null || !pending.verified) {
          throw new Refusal(906, "log in first");
        }
        checkSign(p, json, pending.loginToken);
        pendings.remove(loginId);
        Account account = new Account();
        account.uid = "u" + (accounts.size() + 1);
        account.phone = pending.phone;
        accounts.put(account.uid, account);
        keep(account.profile, p);
        for (String key : new String[] {"minAge", "maxAge", "preferGender", "posOption"}) {
          if (p.has(key)) {
            account.preference.add(key, p.get(key));
          }
        }
        return loginBean(account, out);
      }
      case "loginWithRefresh": {
        Account account = user(text(p, "accessId"));
        checkSign(p, json, account.refreshToken);
        return loginBean(account, out);
      }
      case "logout": {
        me(p, json).accessToken = null;
        return out;
      }
      case "myprofile": {
        Account me = me(p, json);
        JsonObject user = profile(me);
        out.add("user", user);
        out.add("profile", user);
        out.add("name", user.get("name"));
        out.add("birthday", user.get("birthday"));
        out.add("preference", me.preference);
        out.add("settings", me.settings);
        out.add("privilege", new JsonObject());
        out.add("testGroup", new JsonArray());
        out.addProperty("likedNum", likedMe(me).size());
        return out;
      }
      case "updatemyprofile":
        keep(me(p, json).profile, p);
        return out;
      case "preference":
        return me(p, json).preference.deepCopy();
      case "updatepreference":
        keep(me(p, json).preference, p);
        return out;
      case "getsettings":
        return me(p, json).settings.deepCopy();
      case "setsettings": {
        Account me = me(p, json);
        keep(me.settings, p);
        return me.settings.deepCopy();
      }
      case "getuploadtoken": {
        Account me = me(p, json);
        JsonArray keys = new JsonArray();
        int count = p.has("uploadNum") ? p.get("uploadNum").getAsInt() : 1;
        for (int i = 0; i < count; i++) {
          keys.add(me.uid + "/" + newToken() + ".jpg");
        }
        out.add("keyArray", keys);
        out.addProperty("uploadUrl", UPLOAD_URL);
        out.addProperty("AccessKeyId", newToken());
        out.addProperty("AccessKeySecret", newToken());
        out.addProperty("SecurityToken", newToken());
        out.addProperty("Expiration", Instant.now().plusSeconds(3600).toString());
        return out;
      }
      case "updatemyphoto": {
        Account me = me(p, json);
        JsonArray photos = new JsonArray();
        for (JsonElement item : p.getAsJsonArray("photoArr")) {
          String photo = item.getAsJsonObject().get("path").getAsString();
          photos.add(photo.contains("://") ? photo : UPLOAD_URL + "/" + photo);
        }
        me.profile.add("photo", photos);
        me.profile.add("photoInfo", p.get("photoArr"));
        out.addProperty("faceState", me.profile.has("faceState") ? me.profile.get("faceState").getAsInt() : 0);
        return out;
      }
      case "profile":
        me(p, json);
        return profile(user(text(p, "uid")));
      case "recommendToday": {
        Account me = me(p, json);
        JsonArray suggestions = new JsonArray();
        for (Account other : accounts.values()) {
          if (other != me && !me.liked.containsKey(other.uid) && !me.passed.containsKey(other.uid)) {
            suggestions.add(profile(other));
          }
        }
        JsonArray likedUsers = new JsonArray();
        for (Account liker : likedMe(me)) {
          likedUsers.add(profile(liker));
        }
        out.add("suggestInfo", suggestions);
        out.addProperty("caseNumber", suggestions.size());
        out.add("likedUserList", likedUsers);
        out.addProperty("likeToday", me.liked.size());
        return out;
      }
      case "like":
      case "superlike": {
        Account me = me(p, json);
        Account other = user(text(p, "tid"));
        me.passed.remove(other.uid);
        me.liked.put(other.uid, System.currentTimeMillis());
        if (other.liked.containsKey(me.uid)) {
          out.addProperty("match", other.uid);
          out.addProperty("sid", sid(me, other));
        }
        out.addProperty("isSuper", name.equals("superlike"));
        return out;
      }
      case "pass": {
        Account me = me(p, json);
        Account other = user(text(p, "tid"));
        me.liked.remove(other.uid);
        me.passed.put(other.uid, System.currentTimeMillis());
        return out;
      }
      case "getliketoday":
      case "getpasstoday": {
        Account me = me(p, json);
        boolean likes = name.equals("getliketoday");
        JsonArray users = new JsonArray();
        long dayAgo = System.currentTimeMillis() - 24 * 3600 * 1000L;
        for (Map.Entry<String, Long> judged : (likes ? me.liked : me.passed).entrySet()) {
          Account other = user(judged.getKey());
          if (judged.getValue() > dayAgo) {
            JsonObject user = profile(other);
            user.add("avatar", avatar(other));
            user.addProperty("isLiked", likes);
            user.addProperty("likeMe", other.liked.containsKey(me.uid));
            user.addProperty("matched", likes && other.liked.containsKey(me.uid));
            users.add(user);
          }
        }
        out.add("userList", users);
        out.addProperty("isEnd", true);
        return out;
      }
      case "getblacklikednum": {
        List<Account> likers = likedMe(me(p, json));
        out.addProperty("blackLikedNum", likers.size());
        out.addProperty("new", !likers.isEmpty());
        return out;
      }
      case "getblackvipliked": {
        Account me = me(p, json);
        JsonArray users = new JsonArray();
        for (Account liker : likedMe(me)) {
          JsonObject user = profile(liker);
          user.add("avatar", avatar(liker));
          user.addProperty("isNew", true);
          users.add(user);
        }
        out.add("userList", users);
        out.addProperty("isBlackVip", false);
        out.addProperty("blackLikedNum", users.size());
        out.addProperty("isEnd", true);
        return out;
      }
      case "newliked": {
        Account me = me(p, json);
        long since = p.has("logOutAt") ? p.get("logOutAt").getAsLong() : 0;
        JsonArray avatars = new JsonArray();
        for (Account liker : likedMe(me)) {
          if (liker.liked.get(me.uid) > since && !avatar(liker).isJsonNull()) {
            avatars.add(avatar(liker));
          }
        }
        int unread = 0;
        for (Regard regard : regards) {
          unread += regard.to.equals(me.uid) && !regard.read ? 1 : 0;
        }
        out.addProperty("newlikedNum", avatars.size());
        out.add("avatars", avatars);
        out.addProperty("words", "");
        out.addProperty("msgNum", unread);
        return out;
      }
      case "getmsglist":
      case "getmsgbytid": {
        Account me = me(p, json);
        JsonArray sessions = new JsonArray();
        JsonElement only = p.get("tidList");
        for (Account other : accounts.values()) {
          Long matchAt = other.liked.get(me.uid);
          if (matchAt != null && me.liked.containsKey(other.uid)
              && (only == null || only.getAsJsonArray().contains(new JsonPrimitive(other.uid)))) {
            JsonObject user = profile(other);
            user.add("avatar", avatar(other));
            JsonObject session = new JsonObject();
            session.addProperty("sid", sid(me, other));
            session.addProperty("uLike", 1);
            session.addProperty("tLike", 1);
            session.addProperty("unread", !me.readSessions.contains(other.uid));
            session.addProperty("updateAt", Math.max(matchAt, me.liked.get(other.uid)));
            JsonObject item = new JsonObject();
            item.add("user", user);
            item.add("session", session);
            sessions.add(item);
          }
        }
        out.add("data", sessions);
        out.addProperty("total", sessions.size());
        out.addProperty("isEnd", true);
        return out;
      }
      case "readmessage": {
        Account me = me(p, json);
        me.readSessions.add(user(text(p, "tid")).uid);
        return out;
      }
      case "sendregardletter": {
        Regard regard = new Regard();
        regard.from = me(p, json).uid;
        regard.to = user(text(p, "uid")).uid;
        regard.msg = text(p, "content");
        regard.id = "r" + (regards.size() + 1);
        regard.sendAt = System.currentTimeMillis();
        regards.add(regard);
        out.addProperty("send", true);
        return out;
      }
      case "getmyregards":
      case "getnewregards": {
        Account me = me(p, json);
        JsonArray data = new JsonArray();
        for (Regard regard : regards) {
          if (regard.to.equals(me.uid) && (name.equals("getmyregards") || !regard.read)) {
            Account sender = user(regard.from);
            JsonObject item = profile(sender);
            item.add("avatar", avatar(sender));
            item.addProperty("regardId", regard.id);
            item.addProperty("msg", regard.msg);
            item.addProperty("sendAt", regard.sendAt);
            item.addProperty("isNew", !regard.read);
            item.addProperty("reply", 0);
            data.add(item);
          }
        }
        out.add("data", data);
        return out;
      }
      case "readregard": {
        Account me = me(p, json);
        for (Regard regard : regards) {
          if (regard.id.equals(text(p, "regardId")) && regard.to.equals(me.uid)) {
            regard.read = true;
            return out;
          }
        }
        throw new Refusal(1002, "no such regard");
      }
      case "createpost": {
        Account me = me(p, json);
        JsonObject post = new JsonObject();
        post.addProperty("pid", "p" + (++postCount));
        post.addProperty("updateAt", System.currentTimeMillis());
        for (String key : new String[] {"type", "theme", "words", "images", "video", "poi"}) {
          if (p.has(key)) {
            post.add(key, p.get(key));
          }
        }
        if (p.has("link")) {
          // No page is fetched here, so the link's title is its address and it has no image.
          JsonObject link = new JsonObject();
          link.add("url", p.get("link"));
          link.add("urlTitle", p.get("link"));
          link.addProperty("img", "");
          post.add("link", link);
        }
        me.posts.add(0, post);
        JsonArray images = post.has("images") ? post.getAsJsonArray("images") : new JsonArray();
        out.add("pid", post.get("pid"));
        out.add("link", post.get("link"));
        out.add("postCover", images.size() > 0 ? images.get(0).getAsJsonObject().get("id") : JsonNull.INSTANCE);
        return out;
      }
      case "userposts": {
        me(p, json);
        Account author = user(text(p, "uid"));
        // One tab for all posts, then one a theme, the theme of the newest post first.
        Map<String, Integer> themes = new LinkedHashMap<>();
        JsonArray posts = new JsonArray();
        for (JsonObject post : author.posts) {
          themes.merge(post.get("theme").getAsString(), 1, Integer::sum);
          posts.add(postInfo(author, post));
        }
        JsonArray tabs = new JsonArray();
        if (!themes.isEmpty()) {
          tabs.add(tab("全部", author.posts.size(), true));
          themes.forEach((theme, count) -> tabs.add(tab(theme, count, false)));
        }
        out.add("postInfo", tabs);
        out.add("posts", posts);
        out.addProperty("allPostsNum", String.valueOf(author.posts.size()));
        out.addProperty("postEnd", true);
        return out;
      }
      case "postsbytheme": {
        me(p, json);
        Account author = user(text(p, "uid"));
        boolean all = p.has("isAll") && p.get("isAll").getAsBoolean();
        long before = p.has("timeLine") ? p.get("timeLine").getAsLong() : 0;
        JsonArray posts = new JsonArray();
        for (JsonObject post : author.posts) {
          if ((all || p.getAsJsonArray("themes").contains(post.get("theme")))
              && (before <= 0 || post.get("updateAt").getAsLong() < before)) {
            posts.add(postInfo(author, post));
          }
        }
        JsonObject group = new JsonObject();
        group.add("posts", posts);
        group.addProperty("postEnd", true);
        JsonArray groups = new JsonArray();
        groups.add(group);
        out.add("allThemePosts", groups);
        return out;
      }
      case "creategroupingpost": {
        Account me = me(p, json);
        JsonObject group = new JsonObject();
        group.addProperty("gId", "g" + (groupPosts.size() + 1));
        group.addProperty("uid", me.uid);
        group.addProperty("createdAt", System.currentTimeMillis());
        for (String key : new String[] {"title", "content", "images"}) {
          if (p.has(key)) {
            group.add(key, p.get(key));
          }
        }
        group.addProperty("likeNum", 0);
        groupPosts.add(0, group);
        out.add("gId", group.get("gId"));
        return out;
      }
      case "mygroupingpostlist":
      case "getgroupinglist": {
        // One's own group posts, or everyone else's.
        Account me = me(p, json);
        boolean mine = name.equals("mygroupingpostlist");
        JsonArray data = new JsonArray();
        for (JsonObject group : groupPosts) {
          if (group.get("uid").getAsString().equals(me.uid) == mine) {
            data.add(groupInfo(group));
          }
        }
        out.add("data", data);
        out.addProperty("isEnd", true);
        return out;
      }
      case "stargroupingpost": {
        // type 1 stars (likes) the group post, -1 takes the star back; its like count follows.
        Account me = me(p, json);
        JsonObject group = groupPost(text(p, "gId"));
        boolean star = p.get("type").getAsInt() == 1;
        if (star ? me.starredGroups.putIfAbsent(text(p, "gId"), System.currentTimeMillis()) == null
            : me.starredGroups.remove(text(p, "gId")) != null) {
          group.addProperty("likeNum", group.get("likeNum").getAsInt() + (star ? 1 : -1));
        }
        return out;
      }
      case "stargroupingpostlist": {
        Account me = me(p, json);
        JsonArray data = new JsonArray();
        for (JsonObject group : groupPosts) {
          if (me.starredGroups.containsKey(group.get("gId").getAsString())) {
            JsonObject info = groupInfo(group);
            info.addProperty("stared", true);
            data.add(info);
          }
        }
        out.add("data", data);
        out.addProperty("isEnd", true);
        return out;
      }
      case "groupinglikelist": {
        // One's group posts that others liked: their likers, the latest first.
        Account me = me(p, json);
        JsonArray data = new JsonArray();
        for (JsonObject group : groupPosts) {
          String gId = group.get("gId").getAsString();
          if (!group.get("uid").getAsString().equals(me.uid)) {
            continue;
          }
          List<Account> likers = new ArrayList<>();
          for (Account other : accounts.values()) {
            if (other.starredGroups.containsKey(gId)) {
              likers.add(other);
            }
          }
          likers.sort((a, b) -> Long.compare(b.starredGroups.get(gId), a.starredGroups.get(gId)));
          if (likers.isEmpty()) {
            continue;
          }
          JsonArray names = new JsonArray();
          JsonArray avatars = new JsonArray();
          for (Account liker : likers) {
            names.add(profile(liker).get("name"));
            avatars.add(avatar(liker).isJsonNull() ? new JsonPrimitive("") : avatar(liker));
          }
          JsonObject like = new JsonObject();
          like.addProperty("uid", likers.get(0).uid);
          like.addProperty("gId", gId);
          like.addProperty("likeNum", likers.size());
          like.add("names", names);
          like.add("avatars", avatars);
          like.addProperty("time", likers.get(0).starredGroups.get(gId));
          like.add("words", group.get("title"));
          JsonArray images = group.has("images") ? group.getAsJsonArray("images") : new JsonArray();
          if (images.size() > 0) {
            like.add("image", images.get(0).getAsJsonObject().get("id"));
          }
          data.add(like);
        }
        out.add("data", data);
        out.addProperty("isEnd", true);
        return out;
      }
      case "groupingmsglist": {
        // Chats opened from group posts: groupingsendmsg opens them, and no screen of the app
        // sends it, so none are kept.
        me(p, json);
        out.add("data", new JsonArray());
        out.addProperty("total", 0);
        out.addProperty("isEnd", true);
        return out;
      }
      case "getgroupingpost": {
        me(p, json);
        out.add("data", groupInfo(groupPost(text(p, "gId"))));
        return out;
      }
      case "geturlinfo": {
        // No page is fetched here: each link's card is titled by its host and has no image.
        me(p, json);
        JsonArray infos = new JsonArray();
        for (JsonElement url : p.getAsJsonArray("urls")) {
          JsonObject info = new JsonObject();
          info.add("url", url);
          info.add("redirectURL", url);
          info.addProperty("contentTitle", URI.create(url.getAsString()).getHost());
          info.addProperty("img", "");
          info.addProperty("riskLevel", 0);
          infos.add(info);
        }
        out.add("urlInfos", infos);
        return out;
      }
      case "themeinfo": {
        // The themes of one's posts, the latest first.
        Account me = me(p, json);
        JsonArray themes = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject post : me.posts) {
          if (seen.add(post.get("theme").getAsString())) {
            JsonObject theme = new JsonObject();
            theme.add("theme", post.get("theme"));
            themes.add(theme);
          }
        }
        out.add("themeInfo", themes);
        return out;
      }
      case "getpoilist": {
        // No map data is kept here: the places are those that posts were sent with, nearest the
        // target first (its distance in metres), and a keyword keeps those whose name or address
        // holds it.
        me(p, json);
        JsonArray target = p.getAsJsonArray("targetLocation");
        String keywords = text(p, "keywords");
        List<JsonObject> places = new ArrayList<>();
        for (Account account : accounts.values()) {
          for (JsonObject post : account.posts) {
            JsonElement poi = post.get("poi");
            if (poi != null && poi.isJsonObject() && !places.contains(poi.getAsJsonObject())
                && (keywords == null || (String.valueOf(text(poi.getAsJsonObject(), "name"))
                    + text(poi.getAsJsonObject(), "address")).contains(keywords))) {
              places.add(poi.getAsJsonObject());
            }
          }
        }
        JsonArray list = new JsonArray();
        places.stream().map(JsonObject::deepCopy)
            .peek(place -> place.addProperty("distance", String.valueOf(Math.round(metres(target, place)))))
            .sorted((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()))
            .forEach(list::add);
        out.add("poiList", list);
        out.addProperty("isAbroad", false);
        return out;
      }
      case "veriappversion": {
        // No build is published here beyond the one that asks, so the newest version is its own.
        JsonObject version = new JsonObject();
        version.addProperty("code", Integer.parseInt(String.valueOf(text(p, "code"))));
        version.addProperty("force", false);
        version.add("tips", new JsonArray());
        out.add("version", version);
        return out;
      }
      case "getsourcewithnames": {
        // Config sources (question suggestions and the like) are not kept here: none of the names.
        me(p, json);
        out.addProperty("sourceArray", "[]");
        return out;
      }
      case "recentqa": {
        // The question bank is empty here, at version 0, so nothing is newer than the app's copy.
        me(p, json);
        out.addProperty("qaVersion", 0);
        for (String key : new String[] {"questions", "recentQuestions", "recentTimes", "answers"}) {
          out.add(key, new JsonArray());
        }
        return out;
      }
      case "getbanner":
        // No banner is scheduled for the session list.
        me(p, json);
        out.add("banner", JsonNull.INSTANCE);
        return out;
      case "getflashguidebanner":
        // No flash round runs here, so no one is waiting in one and the guide banner stays hidden.
        me(p, json);
        out.addProperty("showBanner", false);
        out.addProperty("waitingUserCount", 0);
        return out;
      case "alipaysign":
      case "getwechatorder": {
        me(p, json);
        String orderId = "o" + (orders.size() + 1);
        orders.add(orderId);
        out.addProperty("orderId", orderId);
        return out;
      }
      case "alipayquery":
      case "querywechatorder":
        me(p, json);
        if (!orders.contains(text(p, "orderId"))) {
          throw new Refusal(1002, "no such order");
        }
        out.addProperty("status", "unpaid");
        return out;
      default:
        return null;
    }
  }

  /** A chat session's id: the two users' ids in order. */
  private static String sid(Account one, Account other) {
    return one.uid.compareTo(other.uid) < 0 ? one.uid + "_" + other.uid : other.uid + "_" + one.uid;
  }

  /** A new pending login for this phone: its loginId and loginToken go into out. */
  private Pending pending(String phone, JsonObject out) {
    Pending pending = new Pending();
    pending.phone = phone;
    pending.loginToken = newToken();
    String loginId = newToken();
    pendings.put(loginId, pending);
    out.addProperty("loginId", loginId);
    out.addProperty("loginToken", pending.loginToken);
    return pending;
  }

  /** A verified phone: the account's tokens, or isNew with the pending login that signs up. */
  private JsonObject login(String phone, String loginId, JsonObject out) {
    for (Account account : accounts.values()) {
      if (phone.equals(account.phone)) {
        pendings.remove(loginId);
        return loginBean(account, new JsonObject());
      }
    }
    out.addProperty("loginId", loginId);
    out.addProperty("loginToken", pendings.get(loginId).loginToken);
    out.addProperty("isNew", true);
    return out;
  }

  private JsonObject loginBean(Account account, JsonObject out) {
    account.accessToken = newToken();
    account.refreshToken = newToken();
    out.addProperty("accessId", account.uid);
    out.addProperty("accessToken", account.accessToken);
    out.addProperty("refreshToken", account.refreshToken);
    out.addProperty("neteaseToken", md5(account.uid + account.refreshToken));
    out.addProperty("isNew", false);
    out.add("name", account.profile.get("name"));
    out.add("sourceVersions", new JsonArray());
    out.add("testGroup", new JsonArray());
    return out;
  }

  /** Keeps the fields that a request sent, beside those of every request, in a user's record. */
  private static void keep(JsonObject record, JsonObject params) {
    for (Map.Entry<String, JsonElement> e : params.entrySet()) {
      if (!REQUEST_FIELDS.contains(e.getKey())) {
        record.add(e.getKey(), e.getValue());
      }
    }
  }

  /** The user as the app's profile beans read them: what they sent, their uid and age. */
  private static JsonObject profile(Account account) {
    JsonObject user = account.profile.deepCopy();
    user.addProperty("uid", account.uid);
    for (String key : new String[] {"name", "birthday"}) {
      if (!user.has(key)) {
        user.addProperty(key, "");
      }
    }
    for (String key : new String[] {"photo", "answer"}) {
      if (!user.has(key)) {
        user.add(key, new JsonArray());
      }
    }
    String birthday = user.get("birthday").getAsString();
    if (birthday.matches("\\d{4}.*")) {
      user.addProperty("age", Year.now().getValue() - Integer.parseInt(birthday.substring(0, 4)));
    }
    return user;
  }

  private static JsonElement avatar(Account account) {
    JsonElement photos = account.profile.get("photo");
    return photos != null && photos.isJsonArray() && photos.getAsJsonArray().size() > 0
        ? photos.getAsJsonArray().get(0) : JsonNull.INSTANCE;
  }

  /** A kept post as the app's PostInfoBean reads it: its author, the post, its images' addresses. */
  private static JsonObject postInfo(Account author, JsonObject post) {
    JsonObject user = new JsonObject();
    user.addProperty("uid", author.uid);
    user.add("name", profile(author).get("name"));
    user.add("avatar", avatar(author));
    JsonObject item = post.deepCopy();
    if (item.has("images")) {
      for (JsonElement image : item.getAsJsonArray("images")) {
        String id = image.getAsJsonObject().get("id").getAsString();
        image.getAsJsonObject().addProperty("id", id.contains("://") ? id : "https://post.example/" + id);
      }
    }
    JsonObject info = new JsonObject();
    info.add("user", user);
    info.add("post", item);
    info.add("session", new JsonObject());
    info.add("hobby", new JsonObject());
    return info;
  }

  private JsonObject groupPost(String gId) throws Refusal {
    for (JsonObject group : groupPosts) {
      if (group.get("gId").getAsString().equals(gId)) {
        return group;
      }
    }
    throw new Refusal(1002, "no such group post");
  }

  /** A kept group post as GroupInfoBean reads it, with its author's name and avatar. */
  private JsonObject groupInfo(JsonObject group) {
    JsonObject info = group.deepCopy();
    Account author = accounts.get(group.get("uid").getAsString());
    info.add("name", profile(author).get("name"));
    info.add("avatar", avatar(author));
    return info;
  }

  /** Metres between a [longitude, latitude] pair and a place's lat and lng (haversine). */
  private static double metres(JsonArray from, JsonObject place) {
    double lat1 = Math.toRadians(from.get(1).getAsDouble());
    double lat2 = Math.toRadians(place.get("lat").getAsDouble());
    double dLat = lat2 - lat1;
    double dLng = Math.toRadians(place.get("lng").getAsDouble() - from.get(0).getAsDouble());
    double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
    return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
  }

  private static JsonObject tab(String theme, int count, boolean all) {
    JsonObject tab = new JsonObject();
    tab.addProperty("theme", theme);
    tab.addProperty("count", count);
    tab.addProperty("isAll", all);
    return tab;
  }

  /** Those who liked this user and whom the user has neither liked back nor passed. */
  private List<Account> likedMe(Account me) {
    List<Account> likers = new ArrayList<>();
    for (Account other : accounts.values()) {
      if (other.liked.containsKey(me.uid) && !me.liked.containsKey(other.uid)
          && !me.passed.containsKey(other.uid)) {
        likers.add(other);
      }
    }
    return likers;
  }
}
