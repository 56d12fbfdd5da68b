package com.zendator.galnoto.user.verify.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import app.binding.DetailPageBinding3;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.user.verify.VerifyGate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The verification hub, opened as the mine page opens it: a tap on the education item asks for
 * the real name first, and once the name page answers that it passed, the hub opens education
 * verification; the social item opens the social accounts page.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyMineActivityTest {

  @Test
  public void educationItemGoesThroughNameVerification() {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    VerifyGate.INSTANCE.showMine(caller);
    Intent open = shadowOf(caller).getNextStartedActivity();
    VerifyMineActivity hub = Robolectric.buildActivity(VerifyMineActivity.class, open).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    DetailPageBinding3 binding = hub.getBinding();

    binding.text9.performClick();
    ShadowActivity.IntentForResult name = shadowOf(hub).getNextStartedActivityForResult();
    assertEquals(VerifyNameActivity.class.getName(), name.intent.getComponent().getClassName());
    assertEquals(1, name.intent.getIntExtra("verify_name_from", 0));

    RuntimeRegistry.INSTANCE.accountManager().myProfile().getUser().setNameVeriStatus(1);
    shadowOf(hub).receiveResult(name.intent, Activity.RESULT_OK, new Intent().putExtra("verify_name_from", 1));
    ShadowActivity.IntentForResult education = shadowOf(hub).getNextStartedActivityForResult();
    assertEquals(VerifyEducationActivity.class.getName(), education.intent.getComponent().getClassName());
    assertEquals(1072, education.requestCode);

    binding.text1.performClick();
    assertEquals(VerifyMineSocialFansActivity.class.getName(),
        shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
  }
}
