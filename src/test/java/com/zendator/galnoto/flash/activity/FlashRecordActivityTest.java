package com.zendator.galnoto.flash.activity;

import static backend.StandInAccounts.await;
import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import com.zendator.galnoto.flash.fragment.FlashFragmentTest;
import com.zendator.galnoto.pay.activity.VipPurchaseActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The flight record, as the discover tab's record button opens it: the users that flash rounds paired
 * one with, as the backend stand-in keeps them, or its empty state before any round; a record's row
 * holds its super-like button, a finger's tap at the top of the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlashRecordActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void noFlashRoundShowsTheEmptyPage() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13700000501", "Lin", 2), true);
    Intent open = new Intent(RuntimeEnvironment.getApplication(), FlashRecordActivity.class);
    FlashRecordActivity record = Robolectric.buildActivity(FlashRecordActivity.class, open).setup().get();
    View empty = record.getBinding().emptyStatus;
    awaitUntil(() -> empty.getVisibility() == View.VISIBLE);
    assertTrue(empty.getVisibility() == View.VISIBLE);
  }

  /**
   * A super VIP with a super like left: a round with Cat (their devices' calls, which he leaves), then one
   * with Ann through his flash page. His record lists both, the latest first, and a row's super-like
   * button offers the quiet-or-public choice.
   */
  @Test
  public void bothRoundsPartnersAreListedAndASuperLikeOffersItsChoice() throws Exception {
    String cat = StandInAccounts.signUp("13700000503", "Cat", 2).get("accessId").getAsString();
    String ben = StandInAccounts.logIn("13700000504", "{\"name\":\"Ben\",\"gender\":1,\"birthday\":\"1995-01-01\",\"location\":[121.47,31.23]}");
    StandInAccounts.post("startflash", "{\"accessId\":\"" + cat + "\",\"location\":[120.15,30.27]}");
    StandInAccounts.post("startflash", "{\"accessId\":\"" + ben + "\",\"location\":[121.47,31.23]}");
    StandInAccounts.post("leaveflash", "{\"accessId\":\"" + ben + "\"}");
    String ann = StandInAccounts.signUp("13700000505", "Ann", 2).get("accessId").getAsString();
    StandInAccounts.post("startflash", "{\"accessId\":\"" + ann + "\",\"location\":[120.15,30.27]}");
    BackendStandIn.vipPaid(ben, false, System.currentTimeMillis() + 30 * 86_400_000L);
    BackendStandIn.superLikesPaid(ben, 1);
    StandInAccounts.loadMyProfile();
    // His round on the flash page pairs him with Ann, and flies into their chat.
    await(() -> shadowOf(FlashFragmentTest.startFlash()).getNextStartedActivityForResult());

    Intent open = new Intent(RuntimeEnvironment.getApplication(), FlashRecordActivity.class);
    FlashRecordActivity record = Robolectric.buildActivity(FlashRecordActivity.class, open).setup().get();
    ViewGroup list = record.getBinding().recyclerView;
    View annName = await(() -> StandInAccounts.viewWithText(list, "Ann"));
    View catName = await(() -> StandInAccounts.viewWithText(list, "Cat"));
    // Ann's, the latest round's, first; both names on the screen.
    assertTrue(annName.isShown() && catName.isShown() && ((View) annName.getParent()).getBottom() <= ((View) catName.getParent()).getTop());
    assertTrue(catName.getBottom() + ((View) catName.getParent()).getTop() <= list.getHeight());
    StandInAccounts.picture(record, "flash-record");

    StandInAccounts.tapInWindow(((View) annName.getParent()).findViewById(R.id.llInfo));
    View sheet = await(() -> record.findViewById(R.id.flBottomView));
    View quiet = await(() -> sheet.<View>findViewById(R.id.quiet_radio));
    // Once the sheet has risen into the window.
    int[] at = new int[2];
    await(() -> {
      quiet.getLocationInWindow(at);
      return quiet.isShown() && sheet.getAlpha() == 1f && at[1] + quiet.getHeight() <= sheet.getHeight() ? quiet : null;
    });
    StandInAccounts.picture(record, "flash-record-super-like");
  }

  /**
   * A super VIP with none bought has the day's super like: on her record's first row she sends it
   * quietly and keeps the choice; the next row's finds none left and, as the profile page answers a
   * super VIP, she is told so alone, and her profile then counts none left.
   */
  @Test
  public void aVipsDailySuperLikeGoesOnceADay() throws Exception {
    String gus = StandInAccounts.signUp("13700000507", "Gus", 1).get("accessId").getAsString();
    String dan = StandInAccounts.signUp("13700000508", "Dan", 1).get("accessId").getAsString();
    String zoe = StandInAccounts.logIn("13700000509", "{\"name\":\"Zoe\",\"gender\":2,\"birthday\":\"1996-01-01\",\"location\":[121.47,31.23]}");
    for (String partner : new String[] {gus, dan}) {
      StandInAccounts.post("startflash", "{\"accessId\":\"" + partner + "\",\"location\":[120.15,30.27]}");
      StandInAccounts.post("startflash", "{\"accessId\":\"" + zoe + "\",\"location\":[121.47,31.23]}");
      StandInAccounts.post("leaveflash", "{\"accessId\":\"" + zoe + "\"}");
    }
    BackendStandIn.vipPaid(zoe, false, System.currentTimeMillis() + 30 * 86_400_000L);
    StandInAccounts.loadMyProfile();
    Intent open = new Intent(RuntimeEnvironment.getApplication(), FlashRecordActivity.class);
    FlashRecordActivity record = Robolectric.buildActivity(FlashRecordActivity.class, open).setup().get();
    ViewGroup list = record.getBinding().recyclerView;
    View second = await(() -> list.getChildAt(1));

    StandInAccounts.tapInWindow(list.getChildAt(0).findViewById(R.id.llInfo));
    View sheet = await(() -> record.findViewById(R.id.flBottomView));
    View quiet = await(() -> sheet.<View>findViewById(R.id.quiet_radio));
    awaitUntil(() -> quiet.isShown() && sheet.getAlpha() == 1f);
    StandInAccounts.tapInWindow(quiet);
    StandInAccounts.tapInWindow(sheet.findViewById(R.id.remember_check_box));
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(sheet.findViewById(R.id.touchView));
    awaitUntil(() -> record.getString(R.string.super_like_send_success).equals(ShadowToast.getTextOfLatestToast()));

    // The page kept the answer's count: the next is not sent.
    StandInAccounts.tapInWindow(second.findViewById(R.id.llInfo));
    awaitUntil(() -> ShadowToast.shownToastCount() == 2);
    Thread.sleep(500);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, ShadowToast.shownToastCount());
    assertEquals("今天的超级喜欢已用完", ShadowToast.getTextOfLatestToast());
    StandInAccounts.picture(record, "flash-record-daily-super-like");
    assertEquals(0, StandInAccounts.loadMyProfile().getSuperLikeCount());
  }

  @Test
  public void aRecordsButtonTakesATapThroughTheWindow() throws Exception {
    // One she met in a flash round, which their devices ran.
    String yue = StandInAccounts.signUp("13700000506", "Yue", 1).get("accessId").getAsString();
    String mia = StandInAccounts.logIn(StandInAccounts.signUp("13700000502", "Mia", 2), true);
    StandInAccounts.post("startflash", "{\"accessId\":\"" + yue + "\",\"location\":[120.15,30.27]}");
    StandInAccounts.post("startflash", "{\"accessId\":\"" + mia + "\",\"location\":[121.47,31.23]}");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), FlashRecordActivity.class);
    FlashRecordActivity record = Robolectric.buildActivity(FlashRecordActivity.class, open).setup().get();
    View row = await(() -> ((ViewGroup) record.getBinding().recyclerView).getChildAt(0));

    // Her tap on the row's super-like button: without super privilege it offers the VIP purchase.
    StandInAccounts.tapInWindow(row.findViewById(R.id.llInfo));
    assertEquals(VipPurchaseActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
  }
}
