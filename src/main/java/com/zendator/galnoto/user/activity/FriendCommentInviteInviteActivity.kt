/*
 * Shows a friend-praise invite page with a ViewPager2 carousel that moves forward one page every
 * 2000 ms, a three-bar page indicator, the user's avatar and a share action. A PageAdvanceHandler
 * message with what 0 moves the pager forward. initState queues the first message, onPageSelected
 * queues one after each page change, a drag removes the pending one, and reaching idle queues one
 * if none is pending. Each scroll frame goes to dispatchPageScroll, which resizes and fades the
 * dividers. Statistics read a stored user property on entry and on share, and the property named
 * by an intent extra is removed before destroy.
 */
package com.zendator.galnoto.user.activity

import app.ui.adapter.FriendCommentAdapter
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import app.binding.ProfilePageBinding
import com.zendator.galnoto.tools.ext.dp
import app.util2.loadProfileImage
import weakhandler.WeakMainHandler

class FriendCommentInviteInviteActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ProfilePageBinding>() {

    private var fromSource: String? = null
    private var statisticsKey: String? = null

    /**
     * get() yields null once the activity is gone, so a late message does nothing. Otherwise each
     * message moves the pager one page ahead, and the currentItem setter animates the move.
     */
    class PageAdvanceHandler(friendCommentInviteInviteActivity: FriendCommentInviteInviteActivity) : WeakMainHandler<FriendCommentInviteInviteActivity?>(friendCommentInviteInviteActivity) {
        override fun handleMessage(msg: Message) {
            val activity = get() ?: return
            activity.binding?.viewPager?.let { it.currentItem = it.currentItem + 1 }
        }
    }

    /**
     * Every queued message uses what 0, so removeMessages(0) and hasMessages(0) cover every
     * pending advance.
     */
    private val handler = PageAdvanceHandler(this)

    /**
     * No presenter is used, so the page works only from the binding and the static helpers.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        // onClick compares this with one source name to decide on an extra event. A missing extra
        // leaves it null.
        fromSource = intent.getStringExtra("key_from")
        // Names the user property to remove in onPreDestroy. When it is null, nothing is removed.
        statisticsKey = intent.getStringExtra("destroy_remove_statistics_parameter_key")

        // The landing event is reported only when a value is stored under its key, and that value
        // is sent with it.
        StatisticsReporter.instance.getUserProperty(AnalyticsEvents.friendPraiseLandingpage.key)?.let {
            StatisticsReporter.instance.reportEventWithValue(AnalyticsEvents.friendPraiseLandingpage, it)
        }
    }

    override fun initEvent() {
        setClickListeners(binding?.nameText)

        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Holds 0 until set, 1 when the first scrolled position equals currentItem, and 2 when
            // it differs. It is fixed on the first onPageScrolled after a reset.
            private var state = 0
            // Only a drag clears this, so later handler-driven scrolls keep the value captured
            // first.
            private var started = false

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Only a drag cancels the pending advance. onPageSelected queues the next one
                // after the swipe settles, and idle queues it if none is pending, so auto-advance resumes.
                if (ViewPager2.SCROLL_STATE_DRAGGING == state) {
                    // 拖动时暂停自动翻页
                    handler.removeMessages(0)
                    started = false
                    this.state = 0
                } else if (ViewPager2.SCROLL_STATE_IDLE == state && !handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, 2000)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (!started && this.state == 0) {
                    started = true
                    state = if (position != binding?.viewPager?.currentItem) {
                        2
                    } else {
                        1
                    }
                }
                // Runs for every frame, so the indicator follows both finger swipes and
                // handler-driven animations.
                dispatchPageScroll(state, position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                handler.sendEmptyMessageDelayed(0, 2000)
            }
        })
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Only the property named by the extra is removed. The friendPraiseLandingpage property
        // read in initData and onClick is left alone unless the extra names its key.
        statisticsKey?.let {
            StatisticsReporter.instance.removeUserProperty(it)
        }
    }

    override fun initView() {
        initStatusBar()
        binding?.infoText?.text = AnnotationSpanBuilder.instance.getText(this, R.string.text_friends_praise_tip)
        binding?.viewPager?.adapter = FriendCommentAdapter()
        // Keeps one neighbouring page on each side laid out, so the next card is ready when a
        // swipe starts.
        binding?.viewPager?.offscreenPageLimit = 1
        // Jumps without animation. 498 % 3 is 0, so dividerTop is the active bar at the start.
        binding?.viewPager?.setCurrentItem(498, false)

        val accountId = RuntimeRegistry.lazyAccountId.getAccount()
        // The avatar loads at 106 dp, and the gender is passed to loadProfileImage along with the
        // preview avatar.
        binding?.avatarImage.loadProfileImage(this, accountId.user.previewAvatar, accountId.user.gender, 106.dp())
        binding?.iconImage?.setImageResource(if (accountId.isShe) R.drawable.user_home_sectional_anime else R.drawable.user_home_sectional_anime_male)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.shareText -> {
                // The share call's outcome isn't checked, so both events below are reported right
                // after it is started.
                WechatManager.sharePraise(this, this)
                if (fromSource == "RecommendEmptyFragment") {
                    StatisticsReporter.instance.reportEvent(AnalyticsEvents.recommendpageFriendCardSuccess)
                }
                StatisticsReporter.instance.getUserProperty(AnalyticsEvents.friendPraiseLandingpage.key)?.let {
                    StatisticsReporter.instance.reportEventWithValue(AnalyticsEvents.friendPraiseLandingpageClick, it)
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun createBinding() = ProfilePageBinding.inflate(layoutInflater)

    override fun initState(savedInstanceState: Bundle?) {
        // Queues the first advance. Later ones come from the page-change callback.
        handler.sendEmptyMessageDelayed(0, 2000)
    }

    /**
     * Cycles the active bar top, then left, then bottom, then back to top. position % 3 picks the
     * bar leaving (6 dp to 3 dp, alpha 1 to 0.3) and the bar arriving (3 dp to 6 dp, alpha 0.3 to
     * 1) as offset runs from 0 to 1. Example: position 500 with offset 0.5 gives 500 % 3 = 2, so
     * dividerBottom and dividerTop both sit at 4.5 dp with alpha 0.65.
     */
    private fun dispatchPageScroll(state: Int, position: Int, offset: Float) {
        when (position % 3) {
            0 -> {
                binding?.dividerTop?.layoutParams?.width = (6.dp() - 3.dp() * offset).toInt()
                // Changing layoutParams.width alone does not remeasure the view, so each width
                // change is followed by requestLayout.
                binding?.dividerTop?.requestLayout()
                binding?.dividerTop?.alpha = 1f - offset * .7f

                binding?.dividerLeft?.layoutParams?.width = (3.dp() + 3.dp() * offset).toInt()
                binding?.dividerLeft?.requestLayout()
                binding?.dividerLeft?.alpha = .3f + offset * .7f
            }
            1 -> {
                binding?.dividerLeft?.layoutParams?.width = (6.dp() - 3.dp() * offset).toInt()
                binding?.dividerLeft?.requestLayout()
                binding?.dividerLeft?.alpha = 1f - offset * .7f

                binding?.dividerBottom?.layoutParams?.width = (3.dp() + 3.dp() * offset).toInt()
                binding?.dividerBottom?.requestLayout()
                binding?.dividerBottom?.alpha = .3f + offset * .7f
            }
            2 -> {
                binding?.dividerBottom?.layoutParams?.width = (6.dp() - 3.dp() * offset).toInt()
                binding?.dividerBottom?.requestLayout()
                binding?.dividerBottom?.alpha = 1f - offset * .7f

                binding?.dividerTop?.layoutParams?.width = (3.dp() + 3.dp() * offset).toInt()
                binding?.dividerTop?.requestLayout()
                binding?.dividerTop?.alpha = .3f + offset * .7f
            }
        }
    }
}
