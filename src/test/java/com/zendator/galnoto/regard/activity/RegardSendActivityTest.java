package com.zendator.galnoto.regard.activity;

import static backend.StandInAccounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.PageEditBinding;
import app.binding.PageListBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import databinding.RegardSendSuccessBinding;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A regard letter: the select page lists a user one liked, its send button opens the letter
 * page, and the letter typed there reaches the backend stand-in for that user; the success
 * window's confirm opens the record page, which lists the letter.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RegardSendActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aLetterToALikedUserReachesHer() throws Exception {
    JsonObject her = StandInAccounts.signUpWithPhoto("13911110021", "{name:Eve,gender:0,birthday:'1996-02-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("13911110022", "{name:Finn,gender:1,birthday:'1992-01-01',height:180,region:['Zhejiang','Hangzhou'],education:'Zhejiang University'}");
    String herUid = her.get("accessId").getAsString();
    // The operators passed his photos: a profile waiting for review writes no letters.
    BackendStandIn.profileReview(me.get("accessId").getAsString(), true, null, null);
    StandInAccounts.post("like", "accessId=" + me.get("accessId").getAsString() + "&tid=" + herUid);
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);
    StandInAccounts.loadMyProfile();

    // The introduce page's choice opens the first tab, the users one may write to.
    RegardIntroduceActivity introduce = Robolectric.buildActivity(RegardIntroduceActivity.class).setup().get();
    StandInAccounts.picture(introduce, "regard-introduce");
    // Opened with no user, the page shows no user's row: its letter page needs a user.
    assertFalse(introduce.getBinding().bodyRow.isShown());
    StandInAccounts.tapInWindow(introduce.getBinding().captionText);
    Intent open = shadowOf(introduce).getNextStartedActivity();
    assertEquals(0, open.getIntExtra("key_type", -1));
    RegardSelectActivity select = Robolectric.buildActivity(RegardSelectActivity.class, open).setup().get();
    Fragment firstTab = select.getSupportFragmentManager().getFragments().get(0);
    RecyclerView list = PageListBinding.bind(firstTab.requireView()).list;
    View row = await(() -> {
      list.measure(1080, 1920);
      list.layout(0, 0, 1080, 1920);
      RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
      return holder == null ? null : holder.itemView;
    });
    row.findViewById(R.id.tv_regard).performClick();
    Intent write = shadowOf(select).getNextStartedActivity();
    assertEquals(RegardSendActivity.class.getName(), write.getComponent().getClassName());

    RegardSendActivity letter = Robolectric.buildActivity(RegardSendActivity.class, write).setup().get();
    PageEditBinding page = PageEditBinding.bind(((ViewGroup) letter.findViewById(android.R.id.content)).getChildAt(0));
    StandInAccounts.picture(letter, "regard-send-empty");
    // 发送 is off until a word is typed: a finger on it sends nothing. (The page drops a touch
    // within 500 ms of the last by the wall clock.)
    assertFalse(page.textLabel3.isEnabled());
    Thread.sleep(500);
    StandInAccounts.tapInWindow(page.textLabel3);
    // A long letter (600 of the 800 characters): the field stays bounded, so 预览 and 发送 stay in
    // the window, and the preview keeps the letter's signature in the window.
    String letterText = "你好，" + "今天湖面很平静，".repeat(74) + "祝一切好！";
    page.editText.setText(letterText);
    assertTrue(page.textLabel3.isEnabled());
    shadowOf(Looper.getMainLooper()).idle();
    StandInAccounts.picture(letter, "regard-send-long");
    Thread.sleep(500);
    StandInAccounts.tapInWindow(page.textLabel4);
    TextView shown = await(() -> letter.findViewById(R.id.guideline_group_label4));
    View window = letter.getWindow().getDecorView();
    View signature = ((View) shown.getParent()).findViewById(R.id.summary_text);
    int[] signedAt = new int[2];
    signature.getLocationInWindow(signedAt);
    assertTrue(signature.isShown() && signedAt[1] + signature.getHeight() <= window.getHeight());
    StandInAccounts.picture(letter, "regard-preview-long");
    Thread.sleep(500);
    StandInAccounts.tapInWindow(letter.findViewById(R.id.ic1));
    Thread.sleep(500);
    StandInAccounts.tapInWindow(page.textLabel3);
    View success = await(() -> letter.findViewById(R.id.subtitleView));
    RegardSendSuccessBinding.bind((View) success.getParent()).titleView.performClick();
    Intent record = shadowOf(letter).getNextStartedActivity();
    assertEquals(RegardRecordActivity.class.getName(), record.getComponent().getClassName());
    assertEquals(Activity.RESULT_OK, shadowOf(letter).getResultCode());
    // The sender's record lists the letter: its receiver, not answered yet.
    RegardRecordActivity records = Robolectric.buildActivity(RegardRecordActivity.class, record).setup().get();
    await(() -> StandInAccounts.viewWithText(records.getWindow().getDecorView(), "Eve"));
    await(() -> StandInAccounts.viewWithText(records.getWindow().getDecorView(), records.getString(R.string.xian_da_gei_ta)));

    JsonArray letters = StandInAccounts.post("getmyregards", "accessId=" + herUid).getAsJsonArray("data");
    assertEquals(1, letters.size());
    JsonObject received = letters.get(0).getAsJsonObject();
    assertEquals(letterText, received.get("msg").getAsString());
    assertEquals(me.get("accessId").getAsString(), received.get("uid").getAsString());
  }
}
