package com.zendator.galnoto.user.activity

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sharing one's love story from its guide, as the account page opens it: the guide's button opens
 * the story page, whose three answers, with the agreement ticked, are sent to the backend
 * stand-in; its thanks page shows once the stand-in has kept them.
 */
@RunWith(RobolectricTestRunner::class)
class ZalnoRenCollectActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theStoryIsSentFromTheGuide() {
        StandInAccounts.logIn(StandInAccounts.signUp("15030000011", "Una", 2), false)
        val open = Intent(RuntimeEnvironment.getApplication(), ZalnoRenGuideActivity::class.java)
            .putExtra("unregister_mode", false).putExtra("leave_love_num", 3)
        val guide = Robolectric.buildActivity(ZalnoRenGuideActivity::class.java, open).setup().get()
        ComposeNodes.click(guide, "Congratulation btn")
        val story = Robolectric.buildActivity(ZalnoRenCollectActivity::class.java, shadowOf(guide).nextStartedActivity)
            .setup().get()

        val fields = ComposeNodes.nodes(story).filter { SemanticsActions.SetText in it.config }
        listOf("At a book fair", "Same bad jokes", "Be patient").forEachIndexed { i, answer ->
            fields[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(answer))
        }
        // The agreement's tick box stands just before its text.
        val all = ComposeNodes.nodes(story)
        val agreement = all.indexOfFirst { "Zalnoren collect agreement" in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }
        all[agreement - 1].config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        ComposeNodes.click(story, "Zalnoren collect submit")

        ComposeNodes.await(story) { "Zalnoren report success desc" in ComposeNodes.texts(story) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
