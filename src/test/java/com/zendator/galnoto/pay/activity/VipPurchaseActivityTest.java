/*
 * Signs up an account with a photo, logs out and logs it in, then launches the VIP purchase page
 * from a bare activity. It drives the page's view model directly: it waits for a selected product,
 * picks a method and pays. The pay method page started next is built and clicked through its
 * visible labels, and the test waits for the payment-failure toast. The profile store must still
 * show no super privilege.
 */
package com.zendator.galnoto.pay.activity;

import static backend.StandInAccounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.lifecycle.ViewModelProvider;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.core.runtime.AccountRuntimeServices;
import com.zendator.framework.data.pay.VipPurchaseSource;
import com.zendator.galnoto.ComposeNodes;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent;
import com.zendator.galnoto.pay.purchase.viewmodel.VipPurchaseViewModel;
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
    // Logging out first means the login that follows starts with no user logged in.
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);

    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    VipPurchaseActivity.Companion.launchVipPurchase(from, 0, null, new VipPurchaseSource("推荐页", "test"), false);
    VipPurchaseActivity page = Robolectric.buildActivity(VipPurchaseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    // With the page as owner, the provider returns the view model held in the page's own store, so
    // intents sent to it act on the page being tested.
    VipPurchaseViewModel model = new ViewModelProvider(page).get(VipPurchaseViewModel.class);
    await(() -> model.getUiState().getValue().getCurrent().getSelected());
    model.onIntent(new VipPurchaseIntent.SelectMethod(false));
    model.onIntent(VipPurchaseIntent.Pay.INSTANCE);
    // The pay intent makes the page start the method page; await hands back that started intent
    // once it exists.
    Intent pay = await(() -> shadowOf(page).getNextStartedActivity());
    assertEquals(PaySelectMethodActivity.class.getName(), pay.getComponent().getClassName());

    PaySelectMethodActivity method = Robolectric.buildActivity(PaySelectMethodActivity.class, pay).setup().get();
    // The options are found by their resource labels, so the clicks follow the strings rather than
    // positions in the layout.
    ComposeNodes.click(method, method.getString(R.string.pay_wechat));
    ComposeNodes.click(method, method.getString(R.string.pay_ensure));
    // The failure is reported through a toast, so the test waits for one and reads its text.
    assertEquals("微信支付异常，建议更换支付方式", await(() -> ShadowToast.getTextOfLatestToast()));
    // The profile store is read after the failure to show that an unpaid order grants nothing.
    assertFalse(AccountRuntimeServices.INSTANCE.getMyProfileStore().get().inSuperPrivilege());
  }
}
