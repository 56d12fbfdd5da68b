/*
 * Checks that a SearchPreferenceBean written to a Parcel and read back through its CREATOR equals
 * the original. It does this for one fully set condition and for one that mixes nulls with zeros
 * and empty lists. Every test goes through roundTrip.
 */
package com.zendator.galnoto.search.bean

import android.os.Parcel
import com.zendator.framework.data.search.SearchKeyWordBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The search condition screen hands its condition to the result screen as the "search_condition"
 * extra; what the result screen reads back must be the condition that was set.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPreferenceBeanTest {

    private fun roundTrip(bean: SearchPreferenceBean): SearchPreferenceBean {
        val parcel = Parcel.obtain()
        try {
            bean.writeToParcel(parcel, 0)
            // The read must start at position 0. Without this rewind, createFromParcel would begin
            // reading at the end of what writeToParcel wrote.
            parcel.setDataPosition(0)
            return SearchPreferenceBean.CREATOR.createFromParcel(parcel)
        } finally {
            // The recycle sits in finally, so the Parcel goes back to its pool even when reading
            // throws.
            parcel.recycle()
        }
    }

    @Test
    fun conditionSurvivesTheExtra() {
        val bean = SearchPreferenceBean(
            3, 22, 45, true, 190, 160, false, 2, null,
            mutableListOf("北京", "上海"), null, listOf(SearchKeyWordBean("咖啡", 7, null))
        )
        assertEquals(bean, roundTrip(bean))
    }

    @Test
    fun unsetChoicesStayApartFromEmptyOnes() {
        // Nulls and empty lists sit side by side here. A round trip that turned a null into an
        // empty list, or an empty list into null, would fail one of the assertions below.
        val bean = SearchPreferenceBean(0, 18, 30, false, 0, 0, true, null, 0, null, mutableListOf(), emptyList())
        val back = roundTrip(bean)
        assertEquals(null, back.aim)
        assertEquals(0, back.eduType)
        assertEquals(null, back.region)
        assertEquals(emptyList<String>(), back.mbti)
        assertEquals(emptyList<SearchKeyWordBean>(), back.words)
    }
}
