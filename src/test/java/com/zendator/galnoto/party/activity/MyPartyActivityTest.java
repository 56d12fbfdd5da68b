package com.zendator.galnoto.party.activity;

import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.party.bean.Participant;
import com.zendator.galnoto.party.bean.PartyItem;
import com.zendator.galnoto.party.bean.PartyPos;
import com.zendator.galnoto.party.bean.PartyUser;
import java.util.Collections;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The user's party list (MyPartyActivity, PartyRecyclerView's item_party.xml rows): a page of parties
 * as its presenter hands it on shows each row's words, and the row's controls answer a finger.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPartyActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void ownPartyRowShowsAndOpensOnTap() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13700006853", "name=Ann&gender=1&birthday=1995-01-01"), false);
    StandInAccounts.loadMyProfile();
    String me = GalnoToApplication.getMyProfile().getUser().getUid();
    MyPartyActivity parties = Robolectric.buildActivity(MyPartyActivity.class).setup().get();
    PartyItem party = new PartyItem(false, new PartyUser(null, 1, me, 30, R.drawable.demo_party_avatar_1, "wx1"),
        new Participant(1, 1, 6, 4), "Hot pot tonight", "p1", new PartyPos("Sanlitun"), "AA 100",
        "19:00 - 21:00", 2, 2, null, null, "2026-12-18");
    parties.getPageLoadingView().hidePageLoading();
    parties.onPartiesLoaded(Collections.singletonList(party), true);
    shadowOf(Looper.getMainLooper()).idle();
    StandInAccounts.picture(parties, "my-parties");
    View row = parties.<android.view.ViewGroup>findViewById(R.id.recyclerView).getChildAt(0);

    assertNotNull(viewWithText(row, "位置：Sanlitun"));
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(viewWithText(row, "Hot pot tonight"));
    assertEquals(PartyDetailActivity.class.getName(), shadowOf(parties).getNextStartedActivity().getComponent().getClassName());
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(row.findViewById(R.id.iv_edit));
    assertEquals(PartyCreateActivity.class.getName(), shadowOf(parties).getNextStartedActivity().getComponent().getClassName());
  }
}
