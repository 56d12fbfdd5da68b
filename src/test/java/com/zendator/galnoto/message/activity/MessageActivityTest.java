/*
 * Drives MessageActivity end to end under Robolectric with native graphics. Accounts are signed up
 * and matched through BackendStandIn by way of StandInAccounts. Each chat is built with a session
 * id and a partner bean, and the test acts through clicks, presses and looper idles. It then
 * checks the presenter's message list, the views, or what the IM server keeps for the partner,
 * read through keptFor. The list is newest-first: index 0 is the latest entry, and the match's
 * start entry sits last. Waits therefore look at shown.get(0) and a status of at least 12. Most
 * tests start from openChat; tests that need the tabs build MainTabMvpActivity next to the chat
 * and move its lifecycle by hand.
 */
package com.zendator.galnoto.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.MessageListBinding;
import app.placeholder.TheOneSessionFragment;
import app.sticker.favorite.FavoriteStickerPanel;
import backend.BackendStandIn;
import backend.StandInAccounts;
import chat.storage.JsonCacheStore;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.utils.MainTabUtils;
import com.zendator.galnoto.im.beans.message.ShsMessage;
import com.zendator.galnoto.im.beans.message.ShsMessageAudio;
import com.zendator.galnoto.im.beans.message.ShsMessageLevel;
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip;
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment;
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashMatch;
import com.zendator.galnoto.im.beans.message.match.ShsMessageMatch;
import com.zendator.galnoto.im.netease.custom.CustomMessageParser;
import com.zendator.galnoto.im.netease.custom.GroupCommentCustomAttachment;
import com.zendator.galnoto.im.netease.custom.LocationCustomAttachment;
import com.zendator.galnoto.location.activity.LocationShowActivity;
import com.zendator.galnoto.im.netease.custom.PelreVoInviteCustomAttachment;
import com.zendator.galnoto.im.netease.custom.StickerCustomAttachment;
import com.zendator.galnoto.im.netease.custom.TheOneCustomAttachment;
import com.zendator.galnoto.media.activity.MultiMediaSelectActivity;
import com.zendator.galnoto.message.beans.FavoriteStickerBean;
import com.zendator.galnoto.message.panel.StickerPanel;
import com.zendator.galnoto.user.activity.ChatPreviewActivity;
import com.zendator.galnoto.user.beans.SourceVersion;
import com.zendator.galnoto.user.theone.activity.TheOneOperatingActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import com.zendator.shared.data.message.SessionUserBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The chat screen shows the session it is opened with: the partner's name as its title, and a
 * typed message in its list once sent, which the IM stand-in carries to the partner's account at
 * the backend stand-in. Its presenter sends requests, so the backend stand-in
 * answers them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageActivityTest {

  /**
   * Runs once for the whole class, so the backend and the published source are shared by every
   * test. Each test signs up phone numbers of its own.
   */
  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
    // The operators' sticker packages: the config source that the sticker panel's system tabs read.
    BackendStandIn.publish("source", JsonParser.parseString(
        "{\"name\":\"emoji\",\"version\":1,\"content\":[{\"packageName\":\"hot\",\"content\":[\"wave.png\",\"hug.gif\"]}]}").getAsJsonObject());
  }

  @Test
  public void showsTheSessionAndASentMessage() throws Exception {
    JsonObject me = StandInAccounts.signUp("13800000201", "Max", 1);
    JsonObject lina = StandInAccounts.signUp("13800000202", "Lina", 2);
    String meId = me.get("accessId").getAsString();
    String linaId = lina.get("accessId").getAsString();
    // A like in each direction makes a match. sid is read from the answer to the like that
    // completes the pair.
    StandInAccounts.post("like", "accessId=" + meId + "&tid=" + linaId);
    String sid = StandInAccounts.post("like", "accessId=" + linaId + "&tid=" + meId).get("sid").getAsString();
    StandInAccounts.logIn(me, true);
    SessionUserBean partner = new SessionUserBean();
    partner.setUid(linaId);
    partner.setName("Lina");
    // Only uid and name are set; the title asserted below is this name.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
        .putExtra("session_id", sid)
        .putExtra("message_user", partner);
    MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    // Runs the layout and any work posted during creation before the title is read.
    shadowOf(Looper.getMainLooper()).idle();
    // The content view's first child is bound with the generated binding, so the title is read
    // through the same ids the activity inflated.
    MessageListBinding binding =
        MessageListBinding.bind(((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0));
    assertEquals("Lina", binding.titleText.getText().toString());

    // A live list held by the model, not a snapshot: the waits below re-read its size as messages
    // are added.
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    EditText input = chat.findViewById(R.id.inputEditText);
    input.setText("hello Lina");
    chat.findViewById(R.id.sendButton).performClick();
    // The message is built and shown on the messaging executor, then handed to the IM SDK, whose
    // report of the send (status 12) is posted back.
    // It stands after the match's start entry, which the chat info gives.
    StandInAccounts.awaitUntil(() -> shown.size() == 2 && shown.get(0).getStatus() >= 12);
    // Index 1 is the older entry, because new messages go in at the front: after one send, the
    // list is [text, start entry].
    assertTrue(shown.get(1) instanceof ShsMessageMatch);
    assertEquals("hello Lina", shown.get(0).getContent());
    // Each sent text leaves the input empty for the next.
    assertEquals("", input.getText().toString());
    input.setText("how are you?");
    chat.findViewById(R.id.sendButton).performClick();
    // The wait needs size 3 exactly, so a duplicate insert of either text never satisfies it.
    StandInAccounts.awaitUntil(() -> shown.size() == 3 && shown.get(0).getStatus() >= 12);
    assertEquals("", input.getText().toString());

    // The IM server keeps it for Lina until her device fetches it.
    JsonArray kept = StandInAccounts.post("im/imreceive", "account=" + linaId + "&token="
        + lina.get("neteaseToken").getAsString()).getAsJsonArray("messages");
    // The server's index 0 is the first text sent, so what it keeps runs oldest first, the reverse
    // of the chat's list.
    assertEquals("hello Lina", kept.get(0).getAsJsonObject().get("content").getAsString());
    // The sid travels in the IM message's remote extension, and that is how the message is tied to
    // the app's session.
    assertEquals(sid, kept.get(0).getAsJsonObject().getAsJsonObject("remoteExtension").get("sid").getAsString());
  }

  /** Logs in as a new user matched with a new partner and opens their chat; gives the chat and the partner's login. */
  private static MessageActivity openChat(String myPhone, String partnerPhone, JsonObject[] partnerOut) throws Exception {
    // An empty Runnable: nothing extra happens between login and opening the chat.
    return openChat(myPhone, partnerPhone, partnerOut, () -> {});
  }

  /** As above, with beforeOpen run once the user is logged in, just before the chat opens. */
  private static MessageActivity openChat(String myPhone, String partnerPhone, JsonObject[] partnerOut, Runnable beforeOpen) throws Exception {
    JsonObject me = StandInAccounts.signUp(myPhone, "Ben", 1);
    JsonObject partner = StandInAccounts.signUp(partnerPhone, "Ivy", 2);
    String meId = me.get("accessId").getAsString();
    String partnerId = partner.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + meId + "&tid=" + partnerId);
    String sid = StandInAccounts.post("like", "accessId=" + partnerId + "&tid=" + meId).get("sid").getAsString();
    // Only the user is logged in on this device. The partner stays a server account, whose sign-up
    // answer goes back through partnerOut.
    StandInAccounts.logIn(me, true);
    // As the login does: the config sources of the login answer's versions are fetched.
    GalnoToApplication.getInstance().refreshCache();
    // fastjson turns the sign-up answer's sourceVersions array into SourceVersion beans.
    // loadSourceVersions then works through them, including the emoji source published in
    // startServer.
    GalnoToApplication.getInstance().getPushManager().loadSourceVersions(
        JSON.parseArray(me.get("sourceVersions").toString(), SourceVersion.class));
    // Waits until the emoji source file exists with a non-zero length, so every chat opens with
    // the sticker config already on disk.
    StandInAccounts.awaitUntil(() -> {
      String stickers = GalnoToApplication.getInstance().getMediaManager().findSourceFile("emoji");
      return stickers != null && new File(stickers).length() > 0;
    });
    SessionUserBean user = new SessionUserBean();
    user.setUid(partnerId);
    user.setName("Ivy");
    // A one-slot array, since the method returns only the chat. Callers read the partner's
    // accessId and neteaseToken from index 0.
    partnerOut[0] = partner;
    // Runs after login and source loading but before the activity is built, so anything it writes
    // is in place when the chat is created.
    beforeOpen.run();
    MessageActivity chat = Robolectric.buildActivity(MessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
            .putExtra("session_id", sid).putExtra("message_user", user)).setup().get();
    // The chat info gives the match's start entry, the chat's first.
    StandInAccounts.awaitUntil(() -> {
      // Idling inside the wait lets work that the chat-info answer posts run between checks.
      shadowOf(Looper.getMainLooper()).idle();
      // A non-empty list means the start entry is in, so tests begin with exactly one entry; the
      // flagged-text and flash tests rely on that count.
      return !chat.getChatPresenter3().getModel().getData().getShsMessageList().isEmpty();
    });
    return chat;
  }

  /** The messages that the IM server keeps for the partner's device. */
  private static JsonArray keptFor(JsonObject partner) throws Exception {
    // Posts the partner's accessId as account and neteaseToken as token. Tests read index 0, which
    // is the first or only message sent to the partner.
    return StandInAccounts.post("im/imreceive", "account=" + partner.get("accessId").getAsString() + "&token="
        + partner.get("neteaseToken").getAsString()).getAsJsonArray("messages");
  }

  /**
   * Taps the album button and answers the picker as it answers with one file of this media type
   * (1 photo, 2 video); gives the message of that content type once the IM service took it.
   */
  private static ShsMessage sendMedia(MessageActivity chat, File file, int mediaType, int contentType) throws Exception {
    // The album button starts the picker for a result. The picker is never built: only its intent
    // is checked and then answered.
    chat.findViewById(R.id.album_button).performClick();
    Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
    assertEquals(MultiMediaSelectActivity.class.getName(), picker.getComponent().getClassName());
    // Mirrors the picker's reply: one 40 by 30 UploadImageLocalBean under
    // multi_photo_select_paths, with mediaType telling photo from video.
    shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("multi_photo_select_paths",
        new Parcelable[] {new UploadImageLocalBean(file.getPath(), 40, 30, mediaType)}));
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    return StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      // A null return keeps the wait going. The newest entry must have the expected content type
      // and status 12 or more, so neither the start entry nor an unsent bubble counts.
      return shown.isEmpty() || shown.get(0).getContentType() != contentType || shown.get(0).getStatus() < 12 ? null : shown.get(0);
    });
  }

  private static ShsMessage sendPhoto(MessageActivity chat) throws Exception {
    File photo = new File(chat.getCacheDir(), "photo.png");
    // Writes a real 40 by 30 PNG, the size given in the picker reply. ImageIO is available because
    // Robolectric runs on the desktop JVM.
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
    return sendMedia(chat, photo, 1, 1);
  }

  @Test
  public void aPickedPhotoIsSentAsAnImage() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000021", "15010000022", partner);
    sendPhoto(chat);
    // A sent photo reaches the partner's kept messages with msgType image.
    assertEquals("image", keptFor(partner[0]).get(0).getAsJsonObject().get("msgType").getAsString());
  }

  @Test
  public void aTappedEmojiIsSentInTheText() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000031", "15010000032", partner);
    chat.findViewById(R.id.emoji_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View emoji = StandInAccounts.viewWithText(chat.findViewById(R.id.emoji_frame), "\uD83D\uDE00");
    // tapThroughWindow sends the tap through the window's touch dispatch, as a finger's would,
    // rather than calling performClick.
    tapThroughWindow(emoji);
    chat.findViewById(R.id.sendButton).performClick();
    // size > 1 leaves room for the start entry; the sent text is at index 0.
    StandInAccounts.awaitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
      return shown.size() > 1 && shown.get(0).getStatus() >= 12;
    });
    assertEquals("\uD83D\uDE00", keptFor(partner[0]).get(0).getAsJsonObject().get("content").getAsString());
  }

  @Test
  public void aTappedStickerReachesThePartner() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000071", "15010000072", partner);
    // The panel reads the packages off the main thread; the user opens it once it knows them.
    java.lang.reflect.Field panel = MessageActivity.class.getDeclaredField("stickerPanel");
    panel.setAccessible(true);
    StandInAccounts.awaitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        // A non-null result for "wave" shows that the hot package published in startServer has
        // been read.
        return ((StickerPanel) panel.get(chat)).searchStickers("wave") != null;
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    });
    // The operators' art of the package, on their file host.
    for (String art : new String[] {"hot/wave.png", "hot/hug.gif"}) {
      // Each file listed in the package is uploaded by PUT to the file host, so the panel has art
      // to download for it.
      HttpURLConnection put = (HttpURLConnection) new URL("https://static.example/sticker/" + art).openConnection();
      put.setRequestMethod("PUT");
      put.setDoOutput(true);
      BufferedImage square = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
      java.awt.Graphics paint = square.getGraphics();
      paint.setColor(java.awt.Color.ORANGE);
      paint.fillRect(0, 0, 64, 64);
      // The format name is the path's last three letters: "hot/hug.gif" gives "gif" and
      // "hot/wave.png" gives "png". Each file is therefore encoded as its name says.
      ImageIO.write(square, art.substring(art.length() - 3), put.getOutputStream());
      // 200 shows that the host stored the upload before the panel asks for it.
      assertEquals(200, put.getResponseCode());
    }
    tapThroughWindow(chat.findViewById(R.id.emoji_button));
    // The panel's tab strip (after its send button): recent emoji, favorites, then the "hot" package.
    ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.stickerLayout)).getChildAt(1)).getChildAt(0);
    // The last child of the strip is the hot tab, which follows the recent and favorites tabs.
    tapThroughWindow(tabs.getChildAt(tabs.getChildCount() - 1));
    // A drawable on the panel's first sticker view shows that its art has loaded from the host.
    ImageView sticker = StandInAccounts.await(() -> {
      ImageView image = chat.findViewById(R.id.image_panel_sticker1);
      return image != null && image.getDrawable() != null ? image : null;
    });
    StandInAccounts.picture(chat, "chat-sticker-panel");
    tapThroughWindow(sticker);
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    StandInAccounts.awaitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      // Content type 3 is what the tapped sticker's message carries, and status 12 or more shows
      // it was sent.
      return !shown.isEmpty() && shown.get(0).getContentType() == 3 && shown.get(0).getStatus() >= 12;
    });
    // The partner's device reads the sticker from the kept message as the app's parser does.
    JsonObject kept = keptFor(partner[0]).get(0).getAsJsonObject();
    assertEquals("custom", kept.get("msgType").getAsString());
    // The sticker id is the package name and the file name, "hot/wave.png", as published in
    // startServer.
    assertEquals("hot/wave.png",
        ((StickerCustomAttachment) new CustomMessageParser().parse(kept.get("attach").getAsString())).getStickerId());
  }

  @Test
  public void aLongPressedFavoriteStickerMovesFirst() throws Exception {
    // Two of the user's favorites, art on the file host, kept as the app keeps them before the chat opens.
    List<FavoriteStickerBean> kept = new ArrayList<>();
    // Each favorite's art is uploaded first, so its NET url resolves when the favorites grid loads
    // it.
    for (String art : new String[] {"fav/one.png", "fav/two.png"}) {
      HttpURLConnection put = (HttpURLConnection) new URL("https://static.example/sticker/" + art).openConnection();
      put.setRequestMethod("PUT");
      put.setDoOutput(true);
      ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", put.getOutputStream());
      assertEquals(200, put.getResponseCode());
      FavoriteStickerBean bean = new FavoriteStickerBean();
      bean.setType(FavoriteStickerBean.StickerType.NET);
      bean.setFavoriteStickerNet(new FavoriteStickerBean.FavoriteStickerNet());
      bean.getFavoriteStickerNet().setUrl("https://static.example/sticker/" + art);
      kept.add(bean);
    }
    // Written through beforeOpen, after login and before the chat is built, so the favorites file
    // is on disk when the panel reads it.
    MessageActivity chat = openChat("15010000731", "15010000732", new JsonObject[1], () -> JsonCacheStore.INSTANCE.writeVersionedSync(
        GalnoToApplication.getInstance().getMediaManager().getFavoriteStickerPath(), kept, 2));
    java.lang.reflect.Field panel = MessageActivity.class.getDeclaredField("stickerPanel");
    // A private field of the panel that stays null until the favorites are loaded, so the await
    // below polls it by reflection.
    java.lang.reflect.Field loaded = StickerPanel.class.getDeclaredField("favoriteAdapter");
    panel.setAccessible(true);
    loaded.setAccessible(true);
    StickerPanel stickers = (StickerPanel) panel.get(chat);
    FavoriteStickerPanel favorites = StandInAccounts.await(() -> {
      try {
        return (FavoriteStickerPanel) loaded.get(stickers);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    });
    tapThroughWindow(chat.findViewById(R.id.emoji_button));
    ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.stickerLayout)).getChildAt(1)).getChildAt(0);
    // Child 1 of the tab strip is the favorites tab; child 0 is recent emoji.
    tapThroughWindow(tabs.getChildAt(1));
    // The add tile, then the two favorites in their kept order.
    RecyclerView grid = favorites.getView().findViewById(R.id.sticker_list);
    ImageView second = StandInAccounts.await(() -> {
      // Three children means the add tile at 0, fav/one at 1 and fav/two at 2. Index 2 is
      // therefore the second favorite, and it counts only once its drawable is set.
      ImageView image = grid.getChildCount() == 3 ? grid.getChildAt(2).findViewById(R.id.sticker_img) : null;
      return image != null && image.getDrawable() != null ? image : null;
    });
    // 800 ms is held long enough to count as a long press; the 50 ms presses elsewhere are taps.
    StandInAccounts.press(second, 800);
    // The grid shows the panel's list: the pressed favorite now leads it.
    java.lang.reflect.Field shown = FavoriteStickerPanel.class.getDeclaredField("favoriteStickerBeans");
    shown.setAccessible(true);
    StandInAccounts.picture(chat, "chat-favorite-moved-first");
    // fav/two.png at index 0 shows that the pressed favorite moved ahead of fav/one.png.
    assertEquals("https://static.example/sticker/fav/two.png",
        ((FavoriteStickerBean) ((List<?>) shown.get(favorites)).get(0)).getFavoriteStickerNet().getUrl());
  }

  @Test
  public void aFlaggedTextWaitsForTheWarningsSend() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000081", "15010000082", partner);
    EditText input = chat.findViewById(R.id.inputEditText);
    input.setText("sex?");
    chat.findViewById(R.id.sendButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The sensitive-words check holds it back: nothing is sent, and the warning asks.
    assertEquals(1, chat.getChatPresenter3().getModel().getData().getShsMessageList().size());
    View send = StandInAccounts.viewWithText(chat.findViewById(android.R.id.content), chat.getString(R.string.sensitive_question_submit));
    // The tap goes to the parent of the warning's send label.
    StandInAccounts.tap((View) send.getParent());
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    StandInAccounts.awaitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return shown.size() > 1 && shown.get(0).getStatus() >= 12;
    });
    // After confirming, the unchanged text reaches the partner.
    assertEquals("sex?", keptFor(partner[0]).get(0).getAsJsonObject().get("content").getAsString());
  }

  @Test
  public void aTextEndingInAFlaggedWordIsHeldForTheWarning() throws Exception {
    MessageActivity chat = openChat("15010003621", "15010003622", new JsonObject[1]);
    ((EditText) chat.findViewById(R.id.inputEditText)).setText("\u745f\u745f");
    // tapInWindow sends the tap through touch dispatch. The assertion then needs only the
    // warning's submit label to be on screen to show that the text was held.
    StandInAccounts.tapInWindow(chat.findViewById(R.id.sendButton));
    assertNotNull(StandInAccounts.viewWithText(chat.findViewById(android.R.id.content), chat.getString(R.string.sensitive_question_submit)));
  }

  @Test
  public void aFlaggedPhraseWithoutABracketIsHeldForTheWarning() throws Exception {
    MessageActivity chat = openChat("15010003631", "15010003632", new JsonObject[1]);
    ((EditText) chat.findViewById(R.id.inputEditText)).setText("\u641e\u9ec4\u8272");
    StandInAccounts.tapInWindow(chat.findViewById(R.id.sendButton));
    assertNotNull(StandInAccounts.viewWithText(chat.findViewById(android.R.id.content), chat.getString(R.string.sensitive_question_submit)));
  }

  /** The device's microphone: what a recording took leaves its bytes in the recorder's output file. */
  @Implements(MediaRecorder.class)
  public static class ShadowMicrophone extends ShadowMediaRecorder {
    /**
     * Saved from setOutputFile because stop needs the path to write the bytes to.
     */
    private String output;

    @Implementation
    @Override
    protected void setOutputFile(String path) {
      output = path;
      // super is still called so the shadow keeps its own record of the recorder's state.
      super.setOutputFile(path);
    }

    @Implementation
    @Override
    protected void stop() {
      try {
        // 256 zero bytes, so the file exists with a non-zero length once recording stops.
        Files.write(new File(output).toPath(), new byte[256]);
      } catch (java.io.IOException e) {
        // stop cannot declare IOException, so a write failure is rethrown unchecked and fails the
        // test.
        throw new java.io.UncheckedIOException(e);
      }
      super.stop();
    }
  }

  @Test
  @Config(shadows = ShadowMicrophone.class)
  public void aHeldVoiceButtonSendsTheRecording() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000091", "15010000092", partner);
    View voice = chat.findViewById(R.id.voice_button);
    // Press and release go straight to the button at (0, 0), one at event time 0 and the other at
    // 1200.
    voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    // Held a little over a second: a shorter recording is not sent.
    Thread.sleep(1200);
    // Both clocks move: the sleep covers time read from the wall clock, and the shadow clock
    // covers SystemClock readings. Either way the hold measures at least 1200 ms.
    ShadowSystemClock.advanceBy(Duration.ofMillis(1200));
    voice.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 0, 0, 0));
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    StandInAccounts.awaitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      // Content type 2 is the recording's message; status 12 or more shows it was sent.
      return !shown.isEmpty() && shown.get(0).getContentType() == 2 && shown.get(0).getStatus() >= 12;
    });
    // The file stays on this device; the partner's device learns the voice message and its length.
    JsonObject kept = keptFor(partner[0]).get(0).getAsJsonObject();
    assertEquals("audio", kept.get("msgType").getAsString());
    // dur is read from the attachment JSON. After a 1200 ms hold it must be at least 1000.
    assertTrue(JsonParser.parseString(kept.get("attach").getAsString()).getAsJsonObject().get("dur").getAsLong() >= 1000);

    // The recording plays on a tap at its bubble's centre: its icon turns to the playing animation.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((ShsMessageAudio) shown.get(0)).getAudioFilePayload().getFile().getPath()),
        new ShadowMediaPlayer.MediaInfo(1200, 0));
    // The bubble on the right side of the row, the side that holds the user's own message.
    View bubble = chat.findViewById(R.id.audio_message_right_bubble);
    StandInAccounts.picture(chat, "chat-own-voice");
    tapThroughWindow(bubble);
    ImageView icon = chat.findViewById(R.id.audio_message_sent_play_icon);
    // The icon's drawable must be an AnimationDrawable that is running, which shows that playback
    // started.
    StandInAccounts.awaitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return icon.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) icon.getDrawable()).isRunning();
    });
    // A long press on it opens the message's menu.
    StandInAccounts.press(bubble, 800);
    // getLatestPopupWindow is Robolectric's record of the last popup the app showed; the long
    // press must have shown it.
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
  }

  @Test
  public void aLongPressedOwnPhotoIsRevoked() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000041", "15010000042", partner);
    sendPhoto(chat);
    // The own photo's view is long-clicked directly, without a touch sequence.
    chat.findViewById(R.id.secondRoundImage).performLongClick();
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ((View) StandInAccounts.viewWithText(menu.getContentView(), "撤回").getParent()).performClick();
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    StandInAccounts.awaitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      // The tip replaces the photo at index 0. The assertion after it expects size 2: the tip and
      // the start entry.
      return shown.get(0) instanceof ShsMessageRevokeTip;
    });
    // The tip stands in the photo's place: the photo itself is gone from the chat.
    assertEquals(2, shown.size());
  }

  @Test
  public void aTextThePartnerRevokesLeavesTheChat() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000151", "15010000152", partner);
    // Ben's tabs, with his profile loaded, under the chat as when it is opened from the 消息 tab.
    StandInAccounts.loadMyProfile();
    // The tabs open on the session tab, next to the already open chat.
    ActivityController<MainTabMvpActivity> tabs = Robolectric.buildActivity(MainTabMvpActivity.class, new Intent(
        RuntimeEnvironment.getApplication(), MainTabMvpActivity.class).putExtra("main_tab", MainTabUtils.TAB_SESSION)).setup();
    // Paused and stopped, so the tabs sit behind the chat; the badge view read below is still the
    // tabs' own.
    tabs.pause().stop();
    View badge = tabs.get().findViewById(R.id.text2);
    StandInAccounts.sendIm(partner[0], chat.getChatPresenter3().getSid(), "text", "forget this", null);
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    StandInAccounts.awaitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      // Both must hold: the text is in the chat, and the tabs' badge counts it as unread.
      return shown.size() == 2 && badge.getVisibility() == View.VISIBLE;
    });
    // Ivy's device revokes it through the IM server.
    JsonObject revoke = new JsonObject();
    revoke.add("account", partner[0].get("accessId"));
    revoke.add("token", partner[0].get("neteaseToken"));
    // The uuid of index 0, the received text, is what names it to the server's revoke.
    revoke.addProperty("uuid", shown.get(0).getUuid());
    revoke.addProperty("to", GalnoToApplication.sessionManager.getUserId());
    revoke.addProperty("sessionType", "P2P");
    // im/imrevoke takes a JSON body here, unlike the form bodies of the other posts.
    StandInAccounts.post("im/imrevoke", revoke.toString());
    StandInAccounts.awaitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return shown.size() == 2 && shown.get(0) instanceof ShsMessageRevokeTip;
    });
    StandInAccounts.picture(chat, "chat-partner-revoked");
    // A null lookup shows the text is gone from the chat's list view.
    assertNull(StandInAccounts.viewWithText(chat.findViewById(R.id.chatList), "forget this"));
    // Back on the tab, not reloaded: the session's row tells the revoke, its unread gone from the badge and the row.
    tabs.restart().start().resume();
    RecyclerView list = tabs.get().findViewById(R.id.recycler_view);
    View revoked = StandInAccounts.await(() -> StandInAccounts.viewWithText(list, "\"Ivy\" 撤回了一条消息"));
    assertFalse(badge.isShown());
    while (revoked.getParent() != list) revoked = (View) revoked.getParent();
    // The row is the direct child of the list reached by the loop above. Its arrowIcon must not be
    // shown after the revoke.
    assertFalse(revoked.findViewById(R.id.arrowIcon).isShown());
    StandInAccounts.picture(tabs.get(), "session-tab-partner-revoked");
    // The tabs' lifecycle is ended by hand because this test built them.
    tabs.pause().stop().destroy();
  }

  @Test
  public void aTextRevokedBeforeItsChatOpensLeavesItsTipThere() throws Exception {
    JsonObject me = StandInAccounts.signUp("15010000201", "Ben", 1);
    JsonObject ivy = StandInAccounts.signUp("15010000202", "Ivy", 2);
    // logIn gives back the user's id, used below as the like's accessId and as the revoke's
    // target.
    String meId = StandInAccounts.logIn(me, true);
    StandInAccounts.post("like", "accessId=" + meId + "&tid=" + ivy.get("accessId").getAsString());
    String sid = StandInAccounts.post("like", "accessId=" + ivy.get("accessId").getAsString() + "&tid=" + meId).get("sid").getAsString();
    // Ivy's text is unread when Ben lands on 推荐: 消息 is badged before it is opened.
    StandInAccounts.sendIm(ivy, sid, "text", "forget this", null);
    StandInAccounts.loadMyProfile();
    ActivityController<MainTabMvpActivity> tabs = Robolectric.buildActivity(MainTabMvpActivity.class, new Intent(
        RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)).setup();
    View badge = tabs.get().findViewById(R.id.text2);
    // Waits until the unread text has badged the session tab on the recommend tab.
    StandInAccounts.awaitUntil(badge::isShown);
    StandInAccounts.picture(tabs.get(), "recommend-tab-session-badge");
    JsonObject revoke = new JsonObject();
    revoke.add("account", ivy.get("accessId"));
    revoke.add("token", ivy.get("neteaseToken"));
    // The revoke names the first session row's uuid, which is the unread text.
    revoke.addProperty("uuid", GalnoToApplication.getUserSession().getDataHelper().getSessionListHolder()
        .getSessionContentList().get(0).getSession().getUuid());
    revoke.addProperty("to", meId);
    revoke.addProperty("sessionType", "P2P");
    StandInAccounts.post("im/imrevoke", revoke.toString());
    // On 消息 the row tells the revoke, and the session is read again, as at the server: no badge, no dot.
    StandInAccounts.awaitUntil(() -> !badge.isShown());
    StandInAccounts.tapInWindow(tabs.get().findViewById(R.id.text6));
    RecyclerView list = tabs.get().findViewById(R.id.recycler_view);
    View revoked = StandInAccounts.await(() -> StandInAccounts.viewWithText(list, "\"Ivy\" 撤回了一条消息"));
    StandInAccounts.picture(tabs.get(), "session-tab-revoked-before");
    while (revoked.getParent() != list) revoked = (View) revoked.getParent();
    assertFalse(revoked.findViewById(R.id.arrowIcon).isShown());
    // The chat opened from the row shows the revoke's tip (a tap while the list reloads finds no row: the finger taps again).
    Intent opened = StandInAccounts.await(() -> {
      // The row is looked up again on every try, since the reload replaces the row views.
      StandInAccounts.tapInWindow(StandInAccounts.viewWithText(list, "\"Ivy\" 撤回了一条消息"));
      return shadowOf(tabs.get()).getNextStartedActivity();
    });
    MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, opened).setup().get();
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    // The tip may not be the newest entry, so the whole list is searched.
    StandInAccounts.awaitUntil(() -> shown.stream().anyMatch(message -> message instanceof ShsMessageRevokeTip));
    StandInAccounts.picture(chat, "chat-revoked-before");
    tabs.pause().stop().destroy();
  }

  /** Eight texts from Ivy, more than a screenful: Ben's chat opens on the newest. */
  @Test
  public void aLongChatOpensOnItsNewestText() throws Exception {
    JsonObject ivy = StandInAccounts.signUp("15010000212", "Ivy", 2);
    String meId = StandInAccounts.logIn(StandInAccounts.signUp("15010000211", "Ben", 1), true);
    StandInAccounts.post("like", "accessId=" + meId + "&tid=" + ivy.get("accessId").getAsString());
    String sid = StandInAccounts.post("like", "accessId=" + ivy.get("accessId").getAsString() + "&tid=" + meId).get("sid").getAsString();
    // Eight texts sent in order, "text 1" to "text 8".
    for (int i = 1; i <= 8; i++) {
      StandInAccounts.sendIm(ivy, sid, "text", "text " + i, null);
    }
    // Ben's device has them before he opens the chat.
    StandInAccounts.awaitUntil(() -> {
      // Waits on the IM SDK's local store rather than the UI, so the chat opens with all eight
      // already on the device.
      IMMessage last = NIMClient.getService(MsgService.class).queryLastMessage(ivy.get("accessId").getAsString(), SessionTypeEnum.P2P);
      return last != null && "text 8".equals(last.getContent());
    });
    // Moves the paused main looper's clock on by a second, running anything delayed up to then.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    SessionUserBean user = new SessionUserBean();
    user.setUid(ivy.get("accessId").getAsString());
    MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
        MessageActivity.class).putExtra("session_id", sid).putExtra("message_user", user)).setup().get();
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    // Exactly 8 entries starting "text " means every text is loaded once.
    StandInAccounts.awaitUntil(() -> shown.stream().filter(message -> message.getContent() != null
        && message.getContent().startsWith("text ")).count() == 8);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    StandInAccounts.picture(chat, "chat-long-opened");
    View newest = StandInAccounts.viewWithText(chat.findViewById(R.id.chatList), "text 8");
    // newest must exist and be shown, so the list opened scrolled to its end.
    assertTrue(newest != null && newest.isShown());
  }

  @Test
  public void textsArrivingTogetherShowInTheirOrder() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000231", "15010000232", partner);
    // Ben's device is off the IM server while Ivy writes three texts: back on, they come in one batch.
    AuthService auth = NIMClient.getService(AuthService.class);
    // After logout the texts below can reach the server but not this device.
    auth.logout();
    Thread.sleep(300);
    for (String text : new String[] {"第一条", "第二条", "第三条"}) {
      StandInAccounts.sendIm(partner[0], chat.getChatPresenter3().getSid(), "text", text, null);
    }
    // Logs back in with the session's user id and IM token, and the held texts arrive together.
    auth.login(new LoginInfo(GalnoToApplication.sessionManager.getUserId(), GalnoToApplication.sessionManager.getNimToken()));
    RecyclerView list = chat.findViewById(R.id.chatList);
    View third = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return StandInAccounts.viewWithText(list, "第三条");
    });
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    StandInAccounts.picture(chat, "chat-batch-in-order");
    int[] first = new int[2];
    int[] second = new int[2];
    int[] last = new int[2];
    StandInAccounts.viewWithText(list, "第一条").getLocationInWindow(first);
    StandInAccounts.viewWithText(list, "第二条").getLocationInWindow(second);
    third.getLocationInWindow(last);
    // Index 1 of each pair is the y in the window, so each text must sit below the one before it:
    // first, second, third from the top.
    assertTrue(first[1] < second[1] && second[1] < last[1]);
  }

  /** A group comment's row, bound again to a group comment without a comment, keeps none of the one before. */
  @Test
  public void aReusedGroupCommentRowShowsNoEarlierComment() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000241", "15010000242", partner);
    for (String comment : new String[] {"Lovely hike", ""}) {
      GroupCommentCustomAttachment reply = new GroupCommentCustomAttachment();
      reply.setComment(comment);
      reply.setGid("g7");
      reply.setTitle("Weekend hikers");
      // Two group comments as custom attachments, the first with text and the second with an empty
      // comment.
      StandInAccounts.sendIm(partner[0], chat.getChatPresenter3().getSid(), "custom", null, reply.toJson(true));
    }
    RecyclerView list = chat.findViewById(R.id.chatList);
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    RecyclerView.ViewHolder row = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      // Once all three entries are in, the holder at adapter position 0 is taken to be rebound
      // below.
      return shown.size() == 3 ? list.findViewHolderForAdapterPosition(0) : null;
    });
    // commented is the position of the message with text. If index 0 has the empty comment, that
    // message is at 1; otherwise it is at 0.
    int commented = ((ShsMessageGroupComment) shown.get(0)).getComment().isEmpty() ? 1 : 0;
    // bindViewHolder rebinds this same holder directly, as a scroll that recycles the row would.
    list.getAdapter().bindViewHolder(row, commented);
    TextView comment = StandInAccounts.viewWithText(row.itemView, "Lovely hike");
    assertTrue(comment.isShown());
    // Scrolled on, the row is bound to the other one, which has no comment.
    list.getAdapter().bindViewHolder(row, 1 - commented);
    assertEquals(View.GONE, comment.getVisibility());
  }

  /** A group comment's row that showed a deleted group, bound again to one of a standing group, shows its title. */
  @Test
  public void aReusedDeletedGroupRowShowsTheNextGroupsTitle() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000243", "15010000244", partner);
    for (String gid : new String[] {"gone", "g8"}) {
      GroupCommentCustomAttachment reply = new GroupCommentCustomAttachment();
      reply.setComment("See you there");
      reply.setGid(gid);
      reply.setTitle(gid.equals("gone") ? "Old hikers" : "Lake swimmers");
      StandInAccounts.sendIm(partner[0], chat.getChatPresenter3().getSid(), "custom", null, reply.toJson(true));
    }
    // The first group is deleted, as a row whose group image no longer loads marks it.
    GalnoToApplication.getAppRunCache().getGroupCache().getGroupDeleteIdList().add("gone");
    RecyclerView list = chat.findViewById(R.id.chatList);
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    RecyclerView.ViewHolder row = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return shown.size() == 3 ? list.findViewHolderForAdapterPosition(0) : null;
    });
    // deleted is the position of the gone group's message, 0 if index 0 is that message and 1
    // otherwise.
    int deleted = ((ShsMessageGroupComment) shown.get(0)).getGid().equals("gone") ? 0 : 1;
    list.getAdapter().bindViewHolder(row, deleted);
    // Scrolled on, the row is bound to the standing group's comment.
    list.getAdapter().bindViewHolder(row, 1 - deleted);
    // After it showed the deleted group, the reused row must show the standing group's title.
    assertTrue(StandInAccounts.viewWithText(row.itemView, "Lake swimmers").isShown());
  }

  @Test
  public void aFlashPairsChatStartsWithTheFlashMatch() throws Exception {
    // A flash round paired the two before they matched.
    for (String phone : new String[] {"15010000161", "15010000162"}) {
      // The phone ending in 1 becomes Ben with 1 as the third argument, and the phone ending in 2
      // becomes Ivy with 2.
      String uid = StandInAccounts.signUp(phone, phone.endsWith("1") ? "Ben" : "Ivy", phone.endsWith("1") ? 1 : 2)
          .get("accessId").getAsString();
      // Both join a flash round with the same coordinates, before openChat makes them match.
      StandInAccounts.post("startflash", "{\"accessId\":\"" + uid + "\",\"location\":[120.15,30.27]}");
    }
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000161", "15010000162", partner);
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    StandInAccounts.awaitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      // Size exactly 1 with a ShsMessageFlashMatch: the chat's only entry is the flash match.
      return shown.size() == 1 && shown.get(0) instanceof ShsMessageFlashMatch;
    });
    StandInAccounts.picture(chat, "chat-flash-match");
  }

  @Test
  public void aTappedPhotoOpensTheSessionsGallery() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000051", "15010000052", partner);
    // sendPhoto waits until the image is sent, so its uuid is final.
    ShsMessage sent = sendPhoto(chat);
    tapThroughWindow(chat.findViewById(R.id.secondRoundImage));
    Intent gallery = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return shadowOf(chat).getNextStartedActivity();
    });
    assertEquals(MessageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
    // The gallery gets only this photo's uuid, the session's single image.
    assertEquals(List.of(sent.getUuid()), gallery.getStringArrayListExtra("message_id_list"));
    // Building the gallery from the intent checks that it opens on it.
    Robolectric.buildActivity(MessageGalleryActivity.class, gallery).setup();
  }

  @Test
  public void aReceivedPhotoShowsAndOpensTheGallery() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000101", "15010000102", partner);
    // Ivy's device sends a red photo of hers: the IM server carries its url and size.
    File photo = new File(chat.getCacheDir(), "ivy.png");
    Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    red.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(photo)) {
      red.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The url is the local file's URI, and w and h match the 40 by 30 bitmap.
    StandInAccounts.sendIm(partner[0], chat.getChatPresenter3().getSid(), "image", null,
        "{\"url\":\"" + photo.toURI() + "\",\"w\":40,\"h\":30,\"ext\":\"png\"}");

    View shown = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      View image = chat.findViewById(R.id.firstRoundImage);
      // A height above zero means the image is laid out, not just present.
      return image != null && image.isShown() && image.getHeight() > 0 ? image : null;
    });
    // The photo is decoded off the main thread: its picture is awaited.
    int[] at = new int[2];
    StandInAccounts.awaitUntil(() -> {
      shown.getLocationInWindow(at);
      // The centre pixel of the shown image must be red in the chat's picture, so the decoded
      // photo is what is drawn.
      return shown.getWidth() > 0 && StandInAccounts.picture(chat, "chat-received-photo")
          .getPixel(at[0] + shown.getWidth() / 2, at[1] + shown.getHeight() / 2) == Color.RED;
    });

    // 50 ms counts as a tap.
    StandInAccounts.press(shown, 50);
    Intent opened = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return shadowOf(chat).getNextStartedActivity();
    });
    MessageGalleryActivity gallery = Robolectric.buildActivity(MessageGalleryActivity.class, opened).setup().get();
    StandInAccounts.awaitUntil(() -> {
      View window = gallery.getWindow().getDecorView();
      // The gallery's centre pixel must be red, which shows it displays the same photo.
      return window.getWidth() > 0 && StandInAccounts.picture(gallery, "gallery-received-photo").getPixel(window.getWidth() / 2, window.getHeight() / 2) == Color.RED;
    });
  }

  @Test
  public void aLongPressedTextsMenuCopiesIt() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000111", "15010000112", partner);
    StandInAccounts.sendIm(partner[0], chat.getChatPresenter3().getSid(), "text", "see you at eight", null);
    View text = StandInAccounts.await(() -> StandInAccounts.viewWithText(chat.findViewById(R.id.chatList), "see you at eight"));
    StandInAccounts.picture(chat, "chat-received-text");
    // A long press on the received text opens its message menu.
    StandInAccounts.press(text, 800);
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    StandInAccounts.press(StandInAccounts.viewWithText(menu.getContentView(), "复制"), 50);
    ClipboardManager clipboard = chat.getSystemService(ClipboardManager.class);
    // The clipboard's first item holds the copied text.
    assertEquals("see you at eight", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    // Its 回复 sends a reply, whose bubble's long press opens the menu of one's own message.
    StandInAccounts.press(text, 800);
    // A second long press opens a fresh menu, since the copy closed the first.
    menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    StandInAccounts.press(StandInAccounts.viewWithText(menu.getContentView(), "回复"), 50);
    TextView quote = chat.findViewById(R.id.bottom_frame).findViewById(R.id.captionText);
    // The quote bar in the bottom frame shows the text being replied to.
    assertEquals("see you at eight", quote.getText().toString());
    ((EditText) chat.findViewById(R.id.inputEditText)).setText("eight is fine");
    StandInAccounts.tapInWindow(chat.findViewById(R.id.sendButton));
    View reply = StandInAccounts.await(() -> StandInAccounts.viewWithText(chat.findViewById(R.id.chatList), "eight is fine"));
    // Sent, the reply takes its quote along: the next text goes out plain.
    assertFalse(quote.isShown());
    StandInAccounts.picture(chat, "chat-sent-reply");
    StandInAccounts.press(reply, 800);
    // Only one's own message offers "撤回", so finding it shows the reply's menu is the own-message
    // menu.
    assertNotNull(StandInAccounts.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "撤回"));
    ((EditText) chat.findViewById(R.id.inputEditText)).setText("see you");
    StandInAccounts.tapInWindow(chat.findViewById(R.id.sendButton));
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    StandInAccounts.awaitUntil(() -> "see you".equals(shown.get(0).getContent()));
    // 14 is the content type the quoted reply carries. It is now at index 1, under the plain text
    // at 0 whose type is 0.
    assertEquals(14, shown.get(1).getContentType());
    assertEquals(0, shown.get(0).getContentType());
  }

  /**
   * Ivy's The One invitation in the chat opens The One page; Ben accepts there, and the app's
   * profile names the pair (status 1): back on his tabs, 消息 shows The One page, her card dated.
   */
  @Test
  public void theInvitationsPageAcceptsThePair() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000121", "15010000122", partner);
    StandInAccounts.loadMyProfile();
    ActivityController<MainTabMvpActivity> tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
            .putExtra("main_tab", MainTabUtils.TAB_SESSION)).setup();
    StandInAccounts.picture(tabs.get(), "session-tab-sessions");
    // The chat covers the tabs.
    tabs.pause();
    // The server records Ivy's invitation to Ben in mode 0, the same mode the chat attachment
    // carries below.
    StandInAccounts.post("invitetheone", "accessId=" + partner[0].get("accessId").getAsString()
        + "&uid=" + GalnoToApplication.sessionManager.getUserId() + "&mode=0");
    // Ivy's app tells Ben in their chat, as the inviting app sends it.
    TheOneCustomAttachment invite = new TheOneCustomAttachment();
    invite.setMode(0);
    StandInAccounts.sendIm(partner[0], chat.getChatPresenter3().getSid(), "custom", null, invite.toJson(true));
    View entry = StandInAccounts.await(() -> {
      // The invitation row's control text, once shown, is the entry to The One page.
      View control = chat.findViewById(R.id.controlText);
      return control != null && control.isShown() ? control : null;
    });
    StandInAccounts.picture(chat, "chat-theone-invitation");
    StandInAccounts.press(entry, 50);
    Intent opened = StandInAccounts.await(() -> shadowOf(chat).getNextStartedActivity());
    TheOneOperatingActivity page = Robolectric.buildActivity(TheOneOperatingActivity.class, opened).setup().get();
    View accept = StandInAccounts.await(() -> {
      // countdown_value_text is the view this test presses as the accept button.
      View button = page.findViewById(R.id.countdown_value_text);
      return button != null && button.isShown() ? button : null;
    });
    StandInAccounts.picture(page, "theone-invited-page");
    StandInAccounts.press(accept, 50);
    // The page finishes once the accept has gone through.
    StandInAccounts.awaitUntil(page::isFinishing);
    // The account's current profile now holds The One status 1.
    assertEquals(1, RuntimeRegistry.instance.getAccountId().current().getTheOneStatus());
    // Back on the tabs: The One page shows Ivy's card.
    tabs.resume();
    StandInAccounts.awaitUntil(() -> {
      View name = StandInAccounts.viewWithText(tabs.get().getWindow().getDecorView(), "Ivy");
      // The One fragment is on the tabs, Ivy's name is shown and loading_status is hidden.
      return StandInAccounts.fragmentOf(tabs.get().getSupportFragmentManager(), TheOneSessionFragment.class) != null
          && name != null && name.isShown() && !tabs.get().findViewById(R.id.loading_status).isShown();
    });
    StandInAccounts.picture(tabs.get(), "accepter-session-tab-theone");
    // Matches two digits, a colon and two digits, for example 21:05.
    TextView date = tabs.get().findViewById(R.id.page_item_action_text);
    // The invitation's date: today's, as its time of day.
    assertTrue(date.getText().toString(), date.getText().toString().matches("\\d\\d:\\d\\d"));
  }

  /** The input bar's more button opens the function panel, whose The One item opens The One page for the partner. */
  @Test
  public void theMorePanelsTheOneOpensItsPage() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000141", "15010000142", partner);
    // The input bar's own more button (the title bar has one of the same id).
    StandInAccounts.tapInWindow(chat.findViewById(R.id.tools_row).findViewById(R.id.more_button));
    StandInAccounts.picture(chat, "chat-function-panel");
    // The The One item, found by its string resource inside the more panel.
    View theOne = StandInAccounts.viewWithText(chat.findViewById(R.id.more_frame), chat.getString(R.string.the_one));
    StandInAccounts.tapInWindow(theOne);
    Intent opened = StandInAccounts.await(() -> shadowOf(chat).getNextStartedActivity());
    assertEquals(TheOneOperatingActivity.class.getName(), opened.getComponent().getClassName());
    // The page is opened for the partner: message_user's uid is Ivy's accessId.
    assertEquals(partner[0].get("accessId").getAsString(),
        opened.<SessionUserBean>getParcelableExtra("message_user").getUid());
  }

  /** The session's chat info offers the function panel's love test item, whose tap sends the partner the invite. */
  @Test
  public void theMorePanelsLoveTestSendsTheInvite() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000691", "15010000692", partner);
    // Waits for the chat info before opening the panel, because the love test item depends on it.
    StandInAccounts.awaitUntil(() -> chat.getChatPresenter3().getModel().getChatInfoBean() != null);
    StandInAccounts.tapInWindow(chat.findViewById(R.id.tools_row).findViewById(R.id.more_button));
    StandInAccounts.picture(chat, "chat-function-panel-love-test");
    StandInAccounts.tapInWindow(StandInAccounts.viewWithText(chat.findViewById(R.id.more_frame), chat.getString(R.string.love_test)));
    // The partner's device reads the invite from the kept message as the app's parser does.
    JsonObject kept = StandInAccounts.await(() -> {
      // keptFor throws a checked Exception, which the lambda cannot declare, so it is rethrown
      // unchecked.
      try {
        JsonArray messages = keptFor(partner[0]);
        // An empty array returns null, so the wait tries again until the invite has arrived.
        return messages.isEmpty() ? null : messages.get(0).getAsJsonObject();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    assertEquals("invite",
        ((PelreVoInviteCustomAttachment) new CustomMessageParser().parse(kept.get("attach").getAsString())).getAction());
  }

  /** Opened before the chat info came, the function panel has no love test; opened again after it came, it shows one. */
  @Test
  public void theMorePanelOpenedAgainShowsTheLoveTestOfTheChatInfo() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000701", "15010000702", partner);
    com.zendator.galnoto.message.model.MessageModel model = chat.getChatPresenter3().getModel();
    StandInAccounts.awaitUntil(() -> model.getChatInfoBean() != null);
    com.zendator.galnoto.message.beans.ChatInfoBean info = model.getChatInfoBean();
    // Clearing the chat info puts the model back in its state before the info came.
    model.setChatInfoBean(null);
    View more = chat.findViewById(R.id.tools_row).findViewById(R.id.more_button);
    // Tap 1 opens the panel, with no love test.
    StandInAccounts.tapInWindow(more);
    assertNull(StandInAccounts.viewWithText(chat.findViewById(R.id.more_frame), chat.getString(R.string.love_test)));
    // Tap 2 closes the panel, and the info is restored while it is closed.
    StandInAccounts.tapInWindow(more);
    model.setChatInfoBean(info);
    // Tap 3 opens the panel again, and it now reads the restored info.
    StandInAccounts.tapInWindow(more);
    StandInAccounts.picture(chat, "chat-function-panel-opened-again");
    TextView loveTest = StandInAccounts.viewWithText(chat.findViewById(R.id.more_frame), chat.getString(R.string.love_test));
    assertTrue(loveTest != null && loveTest.isShown());
  }

  @Test
  public void thePartnersAcceptShowsTheOnePageOnTheOpenSessionTab() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000131", "15010000132", partner);
    StandInAccounts.loadMyProfile();
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
            .putExtra("main_tab", MainTabUtils.TAB_SESSION)).setup().get();
    String ivy = partner[0].get("accessId").getAsString();
    // Ben invites on the server and Ivy accepts, so the pair exists before the chat hears of it.
    StandInAccounts.post("invitetheone", "accessId=" + GalnoToApplication.sessionManager.getUserId() + "&uid=" + ivy + "&mode=0");
    StandInAccounts.post("accepttheone", "accessId=" + ivy + "&uid=" + GalnoToApplication.sessionManager.getUserId());
    // Ivy's app tells Ben in their chat, as the accepting app sends it.
    TheOneCustomAttachment accept = new TheOneCustomAttachment();
    accept.setAction("accept");
    StandInAccounts.sendIm(partner[0], chat.getChatPresenter3().getSid(), "custom", null, accept.toJson(true));
    // The accept message alone turns the open session tab to The One page; no tap is involved.
    StandInAccounts.awaitUntil(() -> StandInAccounts.fragmentOf(tabs.getSupportFragmentManager(), TheOneSessionFragment.class) != null);
    assertEquals(1, RuntimeRegistry.instance.getAccountId().current().getTheOneStatus());
    // The One page shows the pair's chat: Ivy's card.
    StandInAccounts.awaitUntil(() -> {
      View name = StandInAccounts.viewWithText(tabs.getWindow().getDecorView(), "Ivy");
      return name != null && name.isShown() && !tabs.findViewById(R.id.loading_status).isShown();
    });
    StandInAccounts.picture(tabs, "session-tab-theone");
  }

  @Test
  public void aTappedVideoOpensThePlayer() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000061", "15010000062", partner);
    // A short mp4 clip with an H.264 track, as the device's media framework would read it.
    File clip = new File(chat.getCacheDir(), "clip.mp4");
    // 64 zero bytes stand as the file; the shadows below supply everything read from it.
    Files.write(clip.toPath(), new byte[64]);
    DataSource source = DataSource.toDataSource(clip.getPath());
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
    // One H.264 track at 320 by 240, matching the metadata above.
    ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), new byte[16]);
    // Media type 2 marks a video for the picker reply, and 13 is the content type its message must
    // reach.
    sendMedia(chat, clip, 2, 13);
    chat.findViewById(R.id.profile_item_photo).performClick();
    Intent player = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      // The player is started for a result, so only the for-result record is checked.
      ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
      return started == null ? null : started.intent;
    });
    assertEquals(MessageVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
  }

  /**
   * A chat that reaches its first level (50 messages) shows the level's card, whose icon opens the
   * chat level page at the chat's count.
   */
  @Test
  public void theLevelCardsIconOpensTheChatLevelPage() throws Exception {
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000181", "15010000182", partner);
    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    EditText input = chat.findViewById(R.id.inputEditText);
    // Sends up to 50 texts, stopping as soon as a ShsMessageLevel appears.
    for (int i = 1; i <= 50 && shown.stream().noneMatch(m -> m instanceof ShsMessageLevel); i++) {
      input.setText("line " + i);
      StandInAccounts.tapInWindow(chat.findViewById(R.id.sendButton));
      // Copied into a local so the lambda below can read it.
      String text = "line " + i;
      StandInAccounts.awaitUntil(() -> {
        shadowOf(Looper.getMainLooper()).idle();
        return shown.stream().anyMatch(m -> text.equals(m.getContent()) && m.getStatus() >= 12);
      });
    }
    assertTrue(shown.stream().anyMatch(m -> m instanceof ShsMessageLevel));
    View icon = StandInAccounts.await(() -> chat.findViewById(R.id.image_text_item_icon_image));
    StandInAccounts.picture(chat, "chat-level-card");
    StandInAccounts.tapInWindow(icon);
    Intent opened = StandInAccounts.await(() -> shadowOf(chat).getNextStartedActivity());
    assertEquals(MessageLevelActivity.class.getName(), opened.getComponent().getClassName());
    MessageLevelActivity page = Robolectric.buildActivity(MessageLevelActivity.class, opened).setup().get();
    StandInAccounts.picture(page, "chat-level-page");
    // The level page receives the chat's message count, which is at least 50.
    assertTrue(opened.getIntExtra("message_number", 0) >= 50);
    // Its progress bar stands over the level's icons and words.
    View bar = page.findViewById(R.id.message_level_bar);
    // The bar must be visible and take up less than a quarter of the window's height.
    assertTrue(bar.isShown() && bar.getHeight() < page.getWindow().getDecorView().getHeight() / 4);
  }

  /** Ivy's device sends a place (the harbour cafe) into the chat's session. */
  private static void receivePlace(JsonObject partner, String sid) throws Exception {
    LocationCustomAttachment place = new LocationCustomAttachment();
    // The place lies at latitude 31.2304; the location test puts the device's fix north of it.
    place.setLat(31.2304);
    place.setLng(121.4737);
    place.setName("Harbour Cafe");
    place.setAddress("1 Harbour Road");
    StandInAccounts.sendIm(partner, sid, "custom", null, place.toJson(true));
  }

  /** The avatar of a friend chat's partner opens the match's profile page for the chat's session, whose parts take comments (group 312). */
  @Test
  public void thePartnersAvatarOpensTheMatchsProfile() throws Exception {
    JsonObject me = StandInAccounts.signUp("15010000171", "Ben", 1);
    // The profile JSON fills only the first of six answers, the one the profile page is later
    // checked for.
    JsonObject ivy = StandInAccounts.signUp("15010000172", "{\"name\":\"Ivy\",\"gender\":2,\"birthday\":\"1996-01-01\","
        + "\"answer\":[\"Rowing at dawn\",\"\",\"\",\"\",\"\",\"\"]}");
    String meId = me.get("accessId").getAsString();
    String ivyId = ivy.get("accessId").getAsString();
    // Puts Ben in test group 312.
    BackendStandIn.testGroup(meId, 312);
    StandInAccounts.post("like", "accessId=" + meId + "&tid=" + ivyId);
    String sid = StandInAccounts.post("like", "accessId=" + ivyId + "&tid=" + meId).get("sid").getAsString();
    // As the previous account's logout does: the test groups are read from the next profile.
    GalnoToApplication.getAbTestKit().reset();
    StandInAccounts.logIn(me, true);
    StandInAccounts.loadMyProfile();
    // The session tab lists the match; a finger on its row opens the chat.
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
            .putExtra("main_tab", MainTabUtils.TAB_SESSION)).setup().get();
    // Waits until the session list knows the sid, so the row tapped next is the match.
    StandInAccounts.awaitUntil(() -> GalnoToApplication.getUserSession().getDataHelper().findContentBySid(sid) != null);
    // The first row of the session list is the match's row.
    StandInAccounts.tapInWindow(((ViewGroup) tabs.findViewById(R.id.recycler_view)).getChildAt(0));
    MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    receivePlace(ivy, sid);
    View avatar = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      View photo = chat.findViewById(R.id.profile_image);
      return photo != null && photo.isShown() && photo.getWidth() > 0 ? photo : null;
    });
    // Clears the click guard so the avatar tap is not dropped after the taps before it.
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(avatar);
    Intent opened = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return shadowOf(chat).getNextStartedActivity();
    });
    assertEquals(ChatPreviewActivity.class.getName(), opened.getComponent().getClassName());
    // The profile page is opened for the chat's own session.
    assertEquals(sid, opened.getStringExtra("session_id"));
    ChatPreviewActivity profile = Robolectric.buildActivity(ChatPreviewActivity.class, opened).setup().get();
    StandInAccounts.awaitUntil(() -> StandInAccounts.viewWithText(profile.getWindow().getDecorView(), "Rowing at dawn") != null);
    View icon = profile.findViewById(R.id.iv_comment_daily);
    // Asks the page to scroll the comment icon fully on screen before it is checked.
    icon.requestRectangleOnScreen(new Rect(0, 0, icon.getWidth(), icon.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    StandInAccounts.picture(profile, "chat-avatar-profile");
    assertTrue(icon.isShown() && icon.getWidth() > 0);
  }

  /** A received place's bubble opens the app's location page, whose 导航 says that no map app is installed. */
  @Test
  public void aReceivedPlaceOpensTheLocationPage() throws Exception {
    // The device: location allowed, a fix north of the place, on a Chinese mobile network.
    Application app = RuntimeEnvironment.getApplication();
    // Both location permissions are granted, so the page may read the fix.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(31.2511);
    fix.setLongitude(121.4737);
    fix.setTime(System.currentTimeMillis());
    // The fix is 0.0207 degrees of latitude north of the place, which is about 2.3 km, so the
    // distance text ends in km.
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    // The device reports a Chinese mobile network through its country code.
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("cn");
    JsonObject[] partner = new JsonObject[1];
    MessageActivity chat = openChat("15010000191", "15010000192", partner);
    receivePlace(partner[0], chat.getChatPresenter3().getSid());
    View bubble = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      View place = chat.findViewById(R.id.layout_first);
      return place != null && place.isShown() ? place : null;
    });
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(bubble);
    Intent opened = StandInAccounts.await(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return shadowOf(chat).getNextStartedActivity();
    });
    LocationShowActivity page = Robolectric.buildActivity(LocationShowActivity.class, opened).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The place, its distance from one's own fix and its address.
    assertEquals("Harbour Cafe", page.getBinding().emojiTextThree.getText().toString());
    // The text ends with the distance's unit, a separator and the address.
    assertTrue(page.getBinding().emojiTextOne.getText().toString().endsWith("km | 1 Harbour Road"));
    StandInAccounts.picture(page, "chat-place-location-page");
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(page.getBinding().labelText);
    // No map app is installed, so 导航 shows this toast instead of opening one.
    assertEquals("未检测到任何导航软件，暂不支持导航", ShadowToast.getTextOfLatestToast());
  }

  /** A finger's tap at the view's centre, dispatched to the window's root. */
  private static void tapThroughWindow(View view) {
    // Works in window coordinates. For example, a view at (100, 200) that is 80 by 40 is tapped at
    // (140, 220).
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    // Uses the uptime clock, the time base of touch events. The release comes 50 ms after the
    // press, so it counts as a tap.
    long now = SystemClock.uptimeMillis();
    view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    // Runs the click handlers that the touch posted to the main looper.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
