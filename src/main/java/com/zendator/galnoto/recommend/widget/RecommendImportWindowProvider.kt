/*
 * Builds the views for several guide and prompt windows from a single shared provider. Each public
 * method inflates a layout, fills it in, attaches the caller's listeners and sometimes stores
 * window tags on the root view before returning it. The two super-guide windows share a looping
 * three-page banner, and the content and order of its pages depend on the current profile's isShe
 * flag. Methods that take a nullable context either return null when it is missing or pass it
 * straight to LayoutInflater.from.
 */
package com.zendator.galnoto.recommend.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.legacy.compat.window.LegacyWindowTags
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.isVisible
import app.pager.LoopPagerAdapter
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.SpannableStringUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.tools.ext.loadRectAvatar
import com.zendator.galnoto.views.DotPagerPointer
import com.zendator.galnoto.views.ClickFeedbackTouchListener

import listener.ViewClickListener

import listener.BottomViewListener
import window.tags.ImportantWindowListener

import databinding.SuperGuideBannerPage1Binding
import databinding.SuperGuideBannerPage2Binding
import databinding.SuperGuideBannerPage3Binding
import databinding.SlideUpGuideBinding

/**
 * The constructor is private, so the lazily created instance in the companion is the only way to
 * obtain a provider.
 */
class RecommendImportWindowProvider private constructor() {

    companion object {
        @JvmStatic
        fun getInstance(): RecommendImportWindowProvider = instance

        /**
         * Kotlin callers use instance, and Java callers reach it through the lazyInstance getter
         * or getInstance; all three return the same object.
         */
        @get:JvmName("lazyInstance")
        val instance: RecommendImportWindowProvider by lazy(
            // 缺省就是这个模式，即给 by 的代理发送创建实例请求时就同步初始化，多线程会被阻塞
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            RecommendImportWindowProvider()
        }
    }

    /**
     * The arrow is positioned from targetView's window location and size, so targetView must
     * already be laid out; if it is not, the arrow ends up centred on the window origin.
     */
    fun recommendSettingGuide(
        context: Context, targetView: View,
        onClickListener: View.OnClickListener
    ): View {
        val binding = LayoutInflater.from(context).inflate(R.layout.recommend_setting_guide, null)

        binding.findViewById<View>(R.id.root).setOnClickListener(onClickListener)
        binding.findViewById<ImageView>(R.id.arrow).apply {
            // 箭头中心对准目标 View 的中心
            val location = IntArray(2)
            targetView.getLocationInWindow(location)
            // For example, a target at window x 100 with width 200 gives centerX 200.
            val centerX = location[0] + targetView.width / 2
            val centerY = location[1] + targetView.height / 2

            // The cast assumes the arrow's parent in the layout is a ConstraintLayout.
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            // A non-positive width (wrap_content, match_parent or a 0dp constraint) falls back to
            // 50dp, so the half-size offset below still uses a real number.
            val arrowWidth =
                if (layoutParams.width > 0) layoutParams.width else
                    UiUtils.dp2px(context, 50f)
            val arrowHeight =
                if (layoutParams.height > 0) layoutParams.height else
                    UiUtils.dp2px(context, 50f)
            // The margins are window coordinates, so the arrow lines up only when the guide view's
            // top-left sits at the window's top-left. For example, centerY 300 and an arrow height
            // of 150px give topMargin 225.
            layoutParams.topMargin = centerY - arrowHeight / 2
            layoutParams.leftMargin =
                centerX - arrowWidth / 2

            this.layoutParams = layoutParams
        }

        // The root is tagged as cancelable, with a dismissTime of 500.
        binding.setTag(R.id.cancelable, true)
        binding.setTag(R.id.dismissTime, 500)
        return binding
    }

    /**
     * The arrows travel from their resting place toward the top of the activity area, stopping
     * short of 80dp + 140dp + 135dp of reserved space. They then fade out, and the sequence
     * repeats while they stay visible.
     */
    fun recommendSlideUpGuide(context: Context, root: ViewGroup?): SlideUpGuideBinding {
        val binding = SlideUpGuideBinding.inflate(LayoutInflater.from(context), root, false)
        val btnHeight = UiUtils.dp2px(context, 80f)
        val btnBottomHeight = UiUtils.dp2px(context, 140f)
        val topHeight = UiUtils.dp2px(context, 135f)
        val windowHeight = GalnoToApplication.getGalnoToData().deviceInfo.activityRect.height()
        // The value is negated so the translation runs upward. For example, with a window height
        // of 2000px at density 3: 2000 - 240 - 420 - 405 = 935, so maxY is -935.
        val maxY = (windowHeight - btnHeight - btnBottomHeight - topHeight) * -1

        val animationOut = TranslateAnimation(0f, 0f, 0f, maxY.toFloat()).apply {
            duration = 1000
        }
        // Because startOffset equals the translation's duration, the fade begins only after the
        // upward move has finished. The whole cycle lasts 2100ms.
        val alphaOut = AlphaAnimation(1f, 0f).apply {
            startOffset = 1000
            duration = 1100
        }
        val animationSet = AnimationSet(true).apply {
            addAnimation(animationOut)
            addAnimation(alphaOut)
            // 箭头可见时循环播放
            setAnimationListener(object : Animation.AnimationListener {
                // The loop restarts the same set from onAnimationEnd instead of using a repeat
                // count. Hiding the arrows is therefore what stops it.
                override fun onAnimationEnd(animation: Animation) {
                    if (binding.arrows.isVisible()) {
                        // this@apply refers to the AnimationSet, not the listener object.
                        binding.arrows.startAnimation(this@apply)
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
        }
        // The first run is posted 100ms later rather than started immediately.
        binding.arrows.postDelayed({ binding.arrows.startAnimation(animationSet) }, 100)

        // The root is marked cancelable, given a transparent background and tagged as not
        // clickable.
        LegacyWindowTags.setCancelable(binding.root)
        LegacyWindowTags.setTransparentBackground(binding.root)
        LegacyWindowTags.setNoClick(binding.root)
        return binding
    }

    /**
     * The cancel and confirm buttons share one listener, so the listener has to tell them apart by
     * the clicked view.
     */
    fun locationPermissionDenied(
        context: Context?,
        content: String,
        onClickListener: View.OnClickListener
    ): View {
        val binding = LayoutInflater.from(context).inflate(R.layout.top_right_tips, null)
        binding.findViewById<TextView>(R.id.tv).apply {
            this.text = content
            // Content of 22 characters or more is set to 17 in the default unit (sp) so it fits
            // better.
            if (content.length >= 22) {
                this.textSize = 17f
            }
        }

        binding.findViewById<Button>(R.id.cancel).setOnClickListener(onClickListener)
        binding.findViewById<Button>(R.id.confirm).setOnClickListener(onClickListener)
        return binding
    }


    /**
     * The listener may be null, in which case tapping allow gives touch feedback but no click
     * action.
     */
    fun requestLocationPermission(
        context: Context,
        onClickListener: View.OnClickListener?
    ): View {
        val binding = LayoutInflater.from(context).inflate(R.layout.window_request_location_permission, null)
        binding.findViewById<View>(R.id.allow).apply {
            this.setOnTouchListener(ClickFeedbackTouchListener())
            this.setOnClickListener(onClickListener)
        }
        // The window is tagged as not cancelable, so the allow button is its only wired action.
        binding.setTag(R.id.cancelable, false)
        return binding
    }

    /**
     * Returns null when context is null. The close button only forwards to onClose and does not
     * dismiss anything itself.
     */
    fun superGuide(
        context: Context?,
        onImportantWindowListener: ImportantWindowListener
    ): View? {
        val binding: View?
        if (context == null) {
            binding = null
        } else {

            binding = LayoutInflater.from(context).inflate(R.layout.window_super_guide, null)
            val banner = binding.findViewById<ViewPager>(R.id.vp)
            val indicator = binding.findViewById<DotPagerPointer>(R.id.indicator)
            val imageButton = binding.findViewById<ImageView>(R.id.close)

            val naviAdapter = getSuperGuideBannerAdapter(context)
            naviAdapter.setupPager(banner, indicator)
            imageButton.setOnClickListener { v: View? ->
                onImportantWindowListener.onClose()

            }

        }
        return binding
    }

    /**
     * Same as superGuide, but uses a different layout and adds a description parsed from an
     * annotated string resource.
     */
    fun superGuideForExchange(
        context: Context?,
        onImportantWindowListener: ImportantWindowListener
    ): View? {
        val binding: View?
        if (context == null) {
            binding = null
        } else {

            binding = LayoutInflater.from(context).inflate(R.layout.window_super_guide_for_exchange, null)
            val banner = binding.findViewById<ViewPager>(R.id.vp)
            val indicator = binding.findViewById<DotPagerPointer>(R.id.indicator)
            val close = binding.findViewById<ImageView>(R.id.close)
            val desc = binding.findViewById<AppCompatTextView>(R.id.desc)

            desc.text = SpannableStringUtils.parseAnnotationStr(context, R.string.super_received_id)

            val naviAdapter = getSuperGuideBannerAdapter(context)
            naviAdapter.setupPager(banner, indicator)
            close.setOnClickListener { v: View? ->
                onImportantWindowListener.onClose()

            }

        }
        return binding
    }

    /**
     * Creates a three-page looping adapter. targetGenderText, is_girl and bg are read from the
     * profile once, when the adapter is created. Page 0 reads gender and preferGender again at the
     * moment it is created.
     */
    private fun getSuperGuideBannerAdapter(context: Context): LoopPagerAdapter {
        val services = AccountRuntimeServices
        val targetGenderText =services.myProfileStore.get().targetGenderText
        val is_girl = services.myProfileStore.get().isShe
        val bg = services.myProfileStore.get().user.previewAvatar

        return object : LoopPagerAdapter(context, 3) {
            override fun createView(i: Int): View {
                val view: View
                when (i) {
                    0 -> {
                        val binding = SuperGuideBannerPage1Binding.inflate(LayoutInflater.from(context))
                        binding.avatar.loadRectAvatar(
                            context, bg, AccountRuntimeServices.myProfileStore.get().user.gender, dp(16), dp(68), dp(72),
                        )
                        binding.title.text = getString(R.string.super_guide_banner_purpose, targetGenderText)
                        binding.desc.text = getString(R.string.super_guide_tips, targetGenderText)
                        val preferGender = AccountRuntimeServices.myProfileStore.get().preference.preferGender
                        // Because && binds tighter than ||, this means preferGender == 1 or
                        // (preferGender == 2 and not is_girl). In any other case the layout's
                        // default image is kept.
                        if (preferGender == 1  || preferGender == 2&&!is_girl) binding.image.setImageResource(
                            R.drawable.img_super_guide2)

                        view = binding.root
                    }
                    // Pages 1 and 2 swap with is_girl. For a girl profile, index 1 is the page-3
                    // layout and index 2 is the page-2 layout; otherwise the order is reversed.
                    1 -> {
                        view = if (is_girl) {
                            getBannerPage3(context)
                        } else {
                            getBannerPage2(context)
                        }
                    }
                    else -> {
                        if (is_girl) {
                            view = getBannerPage2(context)
                        } else {
                            view = getBannerPage3(context)
                        }
                    }
                }
                return view
            }

        }
    }

    /**
     * Reads the profile again on every call, independently of the values captured by the adapter.
     * The title and description pick their resources by is_girl.
     */
    internal fun getBannerPage3(context: Context): View {


        val services = AccountRuntimeServices
        val targetGenderText =services.myProfileStore.get().targetGenderText
        val is_girl = services.myProfileStore.get().isShe
        val bg = services.myProfileStore.get().user.previewAvatar

        val binding = SuperGuideBannerPage3Binding.inflate(LayoutInflater.from(context))
        binding.avatar.loadRectAvatar(
            context, bg, AccountRuntimeServices.myProfileStore.get().user.gender, dp(16), dp(67), dp(72),
        )
        binding.title.text = getString(if (is_girl) R.string.super_guide_highlight else R.string.super_guide_highlight_tip2)

        binding.desc.text = if (is_girl) getString(R.string.super_guide_highlight_purpose, targetGenderText)
        else getString(R.string.super_guide_highlight_purpose_tip2, targetGenderText)
        return binding.root
    }

    /**
     * Shows only one of the two layouts and loads the avatar into it with its own size. The
     * non-girl description is formatted without targetGenderText.
     */
    internal fun getBannerPage2(context: Context): View {


        val services = AccountRuntimeServices
        val targetGenderText =services.myProfileStore.get().targetGenderText
        val is_girl = services.myProfileStore.get().isShe
        val bg = services.myProfileStore.get().user.previewAvatar
        val binding = SuperGuideBannerPage2Binding.inflate(LayoutInflater.from(context))
        binding.sheLayout.visibility = if (is_girl) View.VISIBLE else View.GONE
        binding.heLayout.visibility = if (!is_girl) View.VISIBLE else View.GONE
        if (is_girl) {
            binding.sheAvatar.loadRectAvatar(
                context, bg, AccountRuntimeServices.myProfileStore.get().user.gender, dp(13), dp(62), dp(67),
            )
        } else {

            binding.heAvatar.loadRectAvatar(
                context, bg, AccountRuntimeServices.myProfileStore.get().user.gender, dp(13), dp(56), dp(74),
            )
        }
        binding.title.setText(if (is_girl) R.string.super_guide_tost else R.string.super_guide_tost_tip2)
        binding.desc.text = if (is_girl) getString(R.string.super_guide_purpose, targetGenderText)
        else getString(R.string.super_guide_purpose_tip2)
        return binding.root
    }

    /**
     * All arguments may be null. A null title or desc leaves the text empty, and a null
     * operateListener makes both buttons do nothing.
     */
    fun verifyFailWhenSendLine(
        context: Context?,
        peerAvatar: String?,
        selfAvatar: String?,
        title: String?,
        desc: String?,
        operateListener: BottomViewListener?
    ): View {
        val binding = LayoutInflater.from(context).inflate(R.layout.window_verify_fail, null)
        binding.findViewById<TextView>(R.id.title).text = title
        binding.findViewById<TextView>(R.id.verifyFailDesc).text = desc
        val avatar = binding.findViewById<ImageView>(R.id.avatar)
        val selfAvatarIv = binding.findViewById<ImageView>(R.id.selfAvatar)

        // The safe call skips loading when urlCreate returns null. The peer avatar is 70dp square
        // and the self avatar below is 57dp square.
        ImageLoader.urlCreate(peerAvatar, context, avatar)?.loadRectPortrait(
            dp(70),
            dp(70),
            0,
            null,
            0
        )
        ImageLoader.urlCreate(selfAvatar, context, selfAvatarIv)?.loadRectPortrait(
            dp(57f),
            dp(57f),
            0,
            null,
            0
        )

        binding.findViewById<View>(R.id.button).setOnClickListener(ViewClickListener {
            operateListener?.onSureClick()
        })
        binding.findViewById<View>(R.id.verifyFailClose).setOnClickListener(ViewClickListener { operateListener?.onCancelClick() })

        // The window is tagged as not cancelable, so it closes only through the close or confirm
        // callbacks.
        binding.setTag(R.id.cancelable, false)
        return binding
    }
}
