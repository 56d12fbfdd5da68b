package com.zendator.galnoto

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Drives an activity's Compose views as a user would, through their semantics: a tap on the node
 * that shows a text (or its nearest clickable parent), typing into a text field.
 */
object ComposeNodes {

    /**
     * Runs the main looper, a frame at a time, until the condition holds (the backend stand-in
     * answers on its own threads); the activity's Compose views are laid out each time, as only
     * that moves their frames along once an earlier test of the JVM has run Compose.
     */
    @JvmStatic
    fun await(activity: Activity, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            nodes(activity)
        }
        assertTrue(condition())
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

    /** The texts shown, in order. */
    @JvmStatic
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }
    }

    /** Taps the node that shows this text or is described by it. */
    @JvmStatic
    fun click(activity: Activity, text: String) {
        var node: SemanticsNode? = nodes(activity).firstOrNull { n ->
            n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } ||
                text in n.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }
        } ?: throw AssertionError("no \"$text\" among ${texts(activity)}")
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Taps the node that shows this text with a touch at its centre, down then up, for controls
     * that read the pointer (detectTapGestures) and offer no click action.
     */
    @JvmStatic
    fun tap(activity: Activity, text: String) {
        nodes(activity)
        fun roots(view: View): List<View> = (if (view is RootForTest) listOf(view) else emptyList()) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text }) node
            else node.children.firstNotNullOfOrNull { find(it) }
        val root = roots(activity.window.decorView).first { find((it as RootForTest).semanticsOwner.unmergedRootSemanticsNode) != null }
        val node = find((root as RootForTest).semanticsOwner.unmergedRootSemanticsNode)!!
        val centre = node.positionInRoot + Offset(node.size.width / 2f, node.size.height / 2f)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, centre.x, centre.y, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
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
