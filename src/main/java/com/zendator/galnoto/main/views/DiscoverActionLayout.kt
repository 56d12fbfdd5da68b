package com.zendator.galnoto.main.views

import android.view.View
import androidx.core.content.ContextCompat
import app.gesture.fling.DebouncedClickListener
import app.view3.gone
import app.view3.goneAll
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll
import com.zendator.galnoto.R

class DiscoverActionLayout @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = com.zendator.galnoto.databinding.DiscoverActionLayoutBinding.inflate(
        android.view.LayoutInflater.from(context),
        this
    )

    init {
        updateLayoutState()
    }

    /**
     * Resets to the first action selected, with label3 at 1.0f and the others at 0.5f. A null
     * featureFlags counts as blind box off.
     */
    fun updateLayoutState() {
        val isShe = com.zendator.core.runtime.RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()
        if (isShe) {
            visibleAll(
                binding.tvGroup,
                binding.divider8
            )
        } else {
            // divider7 is only hidden here; showing it is left to setGroupUnRead.
            goneAll(
                binding.tvGroup,
                binding.divider8,
                binding.divider7
            )
        }
        val showPelnoVel = com.zendator.galnoto.GalnoToApplication.appComponents.featureFlags?.isPelnoVelEntryShown() == true
        if (showPelnoVel) {
            visibleAll(
                binding.tvPelnoVel,
                binding.divider9
            )
        } else {
            goneAll(
                binding.tvPelnoVel,
                binding.divider9,
                binding.divider2,
                binding.label2
            )
        }
        binding.label3.alpha = 1.0f
        binding.tvGroup.alpha = 0.5f
        binding.tvPelnoVel.alpha = 0.5f
        binding.icon2.gone()
        binding.icon1.gone()
        binding.numberText.gone()
        // Reads the visibility set just above, so it must stay after both blocks. With no other
        // action, label4 stands alone and gets the filled background.
        if (binding.tvGroup.getVisibility() == View.GONE && binding.tvPelnoVel.getVisibility() == View.GONE) {
            binding.label3.gone()
            binding.divider3.gone()
            binding.divider6.gone()
            binding.divider4.gone()
            binding.divider1.gone()
            binding.label4.setTextColor(android.graphics.Color.parseColor("#E6FFFFFF"))
            binding.label4.setBackgroundResource(R.drawable.flash_recording_upload_button_bg)
        } else {
            binding.label3.visible()
            binding.divider4.visible()
            binding.divider3.gone()
            binding.divider6.gone()
            binding.divider1.gone()
            binding.label4.setTextColor(ContextCompat.getColor(getContext(), R.color.white60))
            binding.label4.setBackground(null)
        }
    }

    /**
     * Indexes are 0 for label3, 1 for tvGroup and 2 for tvPelnoVel.
     */
    fun setActionClick(actionCLickListener: (Int) -> Unit) {
        binding.label3.setOnClickListener(DebouncedClickListener {
            actionCLickListener.invoke(0)
        })
        binding.tvGroup.setOnClickListener(DebouncedClickListener {
            actionCLickListener.invoke(1)
        })
        binding.tvPelnoVel.setOnClickListener(DebouncedClickListener {
            actionCLickListener.invoke(2)
        })
    }

    fun setFlashRecordListener(onClickListener: View.OnClickListener) {
        binding.label4.setOnClickListener(onClickListener)
    }

    /**
     * icon2 reports 1 and icon1 reports 2. The icons are visible only after slideToGroup.
     */
    fun setGroupClickListener(listener: (Int) -> Unit) {
        binding.icon2.setOnClickListener(DebouncedClickListener {
            listener.invoke(1)
        })
        binding.icon1.setOnClickListener(DebouncedClickListener {
            listener.invoke(2)
        })
    }

    fun getGroupView(): View = binding.tvGroup

    fun setGroupMessageUnreadCount(unreadCount: Int) {
        if (unreadCount > 0 && com.zendator.core.runtime.RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()) {
            binding.numberText.visible()
            // Example: 150 shows "99+" and 42 shows "42". Zero, negatives or a non-she account
            // hide the count.
            val text = if (unreadCount <= 99) "${unreadCount}" else "99+"
            binding.numberText.text = text
        } else {
            binding.numberText.gone()
        }
    }

    /**
     * Unlike the other slides, this does not re-enable the actions. It does nothing when neither
     * tvGroup nor tvPelnoVel is visible.
     */
    fun slideToFirstAction(animated: Boolean) {
        if (pointerView == binding.label3) {
            return
        }
        if (binding.tvGroup.visibility == View.GONE && binding.tvPelnoVel.visibility == View.GONE) {
            return
        }
        if (animated) {
            // divider3 is shown only while moving. End and cancel both swap in the target's
            // resting divider (divider4 here), so an interrupted slide still marks the target.
            binding.divider3.animate().translationX(0f).setDuration(200L).setListener(object :
                android.animation.Animator.AnimatorListener {
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    binding.divider4.visible()
                    binding.divider3.gone()
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    binding.divider4.visible()
                    binding.divider3.gone()
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                }

                override fun onAnimationStart(animation: android.animation.Animator) {
                    binding.divider3.visible()
                    binding.divider6.gone()
                    binding.divider4.gone()
                    binding.divider1.gone()
                }
            }).start()
            // Runs before the target's alpha rises, so pointerView still names the old selection.
            pointerView?.animate()?.alpha(0.5f)?.setDuration(200L)?.start()
            binding.label3.animate().alpha(1.0f).setDuration(200L).start()
            binding.root.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS)
        } else {
            binding.divider3.gone()
            binding.divider3.translationX = 0f
            binding.divider6.gone()
            binding.divider4.visible()
            binding.divider1.gone()
            // Order matters: pointerView is dimmed before label3 is raised, so it still names the
            // previous selection.
            pointerView?.alpha = 0.5f
            binding.label3.alpha = 1.0f
        }
        goneAll(binding.icon2, binding.icon1)
    }

    fun slideToGroup(animated: Boolean) {
        // Re-enabled before the early return, so a call for the already selected action still
        // undoes the disabling from setActionsEnabledAnimated.
        binding.label3.isEnabled = true
        binding.tvGroup.isEnabled = true
        binding.tvPelnoVel.isEnabled = true
        if (pointerView == binding.tvGroup) {
            return
        }
        // Horizontal distance from the first action's center to the group action's center
        val offsetX =
            binding.tvGroup.left + binding.tvGroup.width / 2.0f - binding.label3.width / 2.0f - binding.label3.left
        // Needs laid-out views: before layout, left and width are 0 and the offset is 0. Example:
        // tvGroup at left 300, width 100, and label3 at left 20, width 80, give 350 - 60 = 290.
        if (animated) {
            binding.divider3.animate().translationX(offsetX).setDuration(200L).setListener(object :
                android.animation.Animator.AnimatorListener {
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    binding.divider6.visible()
                    binding.divider3.gone()
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    binding.divider6.visible()
                    binding.divider3.gone()
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                }

                override fun onAnimationStart(animation: android.animation.Animator) {
                    binding.divider3.visible()
                    binding.divider6.gone()
                    binding.divider4.gone()
                    binding.divider1.gone()
                }
            }).start()
            pointerView?.animate()?.alpha(0.5f)?.setDuration(200L)?.start()
            binding.tvGroup.animate().alpha(1.0f).setDuration(200L).start()
            binding.root.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS)
        } else {
            binding.divider3.gone()
            binding.divider3.translationX = offsetX
            binding.divider6.visible()
            binding.divider4.gone()
            binding.divider1.gone()
            // Same ordering rule as in slideToFirstAction. With tvGroup raised first, a previous
            // tvPelnoVel selection would be missed.
            pointerView?.alpha = 0.5f
            binding.tvGroup.alpha = 1.0f
        }
        // The icons stay visible only while tvGroup is selected; the other slides hide them.
        visibleAll(binding.icon2, binding.icon1)
    }

    fun slideToPelnoVel(animated: Boolean) {
        binding.label3.isEnabled = true
        binding.tvGroup.isEnabled = true
        binding.tvPelnoVel.isEnabled = true
        if (pointerView == binding.tvPelnoVel) {
            return
        }
        // Horizontal distance from the first action's center to the blind box action's center
        val offsetX =
            binding.tvPelnoVel.left + binding.tvPelnoVel.width / 2.0f - binding.label3.width / 2.0f - binding.label3.left
        // Same layout dependency as the group offset. The resting divider here is divider1.
        if (animated) {
            binding.divider3.animate().translationX(offsetX).setDuration(200L).setListener(object :
                android.animation.Animator.AnimatorListener {
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    binding.divider1.visible()
                    binding.divider3.gone()
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    binding.divider1.visible()
                    binding.divider3.gone()
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                }

                override fun onAnimationStart(animation: android.animation.Animator) {
                    binding.divider3.visible()
                    binding.divider6.gone()
                    binding.divider4.gone()
                    binding.divider1.gone()
                }
            }).start()
            pointerView?.animate()?.alpha(0.5f)?.setDuration(200L)?.start()
            binding.tvPelnoVel.animate().alpha(1.0f).setDuration(200L).start()
            binding.root.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS)
        } else {
            binding.divider3.gone()
            binding.divider3.translationX = offsetX
            binding.divider6.gone()
            binding.divider4.gone()
            binding.divider1.visible()
            pointerView?.alpha = 0.5f
            binding.tvPelnoVel.alpha = 1.0f
        }
        goneAll(binding.icon2, binding.icon1)
    }

    // The currently selected action is the one shown at full opacity
    private val pointerView: View?
        get() = when {
            // Selection lives only in alpha: whichever of these is at exactly 1.0f counts as
            // selected, checked label3 first, then tvGroup. Mid-fade neither the old nor the new
            // view is at 1.0f, so this returns null and the slides' early-return guards do not
            // fire.
            binding.label3.alpha == 1.0f -> binding.label3
            binding.tvGroup.alpha == 1.0f -> binding.tvGroup
            binding.tvPelnoVel.alpha == 1.0f -> binding.tvPelnoVel
            else -> null
        }

    fun setFlashRecordVisible(visible: Boolean) {
        binding.label4.setVisible(visible)
    }

    /**
     * true fades the whole layout out over 500 ms and disables the actions at once. false fades it
     * back in and re-enables them only when that fade ends.
     */
    fun setActionsEnabledAnimated(animated: Boolean) {
        if (animated) {
            binding.label3.isEnabled = false
            binding.tvGroup.isEnabled = false
            binding.tvPelnoVel.isEnabled = false
            // ViewPropertyAnimator keeps its listener across animations. Clearing it stops a
            // pending fade-in from re-enabling the actions when this fade-out ends.
            animate().alpha(0.0f).setListener(null).setDuration(500L).start()
        } else {
            animate().alpha(1.0f).setListener(object :
                android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    super.onAnimationEnd(animation)
                    binding.label3.isEnabled = true
                    binding.tvGroup.isEnabled = true
                    binding.tvPelnoVel.isEnabled = true
                }
            }).setDuration(500L).start()
        }
    }

    /**
     * Stays hidden while tvPelnoVel is gone, whatever is requested.
     */
    fun setPelnoVelHintVisible(visible: Boolean) {
        binding.divider2.setVisible(visible && binding.tvPelnoVel.getVisibility() != View.GONE)
    }

    fun setPelnoVelTextVisible(visible: Boolean) {
        binding.label2.setVisible(visible && binding.tvPelnoVel.getVisibility() != View.GONE)
    }

    fun setGroupBadgeVisible(visible: Boolean) {
        binding.groupBadge.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shown only for a she account.
     */
    fun setGroupUnRead(unread: Boolean) {
        binding.divider7.setVisible(unread && com.zendator.core.runtime.RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()
        )
    }
}
