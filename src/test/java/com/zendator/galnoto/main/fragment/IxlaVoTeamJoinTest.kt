package com.zendator.galnoto.main.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import java.time.Duration
import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.JsonObject
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.home.model.IxlaVoBubble
import com.zendator.galnoto.ixlavo.home.model.IxlaVoIntent
import com.zendator.galnoto.ixlavo.home.model.IxlaVoOverlay
import com.zendator.galnoto.ixlavo.home.model.JoinTeamResult
import com.zendator.galnoto.ixlavo.home.viewmodel.IxlaVoViewModel
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/**
 * Duo teams joined by code: a team invite link opens the 小队 page, which joins the inviter's team
 * with the link's code (a wrong code gives the stand-in's word for it); on the inviter's open
 * 小队 page, a teammate's join arrives as the joiner's device's IM notice and shows at once, and an
 * inviter who was away is shown it when she comes back; a join turned down while an overlay shows
 * is told once the overlay is closed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IxlaVoTeamJoinTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    /** The link as a tap on it opens it: the manifest's deep-link activity, taking a route to the tabs or, over them, handing it on. */
    private fun openLink(inviter: String, code: String, overTabs: Boolean): Intent {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("goto://tashuo/startPage?action=team&inviter=$inviter&joinId=$code"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(StartActivity::class.java.name, target)
        val start = Robolectric.buildActivity(StartActivity::class.java, link)
        shadowOf(start.get()).setIsTaskRoot(!overTabs)
        // Over the tabs, the link is handed on as it is created, and the activity finishes.
        if (overTabs) start.create() else start.create().start().postCreate(null).resume()
        return StandInAccounts.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    }

    @Test
    fun anInviteLinkJoinsItsTeamAndAWrongCodeSaysWhy() {
        val ann = StandInAccounts.signUp("13900000141", "Ann", 2)
        val annId = ann["accessId"].asString
        val invite = StandInAccounts.post("createinvite", "accessId=$annId&activity=Climbing")["inviteId"].asString
        StandInAccounts.logIn("13900000142", StandInAccounts.VERIFIED_PROFILE)

        val tabs: ActivityController<MainTabMvpActivity> =
            Robolectric.buildActivity(MainTabMvpActivity::class.java, openLink(annId, "nosuch", overTabs = false)).setup()
        StandInAccounts.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("no such invite", ShadowToast.getTextOfLatestToast())

        // The good code, tapped while the tabs run: they pause under the link and take it as a new intent.
        tabs.pause().newIntent(openLink(annId, invite, overTabs = true)).resume()
        val joined = tabs.get().getString(R.string.ixlavo_join_success_title_format, "Ann")
        ComposeNodes.await(tabs.get()) { joined in ComposeNodes.texts(tabs.get()) }
        StandInAccounts.picture(tabs.get(), "team-joined-by-link")
        // The inviter's device is told through the IM server.
        val told = StandInAccounts.post("im/imreceive", JsonObject().apply {
            addProperty("account", annId)
            addProperty("token", ann["neteaseToken"].asString)
        }.toString())["notifications"].asJsonArray
        assertTrue(told.toString(), told.toString().contains("changeTeam"))
        // Gone, with nothing of its own left posted, before the next test's page.
        tabs.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aJoinTurnedDownBehindAnOverlayIsToldOnceItCloses() {
        // The stand-in never answers a join as repeated, so the page's model is handed the answers.
        val model = IxlaVoViewModel()
        model.applyToQueue(JoinTeamResult.InviterFull, emptyList())
        assertEquals(IxlaVoOverlay.InviterTeamFull, model.uiState.value.overlay)
        model.applyToQueue(JoinTeamResult.Duplicate("Ann"), emptyList())
        model.onIntent(IxlaVoIntent.DismissOverlay)
        assertEquals(IxlaVoBubble.Duplicate("Ann"), model.uiState.value.bubble)
    }

    @Test
    fun theInvitersOpenTeamPageShowsATeammateWhoJoins() {
        val eve = StandInAccounts.signUp("13900000143", "Eve", 2)
        val mia = StandInAccounts.logIn("13900000144", StandInAccounts.VERIFIED_PROFILE)
        val invite = StandInAccounts.post("createinvite", "accessId=$mia&activity=Climbing")["inviteId"].asString
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java).putExtra("main_tab", "tab_duo_squad")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Eve joins with the code on her device, which tells Mia's as the team page's join does.
        val team = StandInAccounts.post("jointeam", "accessId=${eve["accessId"].asString}&inviteId=$invite")["teamId"].asString
        StandInAccounts.post("im/imnotify", JsonObject().apply {
            addProperty("account", eve["accessId"].asString)
            addProperty("token", eve["neteaseToken"].asString)
            addProperty("to", mia)
            addProperty("sessionType", "P2P")
            addProperty("content", "{\"action\":\"changeTeam\",\"data\":{\"type\":\"join\",\"teamId\":\"$team\"}}")
            addProperty("sendToOnlineUserOnly", false)
        }.toString())
        val joined = tabs.getString(R.string.ixlavo_join_success_teammate_joined_title_format, "Eve")
        ComposeNodes.await(tabs) { joined in ComposeNodes.texts(tabs) }
        StandInAccounts.picture(tabs, "team-teammate-joined")
    }

    @Test
    fun anInviterWhoComesBackSeesTheTeammateWhoJoined() {
        val kim = StandInAccounts.signUp("13900000145", "Kim", 2)
        val lea = StandInAccounts.logIn("13900000146", StandInAccounts.VERIFIED_PROFILE)
        val invite = StandInAccounts.post("createinvite", "accessId=$lea&activity=Climbing")["inviteId"].asString
        // Kim joins while Lea's app is closed: no notice of it reaches her device.
        StandInAccounts.post("jointeam", "accessId=${kim["accessId"].asString}&inviteId=$invite")

        val page = Robolectric.buildActivity(MainTabMvpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java).putExtra("main_tab", "tab_duo_squad")).setup()
        val tabs = page.get()
        val joined = tabs.getString(R.string.ixlavo_join_success_teammate_joined_title_format, "Kim")
        ComposeNodes.await(tabs) { joined in ComposeNodes.texts(tabs) }
        StandInAccounts.picture(tabs, "team-teammate-joined-while-away")
        // Gone before the next test's page: its team page, still on the event bus, would fetch that page's join notices.
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aMembersLocationSectionAsksForLocation() {
        val others = (1..2).map { StandInAccounts.signUp("1390000014${6 + it}", "Member$it", it % 2 + 1)["accessId"].asString }
        val invite = StandInAccounts.post("createinvite", "accessId=${others[0]}&activity=Climbing")["inviteId"].asString
        StandInAccounts.post("jointeam", "accessId=${others[1]}&inviteId=$invite")
        val me = StandInAccounts.logIn("13900000149", StandInAccounts.VERIFIED_PROFILE)
        val leo = StandInAccounts.signUp("13900000150", "Leo", 1)["accessId"].asString
        val his = StandInAccounts.post("createinvite", "accessId=$leo&activity=Hiking")["inviteId"].asString
        StandInAccounts.post("jointeam", "accessId=$me&inviteId=$his")
        // Location is not allowed on this device: the member's location section offers its setting.
        val page = Robolectric.buildActivity(MainTabMvpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java).putExtra("main_tab", "tab_duo_squad")).setup()
        val tabs = page.get()
        val set = tabs.getString(R.string.action_permission_location_set)
        // A finger draws the card's profile up to its location section.
        for (round in 1..6) {
            if (ComposeNodes.nodes(tabs).any { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == set }
                    && n.boundsInWindow.bottom in 1f..(tabs.window.decorView.height * 0.8f) }) break
            swipeUp(tabs)
        }
        StandInAccounts.picture(tabs, "team-member-location")
        // A finger on the button's left, clear of the square that lies over its middle.
        val button = ComposeNodes.nodes(tabs).first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == set } }
            .boundsInWindow
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            tabs.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                button.left + button.width / 5, button.center.y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        shadowOf(Looper.getMainLooper()).idle()
        StandInAccounts.picture(tabs, "team-member-location-window")
        val window = StandInAccounts.viewWithText(tabs.window.decorView, "对方开启了隐私设置，添加你的位置后才能看到对方位置")
        assertTrue(window != null && window.isShown)
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger drawn up the middle of the window, from 70% to 30% of its height. */
    private fun swipeUp(activity: Activity) {
        val root = activity.window.decorView
        val x = root.width / 2f
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, root.height * 0.7f, 0))
        for (step in 1..10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                root.height * (0.7f - 0.04f * step), 0))
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, root.height * 0.3f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
