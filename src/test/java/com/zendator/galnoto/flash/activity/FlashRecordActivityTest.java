package com.zendator.galnoto.flash.activity;

import static backend.StandInAccounts.await;
import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.flash.beans.FlashRecordItemBean;
import com.zendator.galnoto.pay.activity.VipPurchaseActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The flight record, as the discover tab's record button opens it: the records come from the
 * backend stand-in, where no flash round has run, so the page shows its empty state; a record's row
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

  @Test
  public void aRecordsButtonTakesATapThroughTheWindow() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13700000502", "Mia", 2), true);
    // One she met in a flash round, as the page keeps the records it loaded (the stand-in keeps none).
    FlashRecordItemBean met = new FlashRecordItemBean();
    met.setUid("met1");
    met.setName("Yue");
    met.setGender(1);
    met.setType(1);
    met.setEducation("Art school");
    GalnoToApplication.getAppRunCache().setFlashRecordList(new ArrayList<>(List.of(met)));
    Intent open = new Intent(RuntimeEnvironment.getApplication(), FlashRecordActivity.class);
    FlashRecordActivity record = Robolectric.buildActivity(FlashRecordActivity.class, open).setup().get();
    View row = await(() -> ((ViewGroup) record.getBinding().recyclerView).getChildAt(0));
    StandInAccounts.picture(record, "flash-record");

    // Her tap on the row's super-like button: without super privilege it offers the VIP purchase.
    StandInAccounts.tapInWindow(row.findViewById(R.id.llInfo));
    assertEquals(VipPurchaseActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
  }
}
