/*
 * Saves a fresh account's login, opens the page through MessageNavigator's intent and waits for
 * the confirm label to render. It types a question and clicks confirm, and waits until the
 * question shows and the label has gone. A second page built from the same intent must then show
 * the question too, so the text has to outlast the first page.
 */
package com.zendator.galnoto.message.telridex.activity

import backend.BackendStandIn
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.composeui.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelvador.MessageNavigator

/**
 * The preset question: one typed and confirmed on the page is kept by the backend stand-in, and
 * the page opened again shows it.
 */
@RunWith(RobolectricTestRunner::class)
class TelriDexActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aConfirmedQuestionShowsWhenThePageOpensAgain() {
        val me = BackendStandIn.signUp("13800000401", "name", "Max", "gender", "1", "birthday", "1991-01-01")
        GalnoToApplication.getInstance().saveLoginData(me[0], me[1], me[2], me[3])
        val intent = MessageNavigator.createTelriDexIntent(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(TelriDexActivity::class.java, intent).setup().get()
        // The label is read from resources so the checks follow whatever the string holds.
        val confirm = page.getString(R.string.enter_text)
        await(page) { confirm in ComposeNodes.texts(page) }
        ComposeNodes.type(page, "周末喜欢做什么？")
        ComposeNodes.click(page, confirm)
        // The confirm label's absence, together with the shown text, marks that the confirm took
        // effect and not only the typing.
        await(page) { "周末喜欢做什么？" in ComposeNodes.texts(page) && confirm !in ComposeNodes.texts(page) }

        // The same intent opens a new activity instance, so nothing carries over from the first
        // page's views.
        val again = Robolectric.buildActivity(TelriDexActivity::class.java, intent).setup().get()
        await(again) { "周末喜欢做什么？" in ComposeNodes.texts(again) }
    }
}
