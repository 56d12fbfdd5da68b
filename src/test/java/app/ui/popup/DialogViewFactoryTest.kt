/*
 * Builds the super-message view in a live activity, gives each of its four texts distinct content,
 * and taps each one through the window. The test then checks the exact sequence of listener calls
 * that the taps produce.
 */
package app.ui.popup

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import backend.StandInAccounts.tapInWindow
import com.zendator.galnoto.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The super-message view, tapped through the window: each of its four texts reaches its callback.
 */
@RunWith(RobolectricTestRunner::class)
class DialogViewFactoryTest {

    @Test
    fun eachTextOfTheSuperMessageViewReachesItsCallback() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        val calls = ArrayList<String>()
        val view = DialogViewFactory.getInstance().createSuperMessageView(host, null, null, 1, object : DialogViewFactory.SuperMessageListener {
            override fun onCancel() { calls.add("cancel") }
            override fun onConfirm() { calls.add("confirm") }
            override fun onSend(text: String) { calls.add("send $text") }
            override fun onSubmit(text: String) { calls.add("submit $text") }
        })!!
        host.setContentView(view)
        // The ids are listed in tap order, so index i here matches the i-th expected call.
        val texts = listOf(R.id.tag_text, R.id.fans_text, R.id.desc_text, R.id.follow_text).map { view.findViewById<TextView>(it) }
        texts.forEachIndexed { i, text -> text.text = "text $i" }
        // Idling lets layout finish, so each view has a size and position before its centre is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()

        texts.forEach { tapInWindow(it) }
        // Both send and submit carry "text 1", the content set on fans_text at index 1.
        assertEquals(listOf("cancel", "send text 1", "confirm", "submit text 1"), calls)
    }
}
