package com.zendator.galnoto.main;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.flash.fragment.FlashFragmentTest;
import com.zendator.galnoto.user.theone.fragment.TheOneDiscoverFragment;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The inviter's side of The One: Ann invited Bo and flashes while he accepts; once she stops the
 * flash, the main tabs check The One with the server and the discover tab turns to The One.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabTheOneCheckTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  /** As a logout clears it: later tests of this JVM log in without one and would find Ann's pairing. */
  @After
  public void clearProfile() {
    RuntimeRegistry.instance.getLazyAccountId().clear();
  }

  @Test
  public void stoppingTheFlashAfterTheInviteeAcceptedTurnsTheDiscoverTabToTheOne() throws Exception {
    String bo = StandInAccounts.signUp("15106000011", "Bo", 1).get("accessId").getAsString();
    String ann = StandInAccounts.logIn("15106000010",
        "{\"name\":\"Ann\",\"gender\":2,\"birthday\":\"1995-01-01\",\"location\":[121.47,31.23]}");
    StandInAccounts.post("invitetheone", "accessId=" + ann + "&uid=" + bo + "&mode=0");
    MainTabMvpActivity tabs = FlashFragmentTest.startFlash();
    // A wait that moves the clock (await): with frames paused, a pending layout holds the answer's callback back until a frame.
    StandInAccounts.await(() -> tabs.findViewById(R.id.close_btn).getVisibility() == View.VISIBLE ? true : null);

    // Bo accepts while Ann flashes. His accept message's handler (MainSessionReceiveMessageHandlerImp,
    // which nothing registers in this build) records his uid for the check: the test records it so;
    // the profile, loaded again as the app loads it, names him.
    StandInAccounts.post("accepttheone", "accessId=" + bo + "&uid=" + ann);
    GalnoToApplication.getAppRunCache().setTheOneCheckUid(bo, true);
    StandInAccounts.loadMyProfile();

    // The flash page closes on a touch's first event.
    tabs.findViewById(R.id.touch_area).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    shadowOf(Looper.getMainLooper()).idle();
    // The stop window's stop.
    StandInAccounts.tap(tabs.getWindow().getDecorView().findViewById(R.id.stop));
    StandInAccounts.await(() -> StandInAccounts.fragmentOf(tabs.getSupportFragmentManager(), TheOneDiscoverFragment.class));
    assertNull(GalnoToApplication.getAppRunCache().getTheOneCheckUid());
    shadowOf(Looper.getMainLooper()).idle();
  }
}
