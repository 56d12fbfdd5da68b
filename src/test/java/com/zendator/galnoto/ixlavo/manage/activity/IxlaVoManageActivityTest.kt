package com.zendator.galnoto.ixlavo.manage.activity

import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.ixlavo.home.api.JoinTeamApi
import com.zendator.galnoto.ixlavo.invite.activity.IxlaVoInviteActivity
import com.zendator.galnoto.ixlavo.invite.api.CreateTeamInviteApi
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteIntent
import com.zendator.galnoto.ixlavo.invite.viewmodel.IxlaVoInviteViewModel
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent
import com.zendator.galnoto.ixlavo.manage.viewmodel.IxlaVoManageViewModel
import ixlavo.teams.TeamsApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import page.loading.PageLoadingState
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Managing one's duo teams, opened as IxlaVoNavigator.openManage opens the page: it lists the team that a friend's
 * invite made (its loading cover gone), and dissolving it through the team's menu and the confirm
 * removes it at the stand-in; an activity edited on the invite page is saved there and shown in the
 * list.
 */
@RunWith(RobolectricTestRunner::class)
class IxlaVoManageActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun listsTheTeamAndDissolvesIt() {
        val leo = StandInAccounts.logIn("13900000071", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Leo"))
        val invite = runBlocking { CreateTeamInviteApi("leo", "Hiking").await() as NetworkResult.Success }.data
        StandInAccounts.logIn("13900000072", StandInAccounts.VERIFIED_PROFILE)
        // Joining the invite is what creates the team. The answer is cast only so that a failed
        // join stops the test.
        runBlocking { JoinTeamApi("mia", invite.inviteId).await() as NetworkResult.Success }

        // The intent that IxlaVoNavigator.openManage starts.
        val intent = IxlaVoManageActivity.createIntent(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(IxlaVoManageActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(page)[IxlaVoManageViewModel::class.java]
        StandInAccounts.awaitUntil { model.uiState.value.teams.isNotEmpty() }
        // Once teams have arrived, the loading cover must already be hidden.
        assertEquals(PageLoadingState.Hidden, model.pageLoadingState.state.value)
        // single() throws unless exactly one team is listed.
        val team = model.uiState.value.teams.single()
        // Member 1 is the host (Leo), member 2 the joiner, and the team's uid is the host's id.
        assertEquals(listOf("Leo", "Mia", "Hiking", leo), listOf(team.member1Name, team.member2Name, team.activityTag, team.uid))

        // The three intents follow the UI's order: the team's menu, then dissolve, then the
        // confirm.
        model.onIntent(IxlaVoManageIntent.TeamMoreClick(team.teamId, team.uid))
        model.onIntent(IxlaVoManageIntent.TeamMoreDissolveIntent)
        model.onIntent(IxlaVoManageIntent.DissolveConfirmIntent)
        StandInAccounts.awaitUntil { model.uiState.value.teams.isEmpty() }
        assertTrue(model.uiState.value.teams.isEmpty())
        val teams = runBlocking { TeamsApi("mia").await() as NetworkResult.Success }.data.teams
        assertTrue(teams.isEmpty())
    }

    @Test
    fun editedActivityIsSavedAndShownInTheList() {
        StandInAccounts.logIn("13900000073", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Leo"))
        val invite = runBlocking { CreateTeamInviteApi("leo", "Hiking").await() as NetworkResult.Success }.data
        StandInAccounts.logIn("13900000074", StandInAccounts.VERIFIED_PROFILE)
        runBlocking { JoinTeamApi("mia", invite.inviteId).await() as NetworkResult.Success }
        val page = Robolectric.buildActivity(IxlaVoManageActivity::class.java,
            IxlaVoManageActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val model = ViewModelProvider(page)[IxlaVoManageViewModel::class.java]
        StandInAccounts.awaitUntil { model.uiState.value.teams.isNotEmpty() }

        // The team's edit button.
        page.onTeamEdit(model.uiState.value.teams.single().teamId)
        // The intent that onTeamEdit started, which opens the invite page for this team.
        val editIntent = shadowOf(page).nextStartedActivity
        val edit = Robolectric.buildActivity(IxlaVoInviteActivity::class.java, editIntent).setup().get()
        val editModel = ViewModelProvider(edit)[IxlaVoInviteViewModel::class.java]
        editModel.onIntent(IxlaVoInviteIntent.SelectRecommended("Cycling"))
        editModel.onIntent(IxlaVoInviteIntent.SaveClick)
        StandInAccounts.awaitUntil { edit.isFinishing }
        // Hands the edit page's result code and intent back to the list, which is what makes it
        // show the new activity.
        shadowOf(page).receiveResult(editIntent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        StandInAccounts.awaitUntil { model.uiState.value.teams.single().activityTag == "Cycling" }
        assertEquals("Cycling", model.uiState.value.teams.single().activityTag)
        val teams = runBlocking { TeamsApi("mia").await() as NetworkResult.Success }.data.teams
        assertEquals("Cycling", teams.single().activityTag)
    }
}
