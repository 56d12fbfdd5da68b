/*
 * Animates RecyclerView adds and removes only while either recommend-switch flag in the app run
 * cache is set, and finishes moves and changes at once. animateAdd and animateRemove queue holders
 * in pendingAdds and pendingRemoves. runPendingAnimations then starts each animation, tracks the
 * running ones in addAnimations and removeAnimations, and clears both flags, so later updates are
 * not animated until a flag is set again. Each end listener dispatches the finish and calls
 * dispatchIfIdle. With showRecommendEmptySwitchAnimation, added items slide down from one item
 * height above; otherwise they fade in and grow from half size. Removed items always slide up by
 * their height.
 */
package app.ui.animator

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zendator.galnoto.GalnoToApplication

open class GalnoToItemAnimator : SimpleItemAnimator() {
    /**
     * Holders queued by animateRemove and animateAdd. They are drained by runPendingAnimations,
     * endAnimation or endAnimations.
     */
    private val pendingRemoves = ArrayList<RecyclerView.ViewHolder>()
    private val pendingAdds = ArrayList<RecyclerView.ViewHolder>()
    /**
     * Holds the batch being started inside runPendingAnimations; that same call empties and
     * removes it.
     */
    private var addBatches = ArrayList<ArrayList<RecyclerView.ViewHolder>>()
    /**
     * Holders whose animation has started and whose end listener has not yet run.
     */
    private var addAnimations = ArrayList<RecyclerView.ViewHolder>()
    private var removeAnimations = ArrayList<RecyclerView.ViewHolder>()

    private fun resetAlphaAndScale(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 1f
        holder.itemView.scaleX = 1f
        holder.itemView.scaleY = 1f
    }

    /**
     * setupAddAnimator later animates back from this state. For example, an item 120 px high
     * starts at translationY -120 and slides to 0.
     */
    private fun setInitialAddState(holder: RecyclerView.ViewHolder) {
        if (GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation) {
            holder.itemView.translationY = (-holder.itemView.height).toFloat()
        } else {
            holder.itemView.alpha = 0f
            holder.itemView.scaleX = 0.5f
            holder.itemView.scaleY = 0.5f
        }
    }

    private fun runAddAnimation(holder: RecyclerView.ViewHolder) {
        val itemView = holder.itemView
        val animation = ViewCompat.animate(itemView)
        addAnimations.add(holder)
        setupAddAnimator(holder, animation)
        animation.setDuration(addDuration).setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationCancel(view: View) {
                resetAlphaAndScale(holder)
            }

            override fun onAnimationEnd(view: View) {
                // ViewCompat.animate returns the same animator for a view, so the listener is
                // cleared to keep it from firing for that view's later animations.
                animation.setListener(null)
                dispatchAddFinished(holder)
                // endAnimation treats a holder still in this list after cancel as an error, so
                // this removal must also happen when the animation is cancelled.
                addAnimations.remove(holder)
                dispatchIfIdle()
            }

            override fun onAnimationStart(view: View) {
                dispatchAddStarting(holder)
            }
        }).start()
    }

    /**
     * Reports that all animations are finished only once every tracking list is empty; each end
     * listener calls it.
     */
    fun dispatchIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished()
        }
    }

    private fun runRemoveAnimation(holder: RecyclerView.ViewHolder) {
        val itemView = holder.itemView
        val animation = ViewCompat.animate(itemView)
        removeAnimations.add(holder)
        // Only the end offset is set here, so a pending remove has no offset before it runs.
        setRemoveStartState(holder, animation)
        animation.setDuration(removeDuration).setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationCancel(view: View) {

            }

            override fun onAnimationEnd(view: View) {
                animation.setListener(null)
                // The offset is cleared so the recycled view is not shown shifted when it is bound
                // again.
                resetTranslationY(holder)
                dispatchRemoveFinished(holder)
                removeAnimations.remove(holder)
                dispatchIfIdle()
            }

            override fun onAnimationStart(view: View) {
                dispatchRemoveStarting(holder)
            }
        }).start()
    }

    private fun cancelAll(list: List<RecyclerView.ViewHolder>) {
        // Walks backwards because a cancel can run an end listener that removes the holder from
        // this same list.
        for (i in list.indices.reversed()) {
            ViewCompat.animate(list[i].itemView).cancel()
        }
    }

    private fun resetTranslationY(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationY = 0f
    }

    private fun setRemoveStartState(holder: RecyclerView.ViewHolder, animate: ViewPropertyAnimatorCompat) {
        animate.translationY((-holder.itemView.height).toFloat())
    }

    /**
     * Finishes any earlier pending or running animation for the holder before it is queued again.
     */
    private fun cancelPending(holder: RecyclerView.ViewHolder) {
        endAnimation(holder)
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // When neither flag is set, the holder is not queued: it stays as laid out and finishes at
        // once.
        if (GalnoToApplication.getAppRunCache().showRecommendSwitchAnimation || GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation) {
            cancelPending(holder)
            setInitialAddState(holder)
            pendingAdds.add(holder)
            // Returning true makes RecyclerView call runPendingAnimations later.
            return true
        }
        dispatchAddFinished(holder)
        return false
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        // A change is not animated: both holders finish at once, so the old view leaves the list.
        dispatchChangeFinished(oldHolder, true)
        // When the same holder serves both sides of the change, it gets only one finish.
        if (newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }

    /**
     * A move jumps straight to its new position.
     */
    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        dispatchMoveFinished(holder)
        return false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        if (GalnoToApplication.getAppRunCache().showRecommendSwitchAnimation || GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation) {
            cancelPending(holder)
            pendingRemoves.add(holder)
            return true
        }
        // When neither flag is set, the removal finishes at once, so the view leaves the list.
        dispatchRemoveFinished(holder)
        return false
    }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
        // A non-empty payload keeps the same holder, so a partial update rebinds in place instead
        // of making a change pair.
        return payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        // Cancelling first fires the end listeners of a running animation, which remove the holder
        // from the running lists before the checks below.
        ViewCompat.animate(view).cancel()
        if (pendingRemoves.remove(item)) {
            resetTranslationY(item)
            dispatchRemoveFinished(item)
        }
        if (pendingAdds.remove(item)) {
            resetAlphaAndScale(item)
            dispatchAddFinished(item)
        }

        // Walks backwards so removeAt(i) does not shift batches that are still to be visited.
        var i = addBatches.size - 1
        while (i >= 0) {
            val addBatch = addBatches[i]
            if (addBatch.remove(item)) {
                resetAlphaAndScale(item)
                dispatchAddFinished(item)
                if (addBatch.isEmpty()) {
                    addBatches.removeAt(i)
                }
            }
            i--
        }

        if (removeAnimations.remove(item)) {
            throw IllegalStateException("after animation is cancelled, item should not be in mRemoveAnimations list")
        }
        if (addAnimations.remove(item)) {
            throw IllegalStateException("after animation is cancelled, item should not be in mAddAnimations list")
        }
        // Reports idle if this was the last holder being tracked.
        dispatchIfIdle()
    }

    override fun endAnimations() {
        for (i in pendingRemoves.size - 1 downTo 0) {
            val item = pendingRemoves[i]
            // Unlike adds, pending removes need no reset, because their offset is set only when
            // they start.
            dispatchRemoveFinished(item)
            pendingRemoves.removeAt(i)
        }
        for (i in pendingAdds.size - 1 downTo 0) {
            val item = pendingAdds[i]
            resetAlphaAndScale(item)
            dispatchAddFinished(item)
            pendingAdds.removeAt(i)
        }
        // Nothing has started, so there are no batches or running animations to end.
        if (!isRunning()) {
            return
        }

        for (i in addBatches.size - 1 downTo 0) {
            val addList = addBatches[i]
            for (j in addList.size - 1 downTo 0) {
                val item = addList[j]
                resetAlphaAndScale(item)
                dispatchAddFinished(item)
                addList.removeAt(j)
                if (addList.isEmpty()) {
                    addBatches.remove(addList)
                }
            }
        }
        // The running animations are cancelled last; their end listeners dispatch each holder's
        // finish.
        cancelAll(removeAnimations)
        cancelAll(addAnimations)
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean {
        // True while any holder is queued, in a batch or animating.
        return pendingAdds.isNotEmpty() || pendingRemoves.isNotEmpty() || removeAnimations.isNotEmpty() ||
                addAnimations.isNotEmpty() || addBatches.isNotEmpty()
    }

    /**
     * Subclasses may override this to change the end state. It reads the flag while
     * runPendingAnimations runs, before that call clears it.
     */
    open fun setupAddAnimator(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        if (GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation) {
            animator.translationY(0.0f)
        } else {
            animator.scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
        }
    }

    override fun runPendingAnimations() {
        val removeEmpty = pendingRemoves.isEmpty()
        val addEmpty = pendingAdds.isEmpty()
        // With nothing queued, it returns before the flags below are cleared, so they stay set for
        // the next pass.
        if (removeEmpty && addEmpty) {
            return
        }

        // All removes start together before the adds, with no delay between them.
        for (holder in pendingRemoves) {
            runRemoveAnimation(holder)
        }

        pendingRemoves.clear()
        if (!addEmpty) {
            // The queued adds are copied so pendingAdds can be cleared while the batch is started.
            val addList = ArrayList<RecyclerView.ViewHolder>()
            addList.addAll(pendingAdds)
            addBatches.add(addList)
            pendingAdds.clear()

            for (holder in addList) {
                runAddAnimation(holder)
            }

            // Each started holder is now tracked in addAnimations, so the batch is no longer
            // needed.
            addList.clear()
            addBatches.remove(addList)
        }

        // Both flags are cleared only after the animators were set up, so the switch animation
        // runs once. After this, animateAdd and animateRemove finish at once until a flag is set
        // again.
        GalnoToApplication.getAppRunCache().showRecommendSwitchAnimation = false
        GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation = false
    }
}
