package com.zendator.galnoto

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import backend.StandInAccounts
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * Drives an activity's Compose views as a user would, through their semantics: a tap on the node
 * that shows a text (or its nearest clickable parent), typing into a text field.
 */
object ComposeNodes {

    /**
     * Runs the main looper, a frame at a time, until the condition holds, 30 s at most (the backend
     * stand-in answers on its own threads); the activity's Compose views are laid out each time,
     * as only that moves their frames along once an earlier test of the JVM has run Compose.
     */
    @JvmStatic
    fun await(activity: Activity, condition: () -> Boolean) {
        assertTrue(StandInAccounts.waitFor({ nodes(activity); if (condition()) true else null }, Duration.ofMillis(20)) != null)
    }

    /**
     * Every semantics node of every Compose view of the activity's window, laid out first (Compose
     * lays out when it draws, and nothing draws here).
     */
    @JvmStatic
    fun nodes(activity: Activity): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        val found = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found.add(node)
            node.children.forEach { walk(it) }
        }
        fun views(view: View) {
            if (view is RootForTest) {
                view.measureAndLayoutForTest()
                walk(view.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(activity.window.decorView)
        return found
    }

    /**
     * Lays the activity's Compose views out at each traversal of its window, as a device's draw
     * does: for a screen that acts on a frame's layout right after that frame, such as a text field
     * focused once its text is set. Nothing draws here, so each view is then marked drawn (and no
     * longer invalidated), for Compose's next invalidation to bring the next traversal. Call it
     * before the activity is made visible.
     */
    @JvmStatic
    fun layOutOnDraw(activity: Activity) {
        val flags = View::class.java.getDeclaredField("mPrivateFlags").apply { isAccessible = true }
        activity.window.decorView.viewTreeObserver.addOnPreDrawListener {
            fun layOut(view: View) {
                if (view is RootForTest) view.measureAndLayoutForTest()
                // PFLAG_DRAWN set, PFLAG_INVALIDATED cleared, as View.draw leaves them.
                flags.setInt(view, flags.getInt(view) or 0x20 and 0x7fffffff)
                if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
            }
            layOut(activity.window.decorView)
            true
        }
    }

    /** The texts shown, in order. */
    @JvmStatic
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }
    }

    /**
     * Taps the node that shows this text or is described by it; where no parent takes clicks through
     * semantics (a tap gesture of pointer input), a finger's press and lift at its middle.
     */
    @JvmStatic
    fun click(activity: Activity, text: String) {
        val shown = nodes(activity).firstOrNull { n ->
            n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } ||
                text in n.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }
        } ?: throw AssertionError("no \"$text\" among ${texts(activity)}")
        var node: SemanticsNode? = shown
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        if (node != null) {
            node.config[SemanticsActions.OnClick].action!!.invoke()
        } else {
            val middle = shown.boundsInWindow.center
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, middle.x, middle.y, 0))
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A finger's tap on the node that shows this text or is described by it: press and lift at its
     * middle through the window, the clock moved on past the click guards first.
     */
    @JvmStatic
    fun tap(activity: Activity, text: String) {
        val shown = nodes(activity).firstOrNull { n ->
            n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } ||
                text in n.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }
        } ?: throw AssertionError("no \"$text\" among ${texts(activity)}")
        val middle = shown.boundsInWindow.center
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, middle.x, middle.y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types into the first text field. */
    @JvmStatic
    fun type(activity: Activity, text: String) {
        val field = nodes(activity).first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Presses the keyboard's action key (search, send) of the first text field. */
    @JvmStatic
    fun imeAction(activity: Activity) {
        nodes(activity).first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the first clickable node after the first text field (a search button beside it). */
    @JvmStatic
    fun clickAfterField(activity: Activity) {
        val all = nodes(activity)
        val field = all.indexOfFirst { SemanticsActions.SetText in it.config }
        all.drop(field + 1).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
