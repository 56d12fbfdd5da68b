/*
 * The test logs in one user, opens the invite page with "team tab" as its source, and then drives
 * it through view-model intents: choose an activity, invite, then copy. Each step waits on uiState
 * or the clipboard before it checks anything. The invite's id is taken from uiState and then
 * looked for in the copied link.
 */
package com.zendator.galnoto.ixlavo.invite.activity

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteIntent
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteOverlay
import com.zendator.galnoto.ixlavo.invite.viewmodel.IxlaVoInviteViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Inviting a friend to a duo team, as the team tab opens the invite page: the chosen activity
 * makes an invite at the stand-in, and copying puts the invite link, with the invite's id and the
 * inviter, on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class IxlaVoInviteActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun invitationLinkIsMadeAndCopied() {
        // The value that logIn returns is the id that the link must name as inviter.
        val mia = StandInAccounts.logIn("13900000061", StandInAccounts.VERIFIED_PROFILE)
        val intent = IxlaVoInviteActivity.createIntentWithSource(RuntimeEnvironment.getApplication(), "team tab")
        val page = Robolectric.buildActivity(IxlaVoInviteActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(page)[IxlaVoInviteViewModel::class.java]

        model.onIntent(IxlaVoInviteIntent.SelectRecommended("Board games"))
        model.onIntent(IxlaVoInviteIntent.InviteClick)
        StandInAccounts.awaitUntil { model.uiState.value.overlay != null }
        assertEquals(IxlaVoInviteOverlay.SharePanel, model.uiState.value.overlay)
        val invite = model.uiState.value.lastInviteResult!!
        assertEquals("Board games", invite.activity)

        model.onIntent(IxlaVoInviteIntent.CopyLink)
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy is polled as well, until the clipboard holds a clip.
        StandInAccounts.awaitUntil { clipboard.hasPrimaryClip() }
        val link = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // Only a contains check, so the link may hold more than these two parameters. The link is
        // passed as the message, so a failure shows it.
        assertTrue(link, link.contains("inviteId=${invite.inviteId}&inviter=$mia"))
    }
}
