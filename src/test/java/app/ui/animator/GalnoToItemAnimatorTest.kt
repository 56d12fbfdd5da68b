/*
 * Runs the same remove-then-change sequence through a RecyclerView once for each of two item
 * animators, then checks which item views remain. Each pass builds a fresh activity, list and
 * three-item adapter, so the passes share no state. After every adapter notification it idles the
 * main looper for a second, then reads the texts of the list's child views.
 */
package app.ui.animator

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.main.animator.RecommendItemAnimator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A list whose item animator runs no animation (neither switch animation is set): an item that is
 * removed or changed leaves no view of its old content behind.
 */
@RunWith(RobolectricTestRunner::class)
class GalnoToItemAnimatorTest {

    @Test
    fun aRemovedOrChangedItemLeavesNoViewBehind() {
        // A new host activity and list are created inside the loop, so the second animator starts
        // from a clean layout.
        for (animator in listOf(GalnoToItemAnimator(), RecommendItemAnimator())) {
            val host = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
            val items = mutableListOf("a", "b", "c")
            val list = RecyclerView(host)
            list.layoutManager = LinearLayoutManager(host)
            list.itemAnimator = animator
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { (holder.itemView as TextView).text = items[position] }
                override fun getItemCount() = items.size
            }
            host.setContentView(list)
            // Lets the first layout pass run, so all three rows exist before any change is made.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

            items.removeAt(0)
            // The backing list is edited before the notification, because onBindViewHolder reads
            // items by position.
            list.adapter!!.notifyItemRemoved(0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // A lingering view of the removed row would add "a" and fail the comparison.
            assertEquals(listOf("b", "c"), shownTexts(list))

            items[0] = "B"
            // A leftover view of the old content would make the sorted texts ["B", "b", "c"]
            // instead of ["B", "c"].
            list.adapter!!.notifyItemChanged(0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(listOf("B", "c"), shownTexts(list))
        }
    }

    /**
     * Sorted, so the order of children in the list does not affect the comparison.
     */
    private fun shownTexts(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }.sorted()
}
