package com.zendator.galnoto.pay.activity;

import static backend.StandInAccounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.lifecycle.ViewModelProvider;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.core.runtime.AccountRuntimeServices;
import com.zendator.framework.data.pay.VipPurchaseSource;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent;
import com.zendator.galnoto.pay.purchase.viewmodel.VipPurchaseViewModel;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying VIP: the purchase page shows the backend stand-in's products, paying the chosen one opens
 * the pay method page, which orders it by WeChat at the stand-in; with no WeChat on the device the
 * order stays unpaid and no VIP is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void anOrderWithoutWeChatStaysUnpaid() throws Exception {
    JsonObject me = StandInAccounts.signUpWithPhoto("13911110051", "{name:Kai,gender:1,birthday:'1992-03-01'}");
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);

    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    VipPurchaseActivity.Companion.launchVipPurchase(from, 0, null, new VipPurchaseSource("推荐页", "test"), false);
    VipPurchaseActivity page = Robolectric.buildActivity(VipPurchaseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    VipPurchaseViewModel model = new ViewModelProvider(page).get(VipPurchaseViewModel.class);
    await(() -> model.getUiState().getValue().getCurrent().getSelected());
    model.onIntent(new VipPurchaseIntent.SelectMethod(false));
    model.onIntent(VipPurchaseIntent.Pay.INSTANCE);
    Intent pay = await(() -> shadowOf(page).getNextStartedActivity());
    assertEquals(PaySelectMethodActivity.class.getName(), pay.getComponent().getClassName());

    PaySelectMethodActivity method = Robolectric.buildActivity(PaySelectMethodActivity.class, pay).setup().get();
    click(method.getWindow().getDecorView(), method.getString(R.string.pay_wechat));
    click(method.getWindow().getDecorView(), method.getString(R.string.pay_ensure));
    assertEquals("微信支付异常，建议更换支付方式", await(() -> ShadowToast.getTextOfLatestToast()));
    assertFalse(AccountRuntimeServices.INSTANCE.getMyProfileStore().get().inSuperPrivilege());
  }

  /** Taps the Compose element that shows this text, through the semantics of the screen's Compose views. */
  private static void click(View view, String text) {
    SemanticsNode node = find(view, text);
    SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static SemanticsNode find(View view, String text) {
    SemanticsNode found = view instanceof ViewRootForTest ? find(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), text) : null;
    for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      found = find(((ViewGroup) view).getChildAt(i), text);
    }
    return found;
  }

  private static SemanticsNode find(SemanticsNode node, String text) {
    List<?> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
    if (texts != null && texts.toString().contains(text) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
      return node;
    }
    for (SemanticsNode child : node.getChildren()) {
      SemanticsNode found = find(child, text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
