/*
 * Runs the search screens end to end against BackendStandIn: SearchConditionActivity,
 * SearchKeyWordActivity and SearchResultActivity. Each test logs in with saveLoginData and starts
 * the search through SearchNavigator from a bare Activity. Each started or for-result intent is
 * built by hand, and results are fed back with receiveResult. swipeToMore scrolls a result list by
 * dispatched touch events until the next page arrives, and shown searches a view tree for an exact
 * text.
 */
package com.zendator.galnoto.search.activity

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.search2.SearchNavigator
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.views.RangeSeekBar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The search by conditions, its results from the backend stand-in, which finds them among its
 * users and keeps each search's conditions: a keyword picked on the keyword page finds the users
 * whose profile holds it; the next search page opens with the last search's conditions.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class SearchResultActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aPickedKeywordFindsTheUsersWhoWroteIt() {
        // signUp returns an array whose first four items are what saveLoginData takes to log the
        // app in as that user.
        val me = BackendStandIn.signUp("13800000101", "name", "Kai", "gender", "1", "birthday", "1995-01-01")
        BackendStandIn.signUp("13800000102", "name", "Mia", "gender", "2", "birthday", "1997-01-01", "occupation", "律师")
        // This user differs from the previous one only in occupation, so a keyword matches exactly
        // one of the two.
        BackendStandIn.signUp("13800000103", "name", "Zoe", "gender", "2", "birthday", "1997-01-01", "occupation", "教师")
        GalnoToApplication.getInstance().saveLoginData(me[0], me[1], me[2], me[3])
        // Its callers (the match settings, the empty recommendation page) start it from their screen.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SearchNavigator.startSearchActivity(caller)
        // The conditions page comes from the intent that SearchNavigator started from the caller.
        val conditions = Robolectric.buildActivity(SearchConditionActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // "18" on the minimum label means the page has applied its default age range.
        await(conditions) { conditions.findViewById<TextView>(R.id.seek_bar_min_label).text == "18" }

        ComposeNodes.click(conditions, "添加")
        // Keeps the request intent, so the keyword page's result can be delivered back with it.
        val pick = shadowOf(conditions).nextStartedActivityForResult
        val keywords = Robolectric.buildActivity(SearchKeyWordActivity::class.java, pick.intent).setup().get()
        ComposeNodes.type(keywords, "律")
        // Submits the typed "律" through the control placed after the field. The suggestion that
        // holds it is then awaited.
        ComposeNodes.clickAfterField(keywords)
        await(keywords) { "律师" in ComposeNodes.texts(keywords) }
        ComposeNodes.click(keywords, "律师")
        // Picking a keyword finishes the keyword page with its result.
        assertTrue(keywords.isFinishing)
        // Robolectric does not route results between activities built by hand, so the keyword is
        // handed to the conditions page here.
        shadowOf(conditions).receiveResult(pick.intent, shadowOf(keywords).resultCode, shadowOf(keywords).resultIntent)

        StandInAccounts.picture(conditions, "search-conditions")
        StandInAccounts.tapInWindow(conditions.findViewById(R.id.selectFilterTags))
        val results = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(conditions).nextStartedActivity).setup().get()
        // A locked card shows the user's job, not the name: the lawyer's, not the teacher's.
        await(results) { shown(results.window.decorView, "律师") }
        // Checked only after the lawyer shows, so the results have already loaded when the teacher
        // is found absent.
        assertFalse(shown(results.window.decorView, "教师"))
    }

    @Test
    fun theLastSearchsConditionsOpenTheNextSearch() {
        val me = BackendStandIn.signUp("13800000111", "name", "Leo", "gender", "1", "birthday", "1990-01-01")
        GalnoToApplication.getInstance().saveLoginData(me[0], me[1], me[2], me[3])
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SearchNavigator.startSearchActivity(caller)
        val first = Robolectric.buildActivity(SearchConditionActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        await(first) { first.findViewById<TextView>(R.id.seek_bar_min_label).text == "18" }
        // The age slider dragged to 25-30, then the search.
        first.findViewById<RangeSeekBar>(R.id.range_seek_bar).onRangeChangeListener!!.onRangeChanged(25, 30)
        first.findViewById<View>(R.id.selectFilterTags).performClick()
        val results = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(first).nextStartedActivity).setup().get()
        // A non-empty adapter means the backend answered this search, so its conditions are stored
        // before the next page opens.
        await(results) { results.findViewById<RecyclerView>(R.id.search_list2_recycler_view).adapter!!.itemCount > 0 }

        SearchNavigator.startSearchActivity(caller)
        val next = Robolectric.buildActivity(SearchConditionActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The minimum label is awaited because the last search's conditions are loaded after the
        // page opens.
        await(next) { next.findViewById<TextView>(R.id.seek_bar_min_label).text == "25" }
        assertEquals("30", next.findViewById<TextView>(R.id.seek_bar_max_label).text.toString())
    }

    @Test
    fun aSearchOpenedAgainGoesOnFromItsLastPage() {
        val me = BackendStandIn.signUp("13800000499", "name", "Ned", "gender", "1", "birthday", "1990-01-01")
        // 21 gardeners: three pages of ten.
        for (i in 0 until 21) {
            // "%02d" pads i to two digits, giving numbers from 13800000500 to 13800000520, one
            // distinct account each.
            BackendStandIn.signUp("138000005%02d".format(i), "name", "G$i", "gender", "2", "birthday", "1996-01-01", "occupation", "园艺师")
        }
        GalnoToApplication.getInstance().saveLoginData(me[0], me[1], me[2], me[3])
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SearchNavigator.startSearchActivity(caller)
        val conditions = Robolectric.buildActivity(SearchConditionActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        await(conditions) { conditions.findViewById<TextView>(R.id.seek_bar_min_label).text == "18" }
        ComposeNodes.click(conditions, "添加")
        val pick = shadowOf(conditions).nextStartedActivityForResult
        val keywords = Robolectric.buildActivity(SearchKeyWordActivity::class.java, pick.intent).setup().get()
        ComposeNodes.type(keywords, "园艺")
        ComposeNodes.clickAfterField(keywords)
        await(keywords) { "园艺师" in ComposeNodes.texts(keywords) }
        ComposeNodes.click(keywords, "园艺师")
        shadowOf(conditions).receiveResult(pick.intent, shadowOf(keywords).resultCode, shadowOf(keywords).resultIntent)

        // The first page, then the second by scrolling to the end; back, and the same search again.
        StandInAccounts.tapInWindow(conditions.findViewById(R.id.selectFilterTags))
        // Keeps the controller rather than the activity, so this page can be paused, stopped and
        // destroyed below.
        val first = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(conditions).nextStartedActivity).setup()
        val firstList = first.get().findViewById<RecyclerView>(R.id.search_list2_recycler_view)
        // More than ten items: the first page of ten, plus the header, has arrived.
        await(first.get()) { firstList.adapter!!.itemCount > 10 }
        swipeToMore(first.get(), firstList)
        // Tears the first result page down, as going back would, before the same search is started
        // again.
        first.pause().stop().destroy()
        StandInAccounts.tapInWindow(conditions.findViewById(R.id.selectFilterTags))
        val again = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(conditions).nextStartedActivity).setup().get()
        val list = again.findViewById<RecyclerView>(R.id.search_list2_recycler_view)
        // More than twenty items right away: the reopened page holds the two pages already loaded.
        await(again) { list.adapter!!.itemCount > 20 }
        swipeToMore(again, list)
        // The header, the 21 gardeners once each, and the end row.
        assertEquals(23, list.adapter!!.itemCount)
    }

    /** Fingers drawn up the list to its end, then the next page awaited. */
    private fun swipeToMore(activity: Activity, list: RecyclerView) {
        // The count before swiping, so the wait below ends only when a page has been added.
        val before = list.adapter!!.itemCount
        val root = activity.window.decorView
        val x = root.width / 2f
        // At most 30 swipes, stopped early once the list can no longer scroll down.
        for (swipe in 0 until 30) {
            if (!list.canScrollVertically(1)) break
            val down = SystemClock.uptimeMillis()
            // Each swipe starts at 70% of the window's height, with all its events sharing this
            // down time.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, root.height * 0.7f, 0))
            // Ten moves 16 ms apart, each 4% of the height higher. The tenth lands at 0.7 − 0.4 =
            // 0.3, where the up event is placed.
            for (step in 1..10) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16))
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    root.height * (0.7f - 0.04f * step), 0))
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, root.height * 0.3f, 0))
            // Gives the scroll and any page request a second of clock time to run before the next
            // swipe.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // Waits until the item count differs from the count taken before the swipes.
        await(activity) { list.adapter!!.itemCount != before }
    }

    /**
     * Depth-first search: it is true for any TextView in the tree whose text equals text exactly,
     * and does not check visibility.
     */
    private fun shown(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { shown(view.getChildAt(it), text) }
        else -> false
    }
}
