/*
 * Wires a dispatcher with one notifying handler, counted by a latch, and a session handler for a
 * page that reports box-1 as visible and enabled. A box-1 batch must produce an unread update for
 * box-1 on the shared flow while leaving the latch untouched; a box-2 batch must then reach the
 * notifying handler.
 */
package messaging2

import app.bridge2.ViewState
import app.notify.PelnoVelSessionHandler
import app.text.LabeledText
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.lorroro.PelnoVelUnreadManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Received IM batches while a blind-box detail page is visible: its box's messages raise the
 * page's table-chat unread flag instead of a notification; another box's messages still notify.
 */
@RunWith(RobolectricTestRunner::class)
class MessageReceiveDispatcherTest {

    /**
     * Every id is built from the box id, e.g. "box-1" gives uuid "uuid-box-1" and session
     * "session-box-1", and the message is scoped to that box.
     */
    private fun tableChatMessage(pelnoVelId: String) =
        ShsMessage("uuid-$pelnoVelId", "sid-$pelnoVelId", "session-$pelnoVelId", 2, "from", "to", 1, 0, 1)
            .applySessionScope(pelnoVelId = pelnoVelId)

    @Test
    fun visibleBlindBoxPageTakesItsOwnBoxMessages() = runBlocking {
        val page = object : ViewState {
            override fun currentPelnoVelId() = "box-1"
            override fun isEnabled() = true
            override fun isVisible() = true
        }
        val notified = CountDownLatch(1)
        val dispatcher = MessageReceiveDispatcher()
        dispatcher.initExecutor()
        dispatcher.removeDesignHandler(object : LabeledText<List<ShsMessage>>() {
            override fun accepts(o: List<ShsMessage>) = true
            override fun matches(o: List<ShsMessage>): Boolean {
                notified.countDown()
                return true
            }
        })
        dispatcher.addSessionHandler(PelnoVelSessionHandler(page))

        // Started undispatched so the collector subscribes before the box-1 batch is received; a
        // default start would only run once this coroutine suspends, after the emission.
        val update = async(start = CoroutineStart.UNDISPATCHED) { PelnoVelUnreadManager.unreadUpdatesFlow.first() }
        dispatcher.receiveMessages(listOf(tableChatMessage("box-1")))
        val flag = withTimeout(30_000) { update.await() }
        assertEquals("box-1", flag.pelnoVelId)
        assertTrue(flag.unread)
        // Count still 1: the box-1 batch never called matches.
        assertEquals(1L, notified.count)

        dispatcher.receiveMessages(listOf(tableChatMessage("box-2")))
        assertTrue(notified.await(30, TimeUnit.SECONDS))
    }
}
