/*
 * Builds the popup content for the user and verification flows: inflated layouts, bottom menus,
 * Compose screens and ConfirmDialog2 dialogs, each with its buttons wired to caller-supplied
 * callbacks. The create* methods only build and return a view or binding, and the caller decides
 * where to show it. The show* methods either pass content to an ImportantWindowContract host or
 * create and show a ConfirmDialog2 themselves. Many roots carry view tags (cancelable, priority,
 * type, background) for whatever later displays them. The provider keeps no state of its own; some
 * methods read the signed-in profile from RuntimeRegistry or a stored verify-failure reason from
 * the preference store when they run.
 */
package com.zendator.galnoto.user.widget

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean
import com.zendator.galnoto.setting.activity.AccountSafeActivity
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.SimpleTextWatcher
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.binding.CounterItemBinding
import app.binding.EditInputBinding
import app.binding.EditTextBinding
import app.binding.ImageGridBinding4
import app.binding.ImageTextBinding
import app.binding.ImageTextItemBinding4
import app.binding.ImageTextBinding2
import app.binding.IconTextBinding2
import app.binding.ItemInfoBinding4
import app.binding.ListItemBinding
import app.binding.MultiTextBinding
import app.binding.TextImageItemBinding
import app.binding.ThreeTextBinding
import app.binding.TitleIconItemBinding
import app.gesture.fling.DebouncedClickListener
import app.player.PlayerView
import app.image4.ImageLoaderFactory
import app.format.GenderFormatter
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.preferences.PreferenceStoreProvider
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.goneAll
import app.view3.setVisible
import app.view3.visibleAll
import app.notification.dialog.ImportantWindowConfirmScreen
import com.zendator.galnoto.screen.recommend.SuperLikeGuideScreen
import user.ui.UnregisterConfirmScreen
import com.zendator.galnoto.user.verify.ui.CertifyFirstGuideScreen
import window.tags.ImportantWindowCallback
import window.tags.InputConfirmListener
import window.tags.WindowTags
import listener.BottomViewListener
import databinding.VerifyWindowSinglePromiseBinding

/**
 * The private constructor means the only instance is the one built by the companion's lazy
 * property.
 */
class UserImportantWindowProvider private constructor() {

    companion object {
        /**
         * Java callers use this static getInstance(). The property getter below is renamed
         * lazyInstance because its default JVM name, getInstance, would clash with this function's
         * signature.
         */
        @JvmStatic
        fun getInstance(): UserImportantWindowProvider = instance

        /**
         * 获取单例对象
         */
        @get:JvmName("lazyInstance")
        val instance: UserImportantWindowProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // SYNCHRONIZED mode makes concurrent first accesses agree on a single provider
            // instance.
            UserImportantWindowProvider()
        }
    }

    /**
     * Confirm-or-close window: confirm runs onConfirm and the close icon runs onClose. Only the
     * confirm button gets the press-feedback touch listener.
     */
    fun createConfirmCloseView(
        context: Context,
        onConfirm: () -> Unit,
        onClose: () -> Unit
    ): View {
        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied
        // until the view is added with new params.
        val itemView = LayoutInflater.from(context).inflate(R.layout.wiynd_confrim_close, null)
        val confirm = itemView.findViewById<View>(R.id.confirmButton)
        confirm.setOnTouchListener(ClickFeedbackTouchListener())
        confirm.setOnClickListener(View.OnClickListener { onConfirm.invoke() })
        itemView.findViewById<View>(R.id.ib_close)
            .setOnClickListener(View.OnClickListener { onClose.invoke() })
        // Marked not cancelable through the tag_important_cancelable view tag, which the code that
        // shows the view can read.
        itemView.setTag(R.id.tag_important_cancelable, false)
        return itemView
    }

    /**
     * Returns the binding rather than the root so the caller can reach the child views after
     * inflation. The binding is inflated against root only for layout params and is not attached
     * to it.
     */
    fun createAlertView(
        context: Context, root: ViewGroup, userId: String?, sayId: String?,
        onDialogOperateListener: ImportantWindowCallback
    ): ImageTextBinding2 {
        val binding = ImageTextBinding2.inflate(LayoutInflater.from(context), root, false)
        // A null userId or sayId becomes "", so the format string always receives two arguments.
        binding.fifthLabel.text =
            ResourceUtils.formatStringRes(R.string.str_other_id_prompt, userId ?: "", sayId ?: "")
        WindowTags.setNotCancelable(binding.root)
        // subtitleText reports confirm and iconRight reports cancel. Both go through the same
        // ImportantWindowCallback.
        binding.subtitleText.setOnClickListener(DebouncedClickListener {
            onDialogOperateListener.onConfirm()
        })
        binding.iconRight.setOnClickListener(DebouncedClickListener {
            onDialogOperateListener.onCancel()
        })
        return binding
    }

    /**
     * Shows another user's avatar with a notice that they have not finished real-person
     * verification. The lookup button forwards to onLookupClick.
     */
    fun createFailedVerifyView(
        context: Context,
        iconUrl: String?,
        gender: Int,
        onLookupClick: View.OnClickListener?
    ): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_failed_verify, null)
        val iconImage = itemView.findViewById<ImageView>(R.id.avatarImage)
        val messageText = itemView.findViewById<TextView>(R.id.contentText)
        val lookupButton = itemView.findViewById<Button>(R.id.lookupButton)
        // The avatar is loaded at DensityUtils.toPixelInt(120) with 0 as the last argument. The
        // gender is also passed so the loader can pick its fallback by gender.
        ImageLoader.loadImageOrAvatar(
            iconImage,
            context,
            iconUrl,
            gender,
            DensityUtils.toPixelInt(120),
            0
        )
        // Only gender == 1 selects the 她 wording. Any other value, such as 0 or 2, gets 他.
        messageText.text = if (gender == 1) "她尚未完成真人认证" else "他尚未完成真人认证"
        lookupButton.setOnTouchListener(ClickFeedbackTouchListener())
        // A null onLookupClick leaves the button without a click action.
        lookupButton.setOnClickListener(onLookupClick)
        return itemView
    }

    /**
     * Verify-failure window showing a title and a reason. A null title or reason shows as empty
     * text.
     */
    fun createVerifyFailView(
        context: BaseActivityWrapper<*>,
        title: String?,
        reason: String?,
        retryListener: DebouncedClickListener?
    ): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_verify_fail, null)
        val titleText = itemView.findViewById<TextView>(R.id.titleText)
        titleText.text = title
        val reasonText = itemView.findViewById<TextView>(R.id.contentText)
        reasonText.text = reason
        val reVerifyRow = itemView.findViewById<View>(R.id.reVerifyRow)
        reVerifyRow.setOnTouchListener(ClickFeedbackTouchListener())
        // The re-verify row and the close icon both receive retryListener, so either tap runs the
        // same handler.
        reVerifyRow.setOnClickListener(retryListener)
        val iconImage = itemView.findViewById<View>(R.id.ib_close)
        iconImage.setOnClickListener(retryListener)
        // Priority 550, not cancelable, and type "window_verify_fail" are set as view tags on the
        // root for the code that queues or shows it.
        itemView.setTag(R.id.tag_important_priority, 550)
        itemView.setTag(R.id.tag_important_cancelable, false)
        itemView.setTag(R.id.tag_important_type, "window_verify_fail")
        return itemView
    }

    /**
     * Certification-result window whose wording and button behaviour depend on two inputs. flag ==
     * 2 selects the other-user wording. Otherwise the stored verify-failure reason (-1 when never
     * stored) picks between the reason-1 layout and the default. The reason is read once, at build
     * time, and the click handler uses that same value.
     */
    fun createCertifyResultView(
        activity: BaseActivityWrapper<*>,
        parent: ViewGroup?,
        flag: Int,
        page: String?,
        onDialogOperateListener: ImportantWindowCallback
    ): View {
        val binding = MultiTextBinding.inflate(LayoutInflater.from(activity), parent, false)
        val currentIsOtherUser = flag == 2
        // Read from the preference store under AppStateStore.verifyFailedReasonKey(). The -1
        // default means a missing value falls through to the default branch.
        val user_verify_failed_reason = PreferenceStoreProvider.getStore()
            .getInt(AppStateStore.verifyFailedReasonKey(), -1)
        // flag 2 is tested first, so it wins even when the stored reason is 1. With flag 2 and
        // reason 1, the texts are the other-user ones, but textView1 still takes the reason-1 path
        // below.
        if (currentIsOtherUser) {
            binding.textView5.text = activity.getString(R.string.user_verify_contact_others)
            binding.textView1.text = activity.getString(R.string.user_verify_others_button)
        } else if (user_verify_failed_reason == 1) {
            binding.textView5.text = activity.getString(R.string.user_verify_failed_main_content_cat)
            binding.textView1.text = activity.getString(R.string.user_verify_retry_button)
            binding.textView3.gone()
            // Only the reason-1 branch hides textView3 and shows textView4 and textView6. In the
            // other branches those views keep their layout visibility.
            visibleAll(binding.textView4, binding.textView6)
            binding.textView4.setOnClickListener(DebouncedClickListener {
                // Opens the customer-service contact. The activity must also implement PlayerView,
                // otherwise the cast throws ClassCastException when textView4 is tapped.
                WechatManager.openContactService(
                    activity,
                    activity as PlayerView,
                    1,
                    activity.getString(R.string.wechat_service_contact)
                )
            })
        } else {
            binding.textView5.text = activity.getString(R.string.user_verify_failed_main_content)
            binding.textView1.text = activity.getString(R.string.user_verify_guide_button)
        }
        // Dispatches on the clicked view: textView2 closes, textView1 is the first button.
        val resultViewClick = View.OnClickListener { v ->
            if (v == binding.textView2) {
                onDialogOperateListener.onCancel()
            } else if (v == binding.textView1) {
                // Worked example: with reason 1, textView1 reports onCancel and nothing is
                // tracked. With reason -1 and page "x", it reports onConfirm and then logs the
                // click event with source "x" plus the suffix picked by currentIsOtherUser.
                if (user_verify_failed_reason == 1) {
                    onDialogOperateListener.onCancel()
                } else {
                    onDialogOperateListener.onConfirm()
                    // The click event is skipped for a null or empty page. The same rule gates the
                    // exposure event further down.
                    if (!page.isNullOrEmpty()) {
                        StatisticsReporter.instance.trackPointWithParam(
                            AnalyticsEvents.realpersonUnsuccessPopupClick,
                            "source",
                            page + (if (currentIsOtherUser) "认证理由为资料非本人" else "认证理由为自拍不合格")
                        )
                    }
                }
            }
        }
        // Only textView1 gets the press-feedback listener. textView2 just takes the click.
        val touchListener: View.OnTouchListener = ClickFeedbackTouchListener()
        binding.textView1.setOnTouchListener(touchListener)
        binding.textView2.setOnClickListener(resultViewClick)
        binding.textView1.setOnClickListener(resultViewClick)
        // Priority 549 and type "window_certify_result" are tagged on the root.
        // createCertifyResultWithAvatar uses the same pair.
        binding.root.setTag(R.id.tag_important_priority, 549)
        binding.root.setTag(R.id.tag_important_type, "window_certify_result")
        WindowTags.setNotCancelable(binding.root)
        // The exposure event fires while the view is being built, before it is shown. Its source
        // string is built the same way as the click event's.
        if (!page.isNullOrEmpty()) {
            StatisticsReporter.instance.trackPointWithParam(
                AnalyticsEvents.realpersonUnsuccessPopup,
                "source",
                page + (if (currentIsOtherUser) "认证理由为资料非本人" else "认证理由为自拍不合格")
            )
        }
        return binding.root
    }

    /**
     * Certification-result window with the signed-in user's own avatar and a checkbox that gates
     * the confirm text. Unlike createCertifyResultView, the stored verify-failure reason is read
     * at click time, so a value stored after the window was built is honoured.
     */
    fun createCertifyResultWithAvatar(
        activity: FragmentActivity?,
        parent: ViewGroup?,
        onDialogOperateListener: ImportantWindowCallback
    ): View {
        val binding = ListItemBinding.inflate(LayoutInflater.from(activity), parent, false)

        val imavAtar = binding.image2
        // The avatar and gender come from RuntimeRegistry's current profile, with 16 and 130
        // passed through DensityUtils.toPixelInt.
        ImageLoader.loadProfileImage(
            imavAtar,
            activity,
            RuntimeRegistry.lazyAccountId.myProfile.user.previewAvatar,
            RuntimeRegistry.lazyAccountId.myProfile.user.gender,
            DensityUtils.toPixelInt(16),
            DensityUtils.toPixelInt(130)
        )

        binding.image4.gone()
        // 为 checkBox 添加点击事件监听器
        binding.image1.setOnClickListener(DebouncedClickListener { view ->
            if (binding.text1.isEnabled) {
                binding.image1.setImageResource(R.drawable.cb_unselect)
                binding.text1.isEnabled = false
                binding.text1.alpha = 0.5f
            } else {
                binding.image1.setImageResource(R.drawable.cb_select)
                binding.text1.isEnabled = true
                binding.text1.alpha = 1.0f
            }
        })

        val resultViewClick = View.OnClickListener { v ->
            if (v == binding.image4) {
                onDialogOperateListener.onCancel()
            } else if (v == binding.text1) {
                val user_verify_failed_reason = PreferenceStoreProvider.getStore()
                    .getInt(AppStateStore.verifyFailedReasonKey(), -1)
                // Reason 1 reports cancel. Any other value, including the -1 default, reports
                // confirm.
                if (user_verify_failed_reason == 1) {
                    onDialogOperateListener.onCancel()
                } else {
                    onDialogOperateListener.onConfirm()
                }
            }
        }

        val touchListener: View.OnTouchListener = ClickFeedbackTouchListener()
        binding.text1.setOnTouchListener(touchListener)
        binding.image4.setOnClickListener(resultViewClick)
        binding.text1.setOnClickListener(resultViewClick)
        binding.root.setTag(R.id.tag_important_priority, 549)
        binding.root.setTag(R.id.tag_important_type, "window_certify_result")
        WindowTags.setNotCancelable(binding.root)

        return binding.root
    }

    /**
     * Certification prompt: the first button cancels and the second confirms. The title is built
     * by AnnotationSpanBuilder from the certify title resource.
     */
    fun createCertifyPromptView(
        context: Context,
        listener: ImportantWindowCallback
    ): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.wiynd_certify_prompt, null)
        val titleText = itemView.findViewById<TextView>(R.id.promptTitle)
        titleText.text = AnnotationSpanBuilder
            .getText(context, R.string.prompt_window_general_certify_title)
        val buttonFirst = itemView.findViewById<View>(R.id.promptButtonFirst)
        buttonFirst.setOnClickListener(View.OnClickListener { listener.onCancel() })
        val buttonSecond = itemView.findViewById<View>(R.id.promptButtonSecond)
        buttonSecond.setOnClickListener(View.OnClickListener { listener.onConfirm() })
        return itemView
    }

    /**
     * Like createCertifyPromptView, but the icon and title can be overridden.
     */
    fun createOtherPromptView(
        context: Context,
        resIcon: Int?,
        resTitle: Int?,
        listener: ImportantWindowCallback
    ): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.wiynd_other_prompt, null)
        // A null resIcon leaves whatever image the layout declares.
        if (resIcon != null) {
            val iconImage = itemView.findViewById<ImageView>(R.id.promptIcon)
            iconImage.setImageResource(resIcon)
        }
        val titleText = itemView.findViewById<TextView>(R.id.promptTitle)
        // A null resTitle falls back to R.string.prompt_other_person_certify_title.
        titleText.text = AnnotationSpanBuilder.getText(
            context,
            if (resTitle != null) resTitle else R.string.prompt_other_person_certify_title
        )
        val buttonFirst = itemView.findViewById<View>(R.id.promptButtonFirst)
        buttonFirst.setOnClickListener(View.OnClickListener { listener.onCancel() })
        val buttonSecond = itemView.findViewById<View>(R.id.promptButtonSecond)
        buttonSecond.setOnClickListener(View.OnClickListener { listener.onConfirm() })
        return itemView
    }

    /**
     * Name-input prompt: the given name (empty when null) goes into the view with id titleText,
     * and the guide text goes into contentText. With a null callback, both buttons do nothing when
     * tapped.
     */
    fun createNameInputView(
        context: Context,
        name: String?,
        importantWindowCallback: ImportantWindowCallback?
    ): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.wiynd_name_input, null)
        val inputText = itemView.findViewById<TextView>(R.id.titleText)
        val confirmText = itemView.findViewById<TextView>(R.id.confirmText)
        val cancelText = itemView.findViewById<TextView>(R.id.cancelText)
        val titleText = itemView.findViewById<TextView>(R.id.contentText)
        inputText.text = name ?: ""
        titleText.text =
            AnnotationSpanBuilder.getText(context, R.string.guide_edit_name)
        cancelText.setOnClickListener(View.OnClickListener {
            importantWindowCallback?.onCancel()
        })
        confirmText.setOnClickListener(View.OnClickListener {
            importantWindowCallback?.onConfirm()
        })
        return itemView
    }

    /**
     * First of three page views, each built the same way. The page is marked not cancelable, and a
     * single view forwards its click to the supplied listener; here that view is titleText.
     */
    fun createFirstPageView(
        context: Context,
        root: ViewGroup,
        noQuickClickListener: DebouncedClickListener
    ): View {
        val binding = TitleIconItemBinding.inflate(LayoutInflater.from(context), root, false)
        WindowTags.setNotCancelable(binding.root)
        binding.titleText.setOnClickListener(noQuickClickListener)
        return binding.root
    }

    /**
     * Second page: firstText carries the listener.
     */
    fun createSecondPageView(
        context: Context,
        root: ViewGroup,
        noQuickClickListener: DebouncedClickListener
    ): View {
        val binding = CounterItemBinding.inflate(LayoutInflater.from(context), root, false)
        WindowTags.setNotCancelable(binding.root)
        binding.firstText.setOnClickListener(noQuickClickListener)
        return binding.root
    }

    /**
     * Third page: titleText carries the listener.
     */
    fun createThirdPageView(
        context: Context,
        root: ViewGroup,
        noQuickClickListener: DebouncedClickListener
    ): View {
        val binding = TextImageItemBinding.inflate(LayoutInflater.from(context), root, false)
        WindowTags.setNotCancelable(binding.root)
        binding.titleText.setOnClickListener(noQuickClickListener)
        return binding.root
    }

    /**
     * Offers a choice between logging in again and restoring the account held in refreshBean. The
     * footer names that account, with "" when it has no name.
     */
    fun createRestoreView(
        context: Context,
        viewGroup: ViewGroup,
        accessId: String,
        refreshBean: LoginBean,
        restoreUser: (LoginBean) -> Unit
    ): View {
        val binding = ImageTextBinding2.inflate(LayoutInflater.from(context), viewGroup, false)
        binding.footer.text = ResourceUtils.formatSpannableRes(
            R.string.toast_relogin_without_restore,
            refreshBean.getName() ?: ""
        )
        // label restarts the app to the login flow with the arguments false and true, without
        // saving refreshBean.
        binding.label.setOnClickListener(DebouncedClickListener { v: View? ->
            GalnoToApplication.getInstance().restartToLogin(false, true)
        })
        // value first stores accessId and the three tokens from refreshBean through the
        // application, and then hands refreshBean to restoreUser. The save always runs before the
        // callback.
        binding.value.setOnClickListener(DebouncedClickListener { v: View? ->
            GalnoToApplication.getInstance().saveLoginData(
                accessId,
                refreshBean.getAccessToken(),
                refreshBean.getRefreshToken(),
                refreshBean.getNeteaseToken()
            )
            restoreUser.invoke(refreshBean)
        })
        return binding.root
    }

    /**
     * Single-line input whose live trimmed value goes to inputSchool. The action text confirms
     * with the trimmed text and rightIcon cancels.
     */
    fun createInputView(
        context: Context,
        root: ViewGroup,
        text: String?,
        inputSchool: (String) -> Unit,
        onInputConfirmListener: InputConfirmListener
    ): EditTextBinding {
        val binding = EditTextBinding.inflate(LayoutInflater.from(context), root, false)
        if (!text.isNullOrEmpty()) {
            // The preset text is set before the watcher is added, so it does not reach inputSchool
            // and does not change leftIcon's visibility.
            binding.inputField.setText(text)
            // Puts the cursor at the end of the preset text. A null text length gives position 0.
            binding.inputField.setSelection(if (binding.inputField.text?.length != null) (binding.inputField.text?.length
                ?: 0) else 0)
        }
        // 回调去掉首尾空白后的输入内容，有内容时显示清除按钮
        binding.inputField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                val textTrim = s.toString().trim()
                inputSchool.invoke(textTrim)
                // Visibility checks the untrimmed length. Example: typing two spaces sends "" to
                // inputSchool but still shows the clear icon.
                binding.leftIcon.setVisible(s.length > 0)
            }
        }
        )
        binding.leftIcon.setOnClickListener(DebouncedClickListener {
            binding.inputField.text?.clear()
        })
        binding.actionText.setOnClickListener(DebouncedClickListener {
            onInputConfirmListener.onConfirm(binding.inputField.text.toString().trim())
        })
        binding.rightIcon.setOnClickListener(DebouncedClickListener { v: View? ->
            onInputConfirmListener.onCancel()
        })
        WindowTags.setNotCancelable(binding.root)
        return binding
    }

    /**
     * Notice window whose texts depend on type. Only primaryText carries the WeChat click
     * listener.
     */
    fun createRadioView(
        context: Context,
        type: Int,
        onWeChatCLick: DebouncedClickListener?
    ): View {
        val binding = ImageTextBinding.inflate(LayoutInflater.from(context))
        // Types 1 and 2 both use the male second content; every other type uses the female one.
        binding.secondaryText.text =
            if (type == 1 || type == 2) ResourceUtils.getStringRes(
                R.string.working_notice_second_content_male
            ) else ResourceUtils.getStringRes(R.string.working_notice_second_content_female)
        // Worked example: type 2 formats the variant string with the female text, type 1 with the
        // male text, and any other type such as 0 uses the plain radio text.
        binding.primaryText.text =
            when (type) {
                1 -> ResourceUtils.formatStringRes(
                    R.string.working_notice_radio_text_variant,
                    ResourceUtils.getStringRes(R.string.working_notice_male_text)
                )

                2 -> ResourceUtils.formatStringRes(
                    R.string.working_notice_radio_text_variant,
                    ResourceUtils.getStringRes(R.string.working_notice_female_text)
                )

                else -> ResourceUtils.getStringRes(R.string.working_notice_radio_text)
            }
        binding.primaryText.setOnClickListener(onWeChatCLick)
        WindowTags.setNotCancelable(binding.root)
        return binding.root
    }

    /**
     * Inflated against the host's container without attaching to it. titleText dismisses the
     * host's important window directly, with no callback to the caller.
     */
    fun createSimpleView(
        context: Context,
        iImportantWindowView: ImportantWindowContract
    ): View {
        val binding = ThreeTextBinding.inflate(
            LayoutInflater.from(context), iImportantWindowView.importantWindowContainer, false
        )
        binding.subtitleText.text =
            AnnotationSpanBuilder.getText(context, R.string.go_to_fill_in)
        binding.titleText.setOnClickListener(DebouncedClickListener {
            iImportantWindowView.dismissImportantWindow()
        })
        return binding.root
    }

    /**
     * Invite window: the confirm text reports onConfirm and thirdText reports onCancel. The window
     * is tagged not cancelable.
     */
    fun createInviteView(
        context: Context,
        operateListener: ImportantWindowCallback
    ): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.wiynd_invite, null)
        itemView.findViewById<View>(R.id.inviteConfirmText)
            .setOnClickListener(DebouncedClickListener { v: View? ->
                operateListener.onConfirm()
            })
        itemView.findViewById<View>(R.id.thirdText)
            .setOnClickListener(DebouncedClickListener {
                operateListener.onCancel()
            })
        itemView.setTag(R.id.tag_important_cancelable, false)
        return itemView
    }

    /**
     * Shows the text the user entered for a final check. Tapping that text confirms, and fillData
     * cancels so the user can edit.
     */
    fun createConfirmInputView(
        context: Context,
        inputText: String?,
        operateListener: ImportantWindowCallback
    ): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.wiynd_confirm_input, null)
        val confirmInput = itemView.findViewById<TextView>(R.id.confirmInput)
        // A null or empty input shows R.string.unknown and hides fillData. Confirm is then the
        // only action left on the shown text.
        if (inputText.isNullOrEmpty()) {
            confirmInput.setText(R.string.unknown)
            itemView.findViewById<View>(R.id.fillData).setVisibility(View.GONE)
        } else {
            confirmInput.text = inputText
        }
        itemView.setTag(R.id.tag_important_cancelable, false)
        confirmInput.setOnClickListener(DebouncedClickListener { operateListener.onConfirm() })
        itemView.findViewById<View>(R.id.fillData)
            .setOnClickListener(DebouncedClickListener {
                operateListener.onCancel()
            })
        return itemView
    }

    /**
     * New-liked-me window. The caption is formatted with newlikedNum, and the avatar layout is
     * chosen by the same count.
     */
    fun createNewLikedView(
        context: Context,
        parent: ViewGroup?,
        newLikedMeBean: NewLikedMeBean,
        onDialogOperateListener: ImportantWindowCallback
    ): View {
        val binding =
            ImageGridBinding4.inflate(LayoutInflater.from(context), parent, false)
        val captionText =
            AnnotationSpanBuilder.getText(context, R.string.new_liked, newLikedMeBean.newlikedNum)
        binding.caption.text = captionText
        binding.title.setOnClickListener(DebouncedClickListener { v: View? ->
            onDialogOperateListener.onCancel()
        })
        binding.button.setOnClickListener(DebouncedClickListener { v: View? ->
            onDialogOperateListener.onConfirm()
        })
        binding.subtitle.text = newLikedMeBean.words
        // Each branch reads a fixed number of avatars: 1 for a count of 1, 2 for a count of 2, and
        // 3 for every other count (including 0 or more than 3). avatars must hold at least that
        // many entries, or indexing past its end fails.
        when (newLikedMeBean.newlikedNum) {
            1 -> {
                // A single avatar uses only image1, resized to 82 by 87 with a top margin of 58,
                // all converted by DensityUtils.toPixelInt.
                goneAll(binding.image2, binding.image3)
                val layoutParams =
                    binding.image1.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.width = DensityUtils.toPixelInt(82)
                layoutParams.height = DensityUtils.toPixelInt(87)
                layoutParams.topMargin = DensityUtils.toPixelInt(58)
                binding.image1.layoutParams = layoutParams
                val imageLoader = ImageLoaderFactory.forUrl(
                    newLikedMeBean.avatars[0], context, binding.image1
                )
                // forUrl can return null, and then the safe call skips loading and the view keeps
                // its layout image. The 82 by 87 size matches the layout params set just above.
                imageLoader?.loadLikedAvatarBlur(
                    DensityUtils.toPixelInt(82),
                    DensityUtils.toPixelInt(87),
                    R.drawable.shape_default_avatar
                )
            }

            2 -> {
                binding.image1.gone()
                val imageViews: Array<ImageView> =
                    arrayOf(binding.image2, binding.image3)
                // image2 gets a start margin of 100 and image3 an end margin of 100, so the two 62
                // by 68 avatars sit apart with a top margin of 63.
                for (i in 0..1) {
                    val imageView = imageViews[i]
                    val layoutParams =
                        imageView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.width = DensityUtils.toPixelInt(62)
                    layoutParams.height = DensityUtils.toPixelInt(68)
                    if (imageView == binding.image2) {
                        layoutParams.marginStart = DensityUtils.toPixelInt(100)
                    } else {
                        layoutParams.marginEnd = DensityUtils.toPixelInt(100)
                    }
                    layoutParams.topMargin = DensityUtils.toPixelInt(63)
                    imageView.layoutParams = layoutParams
                }
                var imageLoader = ImageLoaderFactory.forUrl(
                    newLikedMeBean.avatars[0], context, binding.image2
                )
                imageLoader?.loadLikedAvatarBlur(
                    DensityUtils.toPixelInt(62),
                    DensityUtils.toPixelInt(68),
                    R.drawable.shape_default_avatar
                )
                imageLoader = ImageLoaderFactory.forUrl(
                    newLikedMeBean.avatars[1], context, binding.image3
                )
                imageLoader?.loadLikedAvatarBlur(
                    DensityUtils.toPixelInt(62),
                    DensityUtils.toPixelInt(68),
                    R.drawable.shape_default_avatar
                )
            }

            else -> {
                // Three or more avatars keep the XML layout params. Only the load sizes differ: 65
                // by 69 for image1 and 56 by 61 for image2 and image3.
                var imageLoader = ImageLoaderFactory.forUrl(
                    newLikedMeBean.avatars[0], context, binding.image1
                )
                imageLoader?.loadLikedAvatarBlur(
                    DensityUtils.toPixelInt(65),
                    DensityUtils.toPixelInt(69),
                    R.drawable.shape_default_avatar
                )
                imageLoader = ImageLoaderFactory.forUrl(
                    newLikedMeBean.avatars[1], context, binding.image2
                )
                imageLoader?.loadLikedAvatarBlur(
                    DensityUtils.toPixelInt(56),
                    DensityUtils.toPixelInt(61),
                    R.drawable.shape_default_avatar
                )
                imageLoader = ImageLoaderFactory.forUrl(
                    newLikedMeBean.avatars[2], context, binding.image3
                )
                imageLoader?.loadLikedAvatarBlur(
                    DensityUtils.toPixelInt(56),
                    DensityUtils.toPixelInt(61),
                    R.drawable.shape_default_avatar
                )
            }
        }
        // The root is tagged not cancelable with type "window_new_liked_me". No priority tag is
        // set.
        binding.root.setTag(R.id.tag_important_cancelable, false)
        binding.root.setTag(
            R.id.tag_important_type,
            "window_new_liked_me"
        )
        return binding.root
    }

    /**
     * Floating hint placed over targetView. primaryText is positioned with margins equal to
     * targetView's on-screen coordinates. The two text views report onClick(true) and rightIcon
     * reports onClick(false).
     */
    fun createFloatView(
        context: Context,
        parent: ViewGroup?,
        targetView: View,
        optNum: String,
        onClick: (Boolean) -> Unit
    ): View {
        val binding = ImageTextItemBinding4.inflate(LayoutInflater.from(context), parent, false)
        val location = IntArray(2)
        // The coordinates are used directly as margins inside the parent, so the hint lines up
        // with targetView only when the parent's origin is at the screen origin. targetView needs
        // to be laid out already, or these are not its final coordinates.
        targetView.getLocationOnScreen(location) //获取在整个屏幕内的绝对坐标
        val layoutParams =
            binding.primaryText.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = location[0]
        layoutParams.topMargin = location[1]
        binding.primaryText.layoutParams = layoutParams
        binding.primaryText.setOnClickListener { v: View? ->
            onClick.invoke(true)
        }
        binding.secondaryText.setOnClickListener { v: View? ->
            onClick.invoke(true)
        }
        binding.rightIcon.setOnClickListener { v: View? ->
            onClick.invoke(false)
        }
        // optNum appears both in the badge and inside the formatted secondary text.
        binding.badgeText.text = optNum
        binding.secondaryText.text =
            ResourceUtils.formatSpannableRes(R.string.detail_recommend_float, optNum)
        // Not cancelable, with priority 500 tagged on the root.
        binding.root.setTag(R.id.tag_important_cancelable, false)
        binding.root.setTag(
            R.id.tag_important_priority,
            500
        )
        return binding.root
    }

    /**
     * Bottom menu with a subtitle, a cancel entry and one item for changing gender. Item taps go
     * to the given listener.
     */
    fun createMenuView(context: Context, listener: BottomMenuView.OnClickBottomMenuItemListener): View {
        val builder = BottomMenuView.Builder(context)
        builder.setSubTitleRes(R.string.change_gender_sub_title_text)
        builder.setCancelRes(R.string.cancel)
        builder.addItem(context.getString(R.string.change_gender_menu_text))
        val menuView: BottomMenuView = builder.build()
        menuView.setOnClickBottomMenuItemListener(listener)
        return menuView
    }

    /**
     * Asks before submitting custom questions that match the sensitive words; its one item
     * submits them anyway.
     */
    fun sensitiveQuestionView(context: Context, listener: BottomMenuView.OnClickBottomMenuItemListener): View {
        // The builder's setters are chained here, and build() produces the view that receives the
        // listener.
        val menuView = BottomMenuView.Builder(context)
            .setTitleRes(R.string.sensitive_question_title)
            .setCancelRes(R.string.cancel)
            .addItemByResId(R.string.sensitive_question_submit)
            .build()
        menuView.setOnClickBottomMenuItemListener(listener)
        return menuView
    }

    /**
     * The frozen account's promise window. Its confirm button starts disabled and dimmed; the
     * host's countdown enables it.
     */
    fun showPromiseWindow(
        context: Context,
        root: ViewGroup,
        title: String?,
        content: String?,
        listener: ImportantWindowCallback
    ): VerifyWindowSinglePromiseBinding {
        // Title and content are looked up by id under the root rather than through binding fields.
        // Null values show as empty text.
        val binding = VerifyWindowSinglePromiseBinding.inflate(LayoutInflater.from(context), root, false)
        binding.root.findViewById<TextView>(R.id.titleText).text = title
        binding.root.findViewById<TextView>(R.id.contentText).text = content
        // Both the enabled flag and the 0.5 alpha have to be restored to make the button look
        // active and respond. The binding is returned so the host can reach confirmButton.
        binding.confirmButton.isEnabled = false
        binding.confirmButton.alpha = 0.5f
        binding.confirmButton.setOnClickListener(DebouncedClickListener { listener.onConfirm() })
        binding.root.findViewById<View>(R.id.cancelText)
            .setOnClickListener(DebouncedClickListener { listener.onCancel() })
        return binding
    }

    /**
     * The permanently banned account's window; its button hands the click to the host.
     */
    fun showBannedWindow(context: Context, root: ViewGroup, onClick: View.OnClickListener): View {
        // Inflated against root for layout params but not attached. The caller adds it where
        // needed.
        val itemView = LayoutInflater.from(context).inflate(R.layout.verify_window_banned, root, false)
        itemView.findViewById<View>(R.id.confirmButton).setOnClickListener(onClick)
        return itemView
    }

    /**
     * Completion window whose icon is ic_girl_96 when the current profile reports isShe() and
     * ic_boy_96 otherwise. Tapping anywhere on the root dismisses the host's important window.
     */
    fun createCompleteView(
        context: Context, parent: ViewGroup?,
        iImportantWindowView: ImportantWindowContract
    ): View {
        val binding = IconTextBinding2.inflate(LayoutInflater.from(context), parent, false)
        binding.secondIcon.setImageResource(if (RuntimeRegistry.lazyAccountId
                .myProfile.isShe()
        ) R.drawable.ic_girl_96 else R.drawable.ic_boy_96)
        binding.root.setOnClickListener { view: View? -> iImportantWindowView.dismissImportantWindow() }
        // The background colour is handed over as a resolved color int in tag_important_bg, not as
        // a resource id.
        binding.root.setTag(
            R.id.tag_important_bg,
            ContextCompat.getColor(context, R.color.color_808080)
        )
        return binding.root
    }

    /**
     * Intimacy window. The spacer's top margin is set to the status bar height, so the content
     * starts below the status bar. The subtitle confirms and iconRight cancels.
     */
    fun createDurationView(
        intimacyValue: String,
        context: Context,
        listener: ImportantWindowCallback
    ): View {
        val binding = ItemInfoBinding4.inflate(LayoutInflater.from(context))
        val layout = binding.spacer.layoutParams as ViewGroup.MarginLayoutParams
        layout.topMargin = GalnoToApplication.getSessionManager().imManager
            .getStatusBarHeight()
        binding.spacer.layoutParams = layout
        // intimacyValue fills both the title and the trailing value text.
        binding.titleText.text =
            AnnotationSpanBuilder.getText(context, R.string.intimacy_info, intimacyValue)
        binding.trailingText.text =
            ResourceUtils.formatSpannableRes(R.string.intimacy_value, intimacyValue)
        // String.format fills the string resource with the current profile's third-person pronoun,
        // using the default locale.
        binding.subtitleText.text =
            String.format(
                context.getString(R.string.to_interact_with_her_him),
                RuntimeRegistry.lazyAccountId
                    .myProfile.getThirdPersonPronoun()
            )
        binding.subtitleText.setOnClickListener(View.OnClickListener { v: View? ->
            listener.onConfirm()
        })
        binding.iconRight.setOnClickListener(View.OnClickListener { v: View? ->
            listener.onCancel()
        })
        binding.root.setTag(R.id.tag_important_cancelable, false)
        // The background tag is set to 0 here, whereas createCompleteView passes a real colour.
        binding.root.setTag(R.id.tag_important_bg, 0)
        return binding.root
    }

    /**
     * Edit box with cancel and send buttons. Both hide the keyboard before calling the listener,
     * and send passes the trimmed text.
     */
    fun createEditTextView(
        context: Context?,
        parent: ViewGroup?,
        @StringRes hintRes: Int,
        inputConfirmListener: InputConfirmListener
    ): EditInputBinding {
        val binding = EditInputBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.inputText.setHint(hintRes)
        binding.firstButton.setOnClickListener(
            DebouncedClickListener {
                binding.inputText.hideKeyboard(context)
                inputConfirmListener.onCancel()
            },
        )

        binding.secondButton.setOnClickListener(DebouncedClickListener {
            binding.inputText.hideKeyboard(context)
            val content = binding.inputText.text.toString()
            // trim { it <= ' ' } strips only characters up to the ASCII space, as Java's trim
            // does. A full-width space, for example, is kept.
            inputConfirmListener.onConfirm(content.trim { it <= ' ' })
        },
        )
        // Only isEnabled is set here. The alpha stays at its layout value until the first text
        // change runs the watcher.
        binding.secondButton.isEnabled = false //文本框为空时发送按钮置灰
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            // Re-checks the whole field on every change rather than the changed range. Example: "
            // a" enables send, and deleting the "a" leaves "  ", which trims to empty and disables
            // it again.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val content = binding.inputText.text.toString()
                val toString: String = content.trim { it <= ' ' }
                if (toString.isEmpty()) {
                    //空，置灰按钮
                    binding.secondButton.alpha = 0.5f
                    binding.secondButton.isEnabled = false
                } else {
                    //非空
                    binding.secondButton.alpha = 1f
                    binding.secondButton.isEnabled = true
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        return binding
    }

    /**
     * Shows the first certification guide as a Compose screen through the host. For the user's own
     * page it uses the current profile's avatar and gender; for another user's page it uses the
     * supplied values. The exposure and click events differ by page kind.
     */
    fun showCertifyFirstGuide(
        host: ImportantWindowContract,
        onDialogOperateListener: ImportantWindowCallback,
        isOtherPage: Boolean,
        avatarUrl: String? = null,
        gender: Int? = null,
        page: String? = null
    ) {
        val myProfileInfoBean: MyProfileBean = RuntimeRegistry.lazyAccountId.myProfile
        // A null avatarUrl falls back to the current profile's preview avatar, and a null final
        // value reaches the screen as "".
        val urlOfAvatar = avatarUrl
            ?: myProfileInfoBean.user.previewAvatar
        // On another user's page a missing gender becomes 0; otherwise the profile's gender is
        // used and the gender argument is ignored here.
        val user_gender = if (isOtherPage)
            (gender ?: 0)
        else myProfileInfoBean.user.gender

        // The pronoun tests the gender argument only: 1 gives 她, and any other value, including
        // null, gives 他.
        val prounoun = if (gender == 1) "她" else "他"
        // Another user's page always logs the unlock-chat exposure. The own page logs the
        // new-popup event with its source only when page is non-null, so a null page on the own
        // page logs nothing.
        if (isOtherPage) {
            StatisticsReporter.instance.trackPoint(AnalyticsEvents.realpersonUnlockchatPopup)
        } else if (page != null) {
            StatisticsReporter.instance.trackPointWithParam(
                AnalyticsEvents.realpersonNewPopup,
                "source",
                page
            )
        }

        host.showImportantWindowDetailed({
            // The click event is logged after onConfirm has returned, using the same page rules as
            // the exposure event.
            val onConfirm: () -> Unit = {
                onDialogOperateListener.onConfirm()
                if (isOtherPage) {
                    StatisticsReporter.instance.trackPoint(AnalyticsEvents.realpersonUnlockchatPopupClick)
                } else if (page != null) {
                    StatisticsReporter.instance.trackPointWithParam(
                        AnalyticsEvents.realpersonNewPopupClick,
                        "source",
                        page
                    )
                }
            }
            // Closing the screen maps to the callback's onCancel.
            val onDismiss: () -> Unit = onDialogOperateListener::onCancel
            CertifyFirstGuideScreen(
                avatar = urlOfAvatar.orEmpty(),
                gender = user_gender,
                fromChat = isOtherPage,
                pronoun = prounoun,
                onConfirm = onConfirm,
                onClose = onDismiss,
            )
        }, null, null, false, null, true)
    }

    /**
     * Super-like guide built from the suggested user's avatar and gender. Send and close map to
     * the listener, and the avatar and description taps go to their own lambdas.
     */
    fun showSuperLikeGuide(
        host: ImportantWindowContract,
        suggestInfoBean: SuggestInfoBean,
        listener: ImportantWindowCallback,
        onAvatarClick: () -> Unit,
        onDescClick: () -> Unit
    ) {
        host.showImportantWindowDetailed({
            SuperLikeGuideScreen(
                avatar = suggestInfoBean.previewAvatar,
                gender = suggestInfoBean.previewGender,
                pronoun = GenderFormatter.genderText(suggestInfoBean.previewGender),
                onSend = listener::onConfirm,
                onClose = listener::onCancel,
                onAvatar = onAvatarClick,
                onDescription = onDescClick
            )
        }, null, null, false, null, true)
    }

    /**
     * Each ConfirmDialog2 helper wraps the caller's listener so the dialog is dismissed before the
     * listener is called. The caller never has to close it.
     */
    fun showConfirmDialog(context: Context, listener: ConfirmDialog2.ButtonClickListener) {
        val dialog = ConfirmDialog2(context)
        dialog.setTitleText(context.getString(R.string.delete_modify_nickname_title))
            .setHint(context.getString(R.string.duplicate_account_register_text))
            .setCancelText(context.getString(R.string.cancel))
            .setConfirmText(context.getString(R.string.confirm_lowercase))
            .setButtonListener(
                object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                        dialog.dismiss()
                        listener.onCancel()
                    }

                    override fun onConfirm() {
                        dialog.dismiss()
                        listener.onConfirm()
                    }
                },
            )
        dialog.show()
    }

    /**
     * Same dialog pattern, with a hint that depends on the current profile's expose value.
     */
    fun showExposeDialog(context: Context, listener: ConfirmDialog2.ButtonClickListener) {
        val dialog = ConfirmDialog2(context)
        val expose = RuntimeRegistry.lazyAccountId.myProfile.expose
        // expose == 1 picks set_as_visible_text. Any other value, such as 0 or -1, picks
        // set_as_hidden_text.
        val hint =
            if (expose != 1) context.getString(R.string.set_as_hidden_text) else context.getString(
                R.string.set_as_visible_text
            )
        dialog.setTitleText(context.getString(R.string.switch_environment))
            .setHint(hint)
            .setCancelText(context.getString(R.string.cancel))
            .setConfirmText(context.getString(R.string.confirm_lowercase))
            .setButtonListener(
                object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                        dialog.dismiss()
                        listener.onCancel()
                    }

                    override fun onConfirm() {
                        dialog.dismiss()
                        listener.onConfirm()
                    }
                },
            )
        dialog.show()
    }


    /**
     * Close dismisses the host window itself, but onConfirm is passed through unchanged.
     * Dismissing after a confirm is left to the caller.
     */
    fun showUnregisterConfirm(host: ImportantWindowContract, onConfirm: () -> Unit) {
        host.showImportantWindowDetailed({
            UnregisterConfirmScreen(
                onConfirm = onConfirm,
                onClose = { host.dismissImportantWindow() },
            )
        }, null, null, false, null, true)
    }


    fun showCertifyPrompt(host: ImportantWindowContract, listener: ImportantWindowCallback) {
        // With no container, or a container without a context, nothing is shown and the listener
        // is never called.
        val context = host.importantWindowContainer?.context ?: return
        createCertifyPromptView(context, listener)?.let { view ->
            host.showImportantWindow(view)
        }
    }

    fun showOtherPromptGuide(
        host: ImportantWindowContract,
        icon: Int?,
        title: Int?,
        listener: ImportantWindowCallback
    ) {
        // Same guard as showCertifyPrompt: without the host container's context it returns without
        // showing anything.
        val context = host.importantWindowContainer?.context ?: return
        createOtherPromptView(context, icon, title, listener)?.let { view ->
            host.showImportantWindow(view)
        }
    }

    fun showNameInputGuide(host: ImportantWindowContract, name: String?, listener: ImportantWindowCallback) {
        // Same guard: the prompt is built with the container's context, or not at all.
        val context = host.importantWindowContainer?.context ?: return
        createNameInputView(context, name, listener)?.let { view ->
            host.showImportantWindow(view)
        }
    }

    /**
     * Same wrapper as showConfirmDialog, but setCancelableFlag(false) is passed to the dialog.
     */
    fun showDeleteConfirm(context: Context, listener: ConfirmDialog2.ButtonClickListener) {
        val dialog = ConfirmDialog2(context)
        dialog.setTitleText(context.getString(R.string.delete_modify_avatar_title))
            .setHint(context.getString(R.string.duplicate_account_register_text))
            .setCancelText(context.getString(R.string.cancel))
            .setConfirmText(context.getString(R.string.confirm_lowercase))
            .setCancelableFlag(false)
            .setButtonListener(
                object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                        dialog.dismiss()
                        listener.onCancel()
                    }

                    override fun onConfirm() {
                        dialog.dismiss()
                        listener.onConfirm()
                    }
                },
            )
        dialog.show()
    }
    /**
     * Confirm window about being hidden from others. The primary button dismisses and opens
     * AccountSafeActivity; the secondary button and close only dismiss.
     */
    fun showWhoCanSeeMeHideRemind(
        context: Context,
        iImportantWindowView: ImportantWindowContract,
    ) {
        val message = context.getString(R.string.setting_who_can_see_me_invisible_window_top_hind)
        val cancelTxt = context.getString(R.string.setting_who_can_see_me_invisible_window_negative)
        val yesTxt = context.getString(R.string.setting_who_can_see_me_invisible_window_positive)
        // 确认按钮只响应一次
        var hasClicked = false

        iImportantWindowView.showImportantWindowDetailed({
            // The config is rebuilt from the strings captured above each time the content lambda
            // composes.
            val dialogConfig = ImportantWindowConfirmConfig(
                resId = R.drawable.img_popup_secured,
                title = message,
                secondaryButtonText = cancelTxt,
                primaryButtonText = yesTxt
            )

            ImportantWindowConfirmScreen(
                Modifier,
                config = dialogConfig,
                onPrimaryClick = {
                    if (!hasClicked) {
                        // The flag is set before dismissing and starting the activity, so a second
                        // tap while the window closes does nothing.
                        hasClicked = true
                        iImportantWindowView.dismissImportantWindow()
                        // A plain Intent without FLAG_ACTIVITY_NEW_TASK, so context must be an
                        // Activity for startActivity to succeed.
                        context.startActivity(
                            Intent(context, AccountSafeActivity::class.java)
                        )
                    }
                },
                onSecondaryClick = {
                    iImportantWindowView.dismissImportantWindow()
                },
                onClose = {
                    iImportantWindowView.dismissImportantWindow()
                }
            )
        }, null, null, false, null, true)
    }

    /**
     * The window that tells how many people liked me: its button opens the liked-me page through
     * listener.onSureClick, and its close calls listener.onCancelClick.
     */
    fun likedMeDescription(likedNum: String, context: Context, listener: BottomViewListener): View =
        ComposeView(context).apply {
            // The content is set when the ComposeView is created, and Compose renders it once the
            // view is attached. No secondary button text is configured, so only the primary button
            // and close reach the listener.
            setContent {
                ImportantWindowConfirmScreen(
                    Modifier,
                    config = ImportantWindowConfirmConfig(
                        title = context.getString(R.string.action_window_be_liked_title, likedNum),
                        desc = context.getString(R.string.action_window_be_liked_des),
                        primaryButtonText = context.getString(R.string.action_window_be_liked_ok)
                    ),
                    onPrimaryClick = listener::onSureClick,
                    onClose = listener::onCancelClick
                )
            }
        }

    /**
     * Same hint rule as showExposeDialog (expose == 1 gives visible text, anything else hidden
     * text), with its own title and setCancelableFlag(false). expose is read once, before the
     * dialog is built.
     */
    fun showExposeTipDialog(context: Context, listener: ConfirmDialog2.ButtonClickListener) {
        val expose = RuntimeRegistry.lazyAccountId.myProfile.expose
        val hint =
            if (expose != 1) context.getString(R.string.set_as_hidden_text) else context.getString(
                R.string.set_as_visible_text
            )
        val dialog = ConfirmDialog2(context)
        dialog.setTitleText(context.getString(R.string.switch_environment_to_text))
            .setHint(hint)
            .setCancelText(context.getString(R.string.cancel))
            .setConfirmText(context.getString(R.string.confirm_lowercase))
            .setCancelableFlag(false)
            .setButtonListener(
                object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                        dialog.dismiss()
                        listener.onCancel()
                    }

                    override fun onConfirm() {
                        dialog.dismiss()
                        listener.onConfirm()
                    }
                },
            )
        dialog.show()
    }
}
