/*
 * Breaks the wrapped comparator's ties by each key's position in the view's labelOrder, with
 * unknown keys mapped to Int.MAX_VALUE and sorted last. Unique labels therefore give a total
 * order.
 */
package com.zendator.galnoto.views

class IndexOrderComparator(private val comparator: Comparator<EditInfoBubbleListView.InfoBubble>, private val view: EditInfoBubbleListView) : Comparator<EditInfoBubbleListView.InfoBubble> {
    override fun compare(o1: EditInfoBubbleListView.InfoBubble, o2: EditInfoBubbleListView.InfoBubble): Int {
        var comparisonResult = comparator.compare(o1, o2)
        if (comparisonResult == 0) {
            val modifiedOrder1 =
                view.labelOrder[o1.getKey()] ?: Int.MAX_VALUE
            val modifiedOrder2 =
                view.labelOrder[o2.getKey()] ?: Int.MAX_VALUE
            comparisonResult = compareValues(modifiedOrder1, modifiedOrder2)
        }
        return comparisonResult
    }
}
