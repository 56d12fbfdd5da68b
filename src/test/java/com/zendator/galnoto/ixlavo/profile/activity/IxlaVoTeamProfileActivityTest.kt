/*
 * Makes a team through the API first: Leo's invite, joined by Mia, and keeps both user ids and the
 * team id. The team list page is then opened, and a click on that team's avatar is sent through
 * its view model. The test waits for the intent that this starts and builds the profile page from
 * it by hand. The profile's view model loads the card asynchronously, so the test polls until the
 * card is set before comparing its team and members.
 */
package com.zendator.galnoto.ixlavo.profile.activity

import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.ixlavo.home.api.JoinTeamApi
import com.zendator.galnoto.ixlavo.invite.api.CreateTeamInviteApi
import com.zendator.galnoto.ixlavo.manage.activity.IxlaVoManageActivity
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent
import com.zendator.galnoto.ixlavo.manage.viewmodel.IxlaVoManageViewModel
import com.zendator.galnoto.ixlavo.profile.viewmodel.IxlaVoTeamProfileViewModel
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
 * A duo team's profile, opened from the team list by the team's avatar: it shows the team's
 * activity and both members, host first, from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class IxlaVoTeamProfileActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class; @JvmStatic gives JUnit the static method that
            // @BeforeClass needs.
            BackendStandIn.start()
        }
    }

    @Test
    fun showsTheTeamOpenedFromTheTeamList() {
        // logIn returns the user's id, which is later compared with the card's host.
        val leo = StandInAccounts.logIn("13900000081", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Leo"))
        val invite = runBlocking { CreateTeamInviteApi("leo", "Climbing").await() as NetworkResult.Success }.data
        val mia = StandInAccounts.logIn("13900000082", StandInAccounts.VERIFIED_PROFILE)
        // Joining as Mia creates the team. A null teamId throws at the !!.
        val teamId = runBlocking { JoinTeamApi("mia", invite.inviteId).await() as NetworkResult.Success }.data.teamId!!

        val teamList = Robolectric.buildActivity(IxlaVoManageActivity::class.java,
            IxlaVoManageActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        ViewModelProvider(teamList)[IxlaVoManageViewModel::class.java].onIntent(IxlaVoManageIntent.TeamAvatarClick(teamId))
        // peek leaves the intent queued, so the next line can still take it.
        StandInAccounts.awaitUntil { shadowOf(teamList).peekNextStartedActivity() != null }
        val intent = shadowOf(teamList).nextStartedActivity
        // The avatar click must open the team profile page and no other.
        assertEquals(IxlaVoTeamProfileActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(IxlaVoTeamProfileActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(page)[IxlaVoTeamProfileViewModel::class.java]
        StandInAccounts.awaitUntil { model.uiState.value.card != null }
        val card = model.uiState.value.card!!
        assertEquals(listOf(teamId, "Climbing"), listOf(card.teamId, card.activityTag))
        // The host, Leo, comes first and the joiner second, each with id and name.
        assertEquals(listOf(leo, "Leo", mia, "Mia"),
            listOf(card.host.source.uid, card.host.source.name, card.member.source.uid, card.member.source.name))
    }
}
