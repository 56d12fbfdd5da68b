/*
 * Builds two teams with a helper that logs in each team's host and then its member. A member of
 * each team then likes the other team, and the answer to the second like supplies the session id,
 * group id and four members for the launch data. The page is opened with that data, and the
 * greeting is typed and confirmed through view-model intents. The test then waits until the page
 * is finishing and the IM service's last message for the group exists. It checks that message's
 * content against the greeting.
 */
package com.zendator.galnoto.ixlavo.match.activity

import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.ixlavo.home.api.JoinTeamApi
import com.zendator.galnoto.ixlavo.invite.api.CreateTeamInviteApi
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchMemberUiModel
import com.zendator.galnoto.ixlavo.match.viewmodel.IxlaVoMatchViewModel
import com.zendator.galnoto.ixlavo.recommend.api.LikeTeamApi
import com.zendator.galnoto.ixlavo.recommend.model.request.LikeTeamRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The match page of two duo teams that liked each other, opened with the group that the like's
 * answer names (as the team tab opens it): sending the greeting puts it in the group chat and
 * closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class IxlaVoMatchActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    /** The team of the two phones' users, the first inviting the second. */
    private fun team(host: String, member: String, name: String): String {
        // The name replaces the profile's default name for the host only. The member keeps the
        // default.
        StandInAccounts.logIn(host, StandInAccounts.VERIFIED_PROFILE.replace("Mia", name))
        val invite = runBlocking { CreateTeamInviteApi("test", "Karaoke").await() as NetworkResult.Success }.data
        StandInAccounts.logIn(member, StandInAccounts.VERIFIED_PROFILE)
        // After this call the member is the user logged in, which later likes are sent as.
        return runBlocking { JoinTeamApi("test", invite.inviteId).await() as NetworkResult.Success }.data.teamId!!
    }

    @Test
    fun greetingGoesToTheGroupChat() {
        val kaiTeam = team("13900000091", "13900000092", "Kai")
        val leoTeam = team("13900000093", "13900000094", "Leo")
        // Sent as the Leo team's member, whose like of the Kai team is not read.
        runBlocking { LikeTeamApi("test", LikeTeamRequest(kaiTeam)).await() }
        StandInAccounts.logIn("13900000092", StandInAccounts.VERIFIED_PROFILE)
        // Sent as the Kai team's member, this second like is the one whose answer is cast and
        // used.
        val like = runBlocking { LikeTeamApi("test", LikeTeamRequest(leoTeam)).await() as NetworkResult.Success }.data
        // Two members from each team.
        assertEquals(4, like.members.size)
        // What the recommend page's like hands to the team tab's launchMatch.
        val match = IxlaVoMatchLaunchData(like.sid, like.groupId,
            like.members.map { IxlaVoMatchMemberUiModel(uid = it.uid, name = it.name, avatar = it.avatar, gender = it.gender) })

        val intent = IxlaVoMatchActivity.createIntent(RuntimeEnvironment.getApplication(), match)
        val page = Robolectric.buildActivity(IxlaVoMatchActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(page)[IxlaVoMatchViewModel::class.java]
        model.onIntent(IxlaVoMatchIntent.MessageChanged("Hi both of you"))
        model.onIntent(IxlaVoMatchIntent.ConfirmSendIntent)
        val messages = NIMClient.getService(MsgService::class.java)
        // Both conditions are polled together, because the message and the page's finish may
        // arrive in either order.
        StandInAccounts.awaitUntil { page.isFinishing && messages.queryLastMessage(like.groupId, SessionTypeEnum.Team) != null }
        assertTrue(page.isFinishing)
        // Reads the group's last message by its group id as a team session.
        assertEquals("Hi both of you", messages.queryLastMessage(like.groupId, SessionTypeEnum.Team)?.content)
    }
}
