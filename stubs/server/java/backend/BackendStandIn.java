/*
 * Stand-in for the app's backend, the API server behind the hosts that the code names (api.example,
 * api.app.example, api.service.example, server.example and the others), which can't be had. It runs
 * on this machine's loopback, keeps its data in memory and answers the /aos/v2/ endpoints of the
 * jobs from what it was sent: login by phone and SMS code and sign-up, one's own and other users'
 * profiles, profile edits and photos (upload tokens, and the object storage that the upload SDK
 * puts files to and images are read from, under the app's CDN styles too; a photo edit, or a new name or answers, waits for the
 * operators' review, whose decision profileReview gives), match preference and settings, recommendations, likes
 * and passes, the liked-me list, the chat sessions that mutual likes open (a revoked last message shown
 * as revoked) and the IM messages sent
 * in them and their revokes (as the IM server that the IM stand-in reaches by nim.standin.server), a session's chat
 * info (history, with the match's start entry: a flash or a plain match), the teams' custom notifications that the IM relay carries and
 * getteamnotifications gives from the teams kept, regard letters, their answers and the sender's
 * record of them (getletterreplys: no push, call or text went), the question rounds of matches (questions, answers, the agree boards of rounds
 * waiting for one's answers or for review, and of new matches waiting for questions), super likes with their messages (a VIP's one a day beyond those bought), flash rounds (users waiting at their
 * places, paired two by two into a chat session, their fuel; the flight records from their pairs, flashrecord),
 * feedback, rebinding the account's phone (a code to the old number, then one to the new), reports
 * of users and posts and whether one already reported a user (reportrecord), the users' reported actions (shares) and taps on a contact-service entry,
 * closing the account, the devices' reports
 * and a week's exposure (its state, who liked or passed the user in it), the week report from the
 * week's likes, views and matches (weekreport), PelnoVel tables that a test schedules as the organiser (list, signup, preferences,
 * table chat, tablemates, ice-break, reviews), IxlaVo duo teams (invites, teams, the team home, team
 * likes and passes, and the groups of likes; newNoti while a teammate who joined is untold), The One pairings (an invitation, its acceptance, the state that each side reads, quitting), verifications (the real name, read from the id number's check digit, birth date and sex;
 * face verification ids; education, company and social account claims, kept for review; the degree
 * registry sites that the operators set for verification by web page), the love test's results
 * (picked by the answers from those the operators published), accounts that the operators froze
 * (refused recommendations; the unfreeze tasks, lessons, test and waking), the AI assistant's chat
 * (kept per account; its answers, whole or streamed, are plain stand-in replies built from the
 * question, as no AI model can be had) and its settings, and the start's checks (app version, config sources, country list, question bank, session
 * banner, flash guide banner).
 * Payments answer unpaid, from a price list of the stand-in's own (VIP valued in months at a price
 * a month, as the purchase pages read them; black VIP as a lasting VIP's upgrade, for its price less
 * the VIP time left) (a table seat or super likes only once a test lets the payment through:
 * seatPaid, superLikesPaid);
 * sign-in through outside services (WeChat, carrier one-key login) refuses unless a caller gave
 * the token first through acceptOutsideSignIn.
 *
 * The setting that points the app at it: the JVM's own proxy and trust-store properties
 * (https.proxyHost / https.proxyPort, javax.net.ssl.trustStore), which the app's OkHttp clients
 * read through their defaults. start() sets them, so every HTTPS connection goes as a CONNECT
 * tunnel to this server, which shows a certificate for those hosts that keytool made at start.
 * The property backend.standin.port fixes the local port; by default a free one is taken.
 */
package backend;

import com.google.gson.Gson;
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
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStandIn {

  private static final String PASSWORD = "standin";
  private static final String[] SETTINGS = {
      "https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
      "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType", "nim.standin.server"};
  /** The names that the code gives its hosts, as certificate patterns. */
  private static final String HOSTS = "dns:*.example,dns:*.app.example,dns:*.service.example,"
      + "dns:*.dating.example,dns:*.datingapp.example,dns:*.partyhub.example,dns:*.server.example,"
      + "dns:*.api.example,dns:*.backend.example,dns:*.oss.example,dns:*.cdn.example,"
      + "dns:*.media-host.example";
  /** Where photos go: bucket "photos" at endpoint oss.example, as UploadIo splits the address. */
  private static final String UPLOAD_URL = "https://photos.oss.example";
  /** The profile's written texts that others read, which the operators review once changed. */
  private static final Set<String> REVIEWED_FIELDS = Set.of("name", "answer");
  /** Fields that every signed request carries and that are no part of a profile. */
  private static final Set<String> REQUEST_FIELDS = Set.of("accessId", "accessTime", "accessSign",
      "authType", "model", "system", "application", "netType", "emulator", "deviceId", "netCode",
      "deviceLabel", "nonStr", "uid");

  private static BackendStandIn running;
  private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
  private static final Map<String, String> outsideSignIns = new ConcurrentHashMap<>();
  /** PelnoVel tables that the organiser scheduled, by id, and the users seated at each once paid. */
  private static final Map<String, JsonObject> tables = new ConcurrentHashMap<>();
  /** PelnoVel companion invites by id: the table, the inviter, until when, and the invitee once joined. */
  private static final Map<String, JsonObject> tableInvites = new ConcurrentHashMap<>();
  /** Who checked in at each table (at its place, in its check-in window). */
  private static final Map<String, Set<String>> checkIns = new ConcurrentHashMap<>();
  private static final Map<String, Set<String>> seats = new ConcurrentHashMap<>();
  /** Super likes bought and not sent yet, by user (only a test's own payment call adds them). */
  private static final Map<String, Integer> superLikes = new ConcurrentHashMap<>();
  /** The day (days since 1970, UTC) on which each user last spent the VIP's daily super like. */
  private static final Map<String, Long> superLikeDays = new ConcurrentHashMap<>();
  /**
   * Each match's question round (sid): who asked, the questions as setquestion sent them, the answers
   * once setanswer sent them, and when the round last changed.
   */
  private static final Map<String, JsonObject> rounds = new ConcurrentHashMap<>();
  /** Content that the service's operators write (articles, card designs, questions ...), by kind. */
  private static final Map<String, JsonArray> published = new ConcurrentHashMap<>();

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
  private int imMessages;
  /** The devices' reports (deviceInfo), by device id. */
  private final Map<String, JsonObject> devices = new HashMap<>();
  private int postCount;
  /** Group posts ("find a partner" posts), newest first, as creategroupingpost kept them. */
  private final List<JsonObject> groupPosts = new ArrayList<>();
  /** IxlaVo duo teams: open invites, teams of two (host first), teams liked, and the groups that matches open. */
  private final Map<String, JsonObject> teamInvites = new HashMap<>();
  /** The One invitations, oldest first, each with the pair that its acceptance made. */
  private final List<TheOne> theOnes = new ArrayList<>();
  private final Map<String, JsonObject> teams = new LinkedHashMap<>();
  private final Map<String, Set<String>> teamLikes = new HashMap<>();
  private final Map<String, Set<String>> teamPasses = new HashMap<>();
  private final Map<String, JsonObject> teamGroups = new HashMap<>();
  /** When each user was last told of the teammates who joined the user's invites (getteamnotifications). */
  private final Map<String, Long> teamNoticesSeen = new HashMap<>();
  private int teamSerial;
  /** The search keywords: what users wrote as school, job, company and position; a word's id is its index. */
  private final List<String> words = new ArrayList<>();
  private final List<String> wordFeedback = new ArrayList<>();
  private final List<String> aiSearches = new ArrayList<>();
  /** The users waiting in a flash round for a partner, the first to wait first. */
  private final List<String> flashWaiting = new ArrayList<>();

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
    /** The users whose recommendations (recommendToday) showed this one, with when. */
    final Map<String, Long> shownTo = new LinkedHashMap<>();
    /** The users whose IM messages to this one are not read yet. */
    final Set<String> unreadSessions = new HashSet<>();
    /** The last message of the one-to-one session with each user, as the session list shows it. */
    final Map<String, JsonObject> lastMessages = new HashMap<>();
    /** The users this one super liked, with the message sent along ("" for none). */
    final Map<String, String> superComments = new HashMap<>();
    /** IM messages sent to this user that the user's device has not fetched yet. */
    final List<JsonObject> inbox = new ArrayList<>();
    /** IM custom notifications sent to this user that the user's device has not fetched yet. */
    final List<JsonObject> notices = new ArrayList<>();
    /** IM revokes of messages sent to this user that the user's device has not fetched yet. */
    final List<JsonObject> revokes = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** The love story the user shared last: its answers, the partner's uid, its photos. */
    final JsonObject loveStory = new JsonObject();
    boolean oldPhoneVerified;
    /** The A/B test groups that the operators put the user in. */
    final JsonArray testGroups = new JsonArray();
    /** The face-certification review's verdict on the user's photos (getfaceinfo's checkType), if any. */
    Integer faceCheckType;
    /**
     * The review of what the user last sent for it (photos, the profile's written texts), as the
     * profile's checkDisplay reads it: -100 nothing sent yet, 0 waiting, 1 passed, -2 refused; and
     * its checkReason (state 0 waiting, 3 passed, 2 refused with the operators' title and reason).
     */
    int checkDisplay = -100;
    JsonObject checkReason;
    /** The group posts that the user starred (liked), with when. */
    final Map<String, Long> starredGroups = new LinkedHashMap<>();
    /** The user's posts, newest first, as createpost kept them. */
    final List<JsonObject> posts = new ArrayList<>();
    final JsonObject tablePreference = new JsonObject();
    final Map<String, JsonObject> tableReviews = new HashMap<>();
    /** The conditions of the user's last search, which the search page opens with. */
    final JsonObject search = new JsonObject();
    /** The question rounds' questions that the user answered (setanswer): qid, question, answer. */
    final List<JsonObject> answeredQuests = new ArrayList<>();
    /** The question the user set for new chats, and whether its guide was seen (state 2). */
    String presetQuestion;
    int presetQuestionState = 1;
    /** The user's chats with the AI assistant, by chat type, oldest message first. */
    final Map<String, List<JsonObject>> botChats = new HashMap<>();
    /** The AI helper's settings as the user set them (auth, authRelation, bestieAwake, bestieGuideShown). */
    final JsonObject aiHelper = new JsonObject();
    /** The gift cards that the user bought, oldest first: id, product (content), cover (cardType), state, expiry. */
    final List<JsonObject> giftCards = new ArrayList<>();
    /** VIP bought (vipTL, blackVipTL: until when); lapseReported once the report of its lapse was fetched. */
    final JsonObject privilege = new JsonObject();
    boolean lapseReported;
    /** The users whose match with this user this user cancelled. */
    final Set<String> cancelledMatches = new HashSet<>();
    /** Friends' praises of this user, by comment id: status 2 waiting, 1 accepted, -1 rejected. */
    final Map<String, JsonObject> praises = new LinkedHashMap<>();
    /** The places this user likes (pins), by poi id: the place's name, coordinates and the user's comment. */
    final Map<String, JsonObject> pins = new LinkedHashMap<>();
    /** The unfreeze tasks (unfreezetodo's fields) while the operators keep the account frozen, else null. */
    JsonObject frozen;
    /** The user's key for social verification by post, and the claims sent, by platform. */
    String snsAuthStr;
    final Map<String, JsonObject> socialClaims = new HashMap<>();
    /** The user's love test result, as setlovetestresult kept it. */
    JsonObject loveTest;
    /** Flash rounds: the fuel left, the place that the last startflash sent, the partner paired with, if any. */
    int flashFuel = FLASH_FUEL;
    JsonArray flashPlace = new JsonArray();
    String flashPartner;
    /** The partners that flash rounds paired the user with, each with when, the latest pairing last. */
    final Map<String, Long> flashMet = new LinkedHashMap<>();
    /** What the user reported doing (reportaction: shares, screenshots), oldest first. */
    final List<JsonObject> actions = new ArrayList<>();
    /** The user's taps on a contact-service entry (reporthelpercontact), each with its time, oldest first. */
    final List<JsonObject> helperContacts = new ArrayList<>();
    /** The VIP discount that the operators offer the user: until when, and the percent of the price. */
    long discountTL;
    int discountValue;
    /** The black VIP discount that the operators offer the user: until when, and its name. */
    long blackDiscountTL;
    String blackDiscountName;
    /** The user's exposure of a week bought: when it ends (0: none), and whether its result was shown once over. */
    long exposeTL;
    boolean exposeSeen;
  }

  private static final class Regard {
    String id;
    String from;
    String to;
    String msg;
    long sendAt;
    boolean read;
    /** The receiver's answer: 3 accepted (a chat opened), 4 refused with reason; 0 none yet. */
    int reply;
    String reason;
  }

  /**
   * A The One invitation (invitetheone) from one user to another, in its mode (0 for a day, 1 for
   * good), open for a day; once accepted (accepttheone) the two are a pair: for good, or for the day
   * from the acceptance.
   */
  private static final class TheOne {
    static final long DAY = 24 * 3600_000L;
    String from;
    String to;
    int mode;
    long invitedAt;
    /** When it was accepted; 0 while open. */
    long acceptedAt;

    boolean open() {
      return acceptedAt == 0 && invitedAt + DAY > System.currentTimeMillis();
    }

    /** What is left of the pairing in ms (theoneRemain), -1 for good, 0 once over. */
    long remain() {
      return mode == 1 ? -1 : Math.max(0, acceptedAt + DAY - System.currentTimeMillis());
    }

    String partner(String uid) {
      return from.equals(uid) ? to : from;
    }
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

  /** The reports that users made of this user (reportuser, or a pass that reports), as the operators read them. */
  public static List<JsonObject> reports(String uid) {
    synchronized (running) {
      return new ArrayList<>(running.accounts.get(uid).reports);
    }
  }

  /** The reason that the receiver gave when refusing this sender's regard letter (refusematch), or null. */
  public static String regardRefusal(String from, String to) {
    synchronized (running) {
      for (Regard regard : running.regards) {
        if (regard.from.equals(from) && regard.to.equals(to) && regard.reply == 4) {
          return regard.reason;
        }
      }
    }
    return null;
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

  /**
   * The organiser's side: schedules a PelnoVel table in this city starting at this time, at this
   * price, with its ice-break questions; gives its id. Unlock, check-in and review follow the start.
   */
  public static String scheduleTable(String city, String title, long time, int price, String... questions) {
    JsonObject table = new JsonObject();
    String id = "t" + (tables.size() + 1);
    table.addProperty("pelnoVelId", id);
    table.addProperty("city", city);
    table.addProperty("title", title);
    table.addProperty("time", time);
    table.addProperty("unlockAt", time - 24 * 3600_000L);
    table.addProperty("checkinAt", time - 1800_000L);
    table.addProperty("expireAt", time + 3600_000L);
    table.addProperty("reviewAt", time + 7200_000L);
    table.addProperty("price", price);
    table.addProperty("productId", "pelnovel-" + id);
    table.add("questions", new Gson().toJsonTree(questions));
    tables.put(id, table);
    seats.put(id, ConcurrentHashMap.newKeySet());
    return id;
  }

  /** The organiser's side: where the table meets (its place's name and coordinates). */
  public static void placeTable(String tableId, String name, double lat, double lng) {
    JsonObject address = new JsonObject();
    address.addProperty("name", name);
    address.addProperty("address", name);
    address.addProperty("addressUnlock", true);
    address.addProperty("lat", lat);
    address.addProperty("lng", lng);
    tables.get(tableId).add("address", address);
  }

  /**
   * The operators' side: the face-certification review finds the user's photos wanting, for this
   * reason (getfaceinfo's checkType: 1 not similar, 2 other gender, 3 not consistent, 4 no avatar,
   * 5 no everyday photo).
   */
  public static void faceReview(String uid, int checkType) {
    running.accounts.get(uid).faceCheckType = checkType;
  }

  /**
   * The operators' decision on what the user last sent for review: passed, or refused with a title
   * and the reason (checkReason's first and second, which the mine tab shows).
   */
  public static void profileReview(String uid, boolean passed, String title, String reason) {
    synchronized (running) {
      Account account = running.accounts.get(uid);
      account.checkDisplay = passed ? 1 : -2;
      account.checkReason = new JsonObject();
      account.checkReason.addProperty("state", passed ? 3 : 2);
      if (!passed) {
        account.checkReason.addProperty("first", title);
        account.checkReason.addProperty("second", reason);
      }
    }
  }

  /** The operators' side: puts the user in an A/B test group, which the profile then lists. */
  public static void testGroup(String uid, int group) {
    running.accounts.get(uid).testGroups.add(group);
  }

  /** A payment that a test's own call lets through: this user's seat at the table is paid. */
  public static void seatPaid(String tableId, String uid) {
    seats.get(tableId).add(uid);
  }

  /** A payment that a test's own call lets through: this user bought this many super likes. */
  public static void superLikesPaid(String uid, int count) {
    superLikes.merge(uid, count, Integer::sum);
  }

  /**
   * A payment that a test's own call lets through: this user bought a gift card of this product
   * ("gift-30", ...) with this cover, usable until expireAt; gives the card's id (its code).
   */
  public static String giftCardPaid(String uid, String content, int cardType, long expireAt) throws Refusal {
    synchronized (running) {
      JsonObject card = new JsonObject();
      card.addProperty("giftCardId", uid + "-g" + (running.user(uid).giftCards.size() + 1));
      card.addProperty("content", content);
      card.addProperty("cardType", cardType);
      card.addProperty("state", 1);
      card.addProperty("expireAt", expireAt);
      running.user(uid).giftCards.add(card);
      return card.get("giftCardId").getAsString();
    }
  }

  /**
   * A payment that a test's own call lets through: VIP, or black VIP (which holds VIP too), for this
   * user until this time; a time past is a VIP that has lapsed.
   */
  public static void vipPaid(String uid, boolean black, long until) throws Refusal {
    synchronized (running) {
      Account account = running.user(uid);
      account.privilege.addProperty("vipTL", until);
      if (black) {
        account.privilege.addProperty("blackVipTL", until);
      }
      account.lapseReported = false;
    }
  }

  /**
   * A payment that a test's own call lets through: a week's exposure of this user, ending at this
   * time; a time past is an exposure that has ended.
   */
  public static void exposurePaid(String uid, long until) throws Refusal {
    synchronized (running) {
      running.user(uid).exposeTL = until;
      running.user(uid).exposeSeen = false;
    }
  }

  /** The operators' decision: this user is offered VIP at this percent of its price until this time. */
  public static void vipDiscount(String uid, int percent, long until) throws Refusal {
    synchronized (running) {
      running.user(uid).discountValue = percent;
      running.user(uid).discountTL = until;
    }
  }

  /** The operators' decision: this user is offered the black VIP discount of this name until this time. */
  public static void blackVipDiscount(String uid, String name, long until) throws Refusal {
    synchronized (running) {
      running.user(uid).blackDiscountName = name;
      running.user(uid).blackDiscountTL = until;
    }
  }

  /** What this user reported doing (reportaction), each with its type and info, oldest first. */
  public static List<JsonObject> reportedActions(String uid) throws Refusal {
    synchronized (running) {
      return new ArrayList<>(running.user(uid).actions);
    }
  }

  /** This user's taps on a contact-service entry (reporthelpercontact), each with its time, oldest first. */
  public static List<JsonObject> helperContactReports(String uid) {
    synchronized (running) {
      return new ArrayList<>(running.accounts.get(uid).helperContacts);
    }
  }

  /**
   * A friend's praise of this user, written through the link of the user's praise invite (a page
   * outside this app); it waits for the user to accept or reject it. Its id starts with its time
   * in seconds (8 hex digits), as the app sorts praises by it; gives the id.
   */
  public static String friendPraised(String uid, String friendName, int gender, String relation,
      String comment, String... tabs) throws Refusal {
    synchronized (running) {
      Account account = running.user(uid);
      JsonObject praise = new JsonObject();
      String id = String.format("%08x%04d", Instant.now().getEpochSecond(), account.praises.size() + 1);
      praise.addProperty("commentId", id);
      praise.addProperty("name", friendName);
      praise.addProperty("gender", gender);
      praise.addProperty("relation", relation);
      praise.addProperty("comment", comment);
      praise.add("tabs", new Gson().toJsonTree(tabs));
      praise.addProperty("status", 2);
      account.praises.put(id, praise);
      return id;
    }
  }

  /**
   * The operators' side: puts up one item of content of this kind (what the service's editors write,
   * not the users), which the endpoints that list that kind then answer with.
   */
  public static void publish(String kind, JsonObject item) {
    published.computeIfAbsent(kind, k -> new JsonArray()).add(item);
  }

  /**
   * The operators' decision after moderation: the account is frozen (recommendations refused with
   * 303) until it has done the tasks set here and asks to be woken (unfreezeuser). verify names the
   * checks (1 face, 2 education, 3 also the marital promise), lessons how many sexual-respect lessons
   * come before their test (0: the rule test alone); alert tells the user why.
   */
  public static void freeze(String uid, String alert, int lessons, int... verify) {
    JsonObject frozen = new JsonObject();
    frozen.addProperty("alert", alert);
    frozen.add("verify", new Gson().toJsonTree(verify));
    frozen.add("lesson", new Gson().toJsonTree(new int[lessons]));
    frozen.addProperty("passTest", false);
    frozen.addProperty("marriageStatus", 0);
    synchronized (running) {
      running.accounts.get(uid).frozen = frozen;
    }
  }

  private static JsonArray published(String kind) {
    return published.getOrDefault(kind, new JsonArray());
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
        PASSWORD, "PKCS12", "https://im.example/aos/im/"};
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
    if (name.equals("ssechat") && answer.get("success").getAsBoolean()) {
      // The streamed chat: the whole answer as one event of the stream, which then ends.
      JsonObject event = new JsonObject();
      event.add("delta", answer.get("msg"));
      body = ("data: " + event + "\n\n").getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
    }
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** Object storage: a PUT keeps the file under its path, a GET from any host (a CDN's) gives it back, also under a style (PATH/STYLE). */
  private void storeOrFetch(HttpExchange exchange) throws IOException {
    String name = exchange.getRequestURI().getPath();
    byte[] body = exchange.getRequestBody().readAllBytes();
    if (exchange.getRequestMethod().equals("PUT")) {
      objects.put(name, body);
      exchange.getResponseHeaders().set("ETag", '"' + md5(body) + '"');
      body = new byte[0];
    } else {
      body = objects.get(name);
      // An image under a CDN style that the app's loaders add (PATH/widthFix, PATH/avatar, ...): the
      // kept image as it is, which the loaders size and crop; blur styles are not made.
      int style = name.lastIndexOf('/');
      if (body == null && style > 0 && !name.contains("blur")) {
        body = objects.get(name.substring(0, style));
      }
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

  /** The receivers of what an IM account sends to "to": the partner, or the other members of a match's group. */
  private List<Account> imReceivers(Account me, JsonObject p) throws Refusal {
    List<Account> receivers = new ArrayList<>();
    if ("P2P".equals(text(p, "sessionType"))) {
      receivers.add(user(text(p, "to")));
    } else {
      for (JsonElement member : group(me, text(p, "to")).getAsJsonArray("members")) {
        String uid = text(member.getAsJsonObject(), "uid");
        if (!uid.equals(me.uid)) {
          receivers.add(user(uid));
        }
      }
    }
    return receivers;
  }

  /** The IM account of a request: its token must be the neteaseToken of the account's last login. */
  private Account imAccount(JsonObject params) throws Refusal {
    Account account = accounts.get(text(params, "account"));
    if (account == null || account.refreshToken == null
        || !md5(account.uid + account.refreshToken).equals(text(params, "token"))) {
      throw new Refusal(302, "wrong IM account or token");
    }
    return account;
  }

  private static boolean lapsed(Account account) {
    return account.privilege.has("vipTL") && account.privilege.get("vipTL").getAsLong() < System.currentTimeMillis();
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
        out.add("privilege", me.privilege);
        JsonObject superLike = new JsonObject();
        superLike.addProperty("number", superLikes.getOrDefault(me.uid, 0));
        superLike.addProperty("today", superLikeDays.getOrDefault(me.uid, -1L) == System.currentTimeMillis() / 86_400_000L ? 1 : 0);
        out.add("superLike", superLike);
        boolean newRegard = false;
        for (Regard regard : regards) {
          newRegard |= regard.to.equals(me.uid) && !regard.read;
        }
        user.addProperty("newregard", newRegard);
        out.add("testGroup", me.testGroups);
        // The table, duo-team and bestie entries are open to everyone; the app itself adds the
        // test groups and the gender that some of them ask for.
        out.addProperty("showPelnoVelEntry", true);
        out.addProperty("teamEntry", true);
        out.addProperty("showBestieEntry", true);
        out.addProperty("likedNum", likedMe(me).size());
        // The review of what the user sent for it (-100 while nothing was sent), with its reason.
        out.addProperty("checkDisplay", me.checkDisplay);
        out.add("checkReason", me.checkReason);
        out.addProperty("expose", exposeState(me));
        TheOne pair = theOnePair(me.uid);
        if (pair != null) {
          out.addProperty("theoneId", pair.partner(me.uid));
          out.addProperty("theoneRemain", pair.remain());
        }
        return out;
      }
      case "updatemyprofile": {
        // The personality test's fields (PrivaTraBean's, mbti among them) go under privaTra, where the app reads them.
        Account me = me(p, json);
        for (String key : REVIEWED_FIELDS) {
          if (p.has(key) && !p.get(key).equals(me.profile.get(key))) {
            waitForReview(me);
          }
        }
        keep(me.profile, p);
        JsonObject privaTra = me.profile.has("privaTra") ? me.profile.getAsJsonObject("privaTra") : new JsonObject();
        for (String key : new String[] {"preferChara", "distribution", "preferWay", "relyType", "ideal", "conflictDeal", "mbti"}) {
          if (me.profile.has(key)) {
            privaTra.add(key, me.profile.remove(key));
          }
        }
        if (privaTra.size() > 0) {
          me.profile.add("privaTra", privaTra);
        }
        return out;
      }
      case "preference": {
        // What the user set; the lists not set yet are empty, as the app's MatchSettingBean reads them.
        JsonObject preference = me(p, json).preference.deepCopy();
        for (String key : new String[] {"hometown", "constell", "eduPrefer", "aims", "merits"}) {
          if (!preference.has(key)) {
            preference.add(key, new JsonArray());
          }
        }
        // Search by conditions is open to everyone.
        preference.addProperty("search", true);
        return preference;
      }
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
        waitForReview(me);
        out.addProperty("faceState", me.profile.has("faceState") ? me.profile.get("faceState").getAsInt() : 0);
        return out;
      }
      case "profile":
        me(p, json);
        return profile(user(text(p, "uid")));
      case "recommendToday": {
        Account me = me(p, json);
        if (me.frozen != null) {
          throw new Refusal(303, "account frozen");
        }
        JsonArray suggestions = new JsonArray();
        for (Account other : accounts.values()) {
          if (other != me && !me.liked.containsKey(other.uid) && !me.passed.containsKey(other.uid)) {
            suggestions.add(profile(other));
            other.shownTo.put(me.uid, System.currentTimeMillis());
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
        out.addProperty("vipAlert", lapsed(me) && !me.lapseReported);
        if (me.discountTL > 0) {
          out.addProperty("discountTL", me.discountTL);
          out.addProperty("discountValue", me.discountValue);
        }
        if (me.blackDiscountTL > 0) {
          out.addProperty("blackDiscountEndAt", me.blackDiscountTL);
          out.addProperty("blackDiscountName", me.blackDiscountName);
        }
        return out;
      }
      case "getvipreport": {
        // The report of a VIP that lapsed: which kind; no match rate of the VIP's time is kept here.
        Account me = me(p, json);
        if (!lapsed(me)) {
          throw new Refusal(1002, "no lapsed VIP");
        }
        me.lapseReported = true;
        out.addProperty("type", 0);
        out.addProperty("isBlack", me.privilege.has("blackVipTL"));
        return out;
      }
      case "getinviteinfo":
      case "getinvitelist": {
        // The users whose sign-up named this one as inviter, twenty a page (from 1). getinviteinfo
        // also gives the first page, their count, the avatars of the first three, the VIP's end and
        // the operators' help of the invite page.
        Account me = me(p, json);
        List<Account> invitees = new ArrayList<>();
        for (Account account : accounts.values()) {
          if (me.uid.equals(text(account.profile, "inviter"))) {
            invitees.add(account);
          }
        }
        int page = name.equals("getinvitelist") && p.has("page") ? p.get("page").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, page - 1) * 20; i < Math.min(invitees.size(), page * 20); i++) {
          JsonObject invitee = new JsonObject();
          invitee.addProperty("uid", invitees.get(i).uid);
          invitee.add("name", profile(invitees.get(i)).get("name"));
          list.add(invitee);
        }
        out.add("invitee", list);
        if (name.equals("getinviteinfo")) {
          JsonArray avatars = new JsonArray();
          for (int i = 0; i < Math.min(3, invitees.size()); i++) {
            JsonElement avatar = avatar(invitees.get(i));
            if (avatar.isJsonPrimitive()) {
              avatars.add(avatar);
            }
          }
          out.add("avatar", avatars);
          out.addProperty("inviteNum", invitees.size());
          out.addProperty("vipTL", me.privilege.has("vipTL") ? me.privilege.get("vipTL").getAsLong() : 0);
          if (published("invitehelp").size() > 0) {
            out.add("help", published("invitehelp").get(0));
          }
        }
        return out;
      }
      case "articlelink": {
        // The articles that the operators put up for the asker's sex ("type": female or male; an
        // article without one is for both), ten a page.
        me(p, json);
        JsonArray fit = new JsonArray();
        for (JsonElement article : published("article")) {
          JsonElement type = article.getAsJsonObject().get("type");
          if (type == null || type.getAsString().equals(text(p, "type"))) {
            fit.add(article);
          }
        }
        int from = p.get("page").getAsInt() * 10;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + 10, fit.size()); i++) {
          page.add(fit.get(i));
        }
        out.add("articleLink", page);
        out.addProperty("end", from + 10 >= fit.size());
        return out;
      }
      case "socialinfo": {
        // A user's accounts on outside platforms, each verified through that platform's sign-in:
        // none here, as outside sign-in services refuse; noMatch unless the two liked each other.
        Account me = me(p, json);
        Account other = user(text(p, "uid"));
        out.add("infos", new JsonArray());
        out.addProperty("noMatch", me != other && !(me.liked.containsKey(other.uid) && other.liked.containsKey(me.uid)));
        return out;
      }
      case "recentposts": {
        // The mine page's strip: the user's posts, newest first, whether the user has a live
        // match, and the friends' praises that wait for an answer.
        Account me = me(p, json);
        JsonArray posts = new JsonArray();
        for (JsonObject post : me.posts) {
          JsonObject recent = new JsonObject();
          recent.add("updateAt", post.get("updateAt"));
          recent.addProperty("hasWords", post.has("words") && !post.get("words").getAsString().isEmpty());
          recent.addProperty("type", post.has("type") ? post.get("type").getAsString() : "image");
          JsonArray images = post.has("images") ? post.getAsJsonArray("images") : new JsonArray();
          recent.add("image", images.size() > 0 ? images.get(0).getAsJsonObject().get("id") : JsonNull.INSTANCE);
          posts.add(recent);
        }
        int matches = 0;
        for (Account other : accounts.values()) {
          matches += liveMatch(me, other) ? 1 : 0;
        }
        JsonArray waiting = new JsonArray();
        for (JsonObject praise : me.praises.values()) {
          if (praise.get("status").getAsInt() == 2) {
            JsonObject notice = new JsonObject();
            notice.add("commentId", praise.get("commentId"));
            notice.add("nickname", praise.get("name"));
            waiting.add(notice);
          }
        }
        out.add("posts", posts);
        out.addProperty("match", matches);
        out.add("friendComment", waiting);
        return out;
      }
      case "getfriendcomment": {
        JsonObject praise = me(p, json).praises.get(text(p, "commentId"));
        if (praise == null) {
          throw new Refusal(1002, "no such praise");
        }
        return praise.deepCopy();
      }
      case "commentcount":
      case "commentinfo": {
        // The comments page: the praises that wait for the user's answer (toMe), those answered
        // (history), and the user's own praises of others (other: none, praises are written
        // through an invite link, outside any account); their counts, or the lists themselves.
        JsonObject pages = new JsonObject();
        pages.add("other", new JsonArray());
        pages.add("toMe", new JsonArray());
        pages.add("history", new JsonArray());
        for (JsonObject praise : me(p, json).praises.values()) {
          pages.getAsJsonArray(praise.get("status").getAsInt() == 2 ? "toMe" : "history").add(praise.deepCopy());
        }
        if (name.equals("commentinfo")) {
          return pages;
        }
        for (String page : new String[] {"other", "toMe", "history"}) {
          out.addProperty(page, pages.getAsJsonArray(page).size());
        }
        return out;
      }
      case "handlefriendcomment": {
        // Accepted (1) or rejected (-1); an accepted praise shows on the user's profile.
        Account me = me(p, json);
        JsonObject praise = me.praises.get(text(p, "commentId"));
        if (praise == null || praise.get("status").getAsInt() != 2) {
          throw new Refusal(1002, "no such praise waiting");
        }
        praise.addProperty("status", p.get("type").getAsInt());
        if (praise.get("status").getAsInt() == 1) {
          JsonArray shown = me.profile.has("comment") ? me.profile.getAsJsonArray("comment") : new JsonArray();
          JsonObject comment = new JsonObject();
          comment.add("cid", praise.get("commentId"));
          comment.add("name", praise.get("name"));
          comment.add("text", praise.get("comment"));
          comment.add("gender", praise.get("gender"));
          comment.add("relation", praise.get("relation"));
          comment.add("keywords", praise.get("tabs"));
          shown.add(comment);
          me.profile.add("comment", shown);
        }
        return out;
      }
      case "getnewnum": {
        // The user's city (the last part of their region) and how many verified users live there.
        JsonObject profile = me(p, json).profile;
        String city = profile.has("region") ? last(profile.getAsJsonArray("region")) : null;
        int num = 0;
        for (Account other : accounts.values()) {
          if (city != null && other.profile.has("region") && city.equals(last(other.profile.getAsJsonArray("region")))
              && other.profile.has("faceState") && other.profile.get("faceState").getAsInt() == 3) {
            num++;
          }
        }
        out.addProperty("city", city);
        out.addProperty("num", num);
        return out;
      }
      case "getextrasuggest": {
        // More users to meet once one's profile is filled: those not liked or passed yet.
        Account me = me(p, json);
        JsonArray extra = new JsonArray();
        for (Account other : accounts.values()) {
          if (other != me && !me.liked.containsKey(other.uid) && !me.passed.containsKey(other.uid)) {
            extra.add(profile(other));
          }
        }
        out.add("extra", extra);
        return out;
      }
      case "like":
      case "superlike": {
        Account me = me(p, json);
        Account other = user(text(p, "tid"));
        if (name.equals("superlike")) {
          // While the VIP privilege lasts the day's one is spent first, else one bought; none
          // left is refused with whether VIP is missing (noVip), as the app reads the refusal.
          // Its message, if any, goes to the user with it.
          long day = System.currentTimeMillis() / 86_400_000L;
          boolean vip = me.privilege.has("vipTL") && !lapsed(me);
          if (vip && superLikeDays.getOrDefault(me.uid, -1L) != day) {
            superLikeDays.put(me.uid, day);
          } else if (superLikes.getOrDefault(me.uid, 0) > 0) {
            superLikes.merge(me.uid, -1, Integer::sum);
          } else {
            throw new Refusal(1004, "{\"noVip\":" + !vip + "}");
          }
          me.superComments.put(other.uid, p.has("comment") ? text(p, "comment") : "");
          out.addProperty("number", superLikes.getOrDefault(me.uid, 0));
          out.addProperty("today", vip ? 1 : 0);
        }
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
        if (p.has("reportEntity")) {
          // A pass that reports the user (PassReportRequest): kept with the reported account, as reportuser keeps one.
          JsonObject report = new JsonObject();
          keep(report, p);
          report.addProperty("from", me.uid);
          other.reports.add(report);
        }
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
          user.addProperty("comment", liker.superComments.get(me.uid));
          users.add(user);
        }
        out.add("userList", users);
        out.addProperty("isBlackVip", false);
        out.addProperty("blackLikedNum", users.size());
        out.addProperty("isEnd", true);
        return out;
      }
      case "getblackvipinduction": {
        // The card after a match shows three of those who liked the user (the app blurs them):
        // only once three of them have a photo.
        JsonArray avatars = new JsonArray();
        for (Account liker : likedMe(me(p, json))) {
          if (avatars.size() < 3 && !avatar(liker).isJsonNull()) {
            avatars.add(avatar(liker));
          }
        }
        out.add("avatars", avatars.size() == 3 ? avatars : new JsonArray());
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
      case "getmsgbytid":
      case "getmsgbyfilter": {
        Account me = me(p, json);
        JsonArray sessions = new JsonArray();
        JsonElement only = p.get("tidList");
        // Filter 0 is the live sessions, filter 4 the matches that the user cancelled; the other
        // filters find none.
        int filter = p.has("filter") ? p.get("filter").getAsInt() : 0;
        for (Account other : filter == 0 || filter == 4 ? accounts.values() : List.<Account>of()) {
          Long matchAt = other.liked.get(me.uid);
          boolean cancelled = me.cancelledMatches.contains(other.uid) || other.cancelledMatches.contains(me.uid);
          if (matchAt != null && me.liked.containsKey(other.uid)
              && (filter == 4 ? me.cancelledMatches.contains(other.uid) : !cancelled)
              && (only == null || only.getAsJsonArray().contains(new JsonPrimitive(other.uid)))) {
            JsonObject user = profile(other);
            user.add("avatar", avatar(other));
            JsonObject session = new JsonObject();
            session.addProperty("sid", sid(me, other));
            session.addProperty("uLike", filter == 4 ? 2 : 1);
            session.addProperty("tLike", 1);
            session.addProperty("unread", me.unreadSessions.contains(other.uid));
            // Its last message, or before any its start ("" : the two can chat now).
            JsonObject last = me.lastMessages.get(other.uid);
            session.addProperty("type", last == null ? "start" : text(last, "type"));
            session.addProperty("text", last == null ? "" : text(last, "text"));
            if (last != null) {
              session.addProperty("from", last.get("from").getAsString().equals(me.uid) ? 0 : 1);
              session.addProperty("time", last.get("time").getAsLong());
              session.add("mid", last.get("mid"));
              session.add("uuid", last.get("uuid"));
              session.addProperty("recalled", last.has("recalled"));
            }
            // A The One invitation between the two dates the session too (its notes are custom
            // messages, which leave no last message), when it is later.
            for (TheOne one : theOnes) {
              if (one.partner(me.uid).equals(other.uid) && (one.from.equals(me.uid) || one.to.equals(me.uid))
                  && (last == null || one.invitedAt > last.get("time").getAsLong())) {
                session.addProperty("time", one.invitedAt);
              }
            }
            session.addProperty("updateAt", Math.max(matchAt, me.liked.get(other.uid)));
            // The stand-in keeps no trial days: a match that neither cancelled stands past its
            // trial (progress 3), where the two may chat and comment on each other's profile.
            if (!cancelled) {
              session.addProperty("progress", 3);
            }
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
      case "deleteactive": {
        // The user cancels the match of this session.
        Account me = me(p, json);
        me.cancelledMatches.add(other(me, text(p, "sid")).uid);
        return out;
      }
      case "renewactive": {
        // A match that the user cancelled, restored: a black VIP's privilege.
        Account me = me(p, json);
        if (!me.privilege.has("blackVipTL") || me.privilege.get("blackVipTL").getAsLong() < System.currentTimeMillis()) {
          throw new Refusal(1004, "black VIP has lapsed");
        }
        me.cancelledMatches.remove(other(me, text(p, "sid")).uid);
        return out;
      }
      case "history": {
        // A session's chat info (tid: a group chat's partner): when the two matched, whether
        // either cancelled it, the partner's face state, and the love test's invite state. Of the
        // love test the stand-in keeps results, not invites: 2 (the app only hints) once the
        // partner has a result, else 0 (she may be invited).
        Account me = me(p, json);
        Account other = p.has("tid") ? user(text(p, "tid")) : other(me, text(p, "sid"));
        JsonObject session = new JsonObject();
        session.addProperty("matchAt", Math.max(me.liked.getOrDefault(other.uid, 0L), other.liked.getOrDefault(me.uid, 0L)));
        session.addProperty("cancelled", me.cancelledMatches.contains(other.uid) || other.cancelledMatches.contains(me.uid));
        // The match's start entry, of which the chat makes its start bubbles: "3" where a flash
        // round paired the two before they matched (the flash match), else "" (a plain match: no
        // call of the app sets hello words). No call of the app gives a resonance clap or its
        // signal, so no signal is sent.
        JsonArray entries = new JsonArray();
        if (me.liked.containsKey(other.uid) && other.liked.containsKey(me.uid)) {
          Long flashAt = me.flashMet.get(other.uid);
          JsonObject start = new JsonObject();
          start.addProperty("type", "start");
          start.addProperty("text", flashAt != null && flashAt <= session.get("matchAt").getAsLong() ? "3" : "");
          start.add("time", session.get("matchAt"));
          entries.add(start);
        }
        session.add("message", entries);
        JsonObject user = new JsonObject();
        user.addProperty("faceState", number(other.profile, "faceState"));
        out.add("session", session);
        out.add("user", user);
        out.addProperty("pelreVoInvite", other.loveTest == null ? 0 : 2);
        return out;
      }
      case "readmessage": {
        Account me = me(p, json);
        // The AI chat's read report names a message, no session.
        if (p.has("tid")) {
          me.unreadSessions.remove(user(text(p, "tid")).uid);
        }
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
      case "getregardlist": {
        // Type 1: the users one liked who have not liked back, each with whether a letter went
        // to them already (letterStatus 2) or may go (1); type 2, cancelled matches, are not kept.
        Account me = me(p, json);
        JsonArray users = new JsonArray();
        for (String uid : p.get("type").getAsInt() == 1 ? me.liked.keySet() : Set.<String>of()) {
          Account other = user(uid);
          if (!other.liked.containsKey(me.uid)) {
            JsonObject user = profile(other);
            user.add("avatar", avatar(other));
            boolean sent = false;
            for (Regard regard : regards) {
              sent |= regard.from.equals(me.uid) && regard.to.equals(uid);
            }
            user.addProperty("letterStatus", sent ? 2 : 1);
            users.add(user);
          }
        }
        out.add("userlist", users);
        out.addProperty("isEnd", true);
        return out;
      }
      case "getmyregards":
      case "getnewregards": {
        Account me = me(p, json);
        JsonArray data = new JsonArray();
        for (Regard regard : regards) {
          // getmyregards lists the letters not answered yet, or with reply the answered ones.
          boolean answered = regard.reply != 0;
          if (regard.to.equals(me.uid) && (name.equals("getmyregards")
              ? answered == (p.has("reply") && p.get("reply").getAsBoolean()) : !regard.read)) {
            Account sender = user(regard.from);
            JsonObject item = profile(sender);
            item.add("avatar", avatar(sender));
            item.addProperty("regardId", regard.id);
            item.addProperty("msg", regard.msg);
            item.addProperty("sendAt", regard.sendAt);
            item.addProperty("isNew", !regard.read);
            // A card waiting for an answer: 1 unread, 2 read (the accept/refuse buttons show for both).
            item.addProperty("reply", answered ? regard.reply : regard.read ? 2 : 1);
            data.add(item);
          }
        }
        out.add("data", data);
        return out;
      }
      case "acceptmatch":
      case "refusematch": {
        // The answer to a received letter: accepting opens the two users' chat (both liked).
        Account me = me(p, json);
        Account sender = user(text(p, "uid"));
        for (Regard regard : regards) {
          if (regard.from.equals(sender.uid) && regard.to.equals(me.uid) && regard.reply == 0) {
            regard.reply = name.equals("acceptmatch") ? 3 : 4;
            regard.reason = name.equals("acceptmatch") ? null : text(p, "reason");
            if (regard.reply == 3) {
              long now = System.currentTimeMillis();
              me.liked.put(sender.uid, now);
              sender.liked.putIfAbsent(me.uid, now);
              JsonObject user = profile(sender);
              user.add("avatar", avatar(sender));
              JsonObject session = new JsonObject();
              session.addProperty("sid", sid(me, sender));
              session.addProperty("updateAt", now);
              JsonObject state = new JsonObject();
              state.add("user", user);
              state.add("session", session);
              out.add("simpState", state);
              out.addProperty("matched", true);
              out.addProperty("sid", sid(me, sender));
            }
            return out;
          }
        }
        throw new Refusal(401, "already answered");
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
      case "getletterreplys": {
        // The sender's record of the letters sent, newest first: each receiver, its answer (3
        // accepted, 4 refused, 0 none yet), whether their match was cancelled since, when it went,
        // and how it reached the receiver besides the app's own list: by no push, call or text, as
        // the stand-in sends none.
        Account me = me(p, json);
        JsonArray users = new JsonArray();
        for (int i = regards.size() - 1; i >= 0; i--) {
          Regard regard = regards.get(i);
          if (regard.from.equals(me.uid)) {
            Account receiver = user(regard.to);
            JsonObject user = profile(receiver);
            user.addProperty("avatar", avatar(receiver).isJsonNull() ? "" : avatar(receiver).getAsString());
            user.addProperty("reply", regard.reply);
            user.addProperty("sendAt", regard.sendAt);
            user.addProperty("cancelled", me.cancelledMatches.contains(receiver.uid) || receiver.cancelledMatches.contains(me.uid));
            JsonObject services = new JsonObject();
            services.addProperty("push", false);
            services.addProperty("phonecall", false);
            services.addProperty("sms", false);
            user.add("services", services);
            users.add(user);
          }
        }
        out.add("userlist", users);
        return out;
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
        out.add("latestPost", latestPost(me));
        return out;
      }
      case "deletepost":
      case "userposts": {
        // deletepost: the user's own post goes, and the answer is the user's posts as they now stand,
        // with the first images of the newest three image posts, the covers and latest posts that the
        // profile keeps.
        Account me = me(p, json);
        boolean delete = name.equals("deletepost");
        Account author = delete ? me : user(text(p, "uid"));
        if (delete) {
          me.posts.removeIf(post -> post.get("pid").getAsString().equals(text(p, "pid")));
        }
        // One tab for all posts, then one a theme, the theme of the newest post first.
        Map<String, Integer> themes = new LinkedHashMap<>();
        JsonArray posts = new JsonArray();
        for (JsonObject post : author.posts) {
          themes.merge(post.get("theme").getAsString(), 1, Integer::sum);
          posts.add(postInfo(me, author, post));
        }
        JsonArray latest = latestPost(author);
        JsonArray covers = new JsonArray();
        for (JsonElement cover : latest) {
          covers.add(cover.getAsJsonObject().get("cover"));
        }
        JsonArray tabs = new JsonArray();
        if (!themes.isEmpty()) {
          tabs.add(tab("全部", author.posts.size(), true));
          themes.forEach((theme, count) -> tabs.add(tab(theme, count, false)));
        }
        out.add("postInfo", tabs);
        out.add("posts", posts);
        out.add("postCovers", covers);
        out.addProperty("allPostsNum", String.valueOf(author.posts.size()));
        out.addProperty("postEnd", true);
        if (delete) {
          out.add("latestPost", latest);
        }
        return out;
      }
      case "userfriendposts": {
        // The friends' feed: the posts of those one is matched with, newest first, ten a page
        // before the page's timeLine.
        Account me = me(p, json);
        long before = p.has("timeLine") ? p.get("timeLine").getAsLong() : Long.MAX_VALUE;
        List<JsonObject> feed = new ArrayList<>();
        for (Account friend : accounts.values()) {
          if (friend != me && liveMatch(me, friend)) {
            for (JsonObject post : friend.posts) {
              if (post.get("updateAt").getAsLong() < before) {
                feed.add(postInfo(me, friend, post));
              }
            }
          }
        }
        feed.sort((a, b) -> Long.compare(updateAt(b), updateAt(a)));
        JsonArray posts = new JsonArray();
        feed.stream().limit(10).forEach(posts::add);
        out.add("posts", posts);
        out.addProperty("postEnd", feed.size() <= 10);
        if (posts.size() > 0) {
          out.addProperty("timeLine", updateAt(posts.get(posts.size() - 1).getAsJsonObject()));
        }
        return out;
      }
      case "postsbypids": {
        // The user's posts of these pids.
        Account me = me(p, json);
        Account author = user(text(p, "uid"));
        JsonArray pids = sentList(p.get("pids"));
        JsonArray posts = new JsonArray();
        for (JsonObject post : author.posts) {
          if (pids.contains(post.get("pid"))) {
            posts.add(postInfo(me, author, post));
          }
        }
        out.add("posts", posts);
        return out;
      }
      case "postsbytheme": {
        Account me = me(p, json);
        Account author = user(text(p, "uid"));
        boolean all = p.has("isAll") && p.get("isAll").getAsBoolean();
        long before = p.has("timeLine") ? p.get("timeLine").getAsLong() : 0;
        JsonArray posts = new JsonArray();
        for (JsonObject post : author.posts) {
          if ((all || p.getAsJsonArray("themes").contains(post.get("theme")))
              && (before <= 0 || post.get("updateAt").getAsLong() < before)) {
            posts.add(postInfo(me, author, post));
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
        // One's own group posts, or the feed: everyone's, one's own among them (the feed finds
        // one's own rows to redraw them after a profile edit, and reloads for a new post).
        Account me = me(p, json);
        boolean mine = name.equals("mygroupingpostlist");
        JsonArray data = new JsonArray();
        for (JsonObject group : groupPosts) {
          if (!mine || group.get("uid").getAsString().equals(me.uid)) {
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
      case "groupinglikeusers": {
        // Who starred (liked) the group post, the latest first; a timeline asks for those before it.
        me(p, json);
        String gId = text(p, "gId");
        long before = p.has("timeline") ? p.get("timeline").getAsLong() : Long.MAX_VALUE;
        List<Account> likers = new ArrayList<>();
        for (Account other : accounts.values()) {
          Long at = other.starredGroups.get(gId);
          if (at != null && at < before) {
            likers.add(other);
          }
        }
        likers.sort((a, b) -> Long.compare(b.starredGroups.get(gId), a.starredGroups.get(gId)));
        JsonArray data = new JsonArray();
        for (Account liker : likers) {
          JsonObject user = profile(liker);
          JsonObject item = new JsonObject();
          for (String key : new String[] {"uid", "name", "age", "occupation", "employer", "education"}) {
            if (user.has(key)) {
              item.add(key, user.get(key));
            }
          }
          item.add("avatar", avatar(liker));
          data.add(item);
        }
        out.add("data", data);
        out.addProperty("isEnd", true);
        if (!likers.isEmpty()) {
          out.addProperty("timeline", likers.get(likers.size() - 1).starredGroups.get(gId));
        }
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
      case "updatepoi": {
        // A liked place (pin) with the user's comment of it; a second call replaces the comment.
        Account me = me(p, json);
        JsonObject pin = new JsonObject();
        for (String key : new String[] {"poiId", "name", "lat", "lng", "comment"}) {
          pin.add(key, p.get(key));
        }
        pin.addProperty("pinAt", Instant.now().getEpochSecond());
        me.pins.put(text(p, "poiId"), pin);
        return out;
      }
      case "getposition": {
        // Where a point is: the position (province, city, district) of the nearest place of the
        // map data that the operators put up (published "place": lat, lng, position). Asked at
        // sign-up with the login's id and token, later as the signed-in user.
        Pending pending = pendings.get(text(p, "accessId"));
        if (pending != null) {
          checkSign(p, json, pending.loginToken);
        } else {
          me(p, json);
        }
        JsonArray point = new JsonArray();
        point.add(p.get("longitude"));
        point.add(p.get("latitude"));
        JsonObject nearest = null;
        for (JsonElement place : published("place")) {
          if (nearest == null || metres(point, place.getAsJsonObject()) < metres(point, nearest)) {
            nearest = place.getAsJsonObject();
          }
        }
        out.addProperty("position", nearest == null ? "" : text(nearest, "position"));
        return out;
      }
      case "autosuggest": {
        // What users have entered under this field of their profiles ("education": the schools)
        // that holds the query, asked at sign-up with the login's id and token or signed in.
        Pending pending = pendings.get(text(p, "accessId"));
        if (pending != null) {
          checkSign(p, json, pending.loginToken);
        } else {
          me(p, json);
        }
        String type = text(p, "type");
        String query = String.valueOf(text(p, "query"));
        Set<String> items = new TreeSet<>();
        for (Account account : accounts.values()) {
          JsonElement value = type == null ? null : account.profile.get(type);
          if (value != null && value.isJsonPrimitive() && value.getAsString().toLowerCase().contains(query.toLowerCase())) {
            items.add(value.getAsString());
          }
        }
        out.add("itemList", new Gson().toJsonTree(items));
        out.addProperty("query", query);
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
        // Config sources (question suggestions, photo narration prompts and the like) are the
        // operators' content: those published ("source", each {name, version, content}) of the names.
        me(p, json);
        JsonArray sources = new JsonArray();
        for (JsonElement source : published("source")) {
          if (p.has("names") && sentList(p.get("names")).contains(source.getAsJsonObject().get("name"))) {
            sources.add(source);
          }
        }
        out.addProperty("sourceArray", sources.toString());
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
      case "getflashguidebanner": {
        // The flash guide banner invites the user into flash while others wait there for a partner.
        String uid = me(p, json).uid;
        int waiting = flashWaiting.size() - (flashWaiting.contains(uid) ? 1 : 0);
        out.addProperty("showBanner", waiting > 0);
        out.addProperty("waitingUserCount", waiting);
        return out;
      }
      case "deviceInfo": {
        // The device's report is kept as sent, beside the account that sent it, if any.
        JsonObject device = p.deepCopy();
        device.remove("accessSign");
        devices.put(String.valueOf(text(p, "deviceId")), device);
        return out;
      }
      case "phonecountrylist":
        // No country list is kept here: the app keeps its own.
        out.add("countryList", new JsonArray());
        return out;
      case "showusers": {
        // Whom the user was shown to in the last day: those whose recommendations served the user.
        Account me = me(p, json);
        JsonArray users = new JsonArray();
        long dayAgo = System.currentTimeMillis() - 24 * 3600 * 1000L;
        for (Map.Entry<String, Long> shown : me.shownTo.entrySet()) {
          if (shown.getValue() > dayAgo) {
            JsonObject user = profile(user(shown.getKey()));
            user.add("avatar", avatar(user(shown.getKey())));
            users.add(user);
          }
        }
        out.add("showedInfo", users);
        out.addProperty("isVIP", me.privilege.has("vipTL") && !lapsed(me));
        return out;
      }
      case "getexposure": {
        // The user's exposure (expose: 1 under way, 2 over, 0 none; the result of one over is shown
        // once): those who liked or passed them in its week (else the last 7 days); the rank is by
        // that count among all users.
        Account me = me(p, json);
        long week = 7 * 24 * 3600 * 1000L;
        long now = me.exposeTL > 0 ? Math.min(System.currentTimeMillis(), me.exposeTL) : System.currentTimeMillis();
        int[] mine = exposure(me, now - week, now);
        int rank = 1;
        for (Account other : accounts.values()) {
          rank += exposure(other, now - week, now)[0] > mine[0] ? 1 : 0;
        }
        out.addProperty("expose", exposeState(me));
        me.exposeSeen |= exposeState(me) == 2;
        out.addProperty("exposeNum", mine[0]);
        out.addProperty("likeNum", mine[1]);
        out.addProperty("rate", mine[0] == 0 ? 0 : Math.round(10000.0 * mine[1] / mine[0]) / 100.0);
        out.addProperty("position", String.valueOf(rank));
        return out;
      }
      case "weekreport": {
        // The user's week, the last 7 days, dated in the timezone sent (hours, "8" or "5.5"): views
        // are the recommendations that showed the user, likes those who liked the user, matches the
        // likes that met one of the user's. popScore is the share of views that liked; the one who
        // likes the user most is the latest who super liked (with the message sent), else the
        // latest liker; the best match is the latest match; the match progress gives likes and
        // matches. The report opens whole while the user's VIP lasts.
        Account me = me(p, json);
        long now = System.currentTimeMillis();
        long from = now - 7 * 24 * 3600 * 1000L;
        int views = 0;
        for (long shownAt : me.shownTo.values()) {
          views += shownAt > from ? 1 : 0;
        }
        int likes = 0;
        int matches = 0;
        Account liker = null;
        Account superLiker = null;
        Account match = null;
        long likedAt = 0;
        long superAt = 0;
        long matchedAt = 0;
        for (Account other : accounts.values()) {
          Long at = other.liked.get(me.uid);
          if (at == null) {
            continue;
          }
          if (at > from) {
            likes++;
            liker = at > likedAt ? other : liker;
            likedAt = Math.max(at, likedAt);
            if (other.superComments.containsKey(me.uid) && at > superAt) {
              superLiker = other;
              superAt = at;
            }
          }
          Long mine = me.liked.get(other.uid);
          if (mine != null && Math.max(at, mine) > from) {
            matches++;
            match = Math.max(at, mine) > matchedAt ? other : match;
            matchedAt = Math.max(Math.max(at, mine), matchedAt);
          }
        }
        String timezone = p.has("timezone") ? text(p, "timezone") : "8";
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MM.dd")
            .withZone(ZoneOffset.ofTotalSeconds(Math.round(Float.parseFloat(timezone) * 3600)));
        out.addProperty("showReport", me.privilege.has("vipTL") && !lapsed(me));
        out.addProperty("timeRange", day.format(Instant.ofEpochMilli(from)) + "-" + day.format(Instant.ofEpochMilli(now)));
        out.addProperty("popScore", views == 0 ? 0 : Math.min(100, likes * 100 / views));
        Account most = superLiker != null ? superLiker : liker;
        if (most != null) {
          out.add("mostLikeYou", weekReportUser(most, superLiker != null ? superLiker.superComments.get(me.uid) : ""));
        }
        if (match != null) {
          out.add("bestMatch", weekReportUser(match, ""));
        }
        JsonObject progress = new JsonObject();
        JsonArray nums = new JsonArray();
        nums.add(likes);
        nums.add(matches);
        progress.add("nums", nums);
        out.add("matchProgress", progress);
        return out;
      }
      case "imlogin":
        imAccount(p);
        return out;
      case "imsend": {
        // A one-to-one message goes to the partner, a team message to the other members of a match's group.
        Account me = imAccount(p);
        boolean p2p = "P2P".equals(text(p, "sessionType"));
        List<Account> receivers = imReceivers(me, p);
        JsonObject message = new JsonObject();
        for (String key : new String[] {"uuid", "to", "sessionType", "msgType", "content",
            "remoteExtension", "pushContent", "pushPayload", "attach"}) {
          message.add(key, p.has(key) ? p.get(key) : JsonNull.INSTANCE);
        }
        message.addProperty("from", me.uid);
        message.addProperty("serverId", String.valueOf(++imMessages));
        message.addProperty("time", System.currentTimeMillis());
        boolean unreadBefore = p2p && receivers.get(0).unreadSessions.contains(me.uid);
        for (Account to : receivers) {
          to.inbox.add(message);
          to.unreadSessions.add(p2p ? me.uid : text(p, "to"));
        }
        // The session list's last message, for the kinds whose text the server reads.
        String kind = Map.of("text", "txt", "image", "img", "audio", "audio", "video", "video")
            .get(String.valueOf(text(p, "msgType")));
        if (p2p && kind != null) {
          JsonObject last = new JsonObject();
          last.addProperty("type", kind);
          last.addProperty("text", kind.equals("txt") ? text(p, "content") : "");
          last.addProperty("from", me.uid);
          last.add("time", message.get("time"));
          last.add("mid", message.get("serverId"));
          last.add("uuid", message.get("uuid"));
          last.addProperty("unreadBefore", unreadBefore);
          me.lastMessages.put(receivers.get(0).uid, last);
          receivers.get(0).lastMessages.put(me.uid, last);
        }
        out.add("serverId", message.get("serverId"));
        out.add("time", message.get("time"));
        return out;
      }
      case "imnotify": {
        // A custom notification, outside the message history: kept for its receivers as a message is.
        Account me = imAccount(p);
        List<Account> receivers = imReceivers(me, p);
        JsonObject notice = new JsonObject();
        for (String key : new String[] {"to", "sessionType", "content", "env", "apnsText", "pushPayload", "sendToOnlineUserOnly"}) {
          notice.add(key, p.has(key) ? p.get(key) : JsonNull.INSTANCE);
        }
        notice.addProperty("from", me.uid);
        notice.addProperty("time", System.currentTimeMillis());
        for (Account to : receivers) {
          to.notices.add(notice);
        }
        return out;
      }
      case "imrevoke": {
        // The sender revoked a sent message: its receivers are told, as of a custom notification.
        Account me = imAccount(p);
        List<Account> receivers = imReceivers(me, p);
        JsonObject revoke = new JsonObject();
        revoke.add("uuid", p.get("uuid"));
        revoke.addProperty("from", me.uid);
        for (Account to : receivers) {
          to.revokes.add(revoke);
        }
        // The revoked message, where it is the kept last one of a one-to-one session, stands in both
        // session lists as revoked, its text gone; the receiver's session stays unread only for what
        // was unread before it.
        JsonObject last = "P2P".equals(text(p, "sessionType")) ? me.lastMessages.get(receivers.get(0).uid) : null;
        if (last != null && last.get("uuid").equals(p.get("uuid"))) {
          last.addProperty("recalled", true);
          last.addProperty("text", "");
          if (!last.get("unreadBefore").getAsBoolean()) {
            receivers.get(0).unreadSessions.remove(me.uid);
          }
        }
        return out;
      }
      case "imreceive": {
        Account me = imAccount(p);
        JsonArray messages = new JsonArray();
        me.inbox.forEach(messages::add);
        me.inbox.clear();
        out.add("messages", messages);
        JsonArray notices = new JsonArray();
        me.notices.forEach(notices::add);
        me.notices.clear();
        out.add("notifications", notices);
        JsonArray revokes = new JsonArray();
        me.revokes.forEach(revokes::add);
        me.revokes.clear();
        out.add("revokes", revokes);
        return out;
      }
      case "reportvippurchasepopup":
        // A purchase page was shown: the id under which its order will be tracked.
        me(p, json);
        out.addProperty("trackId", newToken());
        return out;
      case "paylistsgroup": {
        // The price list, the stand-in's own: a few products of the kinds that the app sells,
        // named "<kind>-<days or times>" as its code names them; the value of a VIP (valueType 2)
        // in months, as the purchase pages read it, else in times, at a price a month or a time.
        // Nothing is ever paid here, so nothing bought reaches a profile.
        Account me = me(p, json);
        JsonObject services = new JsonObject();
        Object[][] kinds = {{"vip", 30f, 2, 30, 90, 180}, {"blackvip", 60f, 2, 30, 90, 180},
            {"superlike", 6f, 1, 1, 5}, {"regard", 12f, 1, 1}, {"expose", 18f, 1, 1, 3, 5},
            {"blackvipdiscount", 45f, 2, 91}, {"searchcard", 10f, 1, 1, 5}, {"recovermatch", 15f, 1, 1}};
        // A VIP that lasts, not yet black, may upgrade: its time left is worth the VIP's price a month.
        long now = System.currentTimeMillis();
        boolean black = me.privilege.has("blackVipTL") && me.privilege.get("blackVipTL").getAsLong() > now;
        float vipLeft = me.privilege.has("vipTL") && !lapsed(me) && !black
            ? (me.privilege.get("vipTL").getAsLong() - now) / (30 * 86_400_000f) * (Float) kinds[0][1] : -1f;
        for (Object[] kind : kinds) {
          JsonArray products = new JsonArray();
          for (int i = 3; i < kind.length; i++) {
            int value = (Integer) kind[2] == 2 ? Math.round((Integer) kind[i] / 30f) : (Integer) kind[i];
            JsonObject product = new JsonObject();
            product.addProperty("content", kind[0] + "-" + kind[i]);
            product.addProperty("type", (String) kind[0]);
            product.addProperty("value", value);
            product.addProperty("valueType", (Integer) kind[2]);
            product.addProperty("singleFee", (Float) kind[1]);
            product.addProperty("totalFee", (Float) kind[1] * value);
            if (kind[0].equals("blackvip")) {
              // The upgrade's fee: the black price less the VIP time left, not below 0; -1 for no upgrade.
              product.addProperty("upgradeFee", vipLeft < 0 ? -1f : Math.max(0, Math.round(((Float) kind[1] * value - vipLeft) * 100)) / 100f);
            }
            if (kind[0].equals("blackvipdiscount")) {
              // Its discount, as a vipdiscount product carries it: its price a month as the percent of black VIP's.
              product.addProperty("discount", Math.round((Float) kind[1] * 100 / (Float) kinds[1][1]));
            }
            products.add(product);
          }
          services.add((String) kind[0], products);
        }
        if (me.discountTL > System.currentTimeMillis()) {
          // The discount that the operators offer the user: a month of VIP at that percent of its price.
          JsonObject product = services.getAsJsonArray("vip").get(0).getAsJsonObject().deepCopy();
          product.addProperty("content", "vipdiscount-30");
          product.addProperty("type", "vipdiscount");
          product.addProperty("discount", me.discountValue);
          product.addProperty("renewalFee", product.get("totalFee").getAsFloat());
          product.addProperty("totalFee", product.get("totalFee").getAsFloat() * me.discountValue / 100);
          product.addProperty("singleFee", product.get("totalFee").getAsFloat() / product.get("value").getAsInt());
          JsonArray discounts = new JsonArray();
          discounts.add(product);
          services.add("vipdiscount", discounts);
        }
        out.add("services", services);
        return out;
      }
      case "giftcardpaylist": {
        // The card designs that the operators put up, and the stand-in's own gift products (VIP
        // months to give, named as the app's code names them), at a price a month.
        me(p, json);
        out.add("cards", published("giftcard"));
        JsonArray gifts = new JsonArray();
        for (int days : new int[] {30, 183, 365}) {
          JsonObject gift = new JsonObject();
          gift.addProperty("content", "gift-" + days);
          gift.addProperty("productId", "gift-" + days);
          gift.addProperty("singleFee", "30");
          gift.addProperty("totalFee", String.valueOf(30 * Math.round(days / 30.5)));
          gift.addProperty("discount", 0);
          gifts.add(gift);
        }
        JsonObject services = new JsonObject();
        services.add("gift", gifts);
        out.add("services", services);
        return out;
      }
      case "mygiftcard": {
        // The user's cards, each with the pictures and colour of its cover's published design.
        JsonArray cards = new JsonArray();
        for (JsonObject card : me(p, json).giftCards) {
          JsonObject shown = card.deepCopy();
          for (JsonElement design : published("giftcard")) {
            if (design.getAsJsonObject().get("cardType").getAsInt() == card.get("cardType").getAsInt()) {
              for (String key : new String[] {"image", "shareImg", "colorText"}) {
                shown.add(key, design.getAsJsonObject().get(key));
              }
            }
          }
          cards.add(shown);
        }
        out.add("cards", cards);
        return out;
      }
      case "bindgiftcard": {
        // A new cover for one of the user's cards.
        for (JsonObject card : me(p, json).giftCards) {
          if (card.get("giftCardId").getAsString().equals(text(p, "cardId"))) {
            card.addProperty("cardType", p.get("cardType").getAsInt());
            return out;
          }
        }
        throw new Refusal(1002, "no such gift card");
      }
      case "alipaysign":
      case "getwechatorder": {
        me(p, json);
        String orderId = "o" + (orders.size() + 1);
        orders.add(orderId);
        out.addProperty("orderId", orderId);
        // What the payment app is handed to pay the order: WeChat's request fields, Alipay's
        // order string, both signed with the order's own digest (no payment service checks them).
        String sign = md5(orderId + text(p, "content"));
        if (name.equals("getwechatorder")) {
          JsonObject para = new JsonObject();
          para.addProperty("appId", "standin");
          para.addProperty("partnerId", "standin");
          para.addProperty("prepayId", orderId);
          para.addProperty("packageValue", "Sign=WXPay");
          para.addProperty("nonceStr", newToken());
          para.addProperty("timeStamp", String.valueOf(Instant.now().getEpochSecond()));
          para.addProperty("sign", sign);
          out.add("para", para);
        } else {
          out.addProperty("orderInfo", "out_trade_no=" + orderId + "&subject=" + text(p, "content") + "&sign=" + sign);
        }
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
      case "feedback": {
        JsonObject words = new JsonObject();
        Account me = me(p, json);
        keep(words, p);
        me.feedback.add(words);
        return out;
      }
      case "updatelovestory":
        keep(me(p, json).loveStory, p);
        return out;
      case "reportuser": {
        // A report of a user, a post (pid) or a group post (gid), kept with the reported account.
        JsonObject report = new JsonObject();
        keep(report, p);
        report.addProperty("from", me(p, json).uid);
        user(text(p, "uid")).reports.add(report);
        return out;
      }
      case "reportrecord": {
        // Whether the user already reported this one (tid), not a post of theirs, as reportuser or a
        // reporting pass kept it.
        Account me = me(p, json);
        boolean reported = false;
        for (JsonObject report : user(text(p, "tid")).reports) {
          reported |= report.get("from").getAsString().equals(me.uid) && !report.has("pid") && !report.has("gid");
        }
        out.addProperty("reported", reported);
        return out;
      }
      case "reportaction": {
        // What the user did (type 1 a share, 3 a screenshot, 4 a post's share) with its info, kept with the account.
        JsonObject action = new JsonObject();
        keep(action, p);
        me(p, json).actions.add(action);
        return out;
      }
      case "reporthelpercontact": {
        // A tap on a contact-service entry (WechatManager's report), kept with the account: the app
        // sends no field of its own, so the request's time stands for the tap.
        JsonObject tap = new JsonObject();
        keep(tap, p);
        tap.add("accessTime", p.get("accessTime"));
        me(p, json).helperContacts.add(tap);
        return out;
      }
      case "canceluser": {
        // The account is closed: signed out, its phone freed for a new sign-up; the answer counts
        // those whose likes it leaves unanswered.
        Account me = me(p, json);
        out.addProperty("leaveByLoveNum", likedMe(me).size());
        me.accessToken = null;
        me.phone = null;
        return out;
      }
      case "phonenum":
        out.addProperty("phone", me(p, json).phone);
        return out;
      case "oldphonesend":
      case "newphonesend": {
        // A new number is rebound later (userphonerebind); the old one must be the account's own.
        Account me = me(p, json);
        String phone = text(p, "phone");
        if (phone == null || !phone.matches("\\d{5,15}") || name.equals("oldphonesend") && !phone.equals(me.phone)) {
          throw new Refusal(1002, "wrong phone number");
        }
        sentCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        System.out.println("backend stand-in: SMS to " + phone + ": " + sentCodes.get(phone));
        return out;
      }
      case "userphoneveri": {
        Account me = me(p, json);
        if (!String.valueOf(text(p, "varifyCode")).equals(sentCodes.get(me.phone))) {
          throw new Refusal(1002, "wrong code");
        }
        sentCodes.remove(me.phone);
        me.oldPhoneVerified = true;
        return out;
      }
      case "userphonerebind": {
        Account me = me(p, json);
        String phone = text(p, "phone");
        if (!me.oldPhoneVerified) {
          throw new Refusal(1004, "old phone not verified");
        }
        for (Account other : accounts.values()) {
          if (phone.equals(other.phone)) {
            throw new Refusal(401, "phone already bound");
          }
        }
        if (!String.valueOf(text(p, "varifyCode")).equals(sentCodes.get(phone))) {
          throw new Refusal(1002, "wrong code");
        }
        sentCodes.remove(phone);
        me.phone = phone;
        me.oldPhoneVerified = false;
        return out;
      }
      case "realnameverify": {
        // No register of citizens here: the number's own check digit, birth date and sex are read.
        Account me = me(p, json);
        String id = String.valueOf(text(p, "idNumber")).toUpperCase();
        if (!id.matches("\\d{17}[\\dX]") || id.charAt(17) != idCheckDigit(id)) {
          out.addProperty("pass", false);
          out.addProperty("reason", 3);
          return out;
        }
        JsonElement gender = me.profile.get("gender");
        // The 17th digit is odd for a man (gender 0), even for a woman (gender 1).
        if (gender != null && gender.getAsInt() != 1 - (id.charAt(16) - '0') % 2) {
          out.addProperty("pass", false);
          out.addProperty("reason", 2);
          return out;
        }
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        String birthday = id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14);
        me.profile.addProperty("birthday", birthday);
        me.profile.addProperty("constell", day < ZODIAC_STARTS[month % 12] ? (month + 11) % 12 : month % 12);
        me.profile.addProperty("nameVeriStatus", 1);
        me.profile.addProperty("realName", text(p, "realName"));
        JsonObject user = profile(me);
        out.addProperty("pass", true);
        out.add("birthday", user.get("birthday"));
        out.add("constell", user.get("constell"));
        out.add("age", user.get("age"));
        return out;
      }
      case "getfaceinfo": {
        // The face-certification review's verdict on the user's photos, as the operators gave it.
        Account me = me(p, json);
        if (me.faceCheckType != null) {
          out.addProperty("checkType", me.faceCheckType);
        }
        return out;
      }
      case "aliFaceCertifyId": {
        // The face service would take this id with the device's meta info; it is kept for the user.
        Account me = me(p, json);
        if (me.profile.has("faceState") && me.profile.get("faceState").getAsInt() == 3) {
          throw new Refusal(1007, "already certified");
        }
        me.profile.addProperty("certifyId", newToken());
        out.add("certifyId", me.profile.get("certifyId"));
        return out;
      }
      case "mysocialinfo": {
        // The platforms that the verification page names, each with the user's claim (1 under
        // review) or 0, and the sns links of the profile.
        Account me = me(p, json);
        JsonArray infos = new JsonArray();
        for (String platform : SOCIAL_PLATFORMS) {
          JsonObject info = new JsonObject();
          info.addProperty("platform", platform);
          info.addProperty("nickname", "");
          info.addProperty("fans", "");
          info.addProperty("status", me.socialClaims.containsKey(platform) ? 1 : 0);
          infos.add(info);
        }
        out.add("infos", infos);
        out.add("snsInfos", me.profile.has("socialInfos") ? me.profile.get("socialInfos") : new JsonArray());
        return out;
      }
      case "getchsivericonfig": {
        // The degree registry's site that verification by web page opens for this kind (veriType),
        // and its pages: the operators' setting, as published ("chsivericonfig").
        me(p, json);
        for (JsonElement item : published("chsivericonfig")) {
          if (item.getAsJsonObject().get("veriType").getAsInt() == p.get("veriType").getAsInt()) {
            return item.getAsJsonObject().deepCopy();
          }
        }
        throw new Refusal(1002, "no registry site set for this kind");
      }
      case "snsauthinfo": {
        // The key that the user posts on the platform that has no sign-in (platform 2), and the
        // platform's address to post it at.
        Account me = me(p, json);
        if (me.snsAuthStr == null) {
          me.snsAuthStr = newToken().substring(0, 8);
        }
        out.addProperty("authStr", me.snsAuthStr);
        out.addProperty("homepage", "https://www.xiaohongshu.com/");
        return out;
      }
      case "snscode": {
        // Platform 2: the posted key with a screenshot and the user's homepage there; the others
        // (1, 3, 4) give the code of their sign-in service, which refuses unless a test accepted it.
        // The claim is kept for review.
        Account me = me(p, json);
        int platform = p.get("platform").getAsInt();
        String code = text(p, "code");
        if (platform == 2 ? code == null || !code.equals(me.snsAuthStr) || text(p, "pic") == null
            : outsideSignIns.remove(String.valueOf(code)) == null) {
          throw new Refusal(-1, platform == 2 ? "key, screenshot or homepage missing" : "sign-in service not available");
        }
        me.socialClaims.put(SOCIAL_PLATFORMS[platform - 1], p);
        return out;
      }
      case "blindboxcitylist": {
        // The user's own city (the region's last part), and every city that has a table.
        JsonElement region = me(p, json).profile.get("region");
        JsonArray cities = new JsonArray();
        for (JsonObject table : tables.values()) {
          if (!cities.contains(table.get("city"))) {
            cities.add(table.get("city"));
          }
        }
        out.addProperty("city", region != null && region.isJsonArray() && region.getAsJsonArray().size() > 0
            ? region.getAsJsonArray().get(region.getAsJsonArray().size() - 1).getAsString() : "");
        out.add("cityList", cities);
        out.addProperty("canSwitchCity", cities.size() > 1);
        return out;
      }
      case "blindboxlist": {
        Account me = me(p, json);
        JsonArray signed = new JsonArray();
        JsonArray unsigned = new JsonArray();
        for (JsonObject table : tables.values()) {
          if (!p.has("city") || table.get("city").equals(p.get("city"))) {
            JsonObject item = table.deepCopy();
            item.addProperty("status", tableStatus(me, table));
            (item.get("status").getAsInt() == 1 ? unsigned : signed).add(item);
          }
        }
        out.add("signedList", signed);
        out.add("unsignedList", unsigned);
        return out;
      }
      case "blindboxdetail": {
        JsonObject table = table(p);
        out = table.deepCopy();
        out.addProperty("status", tableStatus(me(p, json), table));
        // The table's chat opens to those seated once the table is unlocked.
        out.addProperty("showTableChatEntry", out.get("status").getAsInt() >= 3);
        JsonObject partners = new JsonObject();
        JsonArray avatars = new JsonArray();
        for (String uid : seats.get(table.get("pelnoVelId").getAsString())) {
          JsonObject avatar = new JsonObject();
          avatar.addProperty("url", avatarUrl(user(uid)));
          avatar.addProperty("blur", true);
          avatars.add(avatar);
        }
        partners.add("partnerAvatars", avatars);
        out.add("partners", partners);
        // The companion panel: one's own invite at this table (1 waiting, 2 joined) or none yet
        // (0, invites open until the table unlocks); opened through an invite, its inviter.
        Account me = me(p, json);
        JsonObject mine = null;
        for (JsonObject invite : tableInvites.values()) {
          if (invite.get("pelnoVelId").equals(table.get("pelnoVelId"))
              && (invite.get("inviter").getAsString().equals(me.uid) || me.uid.equals(text(invite, "invitee")))) {
            mine = invite;
          }
        }
        JsonObject companion = new JsonObject();
        companion.addProperty("enabled", true);
        companion.addProperty("state", mine == null ? 0 : mine.has("invitee") ? 2 : 1);
        companion.add("expireAt", mine == null ? table.get("unlockAt") : mine.get("expireAt"));
        if (mine != null) {
          companion.add("pelnovelInviteId", mine.get("pelnovelInviteId"));
          String partner = me.uid.equals(text(mine, "invitee")) ? mine.get("inviter").getAsString() : text(mine, "invitee");
          if (partner != null) {
            companion.add("partner", companionUser(user(partner)));
          }
        }
        out.add("companion", companion);
        JsonObject invite = tableInvites.get(String.valueOf(text(p, "pelnovelInviteId")));
        if (invite != null) {
          out.add("inviter", companionUser(user(invite.get("inviter").getAsString())));
          if (invite.has("invitee") || invite.get("expireAt").getAsLong() <= System.currentTimeMillis()) {
            out.addProperty("inviteInvalidReason", invite.has("invitee") ? 1003 : 1005);
          }
        }
        return out;
      }
      case "blindboxcheckin":
      case "getblindboxseatinfo": {
        // Check-in: seated, in the table's window, within 200 m of its place; the seat is the
        // table's one group at that place.
        Account me = me(p, json);
        JsonObject table = table(p);
        String id = table.get("pelnoVelId").getAsString();
        if (name.equals("blindboxcheckin")) {
          long now = System.currentTimeMillis();
          JsonObject place = table.getAsJsonObject("address");
          if (tableStatus(me, table) != 3 || now < table.get("checkinAt").getAsLong() || now >= table.get("expireAt").getAsLong()) {
            throw new Refusal(1001, "check-in closed");
          }
          if (place == null || metres(p.get("lat").getAsDouble(), p.get("lng").getAsDouble(),
              place.get("lat").getAsDouble(), place.get("lng").getAsDouble()) > 200) {
            throw new Refusal(1001, "not at the table's place");
          }
          checkIns.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(me.uid);
        } else if (tableStatus(me, table) != 5) {
          throw new Refusal(1001, "not checked in");
        }
        JsonObject seat = new JsonObject();
        seat.add("poiName", table.getAsJsonObject("address").get("name"));
        seat.addProperty("groupNo", "1");
        out.add("seatInfo", seat);
        out.addProperty("status", 5);
        return out;
      }
      case "createblindboxinvite": {
        // A seated user invites a friend to sit beside them, until the table unlocks.
        Account me = me(p, json);
        JsonObject table = table(p);
        if (tableStatus(me, table) != 2) {
          throw new Refusal(1005, "companion invites closed");
        }
        String id = "pi" + (tableInvites.size() + 1);
        JsonObject invite = new JsonObject();
        invite.addProperty("pelnovelInviteId", id);
        invite.add("pelnoVelId", table.get("pelnoVelId"));
        invite.addProperty("inviter", me.uid);
        invite.add("expireAt", table.get("unlockAt"));
        tableInvites.put(id, invite);
        out.addProperty("pelnovelInviteId", id);
        out.add("expireAt", table.get("unlockAt"));
        out.addProperty("shareUrl", "https://h5.example/pelnovel/invite?pelnovelInviteId=" + id);
        return out;
      }
      case "joinblindbox": {
        // The invited friend, seated at the same table, joins the inviter.
        Account me = me(p, json);
        JsonObject invite = tableInvites.get(String.valueOf(text(p, "pelnovelInviteId")));
        if (invite == null || invite.get("inviter").getAsString().equals(me.uid)) {
          throw new Refusal(1002, "no such invite");
        }
        if (invite.has("invitee")) {
          throw new Refusal(1003, "the inviter has a companion");
        }
        JsonObject table = tables.get(invite.get("pelnoVelId").getAsString());
        if (tableStatus(me, table) != 2 || invite.get("expireAt").getAsLong() <= System.currentTimeMillis()) {
          throw new Refusal(1005, "companion invites closed");
        }
        invite.addProperty("invitee", me.uid);
        out.add("pelnoVelId", table.get("pelnoVelId"));
        return out;
      }
      case "blindboxsignupconfirm": {
        Account me = me(p, json);
        JsonObject table = table(p);
        if (tableStatus(me, table) != 1) {
          throw new Refusal(1001, "signup closed");
        }
        // Preferences first, then the payment; the seat is only had once paid.
        out.addProperty("nextAction", me.tablePreference.size() == 0 ? 1 : 2);
        out.add("price", table.get("price"));
        out.add("productId", table.get("productId"));
        out.addProperty("status", 1);
        return out;
      }
      case "cancelblindboxsignup": {
        // The seat is given up; its price comes back in full more than 30 hours before the start
        // (the detail page's cancel rule), otherwise none of it.
        Account me = me(p, json);
        JsonObject table = table(p);
        if (!seats.get(table.get("pelnoVelId").getAsString()).remove(me.uid)) {
          throw new Refusal(1001, "not seated at this table");
        }
        double rate = table.get("time").getAsLong() - System.currentTimeMillis() > 30 * 3600_000L ? 1.0 : 0.0;
        out.addProperty("refundRate", rate);
        out.addProperty("refundFee", (int) (table.get("price").getAsInt() * rate));
        out.addProperty("status", 1);
        return out;
      }
      case "saveblindboxpreference":
        keep(me(p, json).tablePreference, p);
        return out;
      case "blindboxmypage": {
        Account me = me(p, json);
        out = me.tablePreference.deepCopy();
        out.addProperty("preferenceFilled", me.tablePreference.has("personality"));
        out.add("nickname", me.tablePreference.has("nickname") ? me.tablePreference.get("nickname") : me.profile.get("name"));
        JsonArray history = new JsonArray();
        for (JsonObject table : tables.values()) {
          if (seats.get(table.get("pelnoVelId").getAsString()).contains(me.uid)) {
            JsonObject item = table.deepCopy();
            item.addProperty("status", tableStatus(me, table));
            history.add(item);
          }
        }
        out.add("historyList", history);
        return out;
      }
      case "getblindboxchat": {
        Account me = me(p, json);
        String id = table(p).get("pelnoVelId").getAsString();
        if (tableStatus(me, table(p)) < 3) {
          throw new Refusal(1001, "the table's chat is not open");
        }
        out.addProperty("groupId", "table-" + id);
        out.addProperty("groupNo", id);
        JsonArray members = new JsonArray();
        for (String uid : seats.get(id)) {
          JsonObject member = new JsonObject();
          member.addProperty("uid", uid);
          member.add("gender", user(uid).profile.get("gender"));
          member.add("nickname", profile(user(uid)).get("name"));
          JsonObject avatar = new JsonObject();
          avatar.addProperty("url", avatarUrl(user(uid)));
          avatar.addProperty("blur", false);
          member.add("avatar", avatar);
          members.add(member);
        }
        out.add("members", members);
        return out;
      }
      case "blindboxtablemates":
      case "getblindboxicebreak": {
        Account me = me(p, json);
        JsonObject table = table(p);
        String id = table.get("pelnoVelId").getAsString();
        if (!seats.get(id).contains(me.uid)) {
          throw new Refusal(1001, "not seated at this table");
        }
        JsonArray users = new JsonArray();
        JsonArray occupations = new JsonArray();
        JsonObject review = me.tableReviews.get(id);
        for (String uid : seats.get(id)) {
          if (user(uid).profile.has("occupation")) {
            occupations.add(user(uid).profile.get("occupation"));
          }
          JsonObject user = profile(user(uid));
          user.addProperty("avatar", avatarUrl(user(uid)));
          user.add("nickname", user.get("name"));
          boolean liked = likes(review, uid);
          user.addProperty("judge", liked ? 1 : 0);
          user.addProperty("matched", liked && likes(user(uid).tableReviews.get(id), me.uid));
          user.addProperty("canComment", review == null);
          if (!uid.equals(me.uid)) {
            users.add(user);
          }
        }
        out.add(name.equals("getblindboxicebreak") ? "users" : "userList", users);
        out.addProperty("waitingReviewCount", review == null ? users.size() : 0);
        out.addProperty("groupId", id);
        out.add("questions", table.get("questions"));
        out.add("occupations", occupations);
        out.add("time", table.get("time"));
        return out;
      }
      case "saveblindboxreview": {
        Account me = me(p, json);
        String id = table(p).get("pelnoVelId").getAsString();
        if (!seats.get(id).contains(me.uid)) {
          throw new Refusal(1001, "not seated at this table");
        }
        me.tableReviews.put(id, p.deepCopy());
        // A match is a tablemate liked here who liked this user back in their own review.
        JsonArray matches = new JsonArray();
        for (JsonElement uid : p.getAsJsonArray("likedUids")) {
          Account other = user(uid.getAsString());
          if (likes(other.tableReviews.get(id), me.uid)) {
            JsonObject session = new JsonObject();
            session.addProperty("sid", sid(me, other));
            JsonObject user = profile(other);
            user.addProperty("avatar", avatarUrl(other));
            JsonObject match = new JsonObject();
            match.add("session", session);
            match.add("user", user);
            matches.add(match);
          }
        }
        out.addProperty("status", 6);
        out.add("matches", matches);
        return out;
      }
      case "invitetheone": {
        // One open invitation a user at a time: a new one replaces the last.
        Account me = me(p, json);
        theOnes.removeIf(one -> one.open() && one.from.equals(me.uid));
        TheOne one = new TheOne();
        one.from = me.uid;
        one.to = user(text(p, "uid")).uid;
        one.mode = p.get("mode").getAsInt();
        one.invitedAt = System.currentTimeMillis();
        theOnes.add(one);
        return out;
      }
      case "accepttheone": {
        Account me = me(p, json);
        for (TheOne one : theOnes) {
          if (one.open() && one.to.equals(me.uid) && one.from.equals(text(p, "uid"))) {
            one.acceptedAt = System.currentTimeMillis();
            return out;
          }
        }
        throw new Refusal(1002, "no open The One invitation from this user");
      }
      case "quittheone": {
        // The user ends the running pair with uid (QuitTheOneRequest): it is dropped.
        Account me = me(p, json);
        TheOne pair = theOnePair(me.uid);
        if (pair == null || !pair.partner(me.uid).equals(text(p, "uid"))) {
          throw new Refusal(1002, "no The One pair with this user");
        }
        theOnes.remove(pair);
        return out;
      }
      case "theonestate": {
        // The user's The One state towards uid, in TheOneStateBean's codes: the mode + 1 (1 a day,
        // 2 for good), 3 where it concerns another user, 0 none.
        Account me = me(p, json);
        String uid = text(p, "uid");
        TheOne pair = theOnePair(me.uid);
        TheOne sent = null;
        TheOne received = null;
        for (TheOne one : theOnes) {
          sent = one.open() && one.from.equals(me.uid) ? one : sent;
          received = one.open() && one.to.equals(me.uid) && one.from.equals(uid) ? one : received;
        }
        out.addProperty("theone", pair == null ? 0 : pair.partner(me.uid).equals(uid) ? pair.mode + 1 : 3);
        out.addProperty("theoneRemain", pair == null ? 0 : pair.remain());
        out.addProperty("inviteSend", sent == null ? 0 : sent.to.equals(uid) ? sent.mode + 1 : 3);
        out.addProperty("inviteReceive", received == null ? 0 : received.mode + 1);
        TheOne invite = received != null ? received : sent != null && sent.to.equals(uid) ? sent : null;
        out.addProperty("inviteRemain", invite == null ? 0 : invite.invitedAt + TheOne.DAY - System.currentTimeMillis());
        if (pair != null && p.has("needName") && p.get("needName").getAsBoolean()) {
          Account partner = user(pair.partner(me.uid));
          out.add("theoneName", profile(partner).get("name"));
          out.add("theoneGender", partner.profile.get("gender"));
        }
        return out;
      }
      case "createinvite": {
        out.addProperty("inviteId", "i" + (++teamSerial));
        out.add("activity", p.get("activity"));
        out.addProperty("uid", me(p, json).uid);
        out.addProperty("expireAt", System.currentTimeMillis() + 24 * 3600_000L);
        teamInvites.put(text(out, "inviteId"), out.deepCopy());
        return out;
      }
      case "jointeam": {
        Account me = me(p, json);
        JsonObject invite = teamInvites.get(String.valueOf(text(p, "inviteId")));
        if (invite == null || text(invite, "uid").equals(me.uid)) {
          throw new Refusal(1002, "no such invite");
        }
        teamInvites.remove(text(p, "inviteId"));
        Account host = user(text(invite, "uid"));
        JsonObject team = new JsonObject();
        team.addProperty("teamId", "team" + (++teamSerial));
        team.addProperty("createdAt", System.currentTimeMillis());
        team.add("activityTag", invite.get("activity"));
        JsonArray members = new JsonArray();
        members.add(host.uid);
        members.add(me.uid);
        team.add("uids", members);
        teams.put(text(team, "teamId"), team);
        out.add("teamId", team.get("teamId"));
        out.addProperty("uid", host.uid);
        out.add("name", profile(host).get("name"));
        out.addProperty("avatar", avatarUrl(host));
        out.add("gender", host.profile.get("gender"));
        return out;
      }
      case "getteams": {
        Account me = me(p, json);
        JsonArray list = new JsonArray();
        for (JsonObject team : teams.values()) {
          if (team.getAsJsonArray("uids").contains(new JsonPrimitive(me.uid))) {
            list.add(team(team, false));
          }
        }
        out.add("teams", list);
        return out;
      }
      case "teamupdate": {
        JsonObject team = myTeam(me(p, json), p);
        team.add("activityTag", p.get("activity"));
        team.addProperty("updateAt", System.currentTimeMillis());
        team.addProperty("updateUid", me(p, json).uid);
        return out;
      }
      case "teamdissolve":
        teams.remove(text(myTeam(me(p, json), p), "teamId"));
        return out;
      case "getteamprofile": {
        me(p, json);
        JsonObject team = teams.get(String.valueOf(text(p, "teamId")));
        if (team == null) {
          throw new Refusal(1002, "no such team");
        }
        return team(team, true);
      }
      case "getteamnotifications": {
        // The teammates who joined the user's invites (type 1) since the user was last told, each
        // as its team's member list gives it; the user is told of them now.
        Account me = me(p, json);
        long seen = teamNoticesSeen.getOrDefault(me.uid, 0L);
        JsonArray notifications = new JsonArray();
        for (JsonObject team : teams.values()) {
          long joinedAt = team.get("createdAt").getAsLong();
          if (team.getAsJsonArray("uids").get(0).getAsString().equals(me.uid) && joinedAt > seen) {
            JsonObject joined = team(team, false).getAsJsonArray("members").get(1).getAsJsonObject();
            joined.addProperty("type", 1);
            joined.add("teamId", team.get("teamId"));
            joined.addProperty("time", joinedAt);
            notifications.add(joined);
            teamNoticesSeen.merge(me.uid, joinedAt, Math::max);
          }
        }
        out.add("notifications", notifications);
        return out;
      }
      case "getteamhome": {
        // How many teams the user is in (cnt), and the other teams that the user's first team has
        // neither liked nor passed, with their members' profiles; likeToday: the teams it liked;
        // newNoti: a teammate joined the user's invite since the user was last told (getteamnotifications).
        Account me = me(p, json);
        JsonObject mine = firstTeam(me);
        boolean newNoti = false;
        Set<String> judged = new HashSet<>();
        if (mine != null) {
          judged.addAll(teamLikes.getOrDefault(text(mine, "teamId"), Set.of()));
          judged.addAll(teamPasses.getOrDefault(text(mine, "teamId"), Set.of()));
        }
        int cnt = 0;
        JsonArray recommendations = new JsonArray();
        for (JsonObject team : teams.values()) {
          if (team.getAsJsonArray("uids").contains(new JsonPrimitive(me.uid))) {
            cnt++;
            newNoti |= team.getAsJsonArray("uids").get(0).getAsString().equals(me.uid)
                && team.get("createdAt").getAsLong() > teamNoticesSeen.getOrDefault(me.uid, 0L);
          } else if (!judged.contains(text(team, "teamId"))) {
            recommendations.add(team(team, true));
          }
        }
        out.addProperty("cnt", cnt);
        out.addProperty("newNoti", newNoti);
        out.addProperty("likeToday", mine == null ? 0 : teamLikes.getOrDefault(text(mine, "teamId"), Set.of()).size());
        out.add("recommendations", recommendations);
        return out;
      }
      case "liketeam": {
        // The first team of the user likes the other; both teams liking each other open a group.
        JsonObject mine = firstTeam(me(p, json));
        JsonObject other = teams.get(String.valueOf(text(p, "teamId")));
        if (mine == null || other == null) {
          throw new Refusal(1002, "no such team");
        }
        String ours = text(mine, "teamId");
        String theirs = text(other, "teamId");
        teamLikes.computeIfAbsent(ours, k -> new HashSet<>()).add(theirs);
        if (teamLikes.getOrDefault(theirs, Set.of()).contains(ours)) {
          JsonObject group = new JsonObject();
          group.addProperty("groupId", "g" + (++teamSerial));
          group.addProperty("sid", ours.compareTo(theirs) < 0 ? ours + "_" + theirs : theirs + "_" + ours);
          JsonArray members = new JsonArray();
          // The other pair first, then the user's own team, as the group's member list reads it.
          for (JsonObject team : new JsonObject[] {other, mine}) {
            for (JsonElement member : team(team, false).getAsJsonArray("members")) {
              members.add(member);
            }
          }
          group.add("members", members);
          teamGroups.put(text(group, "groupId"), group);
          return group.deepCopy();
        }
        return out;
      }
      case "passteam": {
        // The first team of the user passes the other, which its recommendations then leave out.
        JsonObject mine = firstTeam(me(p, json));
        if (mine == null || !teams.containsKey(String.valueOf(text(p, "teamId")))) {
          throw new Refusal(1002, "no such team");
        }
        teamPasses.computeIfAbsent(text(mine, "teamId"), k -> new HashSet<>()).add(text(p, "teamId"));
        return out;
      }
      case "simpdown": {
        // Mutes (type 1) or unmutes a group's messages for the user.
        Account me = me(p, json);
        if (p.has("groupId")) {
          group(me, text(p, "groupId"));
          me.settings.addProperty("mute_" + text(p, "groupId"), p.get("type").getAsInt() == 1);
        }
        return out;
      }
      case "teamgroupdissolve":
        teamGroups.remove(text(group(me(p, json), text(p, "groupId")), "groupId"));
        return out;
      case "eduverify":
      case "jobverify": {
        // The proof photos went to the upload storage first; the claim waits for review (-2).
        Account me = me(p, json);
        if (!me.profile.has("nameVeriStatus") || me.profile.get("nameVeriStatus").getAsInt() != 1) {
          throw new Refusal(1004, "real name not verified");
        }
        boolean edu = name.equals("eduverify");
        // The company claim keeps the position (employer) where one was given, as the app's own copy does.
        String employer = text(p, "employer") == null || text(p, "employer").isEmpty() ? "fullEmployer" : "employer";
        me.profile.add(edu ? "education" : "employer", p.get(edu ? "education" : employer));
        me.profile.addProperty(edu ? "eduVeriStatus" : "jobVeriStatus", -2);
        return out;
      }
      case "flashprofile":
        return flashProfile(me(p, json));
      case "startflash": {
        // The user waits for a flash partner at the place sent. The first other user waiting is
        // paired with them: each takes one fuel and gets the other and their session (the chat
        // session of the two); the partner's next startflash finds the pair too. No one else
        // waiting: the user waits, and the app asks again. A user with no fuel left can't start.
        Account me = me(p, json);
        if (me.flashPartner == null && me.flashFuel <= 0) {
          throw new Refusal(1002, "no flash fuel left");
        }
        me.flashPlace = sentList(p.get("location"));
        flashWaiting.remove(me.uid);
        if (me.flashPartner == null && !flashWaiting.isEmpty()) {
          Account partner = user(flashWaiting.remove(0));
          me.flashPartner = partner.uid;
          partner.flashPartner = me.uid;
          me.flashFuel--;
          partner.flashFuel--;
          long now = System.currentTimeMillis();
          me.flashMet.remove(partner.uid);
          me.flashMet.put(partner.uid, now);
          partner.flashMet.remove(me.uid);
          partner.flashMet.put(me.uid, now);
        }
        if (me.flashPartner == null) {
          flashWaiting.add(me.uid);
        }
        out = flashProfile(me);
        if (me.flashPartner != null) {
          out.add("flashStateInfo", flashStateInfo(me, user(me.flashPartner)));
        }
        return out;
      }
      case "flashack":
        // The user takes the pair that startflash gave (tid: the partner).
        if (!String.valueOf(text(p, "tid")).equals(me(p, json).flashPartner)) {
          throw new Refusal(1002, "no flash pair with this user");
        }
        return out;
      case "stopflash":
        flashWaiting.remove(me(p, json).uid);
        return out;
      case "leaveflash": {
        // The user leaves the round and the pair (by its session or the partner), which ends for
        // both; the answer is the user's flash state after it.
        Account me = me(p, json);
        flashWaiting.remove(me.uid);
        if (me.flashPartner != null) {
          accounts.get(me.flashPartner).flashPartner = null;
          me.flashPartner = null;
        }
        return flashProfile(me);
      }
      case "flashrecord": {
        // The users that flash rounds paired the user with, the latest first, as FlashRecordItemBean
        // reads them; type tells what lies between the two: 5 matched (each liked the other), 4 the
        // user super liked the partner, 3 the partner liked the user (a match waits for the user),
        // 1 none of these.
        Account me = me(p, json);
        List<String> met = new ArrayList<>(me.flashMet.keySet());
        JsonArray records = new JsonArray();
        for (int i = met.size() - 1; i >= 0; i--) {
          String uid = met.get(i);
          Account partner = user(uid);
          JsonObject profile = profile(partner);
          JsonObject record = new JsonObject();
          for (String key : new String[] {"uid", "name", "education", "occupation", "employer", "age"}) {
            if (profile.has(key)) {
              record.add(key, profile.get(key));
            }
          }
          record.addProperty("gender", number(partner.profile, "gender"));
          record.add("avatar", avatar(partner));
          boolean liked = partner.liked.containsKey(me.uid);
          record.addProperty("type", liked && me.liked.containsKey(uid) ? 5
              : me.superComments.containsKey(uid) ? 4 : liked ? 3 : 1);
          record.addProperty("canComment", me.superComments.getOrDefault(uid, "").isEmpty());
          records.add(record);
        }
        out.add("userInfo", records);
        return out;
      }
      case "setlovetestresult": {
        // The love test's scoring is the operators' content: of the results they published
        // ("lovetestresult", each with the answers it stands for), the one that shares the most
        // answers with the user's; it is kept with the user's own answers. clear drops it.
        Account me = me(p, json);
        me.profile.remove("pelreVoType");
        if (p.has("clear") && p.get("clear").getAsBoolean()) {
          me.loveTest = null;
          return out;
        }
        JsonObject best = null;
        int bestSame = -1;
        for (JsonElement item : published("lovetestresult")) {
          int same = 0;
          for (String kind : LOVE_TEST_KINDS) {
            JsonArray mine = sentList(p.get(kind));
            JsonArray theirs = item.getAsJsonObject().getAsJsonArray(kind);
            for (int i = 0; theirs != null && i < Math.min(mine.size(), theirs.size()); i++) {
              same += mine.get(i).getAsInt() == theirs.get(i).getAsInt() ? 1 : 0;
            }
          }
          if (same > bestSame) {
            best = item.getAsJsonObject();
            bestSame = same;
          }
        }
        if (best == null) {
          throw new Refusal(1002, "no love test results published");
        }
        JsonObject result = best.deepCopy();
        for (String kind : LOVE_TEST_KINDS) {
          result.add(kind, sentList(p.get(kind)));
        }
        result.addProperty("done", true);
        me.loveTest = result;
        me.profile.add("pelreVoType", result.get("pelreVoType"));
        return result.deepCopy();
      }
      case "getlovetestresult": {
        // The user's kept result; 1007 when they have none (never taken, or cleared).
        me(p, json);
        Account user = user(text(p, "uid"));
        if (user.loveTest == null) {
          throw new Refusal(1007, "no love test result");
        }
        return user.loveTest.deepCopy();
      }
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
      case "unlockhistory":
        // The users that the account unlocked with search cards: none, as no search card is bought.
        me(p, json);
        out.addProperty("hit", false);
        out.add("userList", new JsonArray());
        out.add("unlockUsers", new JsonArray());
        out.addProperty("isEnd", true);
        return out;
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
      case "setquestion": {
        // A match's question round: the asker's questions (isPass 1) are kept for the answerer.
        Account me = me(p, json);
        if ("1".equals(text(p, "isPass"))) {
          JsonObject round = new JsonObject();
          round.addProperty("asker", me.uid);
          round.add("questions", sentList(p.get("questions")));
          round.addProperty("updateAt", System.currentTimeMillis());
          rounds.put(text(p, "sid"), round);
        }
        return out;
      }
      case "setanswer": {
        // The answerer's answers (isPass 1), one a question of the round in its order, kept with the
        // round; each answered question is also kept with its answer as one of the user's quests
        // (qid: round and position).
        Account me = me(p, json);
        JsonObject round = rounds.get(text(p, "sid"));
        if ("1".equals(text(p, "isPass")) && round != null) {
          JsonArray questions = round.getAsJsonArray("questions");
          JsonArray answers = sentList(p.get("answers"));
          round.add("answers", answers);
          round.addProperty("updateAt", System.currentTimeMillis());
          for (int i = 0; i < Math.min(questions.size(), answers.size()); i++) {
            String qid = text(p, "sid") + "-" + i;
            me.answeredQuests.removeIf(quest -> qid.equals(text(quest, "qid")));
            if (!answers.get(i).getAsString().isEmpty()) {
              JsonObject quest = new JsonObject();
              quest.addProperty("qid", qid);
              quest.add("question", questions.get(i));
              quest.add("answer", answers.get(i));
              me.answeredQuests.add(quest);
            }
          }
        }
        return out;
      }
      case "questhistory": {
        // A question round's questions and its answers (none before they are sent), for either user
        // of the match.
        Account me = me(p, json);
        JsonObject round = rounds.get(text(p, "sid"));
        if (round == null || !List.of(text(p, "sid").split("_")).contains(me.uid)) {
          throw new Refusal(1002, "no such question round");
        }
        out.add("questions", round.get("questions"));
        out.add("answers", round.has("answers") ? round.get("answers") : new JsonArray());
        return out;
      }
      case "getmsgbyboardtype": {
        // The agree boards. waitAnswer: the question rounds of the user's matches whose questions
        // wait for the user's answers; waitReview: the rounds of the user's matches whose answers
        // came, which wait for the asker's review. Each as the partner and the session (status 2 or
        // 3, the states in which the app's pushes open the answer or the review page). newMatch: the
        // user's live matches with no question round yet (status 1, the state in which the app's
        // pushes open the asking page). The other boards list none.
        Account me = me(p, json);
        JsonArray data = new JsonArray();
        for (Account other : "newMatch".equals(text(p, "boardType")) ? accounts.values() : List.<Account>of()) {
          if (liveMatch(me, other) && !rounds.containsKey(sid(me, other))) {
            data.add(agreeItem(me, sid(me, other), 1, Math.max(other.liked.get(me.uid), me.liked.get(other.uid))));
          }
        }
        for (Map.Entry<String, JsonObject> round : rounds.entrySet()) {
          String asker = text(round.getValue(), "asker");
          boolean answered = round.getValue().has("answers");
          if (("waitAnswer".equals(text(p, "boardType")) && !me.uid.equals(asker) && !answered
                  || "waitReview".equals(text(p, "boardType")) && answered)
              && List.of(round.getKey().split("_")).contains(me.uid)) {
            data.add(agreeItem(me, round.getKey(), answered ? 3 : 2, round.getValue().get("updateAt").getAsLong()));
          }
        }
        out.addProperty("total", data.size());
        out.addProperty("isEnd", true);
        out.add("data", data);
        return out;
      }
      case "questlogs": {
        // The quests the user answered, 20 a page from page 0, the first answered first.
        List<JsonObject> quests = me(p, json).answeredQuests;
        int from = Math.min(quests.size(), (p.has("page") ? p.get("page").getAsInt() : 0) * 20);
        out.add("logs", new Gson().toJsonTree(quests.subList(from, Math.min(quests.size(), from + 20))));
        out.addProperty("end", from + 20 >= quests.size());
        return out;
      }
      case "matchlist": {
        // The user's matches (mutual likes) whose name, school, job, company or position holds the
        // keywords, the latest match first. The stand-in keeps no places or activity times, so the
        // distance and activity filters leave every match in.
        Account me = me(p, json);
        String keywords = text(p, "keywords");
        List<JsonObject> matches = new ArrayList<>();
        for (Account other : accounts.values()) {
          JsonObject profile = profile(other);
          boolean holds = keywords == null;
          for (String key : new String[] {"name", "education", "occupation", "employer", "position"}) {
            holds |= profile.has(key) && profile.get(key).getAsString().contains(keywords == null ? "" : keywords);
          }
          if (other.liked.containsKey(me.uid) && me.liked.containsKey(other.uid) && holds) {
            JsonObject user = new JsonObject();
            for (String key : new String[] {"uid", "name", "age", "education", "occupation", "employer", "position"}) {
              user.add(key, profile.has(key) ? profile.get(key) : new JsonPrimitive(""));
            }
            user.addProperty("sid", sid(me, other));
            user.add("avatar", avatar(other));
            user.addProperty("gender", number(other.profile, "gender"));
            user.addProperty("uLike", 1);
            user.addProperty("tLike", 1);
            user.addProperty("updateAt", Math.max(other.liked.get(me.uid), me.liked.get(other.uid)));
            matches.add(0, user);
          }
        }
        JsonArray users = new JsonArray();
        matches.forEach(users::add);
        out.add("data", users);
        out.addProperty("isEnd", true);
        return out;
      }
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
      case "getbotchatlist": {
        // The user's chat with the assistant of this chat type: the twenty messages before the
        // page's timeline (the newest without one), oldest first. The next page's timeline is the
        // oldest one's time; with none, the asked one or now, so that nothing comes twice.
        List<JsonObject> chat = botChat(me(p, json), p);
        long before = p.has("timeline") ? p.get("timeline").getAsLong() : Long.MAX_VALUE;
        int end = 0;
        while (end < chat.size() && chat.get(end).get("createAt").getAsLong() < before) {
          end++;
        }
        int start = Math.max(0, end - 20);
        JsonArray data = new JsonArray();
        chat.subList(start, end).forEach(data::add);
        out.add("data", data);
        out.addProperty("timeline", start < end ? chat.get(start).get("createAt").getAsLong()
            : p.has("timeline") ? before : System.currentTimeMillis());
        out.addProperty("isEnd", start == 0);
        out.addProperty("noMsg", chat.isEmpty());
        return out;
      }
      case "botchat":
      case "ssechat": {
        // The assistant is an AI model that can't be had: the question is kept, and the answer is a
        // plain stand-in reply built from it that says so (a greeting when the app opens the chat).
        Account me = me(p, json);
        List<JsonObject> chat = botChat(me, p);
        String msg = text(p, "msg");
        long now = System.currentTimeMillis();
        if (msg != null) {
          JsonObject question = new JsonObject();
          question.addProperty("msg", msg);
          question.addProperty("uid", me.uid);
          question.addProperty("createAt", now);
          chat.add(question);
        }
        out.addProperty("msg", msg == null ? "[stand-in assistant] No AI model here; ask a question."
            : "[stand-in assistant] No AI model here. You asked: " + msg);
        out.addProperty("createAt", now + 1);
        chat.add(out.deepCopy());
        return out;
      }
      case "getbotchatrecommend":
        // The users that the assistant's answers recommended: none, as the stand-in's answers
        // recommend nobody (no AI model is here to choose them).
        me(p, json);
        out.add("data", new JsonArray());
        return out;
      case "getaihelpersetting": {
        // The settings the user set; until then auth off and relationship analysis on.
        Account me = me(p, json);
        out.addProperty("aiHelperNum", 0);
        out.addProperty("freeCnt", 0);
        out.addProperty("auth", false);
        out.addProperty("authRelation", true);
        for (Map.Entry<String, JsonElement> setting : me.aiHelper.entrySet()) {
          out.add(setting.getKey(), setting.getValue());
        }
        return out;
      }
      case "setaihelpersettings": {
        Account me = me(p, json);
        for (String key : new String[] {"auth", "authRelation", "bestieAwake", "bestieGuideShown"}) {
          if (p.has(key)) {
            me.aiHelper.addProperty(key, Boolean.parseBoolean(text(p, key)));
          }
        }
        return out;
      }
      case "unfreezetodo": {
        Account me = me(p, json);
        return me.frozen == null ? out : me.frozen.deepCopy();
      }
      case "passlesson": {
        // The lesson page's number (lesson index + 1) that the user studied to its end.
        JsonArray lessons = frozen(me(p, json)).getAsJsonArray("lesson");
        lessons.set(Integer.parseInt(text(p, "lesson")) - 1, new JsonPrimitive(1));
        return out;
      }
      case "unfreezetest":
        me(p, json);
        out.add("test", published("unfreezetest"));
        return out;
      case "unfreezetestpass":
        frozen(me(p, json)).addProperty("passTest", true);
        return out;
      case "unfreezeuser": {
        // Woken once every task is done: the checks that verify names, the lessons and the test.
        Account me = me(p, json);
        JsonObject todo = frozen(me);
        List<Integer> verify = new ArrayList<>();
        todo.getAsJsonArray("verify").forEach(v -> verify.add(v.getAsInt()));
        boolean done = todo.get("passTest").getAsBoolean() && !todo.getAsJsonArray("lesson").contains(new JsonPrimitive(0))
            && (!verify.contains(1) || number(me.profile, "faceState") == 3)
            && (!verify.contains(2) && !verify.contains(3) || number(me.profile, "eduVeriStatus") == 1)
            && (!verify.contains(3) || todo.get("marriageStatus").getAsInt() == 2);
        if (!done) {
          throw new Refusal(1004, "unfreeze tasks not done");
        }
        me.frozen = null;
        out.addProperty("text", "account unfrozen");
        return out;
      }
      default:
        return null;
    }
  }

  /** The user's chat with the assistant of the request's chat type. */
  private static List<JsonObject> botChat(Account me, JsonObject params) {
    return me.botChats.computeIfAbsent(String.valueOf(text(params, "chatType")), type -> new ArrayList<>());
  }

  private static JsonObject frozen(Account account) throws Refusal {
    if (account.frozen == null) {
      throw new Refusal(1002, "account not frozen");
    }
    return account.frozen;
  }

  private static String last(JsonArray parts) {
    return parts.size() == 0 ? null : parts.get(parts.size() - 1).getAsString();
  }

  /** The user's exposure as the app reads it: 1 under way, 2 over and its result not shown yet, else 0. */
  private static int exposeState(Account account) {
    if (account.exposeTL > System.currentTimeMillis()) {
      return 1;
    }
    return account.exposeTL > 0 && !account.exposeSeen ? 2 : 0;
  }

  /** How many users liked or passed this one between from and to, and how many of them liked. */
  private int[] exposure(Account account, long from, long to) {
    int[] seen = new int[2];
    for (Account other : accounts.values()) {
      for (Map<String, Long> judged : List.of(other.liked, other.passed)) {
        Long at = judged.get(account.uid);
        if (at != null && at > from && at <= to) {
          seen[0]++;
          seen[1] += judged == other.liked ? 1 : 0;
        }
      }
    }
    return seen;
  }

  /** A user in the week report, as LikeWeekReportUserBean reads it, with the words said of them. */
  private static JsonObject weekReportUser(Account account, String words) {
    JsonObject user = new JsonObject();
    user.addProperty("uid", account.uid);
    user.addProperty("gender", number(account.profile, "gender"));
    user.add("avatar", avatar(account));
    user.add("name", profile(account).get("name"));
    user.addProperty("words", words);
    return user;
  }

  /** The social platforms by the number that snscode gives them (1 to 4). */
  private static final String[] SOCIAL_PLATFORMS = {"抖音", "小红书", "哔哩哔哩", "微博"};

  /** The fuel of a user's flash rounds: one a pairing. */
  private static final int FLASH_FUEL = 3;

  /** The user's flash state as FlashProfileInfoBean reads it: rounds open now, for a day from now. */
  private static JsonObject flashProfile(Account account) {
    JsonObject flashProfile = new JsonObject();
    flashProfile.addProperty("fuel", account.flashFuel);
    flashProfile.addProperty("hasMatched", account.flashPartner != null);
    JsonObject out = new JsonObject();
    out.add("flashProfile", flashProfile);
    out.addProperty("startDiff", 0);
    out.addProperty("endDiff", 24 * 3600_000L);
    out.addProperty("unreadClapNum", 0);
    return out;
  }

  /** A flash pair as FlashStateInfoBean reads it for one of the two: the partner, where they wait, and the pair's session. */
  private static JsonObject flashStateInfo(Account me, Account partner) {
    JsonObject profile = profile(partner);
    JsonObject user = new JsonObject();
    for (String key : new String[] {"uid", "name", "education", "employer", "occupation", "answer"}) {
      user.add(key, profile.get(key));
    }
    user.addProperty("gender", number(partner.profile, "gender"));
    user.add("avatar", avatar(partner));
    user.add("location", partner.flashPlace);
    JsonArray region = profile.has("region") ? sentList(profile.get("region")) : new JsonArray();
    user.addProperty("position", region.size() == 0 ? "" : String.join(" ", new Gson().fromJson(region, String[].class)));
    JsonObject session = new JsonObject();
    session.addProperty("sid", sid(me, partner));
    session.addProperty("allTime", 300_000L);
    session.addProperty("proTime", 60_000L);
    JsonObject info = new JsonObject();
    info.add("user", user);
    info.add("session", session);
    return info;
  }

  /** The love test's answer lists, one a kind of question, as setlovetestresult takes them. */
  private static final String[] LOVE_TEST_KINDS = {"relation", "family", "money", "life", "value"};

  /** A list sent as a JSON array, or as its text in a form. */
  private static JsonArray sentList(JsonElement sent) {
    return sent == null ? new JsonArray()
        : sent.isJsonArray() ? sent.getAsJsonArray() : JsonParser.parseString(sent.getAsString()).getAsJsonArray();
  }

  /** The day of each month (December first) on which its star sign begins, as ProfileConst counts them. */
  private static final int[] ZODIAC_STARTS = {22, 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23};

  /** The 18th character of a resident id number, from the first 17 (GB 11643). */
  private static char idCheckDigit(String id) {
    int sum = 0;
    for (int i = 0; i < 17; i++) {
      sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
    }
    return "10X98765432".charAt(sum % 11);
  }

  /** A team as the app's Team bean reads it; with profiles, the members as the team profile reads them. */
  private JsonObject team(JsonObject team, boolean profiles) throws Refusal {
    JsonObject out = team.deepCopy();
    out.remove("uids");
    JsonArray members = new JsonArray();
    int role = 1;
    for (JsonElement uid : team.getAsJsonArray("uids")) {
      Account member = user(uid.getAsString());
      JsonObject item = profiles ? profile(member) : new JsonObject();
      item.addProperty("uid", member.uid);
      item.add("name", profile(member).get("name"));
      item.add("gender", member.profile.get("gender"));
      item.addProperty("avatar", avatarUrl(member));
      item.addProperty("role", role++);
      members.add(item);
    }
    out.add("members", members);
    return out;
  }

  private JsonObject myTeam(Account me, JsonObject params) throws Refusal {
    JsonObject team = teams.get(String.valueOf(text(params, "teamId")));
    if (team == null || !team.getAsJsonArray("uids").contains(new JsonPrimitive(me.uid))) {
      throw new Refusal(1002, "no such team");
    }
    return team;
  }

  /** The first team that the user is in, or null. */
  private JsonObject firstTeam(Account me) {
    for (JsonObject team : teams.values()) {
      if (team.getAsJsonArray("uids").contains(new JsonPrimitive(me.uid))) {
        return team;
      }
    }
    return null;
  }

  private JsonObject group(Account me, String groupId) throws Refusal {
    JsonObject group = teamGroups.get(String.valueOf(groupId));
    boolean member = false;
    for (JsonElement item : group == null ? new JsonArray() : group.getAsJsonArray("members")) {
      member |= text(item.getAsJsonObject(), "uid").equals(me.uid);
    }
    if (!member) {
      throw new Refusal(1002, "no such group");
    }
    return group;
  }

  private static JsonObject table(JsonObject params) throws Refusal {
    // A companion invite names its table.
    JsonObject invite = tableInvites.get(String.valueOf(text(params, "pelnovelInviteId")));
    JsonObject table = tables.get(invite != null ? invite.get("pelnoVelId").getAsString() : String.valueOf(text(params, "pelnoVelId")));
    if (table == null) {
      throw new Refusal(1001, "no such table");
    }
    return table;
  }

  /** The great-circle distance between two points, in metres. */
  private static double metres(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
    return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
  }

  /** A user as the companion panel shows one (PelnoVelCompanionUser). */
  private static JsonObject companionUser(Account account) {
    JsonObject user = new JsonObject();
    user.addProperty("uid", account.uid);
    user.add("name", account.profile.get("name"));
    user.addProperty("avatar", avatarUrl(account));
    user.add("gender", account.profile.get("gender"));
    return user;
  }

  /** The first photo's address, or "" for a user without photos, as the table pages' beans read it. */
  private static String avatarUrl(Account account) {
    JsonElement avatar = avatar(account);
    return avatar.isJsonNull() ? "" : avatar.getAsString();
  }

  /** Whether a table review liked this user. */
  private static boolean likes(JsonObject review, String uid) {
    return review != null && review.getAsJsonArray("likedUids").contains(new JsonPrimitive(uid));
  }

  /** The server status of a table for this user: 1 open to sign up, 2 to 6 seated, by the clock and review. */
  private static int tableStatus(Account me, JsonObject table) {
    String id = table.get("pelnoVelId").getAsString();
    if (!seats.get(id).contains(me.uid)) {
      return 1;
    }
    if (me.tableReviews.containsKey(id)) {
      return 6;
    }
    if (checkIns.getOrDefault(id, Set.of()).contains(me.uid)) {
      return 5;
    }
    return System.currentTimeMillis() < table.get("unlockAt").getAsLong() ? 2 : 3;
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

  /** An agree board's item: the partner of the match (profile and avatar) and its session in this status. */
  private JsonObject agreeItem(Account me, String sid, int status, long updateAt) throws Refusal {
    JsonObject user = profile(other(me, sid));
    user.add("avatar", avatar(other(me, sid)));
    JsonObject session = new JsonObject();
    session.addProperty("sid", sid);
    session.addProperty("uLike", 1);
    session.addProperty("tLike", 1);
    session.addProperty("status", status);
    session.addProperty("updateAt", updateAt);
    JsonObject item = new JsonObject();
    item.add("user", user);
    item.add("session", session);
    return item;
  }

  /** Whether the two like each other and neither cancelled the match. */
  private static boolean liveMatch(Account me, Account other) {
    return other.liked.containsKey(me.uid) && me.liked.containsKey(other.uid)
        && !me.cancelledMatches.contains(other.uid) && !other.cancelledMatches.contains(me.uid);
  }

  /** The other user of a chat session of this user. */
  private Account other(Account me, String sid) throws Refusal {
    String[] uids = sid.split("_");
    return user(uids[0].equals(me.uid) ? uids[uids.length - 1] : uids[0]);
  }

  /** The The One pair that the user is in now, or null. */
  private TheOne theOnePair(String uid) {
    for (TheOne one : theOnes) {
      if (one.acceptedAt != 0 && (one.from.equals(uid) || one.to.equals(uid)) && one.remain() != 0) {
        return one;
      }
    }
    return null;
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
    // No account yet, so the operators have put it in no A/B test group.
    out.add("testGroup", new JsonArray());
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
    JsonArray sourceVersions = new JsonArray();
    for (JsonElement source : published("source")) {
      JsonObject version = new JsonObject();
      version.add("name", source.getAsJsonObject().get("name"));
      version.add("version", source.getAsJsonObject().get("version"));
      sourceVersions.add(version);
    }
    out.add("sourceVersions", sourceVersions);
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
    // Filled once the profile holds what the fill flow's upload asks for: the purpose (aim), the
    // relationship, the daily and wish answers (empty when skipped) and two photos at least, as its
    // photo step takes; unfilled from sign-up until then (a test's sign-up may give it filled).
    if (!user.has("profileFilled") || !user.get("profileFilled").getAsBoolean()) {
      user.addProperty("profileFilled", number(user, "aim") > 0 && number(user, "relationship") > 0
          && account.profile.has("answer") && user.getAsJsonArray("photo").size() >= 2);
    }
    user.add("latestPost", latestPost(account));
    // The user's post count and covers, by which another user's profile page offers a Posts tab.
    user.addProperty("countPosts", account.posts.size());
    JsonArray covers = new JsonArray();
    user.getAsJsonArray("latestPost").forEach(cover -> covers.add(cover.getAsJsonObject().get("cover")));
    user.add("postCovers", covers);
    String birthday = user.get("birthday").getAsString();
    if (birthday.matches("\\d{4}.*")) {
      user.addProperty("age", Year.now().getValue() - Integer.parseInt(birthday.substring(0, 4)));
    }
    return user;
  }

  /**
   * The latest posts that the profile card shows: the newest three image posts by their first
   * images, as the post covers are.
   */
  private static JsonArray latestPost(Account account) {
    JsonArray latest = new JsonArray();
    for (JsonObject post : account.posts) {
      JsonArray images = post.getAsJsonArray("images");
      if (images != null && images.size() > 0 && latest.size() < 3) {
        JsonObject cover = images.get(0).getAsJsonObject().deepCopy();
        cover.addProperty("cover", postImage(cover.remove("id").getAsString()));
        cover.addProperty("type", "image");
        latest.add(cover);
      }
    }
    return latest;
  }

  /** A post image's address: an uploaded image's id is served from the post image host. */
  private static String postImage(String id) {
    return id.contains("://") ? id : "https://post.example/" + id;
  }

  /** What the user sent goes to the operators' review: the profile waits for their decision. */
  private static void waitForReview(Account account) {
    account.checkDisplay = 0;
    account.checkReason = new JsonObject();
    account.checkReason.addProperty("state", 0);
  }

  private static JsonElement avatar(Account account) {
    JsonElement photos = account.profile.get("photo");
    return photos != null && photos.isJsonArray() && photos.getAsJsonArray().size() > 0
        ? photos.getAsJsonArray().get(0) : JsonNull.INSTANCE;
  }

  /**
   * A kept post as the app's PostInfoBean reads it: its author, the post, its images' addresses,
   * and the chat session of the viewer and the author where the two are matched.
   */
  private static JsonObject postInfo(Account viewer, Account author, JsonObject post) {
    JsonObject user = new JsonObject();
    user.addProperty("uid", author.uid);
    user.add("name", profile(author).get("name"));
    user.add("avatar", avatar(author));
    JsonObject item = post.deepCopy();
    if (item.has("images")) {
      for (JsonElement image : item.getAsJsonArray("images")) {
        image.getAsJsonObject().addProperty("id", postImage(image.getAsJsonObject().get("id").getAsString()));
      }
    }
    JsonObject info = new JsonObject();
    info.add("user", user);
    info.add("post", item);
    JsonObject session = new JsonObject();
    if (viewer != author && liveMatch(viewer, author)) {
      session.addProperty("sid", sid(viewer, author));
    }
    info.add("session", session);
    info.add("hobby", new JsonObject());
    return info;
  }

  private static long updateAt(JsonObject postInfo) {
    return postInfo.getAsJsonObject("post").get("updateAt").getAsLong();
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
    return metres(from.get(1).getAsDouble(), from.get(0).getAsDouble(),
        place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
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
