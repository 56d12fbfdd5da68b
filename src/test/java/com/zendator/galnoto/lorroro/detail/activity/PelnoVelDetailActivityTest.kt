/*
 * Each test sets up accounts and a table through StandInAccounts and BackendStandIn, then opens
 * PelnoVelDetailActivity through openDetail or a launch request. It sends intents to the
 * activity's PelnoVelDetailViewModel, then waits on uiState, the started activities or the
 * activity's result. Outcomes are checked at both ends: started intents carry the expected extras,
 * and PelnoVelDetailApi reads back the table after a change. PelnoVelCheckInDelegateTest also
 * calls openDetail, so its promise that detailUi is loaded on return matters there too.
 */
package com.zendator.galnoto.lorroro.detail.activity

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.lorroro.api.CreatePelnoVelInviteApi
import com.zendator.galnoto.lorroro.api.PelnoVelDetailApi
import com.zendator.galnoto.lorroro.api.SavePelnoVelPreferenceApi
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailOverlay
import com.zendator.galnoto.lorroro.detail.strategy.PelnoVelDetailLaunchRequest
import com.zendator.galnoto.lorroro.detail.viewmodel.PelnoVelDetailViewModel
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.detail.model.PelnoVelCompanionMode
import com.zendator.galnoto.lorroro.model.request.PelnoVelPreferenceRequest
import com.zendator.galnoto.lorroro.preference.activity.PelnoVelPreferenceActivity
import com.zendator.galnoto.pay.activity.PelnoVelPaySelectMethodActivity
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.message.beans.PelnoVelTableChatContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A table's detail page, opened as the table list opens it: it shows the table from the stand-in,
 * and signing up asks for the table preferences first, then opens the pay page at the table's price;
 * for those seated, the unlocked table's chat opens with its tablemates, and cancelling frees the
 * seat and asks the list to refresh.
 */
@RunWith(RobolectricTestRunner::class)
class PelnoVelDetailActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }

        /** The table's detail page as its launch request opens it, once its model holds the stand-in's table. */
        fun openDetail(id: String): Pair<PelnoVelDetailActivity, PelnoVelDetailViewModel> {
            // The intent comes from PelnoVelDetailLaunchRequest with only the table id. The invite
            // test uses the same builder with an invite id instead.
            val intent = PelnoVelDetailLaunchRequest(pelnoVelId = id).buildIntent(RuntimeEnvironment.getApplication())
            val detail = Robolectric.buildActivity(PelnoVelDetailActivity::class.java, intent).setup().get()
            val model = ViewModelProvider(detail)[PelnoVelDetailViewModel::class.java]
            // Callers read detailUi as soon as this returns, so it blocks until the first load has
            // landed.
            StandInAccounts.awaitUntil { model.uiState.value.detailUi != null }
            return Pair(detail, model)
        }
    }

    @Test
    fun signupAsksPreferencesThenOpensThePayPage() {
        StandInAccounts.logIn("13900000011", StandInAccounts.VERIFIED_PROFILE)
        // Three days ahead (3 × 86_400_000 ms), with the price 12800 given in fen.
        val id = BackendStandIn.scheduleTable("Hangzhou", "Friday dinner", System.currentTimeMillis() + 3 * 86_400_000L, 12800)
        val (detail, model) = openDetail(id)
        assertEquals("Friday dinner", model.uiState.value.detailUi?.detail?.title)
        // The price in fen shows in yuan, as the pay page shows it.
        assertEquals(true, "¥128" in ComposeNodes.texts(detail))
        assertEquals(PelnoVelDisplayStatus.UNSIGNED_AVAILABLE, model.uiState.value.detailUi?.displayStatus)

        model.onIntent(PelnoVelDetailIntent.SignupClick)
        // SignupClick only shows the SignupGuide overlay; the preference page starts after
        // SignupGuideConfirmClick.
        StandInAccounts.awaitUntil { model.uiState.value.overlay != null }
        assertEquals(PelnoVelDetailOverlay.SignupGuide, model.uiState.value.overlay)
        model.onIntent(PelnoVelDetailIntent.SignupGuideConfirmClick)
        // The main looper is idled so that the start caused by the confirm has run before
        // nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val preference = shadowOf(detail).nextStartedActivity
        assertEquals(PelnoVelPreferenceActivity::class.java.name, preference.component?.className)

        // The preference page saves through the stand-in and closes with RESULT_OK.
        runBlocking {
            // Saves the preferences through the API directly, in place of what the preference page
            // would send before it closes.
            SavePelnoVelPreferenceApi("test", PelnoVelPreferenceRequest.Full(1, listOf(2), "designer", listOf(1), 1, listOf(1), "Mia", 1)).await()
        }
        // Only RESULT_OK is delivered, with no data; the detail page then goes on to the pay page
        // by itself.
        shadowOf(detail).receiveResult(preference, Activity.RESULT_OK, null)
        // peek leaves the intent queued, so the following nextStartedActivity still gets it.
        StandInAccounts.awaitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val pay = shadowOf(detail).nextStartedActivity
        assertEquals(PelnoVelPaySelectMethodActivity::class.java.name, pay.component?.className)
        // The pay page gets the amount in fen as a float: the same 12800 that the page shows as
        // ¥128 (12800 / 100).
        assertEquals(12800f, pay.getFloatExtra("feature_pay_total", 0f))
        assertEquals("pelnovel-$id", pay.getStringExtra("feature_pay_product_id"))
    }

    @Test
    fun tableChatOpensForTheSeatedOnceUnlocked() {
        // This account is only signed up, not logged in; its accessId comes from the signup
        // response so that it can be seated.
        val leo = StandInAccounts.signUp("13900000012", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Leo")).get("accessId").asString
        // The logged-in account, the one the detail page is opened for.
        val mia = StandInAccounts.logIn("13900000013", StandInAccounts.VERIFIED_PROFILE)
        // Ten minutes ahead; the cancel test's seven-day table shows SIGNED_WAITING_UNLOCK
        // instead.
        val id = BackendStandIn.scheduleTable("Hangzhou", "Tonight's table", System.currentTimeMillis() + 600_000L, 99)
        BackendStandIn.seatPaid(id, leo)
        BackendStandIn.seatPaid(id, mia)
        val (detail, model) = openDetail(id)
        assertEquals(true, model.uiState.value.detailUi?.showTableChatEntry)

        model.onIntent(PelnoVelDetailIntent.ExtensionActionClick(SignedLorroRoExtensionAction.TABLE_CHAT))
        StandInAccounts.awaitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val chat = shadowOf(detail).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, chat.component?.className)
        assertEquals("table-$id", chat.getStringExtra("session_id"))
        val context = chat.getParcelableExtra<PelnoVelTableChatContext>("blind_box_table_chat_context")!!
        // The list holds both seated accounts, the signed-up one first, and includes the account
        // viewing the page.
        assertEquals(listOf("Leo", "Mia"), context.tablemates.map { it.nickname })
    }

    @Test
    fun cancelledSignupFreesTheSeatAndAsksTheListToRefresh() {
        val mia = StandInAccounts.logIn("13900000014", StandInAccounts.VERIFIED_PROFILE)
        val id = BackendStandIn.scheduleTable("Hangzhou", "Next week's table", System.currentTimeMillis() + 7 * 86_400_000L, 99)
        BackendStandIn.seatPaid(id, mia)
        val (detail, model) = openDetail(id)
        assertEquals(PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK, model.uiState.value.detailUi?.displayStatus)

        model.onIntent(PelnoVelDetailIntent.ExtensionActionClick(SignedLorroRoExtensionAction.CANCEL_SIGNUP))
        StandInAccounts.awaitUntil { model.uiState.value.overlay != null }
        // For this table, seven days out with no companion, the confirm overlay reports a full
        // refund and not teamed.
        assertEquals(PelnoVelDetailOverlay.CancelSignupConfirm(isFullRefund = true, isTeamed = false), model.uiState.value.overlay)
        model.onIntent(PelnoVelDetailIntent.CancelSignupConfirmClick)
        // Confirming the cancel finishes the page; the result it leaves is what isPelnoVelResult
        // checks for the list to refresh.
        StandInAccounts.awaitUntil { detail.isFinishing }
        assertEquals(true, PelnoVelDetailActivity.isPelnoVelResult(shadowOf(detail).resultCode, shadowOf(detail).resultIntent))
        // Read through the API again, so the cancel is checked at the backend as well as on the
        // page.
        val after = runBlocking { PelnoVelDetailApi("test", id).await() as NetworkResult.Success }.data
        assertEquals(1, after.status)
    }

    @Test
    fun aSeatedUserInvitesACompanion() {
        val ada = StandInAccounts.logIn("15080000051", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Ada"))
        val id = BackendStandIn.scheduleTable("Hangzhou", "Saturday lunch", System.currentTimeMillis() + 3 * 86_400_000L, 99)
        BackendStandIn.seatPaid(id, ada)
        val (detail, model) = openDetail(id)
        // A seated account with no companion starts in SIGNED_INVITE.
        assertEquals(PelnoVelCompanionMode.SIGNED_INVITE, model.uiState.value.detailUi?.companionMode)

        model.onIntent(PelnoVelDetailIntent.InviteCompanionClick)
        StandInAccounts.awaitUntil { model.uiState.value.detailUi?.companionMode == PelnoVelCompanionMode.SIGNED_WAITING_JOIN }
        // The stand-in keeps the invite: the table's detail shows it waiting for the friend.
        val after = runBlocking { PelnoVelDetailApi("test", id).await() as NetworkResult.Success }.data
        assertEquals(1, after.companion?.state)
        // The invite id the page holds must match the one the backend stored, so both refer to the
        // same invite.
        assertEquals(model.uiState.value.detailUi?.detail?.companion?.pelnovelInviteId, after.companion?.pelnovelInviteId)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theInvitedFriendJoinsThroughTheInvite() {
        val ada = StandInAccounts.logIn("15080000052", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Ada"))
        val id = BackendStandIn.scheduleTable("Hangzhou", "Sunday brunch", System.currentTimeMillis() + 3 * 86_400_000L, 99)
        BackendStandIn.seatPaid(id, ada)
        // Created while the first account is logged in, so the invite belongs to that account.
        val invite = runBlocking { CreatePelnoVelInviteApi("test", id).await() as NetworkResult.Success }.data
        // Logging in again switches the session to the invited account. That account is seated at
        // the same table before it opens the invite.
        val bo = StandInAccounts.logIn("15080000053", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Bo"))
        BackendStandIn.seatPaid(id, bo)
        // As LorroRoFragment.joinTable opens an invite.
        val intent = PelnoVelDetailLaunchRequest(pelnovelInviteId = invite.pelnovelInviteId).buildIntent(RuntimeEnvironment.getApplication())
        val detail = Robolectric.buildActivity(PelnoVelDetailActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(detail)[PelnoVelDetailViewModel::class.java]
        StandInAccounts.awaitUntil { model.uiState.value.detailUi != null }
        // Opened through an invite, a seated account without a companion is offered SIGNED_JOIN.
        assertEquals(PelnoVelCompanionMode.SIGNED_JOIN, model.uiState.value.detailUi?.companionMode)

        model.onIntent(PelnoVelDetailIntent.JoinCompanionClick)
        StandInAccounts.awaitUntil { model.uiState.value.detailUi?.companionMode == PelnoVelCompanionMode.TEAMED }
        // After joining, the partner shown is the inviting account, under the name its login's
        // profile replacement gave it.
        assertEquals("Ada", model.uiState.value.detailUi?.detail?.companion?.partner?.name)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
