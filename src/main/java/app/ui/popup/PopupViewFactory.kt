/*
 * Builds popup views: a two-button confirm dialog, a tip that centres an icon over a target view,
 * an animated guide overlay, two pager intros and a match card. Pager pages come from
 * PreviewPagerAdapter, which calls back into buildSheView and buildNotSheView. Those methods and
 * createPagerAdapter read the account's gender text, isShe flag and preview avatar from
 * RuntimeRegistry at build time, so pages reflect whatever state holds then. The factory keeps no
 * state and is shared as one lazily created instance. Most views are inflated without a parent and
 * returned for the caller to attach.
 */
package app.ui.popup

import window.tags.ImportantWindowListener
import window.tags.QuestConfirmListener
import window.tags.WindowTags
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import app.pager.LoopPagerAdapter
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.views.DotPagerPointer
import app.binding.AvatarItemBinding
import app.binding.GuideOverlayBinding
import app.binding.ImageListItemBinding
import kotlin.LazyThreadSafetyMode
import app.util.ScreenMetrics
import app.util2.formatStringRes
import app.util2.getStringRes
import app.util2.loadImageFull
import app.util2.toPixelInt
import app.image4.ImageLoaderFactory
import app.gesture.fling.DebouncedClickListener

/**
 * The constructor is private, so the companion's lazy instance is the only way to get one.
 */
class PopupViewFactory private constructor() {

    companion object {
        @JvmStatic
        fun getInstance(): PopupViewFactory = instance
        /**
         * Returns the same object as instance and getInstance; Java sees this getter as
         * sharedInstance.
         */
        val lazyInstance: PopupViewFactory @JvmName("sharedInstance") get() = instance

        @get:JvmName("lazyInstance")
        val instance: PopupViewFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PopupViewFactory()
        }
    }

    // Internal so that PreviewPagerAdapter can build its pages.
    internal fun buildSheView(context: Context): View {
        val targetGenderText: String =
            RuntimeRegistry.lazyAccountId.runtimeStateReader.targetGenderText
        val she: Boolean = RuntimeRegistry.lazyAccountId.runtimeStateReader.isShe
        val previewAvatar: String? =
            RuntimeRegistry.lazyAccountId.runtimeStateReader.user.previewAvatar
        val binding = ImageListItemBinding.inflate(LayoutInflater.from(context))
        // isShe picks the layout. True shows secondGroup and loads photoImage; false shows
        // firstGroup and loads avatarImage. The two calls pass different size arguments to
        // loadImageFull (13, 62, 67 versus 13, 56, 74, each through toPixelInt).
        binding.secondGroup.isVisible = she
        binding.firstGroup.isVisible = !she
        if (she) {
            binding.photoImage.loadImageFull(
                context,
                previewAvatar,
                RuntimeRegistry.lazyAccountId.runtimeStateReader.user.gender,
                13.toPixelInt(), 62.toPixelInt(),
                67.toPixelInt()
            )
        } else {
            binding.avatarImage.loadImageFull(
                context,
                previewAvatar,
                RuntimeRegistry.lazyAccountId.runtimeStateReader.user.gender,
                13.toPixelInt(), 56.toPixelInt(),
                74.toPixelInt()
            )
        }
        // Footer and label text follow the same flag; only the she label is formatted with
        // targetGenderText.
        binding.footerText.setText(if (she) R.string.live_common_moreintrouder else R.string.live_common_notsheselect)
        binding.labelText.text = if (she) {
            formatStringRes(R.string.live_common_galnoto, targetGenderText)
        } else {
            getStringRes(R.string.she_good_at_voice_chat)
        }
        return binding.root
    }

    /**
     * Counterpart page to buildSheView. It loads one avatar image with transformKey 5 and picks
     * the sub and name texts by isShe. The name text is formatted with targetGenderText in both
     * cases.
     */
    internal fun buildNotSheView(context: Context): View {
        val targetGenderText: String =
            RuntimeRegistry.lazyAccountId.runtimeStateReader.targetGenderText
        val she: Boolean = RuntimeRegistry.lazyAccountId.runtimeStateReader.isShe
        val previewAvatar: String? =
            RuntimeRegistry.lazyAccountId.runtimeStateReader.user.previewAvatar
        val binding = AvatarItemBinding.inflate(LayoutInflater.from(context))
        binding.avatar.loadImageFull(
            context,
            previewAvatar,
            RuntimeRegistry.lazyAccountId.runtimeStateReader.user.gender,
            16.toPixelInt(), 67.toPixelInt(),
            72.toPixelInt(),
            transformKey = 5
        )
        binding.subText.setText(getStringRes(if (she) R.string.live_common_notefficiency else R.string.live_common_sheagood))
        binding.nameText.text = if (she) {
            formatStringRes(R.string.live_common_mightnothave, targetGenderText)
        } else {
            formatStringRes(R.string.live_common_sheprobably, targetGenderText)
        }
        return binding.root
    }

    /**
     * Builds three pages. A null preview avatar becomes an empty string because the adapter takes
     * a non-null String. Passing this lets the adapter build pages 1 and 2 from this factory.
     */
    private fun createPagerAdapter(context: Context): LoopPagerAdapter {
        val targetGenderText: String =
            RuntimeRegistry.lazyAccountId.runtimeStateReader.targetGenderText
        val she: Boolean = RuntimeRegistry.lazyAccountId.runtimeStateReader.isShe
        val previewAvatar: String =
            RuntimeRegistry.lazyAccountId.runtimeStateReader.user.previewAvatar.orEmpty()
        return PreviewPagerAdapter(context, 3, previewAvatar, targetGenderText, she, this)
    }

    /**
     * Both buttons get the same listener, so it must tell them apart by view, for example by the
     * id bs_first_choice or bs_second_choice.
     */
    fun createConfirmView(context: Context?, content: String, onClickListener: View.OnClickListener): View {
        val confirmView = LayoutInflater.from(context).inflate(R.layout.bs_confirm_dialog2, null)
        val textView = confirmView.findViewById<TextView>(R.id.bs_confirm_text)
        textView.text = content
        // Text of 22 or more characters is shrunk to 17sp. A 21-character message keeps the
        // layout's size; a 22-character one does not.
        if (content.length >= 22) {
            textView.textSize = 17F
        }
        val leftBtn = confirmView.findViewById<Button>(R.id.bs_first_choice)
        val rightBtn = confirmView.findViewById<Button>(R.id.bs_second_choice)
        leftBtn.setOnClickListener(onClickListener)
        rightBtn.setOnClickListener(onClickListener)
        return confirmView
    }

    /**
     * Places the tip icon so that its centre sits on the centre of targetView, and sends clicks
     * anywhere on the group to onClickListener. The view is tagged true under
     * view_match_chat_message and 500 under view_card_dialog.
     */
    fun createTargetTipView(
        context: Context,
        targetView: View,
        onClickListener: View.OnClickListener
    ): View {
        val groupView = LayoutInflater.from(context)
            .inflate(R.layout.bs_punish_targetposition_tip_modal_layout, null)
        groupView.findViewById<View>(R.id.bs_punish_targetposition_tip_modal_group)
            .setOnClickListener(onClickListener)
        val imageView =
            groupView.findViewById<ImageView>(R.id.bs_punish_targetposition_tip_modal_icon)
        val location = IntArray(2)
        // Window coordinates are written straight into margins, so the icon lines up only when the
        // tip layout starts at the window's top-left corner.
        targetView.getLocationInWindow(location)
        val dstX = location[0] + targetView.width / 2
        val dstY = location[1] + targetView.height / 2
        val imageLayoutParams =
            imageView.layoutParams as ConstraintLayout.LayoutParams
        var imageWidth = imageLayoutParams.width
        var imageHeight = imageLayoutParams.height
        // Non-positive sizes mean WRAP_CONTENT, MATCH_PARENT or a 0dp constraint rather than real
        // pixels, so 50dp is used as the icon size instead.
        imageWidth = if (imageWidth <= 0) {
            ScreenMetrics.dpToPx(context, 50F)
        } else {
            imageWidth
        }
        imageHeight = if (imageHeight <= 0) {
            ScreenMetrics.dpToPx(context, 50F)
        } else {
            imageHeight
        }
        // Worked example: a 200x80 target at window position (100, 300) has its centre at (200,
        // 340). With a 150px icon, the margins become left 125 and top 265.
        dstY.run {
            val topMargin = this - imageHeight / 2
            imageLayoutParams.topMargin = topMargin
        }
        dstX.run {
            val leftMargin = this - imageWidth / 2
            imageLayoutParams.leftMargin = leftMargin
        }
        imageView.layoutParams = imageLayoutParams
        groupView.setTag(R.id.view_match_chat_message, true)
        groupView.setTag(R.id.view_card_dialog, 500)
        return groupView
    }

    /**
     * rootView is used only for layout params and the view is not attached to it. The caller
     * attaches binding.root and keeps the binding.
     */
    fun createToastView(context: Context, rootView: ViewGroup?): GuideOverlayBinding {

        val binding = GuideOverlayBinding.inflate(LayoutInflater.from(context), rootView, false)

        val widthChat = ScreenMetrics.dpToPx(context, 80F)
        val heightChat = ScreenMetrics.dpToPx(context, 140F)
        val padding = ScreenMetrics.dpToPx(context, 135F)
        // A negative offset moves the icon upward. Example: a 2400px screen at density 3 turns 80,
        // 140 and 135dp into 240, 420 and 405px, giving -(2400 - 1065) = -1335px.
        val translateYOffset = -1 * (ScreenMetrics.getScreenHeight(context) - widthChat - heightChat - padding)

        val translateYAnimation =
            TranslateAnimation(0F, 0F, 0F, translateYOffset.toFloat())
        translateYAnimation.duration = 1000

        // The fade starts at 1000ms, when the move ends, and lasts 1100ms, so one pass takes
        // 2100ms.
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.startOffset = 1000
        alphaAnimation.duration = 1100

        // Passing true makes both animations share the set's interpolator.
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateYAnimation)
        animationSet.addAnimation(alphaAnimation)

        // FadeOutListener restarts this set at each end while closeIcon is visible, so the motion
        // loops until the icon is hidden.
        animationSet.setAnimationListener(FadeOutListener(binding, animationSet))

        // The first run is posted to the icon's message queue to start 100ms later, not during
        // inflation.
        binding.closeIcon.postDelayed({ binding.closeIcon.startAnimation(animationSet) }, 100)

        WindowTags.setNotCancelable(binding.root)
        WindowTags.resetBackgroundColor(binding.root)
        WindowTags.setNoClickable(binding.root)

        return binding
    }

    /**
     * Returns null when context is null. Otherwise it returns a pager with a dot pointer, filled
     * by a fresh PreviewPagerAdapter, whose close button calls onClose.
     */
    fun createPagerIntroView(
        context: Context?,
        onImportantWindowListener: ImportantWindowListener
    ): View? {
        return context?.let {
            val introView = LayoutInflater.from(context).inflate(R.layout.bs_pager_intro, null)
            val pager = introView.findViewById<ViewPager>(R.id.bs_pager)
            val pagerPointer = introView.findViewById<DotPagerPointer>(R.id.pager_pointer)
            val cancelBtn = introView.findViewById<ImageView>(R.id.pager_close_btn)
            createPagerAdapter(context).setupPager(pager, pagerPointer)
            cancelBtn.setOnClickListener {
                onImportantWindowListener.onClose()
            }
            introView
        }
    }

    /**
     * Works like createPagerIntroView, plus a title built by AnnotationSpanBuilder from
     * live_common_pager_title.
     */
    fun createPagerWithTitleView(
        context: Context?,
        onImportantWindowListener: ImportantWindowListener
    ): View? {
        return context?.let {
            val introView =
                LayoutInflater.from(context).inflate(R.layout.bs_pager_with_title, null)
            val pager = introView.findViewById<ViewPager>(R.id.bs_pager)
            val pagerPointer = introView.findViewById<DotPagerPointer>(R.id.pager_pointer)
            val cancelBtn = introView.findViewById<ImageView>(R.id.pager_close_btn)
            val titleText = introView.findViewById<AppCompatTextView>(R.id.title_text)
            titleText.text = AnnotationSpanBuilder.getText(context, R.string.live_common_pager_title)
            createPagerAdapter(context).setupPager(pager, pagerPointer)
            cancelBtn.setOnClickListener {
                onImportantWindowListener.onClose()
            }
            introView
        }
    }

    /**
     * Each avatar loads only when ImageLoaderFactory returns a loader: the local one at 70 and the
     * target at 57, each through toPixelInt. With a null listener, the buttons still take clicks
     * but report nothing.
     */
    fun createMatchCardView(
        context: Context?,
        localAvatarUrl: String?,
        targetAvatarUrl: String?,
        matchText0: String?,
        matchText1: String?,
        listener: QuestConfirmListener?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bs_match_card_view, null)
        (view.findViewById<View>(R.id.bs_match_value) as TextView).text = matchText0
        val matchVeryMuch = view.findViewById<View>(R.id.bs_match_title) as TextView
        matchVeryMuch.text = matchText1
        val leftAvatar = view.findViewById<ImageView>(R.id.bs_match_print_avatar)
        val rightAvatar = view.findViewById<ImageView>(R.id.bs_match_target_avatar)
        ImageLoaderFactory.forUrl(localAvatarUrl, context, leftAvatar)
            ?.loadAvatarSized(70.toPixelInt(), 70.toPixelInt(), 0, null, 0)
        ImageLoaderFactory.forUrl(targetAvatarUrl, context, rightAvatar)
            ?.loadAvatarSized(57F.toPixelInt(), 57F.toPixelInt(), 0, null, 0)
        view.findViewById<View>(R.id.bs_match_answer)
            .setOnClickListener(DebouncedClickListener {
                listener?.onFirstClick()
            })
        view.findViewById<View>(R.id.bs_match_cancel)
            .setOnClickListener(DebouncedClickListener {
                listener?.onSecondClick()
            })
        view.setTag(R.id.view_match_chat_message, false)
        return view
    }
}
