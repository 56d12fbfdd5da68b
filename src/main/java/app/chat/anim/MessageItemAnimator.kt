/*
 * Animates RecyclerView item additions, removals, moves and changes for a chat message list.
 * RecyclerView first calls the animate* methods. Each one ends any earlier animation for the
 * holder through prepareAnimation, writes the starting view state, and queues the work in a
 * pending list. runPendingAnimations then starts removals at once and schedules moves, changes and
 * additions as batches, delayed by removeDuration when removals ran. Every started animation
 * records its holder in a running list, and its end listener removes the holder and calls
 * dispatchFinishedWhenDone, which reports completion once isRunning turns false. Message holders
 * animate individual subviews rather than the whole item. An optional anchor view's top margin
 * follows the vertical shift of one tracked message group. endAnimation and endAnimations jump any
 * queued, batched or running work straight to its final state.
 */
package app.chat.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.chat2.MessageAdapter.MessageViewHolder
import app.log.AppLog
import chat.bubble.MessageBubble

/**
 * State lives in three tiers. The pending lists are filled by the animate* calls. The batch lists
 * hold work that has been posted but not yet started. The running lists hold holders whose
 * animations are in flight. isRunning stays true while any tier holds an entry, so every path that
 * finishes work must also take it out of its tier.
 */
class MessageItemAnimator : SimpleItemAnimator() {

    /**
     * When true, endAnimation throws if a holder is still in a running list after its view
     * animation was cancelled, because the cancel should already have made its end listener remove
     * it.
     */
    private var debugChecks = false
    /**
     * Filled lazily in prepareAnimation with a fresh ValueAnimator's default interpolator. It is
     * then applied to each item's ViewPropertyAnimator, which keeps its interpolator between uses
     * on the same view.
     */
    private var interpolator: TimeInterpolator? = null

    /**
     * Holders whose animation has started and not yet ended. Each end listener removes its holder,
     * and the element type is nullable to match cancelAll's parameter.
     */
    private val removeAnimations = ArrayList<RecyclerView.ViewHolder?>()
    private val additionsAnimations = ArrayList<RecyclerView.ViewHolder?>()
    private val moveAnimations = ArrayList<RecyclerView.ViewHolder?>()
    private val changeAnimations = ArrayList<RecyclerView.ViewHolder?>()
    /**
     * Additions run as ObjectAnimator sets rather than view.animate(), so cancelling the view's
     * property animator would not stop them. endAnimation and endAnimations cancel them through
     * this map instead.
     */
    private val addAnimatorSets = HashMap<RecyclerView.ViewHolder, AnimatorSet>()

    /**
     * When both this and messageGroup are set, moves and changes of the holder showing
     * messageGroup animate this view's FrameLayout top margin by the same vertical distance.
     */
    private var anchorView: View? = null
    private var messageGroup: MessageBubble? = null

    /**
     * Written by the animate* overrides and consumed, then cleared, by runPendingAnimations.
     */
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val pendingMoves = ArrayList<MoveInfo>()
    private val pendingChanges = ArrayList<ChangeInfo>()

    /**
     * Each inner list is one batch whose Runnable may still be waiting on a posted delay. The
     * Runnable clears the batch and removes it when it runs, so until then endAnimation and
     * endAnimations can find holders whose animation is scheduled but not begun.
     */
    private var additionsList = ArrayList<ArrayList<RecyclerView.ViewHolder>>()
    private var movesList = ArrayList<ArrayList<MoveInfo>>()
    private var changesList = ArrayList<ArrayList<ChangeInfo>>()

    /**
     * Starts one holder's addition from the collapsed state that animateAdd wrote. For a
     * MessageViewHolder, only visible subviews animate: click views fade in, while long-click and
     * resend views fade in and scale from 0 past 1.04 back to 1, a slight overshoot. Any other
     * holder scales its whole itemView the same way. Each AnimatorSet is recorded in
     * addAnimatorSets and in additionsAnimations until its listener sees the end.
     */
    private fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        if (holder is MessageViewHolder) {
            val animations = ArrayList<Animator>()
            if (holder.messageBubble.clickViews.isNotEmpty()) {
                for (view: View in holder.messageBubble.clickViews) {
                    if (view.visibility == View.VISIBLE) {
                        animations.add(ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F))
                    }
                }
            }
            if (holder.messageBubble.longClickViews.isNotEmpty()) {
                for (view: View in holder.messageBubble.longClickViews) {
                    if (view.visibility == View.VISIBLE) {
                        animations.add(ObjectAnimator.ofFloat(view, "scaleY", 0.0F, 1.04F, 1.0F))
                        animations.add(ObjectAnimator.ofFloat(view, "scaleX", 0.0F, 1.04F, 1.0F))
                        animations.add(ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F))
                        // Pivot set before start, so long-click views grow out of their
                        // bottom-left corner.
                        view.pivotX = 0F
                        view.pivotY = view.height.toFloat()
                    }
                }
            }
            if (holder.messageBubble.resendViews.isNotEmpty()) {
                for (view: View in holder.messageBubble.resendViews) {
                    if (view.visibility == View.VISIBLE) {
                        animations.add(ObjectAnimator.ofFloat(view, "scaleY", 0.0F, 1.04F, 1.0F))
                        animations.add(ObjectAnimator.ofFloat(view, "scaleX", 0.0F, 1.04F, 1.0F))
                        animations.add(ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F))
                        // Resend views grow out of their bottom-right corner instead, mirroring
                        // the long-click views.
                        view.pivotX = view.width.toFloat()
                        view.pivotY = view.height.toFloat()
                    }
                }
            }
            // With no visible subviews there is nothing to animate, so the addition finishes at
            // once and the holder never enters additionsAnimations.
            if (animations.isNotEmpty()) {
                additionsAnimations.add(holder)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(animations)
                animatorSet.duration = addDuration
                animatorSet.addListener(AddAnimatorListener(animatorSet, this, holder))
                // A set stored earlier for the same holder is replaced here. The listener removes
                // the map entry only if it still points at its own set.
                addAnimatorSets[holder] = animatorSet
                animatorSet.start()
            } else {
                dispatchAddFinished(holder)
            }
        } else {
            val view = holder.itemView
            view.animate()
            additionsAnimations.add(holder)
            val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.0F, 1.04F, 1.0F)
            val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.0F, 1.04F, 1.0F)
            // The whole item grows from its bottom-right corner, using the width and height it had
            // at this moment.
            view.pivotX = view.width.toFloat()
            view.pivotY = view.height.toFloat()
            val animatorSet = AnimatorSet()
            animatorSet.play(animatorX).with(animatorY)
            animatorSet.duration = addDuration
            animatorSet.addListener(AddScaleAnimatorListener(animatorSet, this, holder, view))
            addAnimatorSets[holder] = animatorSet
            animatorSet.start()
        }
    }

    /**
     * Runs one queued change as a crossfade. The old view slides by (toX - fromX, toY - fromY)
     * while fading to 0. The new view, which animateChange offset and hid, slides back to zero
     * translation while fading in. For example, with fromY 100 and toY 160, the old view's
     * translationY animates to 60. Both holders sit in changeAnimations until their own end
     * listener resets the view and dispatches change finished.
     */
    private fun animateChangeImpl(changeInfo: ChangeInfo) {
        val holder = changeInfo.oldHolder
        val newHolder = changeInfo.newHolder
        if (holder != null) {
            val view = holder.itemView
            // The anchor view follows the tracked message group by shifting its top margin
            if (holder is MessageViewHolder && holder.messageBubble == messageGroup && anchorView != null) {
                // The tracked group moves to the new holder's bubble, so later moves and changes
                // of the replacement still drive the anchor.
                if (newHolder is MessageViewHolder) {
                    messageGroup = newHolder.messageBubble
                }
                val distance = changeInfo.toY - changeInfo.fromY
                if (distance != 0) {
                    val params = anchorView?.layoutParams as? FrameLayout.LayoutParams
                    // The margin is read once, and each frame writes base plus the animated value,
                    // so frames never accumulate. For example, a margin of 40 and a distance of
                    // -30 step from 40 down to 10.
                    val marginTop = params?.topMargin
                    if (marginTop != null) {
                        val animator = ValueAnimator.ofInt(0, distance)
                        animator.duration = moveDuration
                        animator.addUpdateListener { animation: ValueAnimator ->
                            val value = animation.animatedValue as Int
                            val layoutParams = anchorView?.layoutParams as? FrameLayout.LayoutParams
                            layoutParams?.topMargin = marginTop + value
                            anchorView?.requestLayout()
                        }
                        animator.start()
                    }
                }
            }
            val oldViewAnim = view.animate().setDuration(changeDuration)
            changeAnimations.add(holder)
            oldViewAnim.translationX((changeInfo.toX - changeInfo.fromX).toFloat())
            oldViewAnim.translationY((changeInfo.toY - changeInfo.fromY).toFloat())
            oldViewAnim.alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchChangeStarting(changeInfo.oldHolder, true)
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The ViewPropertyAnimator is reused for the view's next animation, so the
                    // listener is detached first; otherwise a later animation on this view would
                    // fire these callbacks again.
                    oldViewAnim.setListener(null)
                    // Restores the resting state, because the old view goes back to RecyclerView
                    // for reuse after the finished dispatch.
                    view.alpha = 1f
                    view.translationX = 0f
                    view.translationY = 0f
                    dispatchChangeFinished(changeInfo.oldHolder, true)
                    changeAnimations.remove(changeInfo.oldHolder)
                    dispatchFinishedWhenDone()
                }
            }).start()
        }
        if (newHolder != null) {
            val view = newHolder.itemView
            val newViewAnimation = view.animate()
            changeAnimations.add(newHolder)
            newViewAnimation.translationX(0f).translationY(0f).setDuration(changeDuration).alpha(1f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        dispatchChangeStarting(changeInfo.newHolder, false)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Detached for the same reuse reason as on the old view; the reset is
                        // needed here too, since an end caused by a cancel can stop short of the
                        // targets.
                        newViewAnimation.setListener(null)
                        view.alpha = 1f
                        view.translationX = 0f
                        view.translationY = 0f
                        dispatchChangeFinished(changeInfo.newHolder, false)
                        changeAnimations.remove(changeInfo.newHolder)
                        dispatchFinishedWhenDone()
                    }
                }).start()
        }
    }

    /**
     * Animates a view that animateMove already offset by the negative delta back to zero
     * translation, so it appears to travel from its old spot to its new layout position. Only axes
     * that actually changed get a translation target. The listener, the duration and both targets
     * share the view's single ViewPropertyAnimator, so the one start() runs them together.
     */
    private fun animateMoveImpl(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int) {
        val view = holder.itemView
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        if (deltaX != 0) {
            view.animate().translationX(0f)
        }
        if (deltaY != 0) {
            view.animate().translationY(0f)
        }
        val animation = view.animate()
        moveAnimations.add(holder)
        animation.setDuration(moveDuration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchMoveStarting(holder)
            }

            // A cancelled move jumps to its final place. onAnimationEnd still follows the cancel,
            // so the bookkeeping happens only there.
            override fun onAnimationCancel(animator: Animator) {
                if (deltaX != 0) {
                    view.translationX = 0f
                }
                if (deltaY != 0) {
                    view.translationY = 0f
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                animation.setListener(null)
                // The dispatch is guarded so a failure inside it cannot skip the removal below,
                // which would leave isRunning stuck true.
                try {
                    dispatchMoveFinished(holder)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                moveAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
        // The anchor margin follows the tracked group's move in parallel, with the same duration.
        // For example, a group moving down by 50 pushes the anchor's top margin up from its base
        // by 50.
        if (holder is MessageViewHolder) {
            if (holder.messageBubble == messageGroup) {
                // Keep the anchor view aligned with the moving message group
                if (anchorView != null && deltaY != 0) {
                    val params = anchorView?.layoutParams as? FrameLayout.LayoutParams
                    val marginTop = params?.topMargin
                    if (marginTop != null) {
                        val animator = ValueAnimator.ofInt(0, deltaY)
                        animator.duration = moveDuration
                        animator.addUpdateListener { animation: ValueAnimator ->
                            val value = animation.animatedValue as Int
                            val layoutParams = anchorView?.layoutParams as? FrameLayout.LayoutParams
                            layoutParams?.topMargin = marginTop + value
                            anchorView?.requestLayout()
                        }
                        animator.start()
                    }
                }
            }
        }
    }

    /**
     * Fades a removed item out. Alpha goes back to 1 before the finished dispatch so the recycled
     * view is not invisible when it is bound again.
     */
    private fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        removeAnimations.add(holder)
        animation.setDuration(removeDuration)
            .alpha(0F).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchRemoveStarting(holder)
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    view.alpha = 1F
                    dispatchRemoveFinished(holder)
                    removeAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    /**
     * Walks backwards so removals do not shift entries still to be visited. An entry is dropped
     * only once both holders are cleared; if just one side matched, it stays for the other holder.
     */
    private fun removeChangeInfosFor(changeInfos: MutableList<ChangeInfo>, holder: RecyclerView.ViewHolder) {
        for (index in changeInfos.indices.reversed()) {
            val changeInfo = changeInfos[index]
            if (clearChangeHolder(changeInfo, holder)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    changeInfos.remove(changeInfo)
                }
            }
        }
    }

    /**
     * Finishes both sides of a change immediately. Each present holder is snapped to rest and
     * reported finished through clearChangeHolder.
     */
    private fun endChangeAnimationFor(changeInfo: ChangeInfo) {
        val oldHolder = changeInfo.oldHolder
        if (oldHolder != null) {
            clearChangeHolder(changeInfo, oldHolder)
        }
        val newHolder = changeInfo.newHolder
        if (newHolder != null) {
            clearChangeHolder(changeInfo, newHolder)
        }
    }

    /**
     * Returns false when the holder belongs to neither side of the entry. Otherwise it nulls that
     * side, resets the view, and dispatches change finished, with isOld marking whether the holder
     * was the old one.
     */
    private fun clearChangeHolder(changeInfo: ChangeInfo, holder: RecyclerView.ViewHolder): Boolean {
        var isOld = false
        when (holder) {
            changeInfo.newHolder -> {
                changeInfo.newHolder = null
            }

            changeInfo.oldHolder -> {
                changeInfo.oldHolder = null
                isOld = true
            }

            else -> {
                return false
            }
        }
        holder.itemView.alpha = 1F
        holder.itemView.translationX = 0F
        holder.itemView.translationY = 0F
        dispatchChangeFinished(holder, isOld)
        return true
    }

    /**
     * Restores a message holder's subviews to their resting values after an addition ends early.
     * Click views get alpha 1 whatever their visibility. Long-click and resend views are reset
     * only when visible, and their pivot returns to the top-left corner rather than the bottom
     * corners used while growing.
     */
    private fun resetChangeViews(viewHolder: MessageViewHolder) {
        if (viewHolder.messageBubble.clickViews.isNotEmpty()) {
            for (view: View in viewHolder.messageBubble.clickViews) {
                view.alpha = 1F
            }
        }
        if (viewHolder.messageBubble.longClickViews.isNotEmpty()) {
            for (view: View in viewHolder.messageBubble.longClickViews) {
                if (view != null && view.visibility == View.VISIBLE) {
                    view.scaleX = 1F
                    view.scaleY = 1F
                    view.alpha = 1F
                    view.pivotX = 0f
                    view.pivotY = 0f
                }
            }
        }
        if (viewHolder.messageBubble.resendViews.isNotEmpty()) {
            for (view: View in viewHolder.messageBubble.resendViews) {
                if (view != null && view.visibility == View.VISIBLE) {
                    view.scaleX = 1F
                    view.scaleY = 1F
                    view.alpha = 1F
                    view.pivotX = 0f
                    view.pivotY = 0f
                }
            }
        }
    }

    /**
     * Every animate* override calls this before writing start values. The endAnimation call jumps
     * any queued or running animation of this holder to its end and dispatches it finished, so the
     * holder never has two animations competing over the same view properties.
     */
    private fun prepareAnimation(holder: RecyclerView.ViewHolder) {
        if (interpolator == null) {
            interpolator = ValueAnimator().interpolator
        }

        holder.itemView.animate().setInterpolator(interpolator)
        endAnimation(holder)
    }

    /**
     * Collapses the views that will animate, so the item stays hidden between now and
     * runPendingAnimations. Message holders hide only their visible subviews, while other holders
     * get only their scale zeroed. Returning true asks RecyclerView to call runPendingAnimations.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        prepareAnimation(holder)

        // Collapse the views that animateAddImpl scales back in
        if (holder is MessageViewHolder) {
            if (holder.messageBubble.clickViews.isNotEmpty()) {
                for (view: View in holder.messageBubble.clickViews) {
                    if (view.visibility == View.VISIBLE) {
                        view.alpha = 0F
                    }
                }
            }
            if (holder.messageBubble.longClickViews.isNotEmpty()) {
                for (view: View in holder.messageBubble.longClickViews) {
                    if (view.visibility == View.VISIBLE) {
                        view.scaleX = 0F
                        view.scaleY = 0F
                        view.alpha = 0F
                    }
                }
            }
            if (holder.messageBubble.resendViews.isNotEmpty()) {
                for (view: View in holder.messageBubble.resendViews) {
                    if (view.visibility == View.VISIBLE) {
                        view.scaleX = 0F
                        view.scaleY = 0F
                        view.alpha = 0F
                    }
                }
            }
        } else {
            holder.itemView.scaleX = 0F
            holder.itemView.scaleY = 0F
        }

        pendingAdditions.add(holder)
        return true
    }

    /**
     * When both holders are the same object, which canReuseUpdatedViewHolder allows for payload
     * updates, the change becomes a plain move. Otherwise the old view's translation and alpha are
     * saved before prepareAnimation resets them, then restored, so an interrupted animation
     * continues from where the view visibly is.
     */
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {

        if (oldHolder === newHolder) {
            AppLog.debugFormat("message_animator", "animate change old:%s == new:%s", oldHolder.toString(), newHolder.toString())
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop)
        } else {
            AppLog.debugFormat("message_animator", "animate change old:%s != new:%s", oldHolder.toString(), newHolder.toString())
        }
        val oldViewTranslationX = oldHolder.itemView.translationX
        val oldViewTranslationY = oldHolder.itemView.translationY
        val oldViewAlpha = oldHolder.itemView.alpha
        prepareAnimation(oldHolder)
        // The delta discounts translation the old view already carries. For example, with fromTop
        // 100, toTop 160 and an old translationY of 20, the delta is 40. The new view, laid out at
        // 160, then starts at translationY -40, which is 120, exactly where the old view is drawn.
        val deltaTranslationX = (toLeft - fromLeft - oldViewTranslationX).toInt()
        val deltaTranslationY = (toTop - fromTop - oldViewTranslationY).toInt()
        oldHolder.itemView.translationX = oldViewTranslationX
        oldHolder.itemView.translationY = oldViewTranslationY
        oldHolder.itemView.alpha = oldViewAlpha
        if (newHolder != null) {
            prepareAnimation(newHolder)
            newHolder.itemView.translationX = (-deltaTranslationX).toFloat()
            newHolder.itemView.translationY = (-deltaTranslationY).toFloat()
            newHolder.itemView.alpha = 0F
        }

        // The entry keeps the raw positions rather than the delta; animateChangeImpl turns them
        // into absolute translation targets for the old view.
        pendingChanges.add(ChangeInfo(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop))
        return true
    }

    /**
     * The first two locals hold the start position including any current translation, not a delta.
     * For example, with fromY 200, translationY -10 and toY 260, the start is 190 and yDelta is
     * 70. The view is then set to translationY -70, so it keeps drawing at 190 until the move
     * runs.
     */
    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        val deltaX = fromX + holder.itemView.translationX.toInt()
        val deltaY = fromY + holder.itemView.translationY.toInt()
        prepareAnimation(holder)
        val xDelta = toX - deltaX
        val yDelta = toY - deltaY
        // A move with no distance finishes immediately and returns false, so this item alone does
        // not require a runPendingAnimations call.
        if (xDelta == 0 && yDelta == 0) {
            try {
                dispatchMoveFinished(holder)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
        if (xDelta != 0) {
            view.translationX = (-xDelta).toFloat()
        }
        if (yDelta != 0) {
            view.translationY = (-yDelta).toFloat()
        }
        pendingMoves.add(MoveInfo(holder, deltaX, deltaY, toX, toY))
        return true
    }

    /**
     * Only queues the holder; the fade begins in runPendingAnimations.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        prepareAnimation(holder)
        pendingRemovals.add(holder)
        return true
    }

    /**
     * Non-empty payloads let RecyclerView keep the same holder, so animateChange receives
     * identical holders and takes the move path.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any?>): Boolean {
        return payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)
    }

    /**
     * Walks backwards because each cancel can fire an end listener that removes that holder from
     * this same list; removing at or after the current index leaves the lower indices valid.
     */
    fun cancelAll(viewHolders: List<RecyclerView.ViewHolder?>) {
        for (index in viewHolders.indices.reversed()) {
            viewHolders[index]!!.itemView.animate().cancel()
        }
    }

    /**
     * Called at the end of every animation; completion is reported only once all pending, batched
     * and running collections are empty.
     */
    fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    /**
     * Jumps one holder to its final state wherever it currently is. Cancelling its
     * ViewPropertyAnimator and add set first makes their end listeners take it out of the running
     * lists. Then queued and batched entries are removed with matching finished dispatches. The
     * running-list checks below are reached only if a holder survived the cancels.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        view.animate().cancel()
        addAnimatorSets[item]?.cancel()

        for (index in pendingMoves.indices.reversed()) {
            val moveInfo = pendingMoves[index]
            if (moveInfo.holder === item) {
                view.translationY = 0F
                view.translationX = 0F
                try {
                    dispatchMoveFinished(item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                pendingMoves.removeAt(index)
            }
        }

        removeChangeInfosFor(pendingChanges, item)
        // A queued removal has not faded yet, so alpha is restored just in case and the removal is
        // reported finished.
        if (pendingRemovals.remove(item)) {
            view.alpha = 1F
            dispatchRemoveFinished(item)
        }
        // Both the whole view and the subviews are restored, since animateAdd collapsed one or the
        // other depending on the holder type.
        if (pendingAdditions.remove(item)) {
            view.alpha = 1F
            view.scaleX = 1F
            view.scaleY = 1F
            if (item is MessageViewHolder) {
                resetChangeViews(item)
            }
            dispatchAddFinished(item)
        }

        // Batches emptied here are dropped so isRunning can become false before their posted
        // Runnable runs.
        for (index in changesList.indices.reversed()) {
            val changeList = changesList[index]
            removeChangeInfosFor(changeList, item)
            if (changeList.isEmpty()) {
                changesList.removeAt(index)
            }
        }

        // Only the first match in each batch is handled before moving to the next batch, and an
        // emptied batch is removed from movesList.
        for (index in movesList.indices.reversed()) {
            val moveList = movesList[index]
            for (index2 in moveList.indices.reversed()) {
                val moveInfo = moveList[index2]
                if (moveInfo.holder === item) {
                    view.translationY = 0F
                    view.translationX = 0F
                    try {
                        dispatchMoveFinished(item)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    moveList.removeAt(index2)
                    if (moveList.isEmpty()) {
                        movesList.removeAt(index)
                    }
                    break
                }
            }
        }

        for (index in additionsList.indices.reversed()) {
            val additionList = additionsList[index]
            if (additionList.remove(item)) {
                view.alpha = 1F
                view.scaleX = 1F
                view.scaleY = 1F
                if (item is MessageViewHolder) {
                    resetChangeViews(item)
                }
                dispatchAddFinished(item)
                if (additionList.isEmpty()) {
                    additionsList.removeAt(index)
                }
            }
        }
        if (removeAnimations.remove(item)) {
            if (debugChecks) {
                throw IllegalStateException("after animation is cancelled, item should not be in " + "mRemoveAnimations list")
            }
        }

        if (additionsAnimations.remove(item)) {
            if (debugChecks) {
                throw IllegalStateException("after animation is cancelled, item should not be in " + "mAddAnimations list")
            }
        }

        if (changeAnimations.remove(item)) {
            if (debugChecks) {
                throw IllegalStateException("after animation is cancelled, item should not be in " + "mChangeAnimations list")
            }
        }

        if (moveAnimations.remove(item)) {
            if (debugChecks) {
                throw IllegalStateException("after animation is cancelled, item should not be in " + "mMoveAnimations list")
            }
        }
        dispatchFinishedWhenDone()
    }

    /**
     * Ends everything at once, in order. Pending work is finished first, with moves snapped to
     * place, removals reported, additions restored and changes cleared. If nothing is running
     * after that, the method returns. Otherwise batched work is finished the same way, running
     * animations are cancelled so their listeners clean up, and completion is dispatched.
     */
    override fun endAnimations() {
        var count: Int

        for (index in pendingMoves.indices.reversed()) {
            val moveInfo = pendingMoves[index]
            val view = moveInfo.holder.itemView
            view.translationY = 0F
            view.translationX = 0F
            try {
                dispatchMoveFinished(moveInfo.holder)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            pendingMoves.removeAt(index)
        }
        // Pending removals have not faded yet, so only the finished dispatch is needed.
        for (index in pendingRemovals.indices.reversed()) {
            dispatchRemoveFinished(pendingRemovals[index])
            pendingRemovals.removeAt(index)
        }
        for (index in pendingAdditions.indices.reversed()) {
            val addition = pendingAdditions[index]
            addition.itemView.alpha = 1F
            addition.itemView.scaleX = 1F
            addition.itemView.scaleY = 1F
            if (addition is MessageViewHolder) {
                resetChangeViews(addition)
            }
            dispatchAddFinished(addition)
            pendingAdditions.removeAt(index)
        }
        for (index in pendingChanges.indices.reversed()) {
            endChangeAnimationFor(pendingChanges[index])
        }
        pendingChanges.clear()
        if (!isRunning) {
            return
        }

        // Each inner loop removes its batch from movesList as soon as the batch empties. The outer
        // loop walks backwards so those removals do not disturb it.
        for (index in movesList.indices.reversed()) {
            val moves = movesList[index]
            run {
                var moveIndex = moves.size - 1
                while (moveIndex >= 0) {
                    val moveInfo = moves[moveIndex]
                    val view = moveInfo.holder.itemView
                    view.translationY = 0F
                    view.translationX = 0F
                    try {
                        dispatchMoveFinished(moveInfo.holder)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    moves.removeAt(moveIndex)
                    if (moves.isEmpty()) {
                        movesList.remove(moves)
                    }
                    moveIndex--
                }
            }
        }

        // Additions are restored to full alpha and scale, with subviews reset for message holders,
        // since their collapsed start state was never animated back.
        count = additionsList.size - 1
        while (count >= 0) {
            val additions = additionsList[count]
            run {
                var additionIndex = additions.size - 1
                while (additionIndex >= 0) {
                    val addition = additions[additionIndex]
                    val view = addition.itemView
                    view.alpha = 1F
                    view.scaleX = 1F
                    view.scaleY = 1F
                    if (addition is MessageViewHolder) {
                        resetChangeViews(addition)
                    }
                    dispatchAddFinished(addition)
                    additions.removeAt(additionIndex)
                    if (additions.isEmpty()) {
                        additionsList.remove(additions)
                    }
                    additionIndex--
                }
            }
            count--
        }

        // endChangeAnimationFor resets and reports both holders of each change before the entry is
        // dropped.
        for (index in changesList.indices.reversed()) {
            val changes = changesList[index]
            run {
                var changeIndex = changes.size - 1
                while (changeIndex >= 0) {
                    endChangeAnimationFor(changes[changeIndex])
                    changes.removeAt(changeIndex)
                    if (changes.isEmpty()) {
                        changesList.remove(changes)
                    }
                    changeIndex--
                }
            }
        }

        cancelAll(removeAnimations)
        cancelAll(moveAnimations)
        // The values are copied first because each cancel runs an end listener that removes its
        // entry from addAnimatorSets during the iteration.
        for (animatorSet in ArrayList(addAnimatorSets.values)) {
            animatorSet.cancel()
        }
        cancelAll(additionsAnimations)
        cancelAll(changeAnimations)
        dispatchAnimationsFinished()
    }

    /**
     * True while any tier holds work. The batch lists count too, so completion is not reported
     * while a posted Runnable is still waiting.
     */
    override fun isRunning(): Boolean {
        return (!pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty() || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty() || !additionsAnimations.isEmpty() || !changeAnimations.isEmpty() || !movesList.isEmpty() || !additionsList.isEmpty() || !changesList.isEmpty())
    }

    /**
     * Starts queued work in phases. Removals start now. Moves and changes wait removeDuration if
     * any removal ran, and otherwise start inline. Additions run inline only when nothing else was
     * queued; otherwise they are posted with removeDuration as the delay, or 0 without removals.
     * For example, with a removal and an addition and a 120 ms removeDuration, the addition starts
     * about 120 ms later.
     */
    override fun runPendingAnimations() {
        val removalsEmpty = pendingRemovals.isEmpty()
        val movesEmpty = pendingMoves.isEmpty()
        val changesEmpty = pendingChanges.isEmpty()
        val additionsEmpty = pendingAdditions.isEmpty()
        if (removalsEmpty && movesEmpty && additionsEmpty && changesEmpty) {
            return
        }

        for (holder in pendingRemovals) {
            animateRemoveImpl(holder)
        }
        pendingRemovals.clear()
        // Moves and changes start once the removals have run
        if (!movesEmpty) {
            // The batch is copied so pendingMoves can be cleared and refilled while the posted
            // task still owns its own list.
            val moves = ArrayList<MoveInfo>()
            moves.addAll(pendingMoves)
            movesList.add(moves)
            pendingMoves.clear()
            val updateTask = Runnable {
                val iterator = moves.iterator()
                while (iterator.hasNext()) {
                    val moveInfo = iterator.next()
                    animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY)
                }
                moves.clear()
                movesList.remove(moves)
            }
            if (!removalsEmpty) {
                // Posted on the first moving view's animation timeline, so the moves begin as the
                // removed items finish fading.
                val holderItemView = moves[0].holder.itemView
                ViewCompat.postOnAnimationDelayed(holderItemView, updateTask, removeDuration)
            } else {
                updateTask.run()
            }
        }
        if (!changesEmpty) {
            // Changes get their own batch for the same reason as moves, and are also delayed by
            // removeDuration when removals ran.
            val changes = ArrayList<ChangeInfo>()
            changes.addAll(pendingChanges)
            changesList.add(changes)
            pendingChanges.clear()
            val updateTask = Runnable {
                for (changeInfo in changes) {
                    animateChangeImpl(changeInfo)
                }
                changes.clear()
                changesList.remove(changes)
            }
            if (!removalsEmpty) {
                val holderItemView = changes[0].oldHolder!!.itemView
                ViewCompat.postOnAnimationDelayed(holderItemView, updateTask, removeDuration)
            } else {
                updateTask.run()
            }
        }
        if (!additionsEmpty) {
            val additions = ArrayList<RecyclerView.ViewHolder>()
            additions.addAll(pendingAdditions)
            additionsList.add(additions)
            pendingAdditions.clear()
            // When the task runs, the batch is started, cleared and removed from additionsList, so
            // endAnimation no longer treats these holders as scheduled.
            val additionTask = Runnable {
                for (holder in additions) {
                    animateAddImpl(holder)
                }
                additions.clear()
                additionsList.remove(additions)
            }
            if (removalsEmpty && movesEmpty && changesEmpty) {
                additionTask.run()
            } else {
                // Additions wait only for the removals; move and change durations are read but not added
                val totalDelay = if (!removalsEmpty) removeDuration else 0L
                val moveDelay = if (!movesEmpty) moveDuration else 0L
                val changeDelay = if (!changesEmpty) changeDuration else 0L
                val additionView = additions[0].itemView
                // Posting, even with a zero delay, defers the additions to the next animation
                // frame instead of running them inline.
                ViewCompat.postOnAnimationDelayed(additionView, additionTask, totalDelay)
            }
        }
    }

    /**
     * Returns the live running list rather than a copy, so changing it alters what isRunning and
     * endAnimation see. The three getters below do the same.
     */
    fun getAdditionsAnimations(): ArrayList<RecyclerView.ViewHolder?> {
        return additionsAnimations
    }

    fun getRemoveAnimations(): ArrayList<RecyclerView.ViewHolder?> {
        return removeAnimations
    }

    fun getMoveAnimations(): ArrayList<RecyclerView.ViewHolder?> {
        return moveAnimations
    }

    fun getChangeAnimations(): ArrayList<RecyclerView.ViewHolder?> {
        return changeAnimations
    }

    /**
     * Passing null turns off the margin tracking in animateMoveImpl and animateChangeImpl.
     */
    fun setAnchorView(anchorView: View?) {
        this.anchorView = anchorView
    }

    /**
     * Compared by equality against each holder's messageBubble. animateChangeImpl reassigns it to
     * the replacement bubble when the tracked holder is changed.
     */
    fun setMessageGroup(messageGroup: MessageBubble?) {
        this.messageGroup = messageGroup
    }

    /**
     * fromX and fromY are the start position including any translation the view had when the move
     * was queued, as computed in animateMove.
     */
    class MoveInfo(val holder: RecyclerView.ViewHolder, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int)

    /**
     * The holders are mutable so clearChangeHolder can null each side as it finishes. Only the
     * secondary constructor is public, so entries always start with a non-null old holder, and
     * positions can be set only through it.
     */
    class ChangeInfo private constructor(var oldHolder: RecyclerView.ViewHolder?, var newHolder: RecyclerView.ViewHolder?) {

        var fromX = 0
            private set
        var fromY = 0
            private set
        var toX = 0
            private set
        var toY = 0
            private set

        constructor(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int) : this(oldHolder as RecyclerView.ViewHolder?, newHolder) {
            this.fromX = fromX
            this.fromY = fromY
            this.toX = toX
            this.toY = toY
        }

        override fun toString(): String {
            return "ChangeInfo{" + "oldHolder=" + oldHolder + ", newHolder=" + newHolder + ", fromX=" + fromX + ", fromY=" + fromY + ", toX=" + toX + ", toY=" + toY + '}'
        }
    }

    /**
     * End listener for a message holder's subview addition set. AnimatorSet.cancel calls
     * onAnimationCancel and then onAnimationEnd, so a cancelled set resets the subviews and then
     * still does the bookkeeping in onAnimationEnd.
     */
    private class AddAnimatorListener(
        private val animatorSet: AnimatorSet, private val owner: MessageItemAnimator, private val holder: RecyclerView.ViewHolder
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            owner.dispatchAddStarting(holder)
        }

        override fun onAnimationEnd(animation: Animator) {
            animatorSet.removeListener(null)
            owner.dispatchAddFinished(holder)
            owner.additionsAnimations.remove(holder)
            // This identity check stops an older set's end from removing a newer set registered
            // for the same holder.
            if (owner.addAnimatorSets[holder] === animatorSet) {
                owner.addAnimatorSets.remove(holder)
            }
            owner.dispatchFinishedWhenDone()
        }

        override fun onAnimationCancel(animation: Animator) {
            // The cast holds because this listener is attached only in the MessageViewHolder
            // branch of animateAddImpl.
            owner.resetChangeViews(holder as MessageViewHolder)
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    /**
     * End listener for whole-item scale additions; a cancel restores full scale and alpha before
     * onAnimationEnd does the same bookkeeping as AddAnimatorListener.
     */
    private class AddScaleAnimatorListener(
        private val animatorSet: AnimatorSet,
        private val owner: MessageItemAnimator,
        private val holder: RecyclerView.ViewHolder,
        private val view: View
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            owner.dispatchAddStarting(holder)
        }

        override fun onAnimationEnd(animation: Animator) {
            animatorSet.removeListener(null)
            owner.dispatchAddFinished(holder)
            owner.additionsAnimations.remove(holder)
            if (owner.addAnimatorSets[holder] === animatorSet) {
                owner.addAnimatorSets.remove(holder)
            }
            owner.dispatchFinishedWhenDone()
        }

        override fun onAnimationCancel(animation: Animator) {
            view.scaleX = 1F
            view.scaleY = 1F
            view.alpha = 1F
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
