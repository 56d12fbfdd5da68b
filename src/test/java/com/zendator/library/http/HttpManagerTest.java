/*
 * Runs HttpManager against BackendStandIn, which is started before and stopped after the class.
 * Each call reports through an Answer, a listener that stores the code and the content and
 * releases a latch. The test thread then waits on that latch for up to 20 seconds. The tests cover
 * a JSON post and its answer, an empty tag, a cancelled call, and a download both of a stored file
 * and of a missing one. The stored file is first put into storage with a plain OkHttpClient PUT.
 */
package com.zendator.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.BackendStandIn;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's transport: HttpManager posts a request body as JSON through OkhttpEngine and hands back the answer. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @AfterClass
  public static void stopServer() {
    BackendStandIn.stop();
  }

  /** Waits for the one answer of a call. */
  private static final class Answer implements HttpEngineListener {
    final CountDownLatch done = new CountDownLatch(1);
    int code;
    String content;

    @Override
    public void onSuccess(int code, String response) {
      this.code = code;
      content = response;
      done.countDown();
    }

    @Override
    public void onFailure(int errorCode, String errorContent) {
      code = errorCode;
      content = errorContent;
      done.countDown();
    }

    Answer await() throws InterruptedException {
      // The message "no answer" marks a test that timed out, as opposed to one that received a
      // wrong code.
      assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
      return this;
    }
  }

  @Test
  public void postJsonSendsTheBodyAndGivesTheAnswer() throws Exception {
    // LinkedHashMap keeps the keys in insertion order when the body is turned into JSON.
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("accessTime", System.currentTimeMillis());
    body.put("countryCode", "86");
    body.put("phone", "13600000042");
    Answer answer = new Answer();
    HttpManager.Companion.getInstance().postJson("code", "https://api.example/aos/v2/sendVerificationCode", null, body, answer);
    answer.await();
    assertEquals(200, answer.code);
    // The answer body must parse as a JSON object with a loginId string. parseObject throws if the
    // body is not JSON.
    assertNotNull(JSON.parseObject(answer.content).getString("loginId"));
    // Checks on the server side that a code was recorded for the phone number sent in the body.
    assertNotNull(BackendStandIn.sentCode("13600000042"));
  }

  @Test
  public void emptyTagAndCancelledCallAnswerAsFailures() throws Exception {
    Answer refused = new Answer();
    // An empty tag is answered through onFailure with REQUEST_FAILURE_TAG_NULL, and the await on
    // the next line returns at once.
    HttpManager.Companion.getInstance().postJson("", "https://api.example/aos/v2/sendVerificationCode", null, new JSONObject(), refused);
    assertEquals(HttpManager.REQUEST_FAILURE_TAG_NULL, refused.await().code);

    Answer cancelled = new Answer();
    // The stand-in answers each request holding its own lock: held here, the call can't be answered before it is cancelled.
    java.lang.reflect.Field server = BackendStandIn.class.getDeclaredField("running");
    server.setAccessible(true);
    // Posting and cancelling both happen while the lock is held, so the cancel always comes first.
    synchronized (server.get(null)) {
      HttpManager.Companion.getInstance().postJson("gone", "https://api.example/aos/v2/recommendToday", null, new JSONObject(), cancelled);
      HttpManager.Companion.getInstance().cancel("gone");
    }
    // A cancelled call is reported as REQUEST_FAILURE_NETWORK, not with a code of its own.
    assertEquals(HttpManager.REQUEST_FAILURE_NETWORK, cancelled.await().code);
  }

  @Test
  public void downloadWritesTheFileAndGivesItsPath() throws Exception {
    byte[] photo = {7, 8, 9, 10};
    String url = "https://photos.oss.example/avatar/42.jpg";
    // The PUT stores the four bytes under the URL so that the download below finds them. close
    // releases the response.
    new OkHttpClient().newCall(new Request.Builder().url(url).put(RequestBody.create(photo, null)).build()).execute().close();
    File file = File.createTempFile("photo", ".jpg");
    String[] path = new String[1];
    Answer answer = new Answer();
    HttpManager.Companion.getInstance().download("photo", url, 0, file, null, new DownloadListener() {
      @Override public void onDownloadStart() {}
      @Override public void onDownloadProgress(long soFarBytes, long totalBytes) {}
      // Completion arrives here with the path written. The path is stored and passed on to the
      // Answer so the wait can end.
      @Override public void onDownloadSuccess(String done) {
        path[0] = done;
        answer.onSuccess(200, done);
      }
      // This is left empty because a download reports success through onDownloadSuccess.
      @Override public void onSuccess(int code, String response) {}
      @Override public void onFailure(int errorCode, String errorContent) {
        answer.onFailure(errorCode, errorContent);
      }
    });
    answer.await();
    assertEquals(file.getAbsolutePath(), path[0]);
    // The file must hold exactly the stored bytes, which also shows the download overwrote the
    // empty temp file.
    org.junit.Assert.assertArrayEquals(photo, Files.readAllBytes(file.toPath()));
  }

  /** A file that the storage does not hold is a failed download, not an empty file saved. */
  @Test
  public void downloadOfAMissingFileFails() throws Exception {
    Answer answer = new Answer();
    HttpManager.Companion.getInstance().download("photo", "https://photos.oss.example/avatar/none.jpg", 0,
        File.createTempFile("photo", ".jpg"), null, new DownloadListener() {
      @Override public void onDownloadStart() {}
      @Override public void onDownloadProgress(long soFarBytes, long totalBytes) {}
      @Override public void onDownloadSuccess(String done) { answer.onSuccess(200, done); }
      @Override public void onSuccess(int code, String response) {}
      @Override public void onFailure(int errorCode, String errorContent) { answer.onFailure(errorCode, errorContent); }
    });
    // The 404 arrives through onFailure. A success here would release the latch with 200 and fail
    // the assertion.
    assertEquals(404, answer.await().code);
  }
}
