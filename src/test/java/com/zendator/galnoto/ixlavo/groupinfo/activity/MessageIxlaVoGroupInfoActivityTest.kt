/*
 * Sets up two duo teams, each from one user's invite and a second user's join, then has a member
 * of each team like the other team. The answer to the second like supplies the group id, session
 * id and members for the launch data, and the first team is passed as the viewer's team. Every API
 * call acts as whoever StandInAccounts.logIn set last, so the order of logins decides who does
 * what. The page is then driven through its view model's intents, and the test waits on uiState
 * after each request.
 */
package com.zendator.galnoto.ixlavo.groupinfo.activity

import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoIntent
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoLaunchData
import com.zendator.galnoto.ixlavo.groupinfo.viewmodel.MessageIxlaVoGroupInfoViewModel
import com.zendator.galnoto.ixlavo.home.api.JoinTeamApi
import com.zendator.galnoto.ixlavo.invite.api.CreateTeamInviteApi
import com.zendator.galnoto.ixlavo.recommend.api.LikeTeamApi
import com.zendator.galnoto.ixlavo.recommend.model.request.LikeTeamRequest
import com.zendator.shared.data.message.SessionTeamMember
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The group info of two matched duo teams, opened as IxlaVoNavigator.openGroupInfo opens it:
 * muting is kept at the stand-in, and disbanding the group there closes the page with the
 * disbanded result.
 */
@RunWith(RobolectricTestRunner::class)
class MessageIxlaVoGroupInfoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    private fun team(host: String, member: String): String {
        // The host gets a name of its own made from its phone, in place of the profile's default
        // name.
        StandInAccounts.logIn(host, StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Host$host"))
        // The cast fails unless the invite succeeded, so a broken setup stops the test here.
        val invite = runBlocking { CreateTeamInviteApi("test", "Cooking").await() as NetworkResult.Success }.data
        StandInAccounts.logIn(member, StandInAccounts.VERIFIED_PROFILE)
        // Runs as the member just logged in, and a null teamId throws at the !!.
        return runBlocking { JoinTeamApi("test", invite.inviteId).await() as NetworkResult.Success }.data.teamId!!
    }

    @Test
    fun muteIsKeptAndDisbandClosesThePage() {
        val oneTeam = team("13900000101", "13900000102")
        val otherTeam = team("13900000103", "13900000104")
        // Logged in as the other team's member, this likes the first team. Its answer is never
        // read, and only the second like is cast and used.
        runBlocking { LikeTeamApi("test", LikeTeamRequest(oneTeam)).await() }
        StandInAccounts.logIn("13900000102", StandInAccounts.VERIFIED_PROFILE)
        val group = runBlocking { LikeTeamApi("test", LikeTeamRequest(otherTeam)).await() as NetworkResult.Success }.data
        val launchData = MessageIxlaVoGroupInfoLaunchData(group.groupId, group.sid, oneTeam,
            group.members.map { SessionTeamMember(it.uid, it.name, it.avatar, it.gender) }, isMuted = false)

        val intent = MessageIxlaVoGroupInfoActivity.createIntent(RuntimeEnvironment.getApplication(), launchData)
        val page = Robolectric.buildActivity(MessageIxlaVoGroupInfoActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(page)[MessageIxlaVoGroupInfoViewModel::class.java]
        StandInAccounts.awaitUntil { model.uiState.value.members.isNotEmpty() }
        // Four members: both members of each of the two teams.
        assertEquals(4, model.uiState.value.members.size)
        model.onIntent(MessageIxlaVoGroupInfoIntent.MuteChanged(true))
        StandInAccounts.awaitUntil { !model.uiState.value.isUpdatingMute }
        assertTrue(model.uiState.value.isMuted)

        model.onIntent(MessageIxlaVoGroupInfoIntent.DisbandClick)
        model.onIntent(MessageIxlaVoGroupInfoIntent.DisbandConfirmClick)
        StandInAccounts.awaitUntil { page.isFinishing }
        // The page must end with result code 2 after the disband is confirmed.
        assertEquals(2, shadowOf(page).resultCode)
    }
}
