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
  /** The search keywords: what users wrote as school, job, company and position; a word's id is its index. */
  private final List<String> words = new ArrayList<>();
  private final List<String> wordFeedback = new ArrayList<>();
  private final List<String> aiSearches = new ArrayList<>();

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
    /** The conditions of the user's last search, which the search page opens with. */
    final JsonObject search = new JsonObject();
    /** The question the user set for new chats, and whether its guide was seen (state 2). */
    String presetQuestion;
    int presetQuestionState = 1;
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

  /**
   * Signs up an account through the server's own answers, as the app's code login and sign-up do,
   * with these profile fields (name, value, ...); gives its uid, access, refresh and IM token.
   */
  public static String[] signUp(String phone, String... fields) throws Exception {
    String loginId = text(ask("sendVerificationCode", "phone", phone), "loginId");
    ask("loginWithCode", "accessId", loginId, "varifyCode", sentCodes.get(phone));
    String[] form = new String[fields.length + 2];
    form[0] = "accessId";
    form[1] = loginId;
    System.arraycopy(fields, 0, form, 2, fields.length);
    JsonObject login = ask("signup", form);
    return new String[] {text(login, "accessId"), text(login, "accessToken"),
        text(login, "refreshToken"), text(login, "neteaseToken")};
  }

  /** Answers an endpoint as it answers a form request with these fields (name, value, ...). */
  public static JsonObject ask(String endpoint, String... fields) throws Exception {
    JsonObject p = new JsonObject();
    for (int i = 0; i < fields.length; i += 2) {
      p.addProperty(fields[i], fields[i + 1]);
    }
    synchronized (running) {
      return running.answer(endpoint, p, false);
    }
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
      case "getrecword":
      case "getsimilarword": {
        // The words that users wrote; a typed word gives those holding it, each a hit.
        me(p, json);
        String typed = text(p, "word");
        JsonArray data = new JsonArray();
        for (String word : allWords()) {
          if (typed == null || word.contains(typed)) {
            JsonObject item = new JsonObject();
            item.addProperty("w", word);
            item.addProperty("kId", words.indexOf(word));
            if (typed != null) {
              item.addProperty("hit", 1);
            }
            data.add(item);
          }
        }
        out.add("data", data);
        return out;
      }
      case "addnewword":
        me(p, json);
        wordFeedback.add(text(p, "word"));
        return out;
      case "searchpreference": {
        // The last search's conditions over the match preference's ages; no search cards (unpaid).
        Account me = me(p, json);
        out.addProperty("searchCardNum", 0);
        out.add("minAge", me.preference.has("minAge") ? me.preference.get("minAge") : new JsonPrimitive(18));
        out.add("maxAge", me.preference.has("maxAge") ? me.preference.get("maxAge") : new JsonPrimitive(45));
        out.addProperty("sameCity", false);
        out.addProperty("faceVerify", false);
        for (Map.Entry<String, JsonElement> e : me.search.entrySet()) {
          out.add(e.getKey(), e.getValue());
        }
        return out;
      }
      case "searchuser":
      case "aisearchuser": {
        // Users who fit the conditions and hold every keyword asked for (by id, or named in the
        // AI search's query), ten a page; none is unlocked, as no search card is bought.
        Account me = me(p, json);
        List<String> wanted = new ArrayList<>();
        JsonObject conditions = new JsonObject();
        if (name.equals("searchuser")) {
          JsonArray kept = new JsonArray();
          for (JsonElement id : p.has("wordIds") ? p.getAsJsonArray("wordIds") : new JsonArray()) {
            String word = allWords().get(id.getAsInt());
            wanted.add(word);
            JsonObject item = new JsonObject();
            item.addProperty("w", word);
            item.addProperty("kId", id.getAsInt());
            kept.add(item);
          }
          keep(conditions, p);
          conditions.remove("wordIds");
          conditions.remove("page");
          conditions.add("words", kept);
          me.search.entrySet().clear();
          keep(me.search, conditions);
        } else {
          String query = p.has("searchId") ? aiSearches.get(Integer.parseInt(text(p, "searchId"))) : text(p, "query");
          for (String word : allWords()) {
            if (query.contains(word)) {
              wanted.add(word);
            }
          }
          if (!p.has("searchId")) {
            aiSearches.add(query);
          }
          out.addProperty("searchId", String.valueOf(p.has("searchId") ? text(p, "searchId") : aiSearches.size() - 1));
        }
        List<JsonObject> found = new ArrayList<>();
        for (Account other : accounts.values()) {
          if (other != me && (name.equals("searchuser") || !wanted.isEmpty()) && fits(me, other, conditions)
              && profileWords(other).containsAll(wanted)) {
            found.add(searchUser(me, other));
          }
        }
        int page = p.has("page") ? p.get("page").getAsInt() : 0;
        JsonArray users = new JsonArray();
        for (int i = page * 10; i < Math.min(found.size(), page * 10 + 10); i++) {
          users.add(found.get(i));
        }
        JsonArray hitTags = new JsonArray();
        wanted.forEach(hitTags::add);
        out.addProperty("hit", !found.isEmpty());
        out.add("hitTags", hitTags);
        out.add("userList", users);
        out.add("unlockUsers", new JsonArray());
        out.addProperty("isEnd", found.size() <= page * 10 + 10);
        out.addProperty("hasViewedAll", found.size() <= page * 10 + 10);
        return out;
      }
      case "getpresetquestion": {
        Account me = me(p, json);
        out.addProperty("state", me.presetQuestionState);
        out.addProperty("question", me.presetQuestion);
        return out;
      }
      case "setpresetquestion":
        me(p, json).presetQuestion = text(p, "question");
        return out;
      case "deletepresetquestion":
        me(p, json).presetQuestion = null;
        return out;
      case "setpresetquestionguide":
        me(p, json).presetQuestionState = 2;
        return out;
      case "searchfriend": {
        // The user's matches (mutual likes) whose name holds the keywords, the latest match first.
        Account me = me(p, json);
        String keywords = text(p, "keywords");
        List<JsonObject> friends = new ArrayList<>();
        for (Account other : accounts.values()) {
          if (other.liked.containsKey(me.uid) && me.liked.containsKey(other.uid)
              && (keywords == null || profile(other).get("name").getAsString().contains(keywords))) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", other.uid);
            user.addProperty("sid", sid(me, other));
            user.add("avatar", avatar(other));
            user.add("name", profile(other).get("name"));
            user.add("age", profile(other).get("age"));
            user.addProperty("gender", number(other.profile, "gender"));
            user.addProperty("lastChat", Math.max(other.liked.get(me.uid), me.liked.get(other.uid)));
            friends.add(0, user);
          }
        }
        JsonArray users = new JsonArray();
        friends.forEach(users::add);
        out.add("userList", users);
        out.addProperty("searchId", "");
        out.addProperty("isEnd", true);
        return out;
      }
      default:
        return null;
    }
  }

  /** Every user's keywords, each word kept once in words, where its index is its id. */
  private List<String> allWords() {
    for (Account account : accounts.values()) {
      profileWords(account);
    }
    return words;
  }

  /** The keywords of a user's profile: school, job, company and position, as written. */
  private List<String> profileWords(Account account) {
    List<String> found = new ArrayList<>();
    for (String key : new String[] {"education", "occupation", "employer", "position"}) {
      JsonElement value = account.profile.get(key);
      if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
        if (!words.contains(value.getAsString())) {
          words.add(value.getAsString());
        }
        found.add(value.getAsString());
      }
    }
    return found;
  }

  private static int number(JsonObject record, String key) {
    JsonElement value = record.get(key);
    return value != null && value.isJsonPrimitive() && value.getAsString().matches("-?\\d+") ? value.getAsInt() : 0;
  }

  /** Whether a user fits a search's conditions: the other gender, ages (45 and more: no end), height, face, region. */
  private static boolean fits(Account me, Account other, JsonObject c) {
    JsonObject user = profile(other);
    int age = number(user, "age");
    int maxAge = number(c, "maxAge");
    int height = number(user, "height");
    JsonElement region = user.get("region");
    JsonArray regions = c.has("region") && c.get("region").isJsonArray() ? c.getAsJsonArray("region") : new JsonArray();
    boolean inRegion = regions.isEmpty();
    for (JsonElement r : regions) {
      inRegion |= region != null && (region.isJsonArray() ? region.getAsJsonArray().contains(r) : region.equals(r));
    }
    return inRegion && (number(me.profile, "gender") == 0 || number(me.profile, "gender") != number(user, "gender"))
        && (age == 0 || (age >= number(c, "minAge") && (maxAge == 0 || maxAge >= 45 || age <= maxAge)))
        && (height == 0 || number(c, "minHeight") == 0 || (height >= number(c, "minHeight") && height <= number(c, "maxHeight")))
        && (!c.has("faceVerify") || !c.get("faceVerify").getAsBoolean() || number(user, "faceState") == 1);
  }

  /** A found user as the search pages read them; locked, as no search card unlocked them. */
  private JsonObject searchUser(Account me, Account other) {
    JsonObject user = profile(other);
    JsonElement avatar = avatar(other);
    user.add("avatar", avatar.isJsonNull() ? new JsonPrimitive("") : avatar);
    JsonElement region = user.get("region");
    user.addProperty("city", region != null && region.isJsonArray() && !region.getAsJsonArray().isEmpty()
        ? region.getAsJsonArray().get(0).getAsString() : region != null && region.isJsonPrimitive() ? region.getAsString() : "");
    JsonArray tags = new JsonArray();
    profileWords(other).forEach(tags::add);
    user.add("profileTags", tags);
    user.addProperty("education", user.has("education") ? user.get("education").getAsString() : "");
    user.addProperty("unlock", false);
    user.addProperty("judge", me.liked.containsKey(other.uid) ? 1 : 0);
    user.addProperty("faceVerified", number(user, "faceState") == 1);
    user.addProperty("isMatched", me.liked.containsKey(other.uid) && other.liked.containsKey(me.uid));
    return user;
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
