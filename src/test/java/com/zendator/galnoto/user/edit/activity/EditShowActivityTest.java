package com.zendator.galnoto.user.edit.activity;

import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.binding.EmojiButtonItemBinding;
import app.binding.ShowEditLayoutBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.ComposeNodes;
import com.zendator.galnoto.R;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.fragment.MainTabMineFragment;
import com.zendator.galnoto.user.UserGate;
import com.zendator.galnoto.user.fill.activity.FillInfoActivityTest;
import com.zendator.galnoto.views.TitleBarLayout;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Editing one's profile text: the editor opens the shown-content page, whose "everyday" card opens
 * the text input; the typed texts come back, the page's save sends them to the backend stand-in, the
 * profile that the app reads back holds them, the editor's everyday and wish cards show them on
 * return, and an unfilled profile keeps the mine tab's fill tip. A car picked on the editor is saved
 * and shown again when the editor is reopened. A new nickname and a pick in each wheel sheet show on the editor's
 * rows at once, and are saved with the page; a show edit after it keeps the nickname.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditShowActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aPickedCarIsSavedAndShownOnReopening() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13700001203", "name=Ann&gender=1&birthday=1995-01-01"), false);
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    UserGate.INSTANCE.showEditInfoActivity(host, false, false, false, false);
    Intent open = shadowOf(host).getNextStartedActivity();
    EditInfoActivity260 editor = start(EditInfoActivity260.class, open);
    ShowEditLayoutBinding page = ShowEditLayoutBinding.bind(((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0));

    StandInAccounts.tap(page.tvUserVal_3);
    ComposeNodes.click(editor, "已购车");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    ComposeNodes.click(editor, editor.getString(R.string.enter_text));
    assertEquals("已购车", page.tvUserVal_3.getText().toString());
    clickRight(page.wineTitleBar);
    awaitUntil(editor::isFinishing);

    EditInfoActivity260 reopened = start(EditInfoActivity260.class, open);
    assertEquals("已购车", ((TextView) reopened.findViewById(page.tvUserVal_3.getId())).getText().toString());
  }

  @Test
  public void typedEverydayAndWishAreSavedAndShownOnReturn() throws Exception {
    // A new profile with its basic information, its purpose and relationship, not yet filled in.
    StandInAccounts.logIn("13700001201", "{\"name\":\"Ann\",\"gender\":1,\"birthday\":\"1995-01-01\",\"height\":170,"
        + "\"region\":[\"Zhejiang\",\"Hangzhou\"],\"education\":\"Zhejiang University\",\"aim\":2,\"relationship\":1}");
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    UserGate.INSTANCE.showEditInfoActivity(host, false, false, false, false);
    EditInfoActivity260 editor = start(EditInfoActivity260.class, shadowOf(host).getNextStartedActivity());
    ShowEditLayoutBinding page = ShowEditLayoutBinding.bind(((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0));
    // On both pages the empty everyday card's prompt (the third view of its header) adds an entry.
    tapPrompt(page.editShowContent);
    Intent toShow = shadowOf(editor).getNextStartedActivity();
    assertEquals(EditShowActivity.class.getName(), toShow.getComponent().getClassName());
    EditShowActivity show = start(EditShowActivity.class, toShow);
    type(show, R.id.activity_edit_show_everyday, "  hiking on Sundays ");
    type(show, R.id.activity_edit_show_wish, "a trip to the sea");

    StandInAccounts.picture(show, "edit-show-typed");
    clickRight(show.findViewById(R.id.activity_edit_show_title));
    awaitUntil(show::isFinishing);
    assertEquals("hiking on Sundays",
        RuntimeRegistry.instance.getLazyAccountId().getMyProfile().getUser().getAnswer()[0]);
    // Back on the edit page, its everyday and wish cards show the saved words.
    shadowOf(editor).receiveResult(toShow, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();
    page.editShowContentTranslation.requestRectangleOnScreen(new Rect(0, 0, page.editShowContentTranslation.getWidth(), page.editShowContentTranslation.getHeight()), true);
    StandInAccounts.picture(editor, "edit-show-return");
    assertNotNull(StandInAccounts.viewWithText(page.editShowContent, "hiking on Sundays"));
    assertNotNull(StandInAccounts.viewWithText(page.editShowContentTranslation, "a trip to the sea"));

    // The show edit leaves the profile unfilled: the mine tab keeps its fill tip.
    kotlin.Pair<MainTabMvpActivity, MainTabMineFragment> tabs = FillInfoActivityTest.openMineTab();
    StandInAccounts.picture(tabs.getFirst(), "edit-show-mine");
    assertEquals(View.VISIBLE, tabs.getSecond().getBinding().fillInfoTip.getVisibility());
  }

  @Test
  public void aNewNicknameShowsAtOnceAndIsSaved() throws Exception {
    String uid = StandInAccounts.logIn("13700005001", "name=Ann&gender=1&birthday=1995-01-01");
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    UserGate.INSTANCE.showEditInfoActivity(host, false, false, false, false);
    Intent open = shadowOf(host).getNextStartedActivity();
    EditInfoActivity260 editor = start(EditInfoActivity260.class, open);
    ShowEditLayoutBinding page = ShowEditLayoutBinding.bind(((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0));

    StandInAccounts.tap(page.tvUserVal_1);
    ComposeNodes.type(editor, "Annie");
    ComposeNodes.click(editor, editor.getString(R.string.enter_text));
    assertEquals("Annie", page.tvUserVal_1.getText().toString());
    // A pick in each wheel sheet: income, car and house.
    pick(editor, page.tvUserVal_2, "5-10万");
    assertEquals("5-10万", page.tvUserVal_2.getText().toString());
    pick(editor, page.tvUserVal_3, "已购车");
    assertEquals("已购车", page.tvUserVal_3.getText().toString());
    pick(editor, page.tvUserVal_4, editor.getString(R.string.profile_house_none));
    assertEquals(editor.getString(R.string.rent), page.tvUserVal_4.getText().toString());

    clickRight(page.wineTitleBar);
    awaitUntil(editor::isFinishing);
    JsonObject saved = StandInAccounts.post("myprofile", "accessId=" + uid).getAsJsonObject("user");
    assertEquals("Annie", saved.get("name").getAsString());
    assertEquals(2, saved.get("income").getAsInt());

    // A show edit after it keeps the new nickname.
    EditInfoActivity260 reopened = start(EditInfoActivity260.class, open);
    tapPrompt(reopened.findViewById(page.editShowContent.getId()));
    Intent toShow = shadowOf(reopened).getNextStartedActivity();
    EditShowActivity show = start(EditShowActivity.class, toShow);
    type(show, R.id.activity_edit_show_everyday, "hiking on Sundays");
    clickRight(show.findViewById(R.id.activity_edit_show_title));
    awaitUntil(show::isFinishing);
    assertEquals("Annie", StandInAccounts.post("myprofile", "accessId=" + uid).getAsJsonObject("user").get("name").getAsString());
  }

  @Test
  public void anEverydayBesideStoredAnswersWithNoWishSlotsIsSaved() throws Exception {
    // The profile holds its three everyday slots, one filled, and no wish slots.
    String uid = StandInAccounts.logIn("13700001216", "{\"name\":\"Ann\",\"gender\":1,\"birthday\":\"1995-01-01\",\"answer\":[\"books\",\"\",\"\"]}");
    EditShowActivity show = start(EditShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditShowActivity.class));
    type(show, R.id.activity_edit_show_everyday, "hiking on Sundays");
    clickRight(show.findViewById(R.id.activity_edit_show_title));
    awaitUntil(show::isFinishing);
    assertEquals("[\"books\",\"hiking on Sundays\",\"\",\"\",\"\",\"\"]",
        StandInAccounts.post("myprofile", "accessId=" + uid).getAsJsonObject("user").get("answer").toString());
  }

  /** Opens the row's sheet, taps the option on its wheel, waits for the wheel to settle and confirms. */
  private static void pick(Activity editor, View row, String option) {
    StandInAccounts.tap(row);
    ComposeNodes.click(editor, option);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    ComposeNodes.click(editor, editor.getString(R.string.enter_text));
  }

  /** The screen built from the intent and shown, its first posts run (the edit screens' tests share it). */
  static <T extends Activity> T start(Class<T> screen, Intent intent) {
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static void clickRight(TitleBarLayout bar) {
    StandInAccounts.tapInWindow(EmojiButtonItemBinding.bind(bar.getChildAt(0)).titleText);
  }

  /** The show page card's prompt opens the text input, where the text is typed and confirmed, and the page takes it back. */
  private static void type(EditShowActivity show, int card, String text) {
    tapPrompt(show.findViewById(card));
    Intent toInput = shadowOf(show).getNextStartedActivity();
    InputContentActivity input = start(InputContentActivity.class, toInput);
    ((EditText) input.findViewById(R.id.input_content_edit)).setText(text);
    clickRight(input.findViewById(R.id.input_content_title_bar));
    shadowOf(show).receiveResult(toInput, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
  }

  /** The card's prompt (its add button once it lists entries) scrolled into the window and tapped there. */
  private static void tapPrompt(ViewGroup card) {
    View prompt = ((ViewGroup) card.getChildAt(0)).getChildAt(2);
    if (prompt == null) {
      prompt = StandInAccounts.viewWithText(card, card.getContext().getString(R.string.galnoto_edit_show_add));
    }
    prompt.requestRectangleOnScreen(new Rect(0, 0, prompt.getWidth(), prompt.getHeight()), true);
    StandInAccounts.tapInWindow(prompt);
  }
}
