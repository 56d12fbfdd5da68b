/*
 * Runs RecyclerView add and remove animations only while either of two flags in the app run cache
 * is set. Queued holders wait until runPendingAnimations starts them: removals slide up first,
 * then additions either drop in from above or fade and grow, and then both flags are cleared. A
 * started holder stays in mRemoveAnimations or mAddAnimations until its end callback removes it
 * and calls dispatchFinishedWhenDone. That method reports completion once isRunning sees every
 * list empty. Moves and changes finish at once, and endAnimation and endAnimations flush queued
 * holders and cancel running ones.
 */
package com.zendator.galnoto.main.animator

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.GalnoToApplication

open class RecommendItemAnimator : DefaultItemAnimator() {
    /**
     * Holders queued by animateRemove and animateAdd wait in the two pending lists until
     * runPendingAnimations; the other lists track started work, and isRunning checks all five.
     */
    private val mPendingRemovals: ArrayList<RecyclerView.ViewHolder> = ArrayList()
    private val mPendingAdditions: ArrayList<RecyclerView.ViewHolder> = ArrayList()
    private var mAdditionsList: ArrayList<ArrayList<RecyclerView.ViewHolder>> = ArrayList()
    private var mAddAnimations: ArrayList<RecyclerView.ViewHolder> = ArrayList()
    private var mRemoveAnimations: ArrayList<RecyclerView.ViewHolder> = ArrayList()

    private fun resetAnimation(holder: RecyclerView.ViewHolder) {
        endAnimation(holder)
    }

    /**
     * With either flag set, any earlier animation on the holder is ended first so its pose starts
     * clean, and returning true asks RecyclerView to call runPendingAnimations.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        if(GalnoToApplication.getAppRunCache().showRecommendSwitchAnimation || GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation) {
            resetAnimation(holder)
            // 入场动画启动前，先设置 ViewHolder 的初始状态
            addAnimationInit(holder)
            mPendingAdditions.add(holder)
            return true
        }
        // With both switches off, the item stays as laid out and finishes at once.
        dispatchAddFinished(holder)
        return false
    }

    /**
     * The empty-switch flag wins when both are set: the item starts one height above its slot, so
     * a height of 240 gives translationY -240. Otherwise it starts invisible at half size.
     */
    private fun addAnimationInit(holder: RecyclerView.ViewHolder) {
        if (GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation) {
            holder.itemView.translationY = -holder.itemView.height.toFloat()
        } else {
            holder.itemView.alpha = 0f
            holder.itemView.scaleX = 0.5f
            holder.itemView.scaleY = 0.5f
        }
    }

    /**
     * Overrides must target the same properties that addAnimationInit set, since both read the
     * same flag; the flags stay unchanged until runPendingAnimations has started every addition.
     */
    open fun addAnimationStart(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        if (GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation) {
            animator.translationY(0f)
        } else {
            animator.alpha(1f).scaleX(1f).scaleY(1f)
        }
    }

    // 如果想立即把 ViewHolder 设回默认状态，请使用以下这个方法
    private fun addAnimationEnd(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 1f
        holder.itemView.scaleX = 1f
        holder.itemView.scaleY = 1f
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        if(GalnoToApplication.getAppRunCache().showRecommendSwitchAnimation || GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation) {
            resetAnimation(holder)
            mPendingRemovals.add(holder)
            return true
        }
        // With both switches off, the removal finishes at once, so the view leaves the list.
        dispatchRemoveFinished(holder)
        return false
    }

    /**
     * The holder is listed as running before start, so isRunning stays true until onAnimationEnd
     * removes it; the view slides up by its own height over removeDuration.
     */
    private fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view: View = holder.itemView
        val animation: ViewPropertyAnimatorCompat = ViewCompat.animate(view)
        mRemoveAnimations.add(holder)
        removeAnimationStart(holder, animation)
        animation.setDuration(removeDuration).setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(v: View) {
                dispatchRemoveStarting(holder)
            }

            override fun onAnimationEnd(v: View) {
                // ViewCompat.animate returns the view's shared animator, so the listener is
                // detached to keep a recycled view's later animations from reporting this holder.
                animation.setListener(null)
                removeAnimationEnd(holder)
                dispatchRemoveFinished(holder)
                mRemoveAnimations.remove(holder)
                // This call must follow the list removal; otherwise isRunning would still count
                // this holder and completion would not be reported.
                dispatchFinishedWhenDone()
            }

            override fun onAnimationCancel(v: View) {}
        }).start()
    }

    private fun removeAnimationEnd(holder: RecyclerView.ViewHolder) {
            holder.itemView.translationY = 0f
    }

    private fun removeAnimationStart(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
            animator.translationY(-holder.itemView.height.toFloat())
    }

    /**
     * Moves are reported finished at once, so items jump straight to their new positions.
     */
    override fun animateMove(holder: RecyclerView.ViewHolder, fx: Int, fy: Int, toX: Int, toY: Int): Boolean {
        dispatchMoveFinished(holder)
        return false
    }

    override fun runPendingAnimations() {
        val removalsPending = mPendingRemovals.isNotEmpty()
        val additionsPending = mPendingAdditions.isNotEmpty()
        if (!removalsPending && !additionsPending) {
            return
        }
        for (holder in mPendingRemovals) {
            animateRemoveImpl(holder)
        }
        mPendingRemovals.clear()
        // Additions start after removals and before the flags are cleared below, since
        // addAnimationStart reads those flags to choose its target.
        if (additionsPending) {
            // The batch copy sits in mAdditionsList only while its holders are being started and
            // is then removed; started holders are tracked in mAddAnimations instead.
            val additions: ArrayList<RecyclerView.ViewHolder> = ArrayList()
            additions.addAll(mPendingAdditions)
            mAdditionsList.add(additions)
            mPendingAdditions.clear()
            for (holder in additions) {
                animateAddImpl(holder)
            }
            additions.clear()
            mAdditionsList.remove(additions)
        }

        // 动画启动后，重置开关状态
        GalnoToApplication.getAppRunCache().showRecommendSwitchAnimation = false
        GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation = false
    }

    private fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view: View = holder.itemView
        val animation = ViewCompat.animate(view)
        mAddAnimations.add(holder)
        addAnimationStart(holder, animation)
        animation.setDuration(addDuration)
                .setListener(object : ViewPropertyAnimatorListener {
                    override fun onAnimationStart(view: View) {
                        dispatchAddStarting(holder)
                    }

                    // A cancelled addition is set back to full opacity and size.
                    override fun onAnimationCancel(view: View) {
                        addAnimationEnd(holder)
                    }

                    override fun onAnimationEnd(view: View) {
                        animation.setListener(null)
                        dispatchAddFinished(holder)
                        mAddAnimations.remove(holder)
                        dispatchFinishedWhenDone()
                    }
                })
                .start()
    }

    /**
     * A non-empty payload lets the same holder be rebound in place instead of a second holder
     * being made for the change.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: List<Any>): Boolean {
        return payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)
    }

    /**
     * Cancelling runs the end callbacks of a started animation, which report it and drop the
     * holder from the running lists; queued holders are then removed and reported here.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view: View = item.itemView
        ViewCompat.animate(view).cancel()
        if (mPendingRemovals.remove(item)) {
            removeAnimationEnd(item)
            dispatchRemoveFinished(item)
        }
        if (mPendingAdditions.remove(item)) {
            addAnimationEnd(item)
            dispatchAddFinished(item)
        }
        // The loop walks backward because an emptied batch is removed by index inside it.
        for (i in mAdditionsList.indices.reversed()) {
            val additions = mAdditionsList[i]
            if (additions.remove(item)) {
                addAnimationEnd(item)
                dispatchAddFinished(item)
                if (additions.isEmpty()) {
                    mAdditionsList.removeAt(i)
                }
            }
        }
        // These checks rely on the cancel above having already removed the holder through
        // onAnimationEnd.
        if (mRemoveAnimations.remove(item)) {
            throw IllegalStateException("after animation is cancelled, item should not be in mRemoveAnimations list")
        }
        if (mAddAnimations.remove(item)) {
            throw IllegalStateException("after animation is cancelled, item should not be in mAddAnimations list")
        }
        dispatchFinishedWhenDone()
    }

    /**
     * The loop runs backward because each cancel triggers onAnimationEnd, which removes that
     * holder from the same list being walked.
     */
    private fun cancelAll(viewHolders: List<RecyclerView.ViewHolder>) {
        for (i in viewHolders.indices.reversed()) {
            ViewCompat.animate(viewHolders[i].itemView).cancel()
        }
    }

    /**
     * This method is called after each animation ends and from endAnimation; it reports completion
     * only once no holder remains queued or running.
     */
    fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    override fun endAnimations() {
        // Queued holders are reported finished by index from the end, so removeAt keeps the
        // remaining indices valid.
        var count = mPendingRemovals.lastIndex
        for (i in count downTo 0) {
            val item = mPendingRemovals[i]
            dispatchRemoveFinished(item)
            mPendingRemovals.removeAt(i)
        }
        count = mPendingAdditions.lastIndex
        for (i in count downTo 0) {
            val item = mPendingAdditions[i]
            addAnimationEnd(item)
            dispatchAddFinished(item)
            mPendingAdditions.removeAt(i)
        }
         // The method returns early when no started animations or batches remain after the queues
         // are flushed.
         if (!isRunning) {
             return
         }
        count = mAdditionsList.lastIndex
        for (i in count downTo 0) {
            val additions = mAdditionsList[i]
            for (j in additions.lastIndex downTo 0) {
                val item = additions[j]
                addAnimationEnd(item)
                dispatchAddFinished(item)
                additions.removeAt(j)
                if (additions.isEmpty()) {
                    mAdditionsList.remove(additions)
                }
            }
        }

         // Cancelling the running animations lets their end callbacks report each holder before
         // the final dispatch.
         cancelAll(mRemoveAnimations)
         cancelAll(mAddAnimations)
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean {
         return (mPendingAdditions.isNotEmpty()
                 || mPendingRemovals.isNotEmpty()
                 || mRemoveAnimations.isNotEmpty()
                 || mAddAnimations.isNotEmpty()
                 || mAdditionsList.isNotEmpty())
    }

    override  fun animateChange(
            oldHolder: RecyclerView.ViewHolder,
            newHolder: RecyclerView.ViewHolder,
            fromX: Int,
            fromY: Int,
            toX: Int,
            toY: Int
    ): Boolean {
        // Both holders finish at once, so the old view leaves the list.
        dispatchChangeFinished(oldHolder, true)
        // When the same holder is reused for the change, it was already reported above and is not
        // reported a second time.
        if (newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }
}
