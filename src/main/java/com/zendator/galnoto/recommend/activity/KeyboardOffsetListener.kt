/*
 * Reacts to index selections by sliding the input field, photo and second icon upward by the
 * selected index. The last index is stored on the activity.
 */
package com.zendator.galnoto.recommend.activity

import com.zendator.galnoto.tools.IndexCallback
import app.view3.translationYAnimator

class KeyboardOffsetListener(recommendMatchedActivity: RecommendMatchedActivity) : IndexCallback {
    private val activity: RecommendMatchedActivity

    init {
        activity = recommendMatchedActivity
    }

    /**
     * 选中回调
     */
    override fun onSelected(index: Int) {
        // Animates only when the index differs from the stored one, so repeated selections of the
        // same offset start no new animations. The negative value moves the views up, and index 0
        // returns them to rest.
        if (activity.getSelectedIndex() != index) {
            // 按偏移量上移输入框和图标
            activity.getBinding()?.editText?.translationYAnimator(150, -index.toFloat())?.start()
            activity.getBinding()?.photo?.translationYAnimator(150, -index.toFloat())?.start()
            activity.getBinding()?.iconTwo?.translationYAnimator(150, -index.toFloat())?.start()
        }
        // The index is stored even when it is unchanged, keeping the activity's value equal to the
        // latest callback.
        activity.setSelectedIndex(index)
    }

}
