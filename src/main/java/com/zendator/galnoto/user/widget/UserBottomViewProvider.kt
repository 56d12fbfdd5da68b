/*
 * Builds the bottom-sheet and dialog contents for profile editing and filtering. Each method
 * either inflates a view binding or returns a Compose lambda, wires its clicks, and hands the
 * user's choice back to the caller's listener as a code or a value. The provider keeps no shared
 * state. Selection state lives inside each returned view, either in remembered Compose lists or in
 * one-element arrays captured by the click listeners, so each call yields an independent sheet.
 * Callers reach the single instance through the companion object, show the returned content and
 * act on each reported code. Two of the views mark their root with WindowTags.setNotCancelable.
 */
package com.zendator.galnoto.user.widget

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.edit.ui.ProfileChoiceBottomView
import com.zendator.galnoto.user.edit.ui.ProfileChoiceOption
import com.zendator.galnoto.user.edit.ui.ProfileRangeBottomView
import com.zendator.galnoto.user.narrate.bean.NarrateResource
import com.zendator.galnoto.views.WebActivity
import app.binding.ButtonPanelBinding
import app.binding.DialogButtonsBinding
import app.binding.DialogButtonsBinding2
import app.binding.ImageGridBinding
import app.binding.MbtiSelectBinding
import app.binding.ShadowBlurButtonBinding
import app.binding.ShareImageBinding
import app.binding.PrivaTraQuestionBinding
import app.binding.StatsBinding
import app.binding.TabPagerBinding
import app.view3.gone
import app.view3.setDrawables
import app.view3.setVisible
import app.view3.visible
import app.gesture.fling.DebouncedClickListener
import weltanex.ui.WeltaNexConstellationPicker
import weltanex.ui.WeltaNexHometownPicker
import com.zendator.shared.data.constant.ProfileConst
import compose.ComposeFunction
import androidx.compose.runtime.mutableStateListOf
import app.player.PlayerView
import app.search.SearchFragment
import lorrario.MbtiHelper
import app.content.texts.ChildPlanOptions
import app.content.texts.DrinkingOptions
import app.content.texts.ExerciseOptions
import app.content.texts.MaritalStatusOptions
import app.content.texts.SmokingOptions
import app.util2.ResourceUtils
import app.util2.loadProfileImage
import app.util2.toPixelInt
import listener.ThreeOperateListener
import window.tags.ImportantWindowCallback
import window.tags.QuestConfirmListener
import com.zendator.galnoto.views.DialogProvider
import window.ValueChooseListener
import window.tags.WindowTags

/**
 * Declares no fields. Because the constructor is private, the companion's lazy value is the only
 * way to get an instance.
 */
class UserBottomViewProvider private constructor() {
    // 内容展示: the constellation picker (isConstellation) or the hometown picker over contentList.
    // Codes sent to the listener: 1 with the chosen names on confirm, 0 on clear, null on close,
    // and -1 when a user without VIP picks an option (the filter needs VIP: the caller offers it).
    fun createChooseConstellationContent(
        context: Context,
        contentList: List<String>,
        isConstellation: Boolean,
        selected: List<String>?,
        isVip: Boolean,
        onValueChooseListener: ValueChooseListener
    ): ComposeFunction {
        // The picker is returned as a ComposeFunction for the caller to compose. The lambdas below
        // are rebuilt on each recomposition, while chosen survives through remember.
        return ComposeFunction {
            // chosen is seeded once from selected, and null counts as empty. Because remember has
            // no key, a different selected passed after the first composition is not picked up.
            val chosen = remember { mutableStateListOf<String>().apply { addAll(selected.orEmpty()) } }
            // Toggles a name: remove returns false when the name was absent, and only then is the
            // name added. For example, with chosen [A], tapping B gives [A, B] and tapping A again
            // gives [B]. Without VIP the list is left unchanged and -1 is sent instead.
            val onOption = { name: String ->
                if (!isVip) {
                    onValueChooseListener.onValueChoose(-1, null)
                } else if (!chosen.remove(name)) {
                    chosen.add(name)
                }
            }
            val onClear = { onValueChooseListener.onValueChoose(0, null) }
            // toList copies the state list, so the listener receives a plain list that later taps
            // do not alter.
            val onConfirm = { onValueChooseListener.onValueChoose(1, chosen.toList()) }
            val onClose = { onValueChooseListener.onValueChoose(null, null) }
            if (isConstellation) {
                // The constellation picker works in index ids. Names are converted to indexes for
                // display and back to names on click, so chosen always stores names.
                WeltaNexConstellationPicker(
                    selectedIds = chosen.map { ProfileConst.constellationToIndex(it) },
                    onOptionClick = { id -> onOption(ProfileConst.getConstellation(id)) },
                    onClearClick = onClear,
                    onConfirmClick = onConfirm,
                    onCloseClick = onClose
                )
            } else {
                // contentList is shown as given. chosen is passed as is, so the picker reads the
                // live state list.
                WeltaNexHometownPicker(
                    options = contentList,
                    selectedValues = chosen,
                    onOptionClick = onOption,
                    onClearClick = onClear,
                    onConfirmClick = onConfirm,
                    onCloseClick = onClose
                )
            }
        }
    }

    fun createMbtiSelectView(
        context: Context,
        list: List<String>?,
        onValueChooseListener: ValueChooseListener
    ): View {
        val binding = MbtiSelectBinding.inflate(LayoutInflater.from(context))
        // imageView closes, textView2 resets and textView3 confirms.
        // With no preset list there is nothing to reset, so the entry starts hidden. Later it
        // tracks whether anything is selected.
        if (list.isNullOrEmpty()) {
            binding.textView2.gone()
        }
        // After every change the view reports, the reset entry's visibility follows whether the
        // selection is empty.
        binding.mbtiSelectView.setData(list, object : MbtiSelectView.OnMbtiSelectListener {
            // 有选中项时才显示重置入口
            override fun onMbtiSelected() {
                binding.textView2.setVisible(binding.mbtiSelectView.getSelect().isNotEmpty())
            }

            // Returning true here places no limit of its own on which types may be toggled.
            override fun confirmMbtiToggle(position: Int, mbti: String, isSelected: Boolean): Boolean {
                return true
            }
        })
        binding.textView3.setOnClickListener(DebouncedClickListener {
            // Code 1 carries the current selection, which is empty when nothing is chosen.
            onValueChooseListener.onValueChoose(1, binding.mbtiSelectView.getSelect())
        })
        binding.textView2.setOnClickListener(DebouncedClickListener {
            // The entry is hidden right after clearing, since the selection is now empty.
            binding.mbtiSelectView.clearSelection()
            binding.textView2.gone()
        })
        binding.imageView.setOnClickListener(DebouncedClickListener {
            // Code 2 means the sheet was closed; unlike confirm, it carries no selection.
            onValueChooseListener.onValueChoose(2, null)
        })
        return binding.root
    }

    fun conditionHeightOrAge(
        context: Context,
        ageFlag: Boolean,
        minValue: Int,
        maxValue: Int,
        isAgeOpen: Boolean,
        onValueChooseListener: DialogProvider.OnValueChooseListener<Pair<Int, Int>?>
    ): @Composable () -> Unit {
        // Returns a composable lambda. Each remember is keyed on the values its callback reads, so
        // the callback is rebuilt only when one of them changes.
        return {
            // Dismissing reports null, the same value confirm reports when the age range is
            // closed.
            val onDismiss = androidx.compose.runtime.remember(onValueChooseListener) {
                { onValueChooseListener.onValueChoose(null) }
            }

            val onConfirm = androidx.compose.runtime.remember(onValueChooseListener, isAgeOpen, ageFlag) {
                { minVal: Int, maxVal: Int ->
                    val value = if (!isAgeOpen && ageFlag) {
                        null
                    } else {
                        minVal to maxVal
                    }
                    onValueChooseListener.onValueChoose(value)
                }
            }

            val onReset = androidx.compose.runtime.remember(onValueChooseListener) {
                {
                    // -1 to -1 marks a reset, distinct from null (dismissed or closed age range)
                    // and from a real range.
                    onValueChooseListener.onValueChoose(-1 to -1)
                }
            }

            ProfileRangeBottomView(ageFlag, minValue, maxValue, isAgeOpen, onDismiss, onConfirm, onReset)
        }
    }

    fun profileSingleChoice(
        context: Context,
        type: Int,
        currentVal: Int?,
        isAgreeOpen: Boolean = true,
        setCallback: DialogProvider.OnValueChooseListener<Boolean>? = null,
        vipJump: DebouncedClickListener? = null,
        onValueChooseListener: DialogProvider.OnValueChooseListener<Int?>
    ): @Composable () -> Unit {

        // The public-profile switch is offered only for type 3, and only when featureFlags exists
        // and isNotRestricted returns true; a null featureFlags turns it off.
        val isAgreementVisible =
            type == 3 && GalnoToApplication.getAppComponents().featureFlags?.isNotRestricted() == true

        // type picks the option set: 0 smoking, 1 drinking, 2 exercise, 3 marital status, and any
        // other value child plans.
        val optionLabels: Array<String> = when (type) {
            0 -> SmokingOptions.labels
            1 -> DrinkingOptions.labels
            2 -> ExerciseOptions.labels
            3 -> MaritalStatusOptions.sortedLabels
            else -> ChildPlanOptions.options
        }

        // For type 3, label i pairs with optionValues[i] and suffixes[i], so the second label
        // stands for 4. This means sortedLabels may hold at most five entries and suffixes no
        // fewer than the labels. Other types number their labels from 1 upward; three labels give
        // 1, 2, 3.
        val optionValues: List<Int> = if (type == 3) {
            listOf(1, 4, 5, 2, 3)
        } else {
            (1..optionLabels.size).toList()
        }

        // The options are built once per call, outside the composable, so recomposition reuses the
        // same list.
        val optionsList = optionLabels.mapIndexed { index, label ->
            ProfileChoiceOption(
                value = optionValues[index],
                label = label,
                description = if (type == 3) {
                    MaritalStatusOptions.suffixes[index]
                } else {
                    null
                }
            )
        }

        return {
            val title = when (type) {
                0 -> "你吸烟吗？"
                1 -> "你喝酒吗？"
                2 -> "你平时健身吗？"
                // Type 3 takes its title and subtitle from string resources. The other types use
                // fixed titles and no subtitle.
                3 -> stringResource(2131822773)
                else -> "你想过要孩子吗？"
            }

            val description = if (type == 3) stringResource(2131821752) else null
            val isAgreed = if (type == 3) isAgreeOpen else null

            // The help action exists only for type 3 and only when vipJump is given. It forwards
            // to the debounced handler with a null view.
            val onVipClick = if (type == 3 && vipJump != null) {
                remember(vipJump) {
                    {
                        vipJump.onDebouncedClick(null)
                    }
                }
            } else null

            val onDismiss = androidx.compose.runtime.remember(onValueChooseListener) {
                {
                    // 0 is the no-change result. Closing reports it, and so does confirm when the
                    // pick equals currentVal.
                    onValueChooseListener.onValueChoose(0)
                }
            }

            // For example, with currentVal 2, confirming 2 reports 0 and confirming 4 reports 4.
            val onConfirm = androidx.compose.runtime.remember(onValueChooseListener, currentVal, setCallback) {
                { newVal: Int?, visible: Boolean ->
                    onValueChooseListener.onValueChoose(if (newVal == currentVal) 0 else newVal)
                    // The visibility flag is forwarded after the value on every confirm, whether
                    // or not the value changed. It is dropped when setCallback is null.
                    setCallback?.onValueChoose(visible)
                    // The explicit Unit makes the lambda return Unit rather than the Unit? of the
                    // safe call.
                    Unit
                }
            }

            // publicProfile carries isAgreeOpen only when isAgreementVisible holds, and is null
            // otherwise. The sheet starts with currentVal selected.
            ProfileChoiceBottomView(
                title = title,
                options = optionsList,
                selected = currentVal,
                onClose = onDismiss,
                onConfirm = onConfirm,
                subtitle = description,
                publicProfile = if (isAgreementVisible) isAgreed else null,
                onHelp = onVipClick
            )
        }
    }


    companion object {
        /**
         * Java callers see this getter as sharedInstance(); it delegates to getInstance.
         */
        val instance: UserBottomViewProvider
            @JvmName("sharedInstance") get() = getInstance()

        /**
         * SYNCHRONIZED ensures that concurrent first calls still build one instance.
         */
        private val lazyInstance: Lazy<UserBottomViewProvider> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
             UserBottomViewProvider()
        }

        fun getInstance(): UserBottomViewProvider = lazyInstance.value
    }


    fun createUserAvatarView(
        context: Context,
        avatar: String,
        gender: Int,
        onClick: (boolean:Any) -> Unit
    ): View {
            // Each call inflates a fresh view. The avatar is loaded with 20.toPixelInt() as its
            // size argument.
            val binding=ImageGridBinding.inflate(LayoutInflater.from(context))
            // intro is the title, remark the subtitle, image the closing overlay, unread the VIP
            // explanation.
            binding.badge.loadProfileImage(context, avatar, gender, 20.toPixelInt())
            // gender 1 selects 她 and any other value selects 他. The same pronoun fills both the
            // subtitle and the title.
            val genderText = if (gender.equals(1)) "她" else "他"
            binding.remark.text = ResourceUtils.formatStringRes(R.string.show_hide_pf_vip,genderText)
            binding.intro.text = ResourceUtils.formatSpannableRes(R.string.hide_op,genderText)
            // onClick(false) closes. onClick(true) follows the VIP explanation, after its click
            // event is tracked.
            binding.image.setOnClickListener { onClick.invoke(false) }
            binding.unread.setOnClickListener {
                StatisticsReporter.getInstance().trackEvent(AnalyticsEvents.explainVipClick)
                onClick.invoke(true)
            }
        return binding.root

    }


    fun createDialogView(context: Context, name: String, onDialogOperateListener: ImportantWindowCallback): View {
        // name is shown in textTwo. labelOne cancels and textOne confirms, and both are debounced.
        val view =StatsBinding.inflate(LayoutInflater.from(context))
        view.textTwo.text = name
        view.labelOne.setOnClickListener(DebouncedClickListener { onDialogOperateListener.onCancel() })
        view.textOne.setOnClickListener(DebouncedClickListener { onDialogOperateListener.onConfirm() })

        return view.root
    }

    fun createEduAgreementView(context: Context,onThreeOperateListener: QuestConfirmListener): View {
        val binding = DialogButtonsBinding.inflate(LayoutInflater.from(context))

        // 获取字符串资源
        val fullText = ResourceUtils.getStringRes(R.string.edu_content_agreement)
        // The builder copies the resource text so a span can be attached to it.
        val spannableString = SpannableStringBuilder(fullText)

        // 设置点击效果
        val clickableSpan = object : ClickableSpan() {
            // Opens the terms page in WebActivity, passing the URL and the title through the
            // web_url and web_title extras.
            override fun onClick(widget: View) {
                val intent = Intent(context, WebActivity::class.java).apply {
                    putExtra("web_url", "https://www.datingapp.example/eduTerms.html")
                    putExtra("web_title", context.getString(R.string.edu_agreement))
                }
                context.startActivity(intent)
            }

            // Draws the link in the main colour without an underline, replacing ClickableSpan's
            // default look.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.main_color)
                ds.isUnderlineText = false
            }
        }

        val target = "《学历信息授权协议》"
        // The span covers exactly the bracketed title. This relies on that phrase appearing in
        // edu_content_agreement.
        val start = fullText.indexOf(target)
        val end = start + target.length

        // With INCLUSIVE_EXCLUSIVE, text inserted at start would join the span and text inserted
        // at end would not. The text is not edited afterward.
        spannableString.setSpan(
            clickableSpan,
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 设置 TextView
        with(binding.messageText) {
            // The transparent highlight hides the tap flash. LinkMovementMethod is what routes
            // touches to the ClickableSpan; without it the link does not respond.
            highlightColor = Color.TRANSPARENT
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
        }

        // 按钮事件绑定
        binding.confirmButton.setOnClickListener(DebouncedClickListener { onThreeOperateListener.onFirstClick() })
        // The listener's first, second and third callbacks map to confirmButton, cancelButton and
        // footerText.
        binding.cancelButton.setOnClickListener(DebouncedClickListener { onThreeOperateListener.onSecondClick() })
        binding.footerText.setOnClickListener(DebouncedClickListener {
            onThreeOperateListener.onThirdClick()
        })

        WindowTags.setNotCancelable(binding.root) // 使根视图不可点击取消
        return binding.root
    }



    fun createPrivaTraView(
        context: Context,
        selected: List<String>?,
        onClose: () -> Unit,
        onConfirm: (Any?) -> Unit
    ): View {
        val viewBinding = PrivaTraQuestionBinding.inflate(LayoutInflater.from(context))
        // The context serves as the toast host only when it is a PlayerView; otherwise the limit
        // toast is skipped.
        val onToast = context as? PlayerView
        // Choices come from the question named ideal. When it is missing or has no choices, the
        // layout gets an empty list.
        val questions = MbtiHelper.loadPrivaTraResource().questions
        val chooseItem = questions.firstOrNull { it.name == "ideal" }
        var infoList=chooseItem?.choice?: emptyList<String>()
        viewBinding.choiceLayout.setInfoList(infoList)

        // 恰好选满 3 项时才可确认
        fun refreshConfirmState(){
            val enabled=viewBinding.choiceLayout.getSelectedInfo().size==3
            viewBinding.titleText.setEnabled(enabled)
            viewBinding.titleText.alpha=if(enabled)1f else 0.4f
        }
        // The preselection is applied before the first refresh so the confirm state matches it;
        // for example, three preset items start with confirm enabled.
        viewBinding.choiceLayout.setSelectedInfo(selected)
        refreshConfirmState()
        viewBinding.choiceLayout.setCheckedChangedListener { msg, check ->
            if(check) {
            if(viewBinding.choiceLayout.getSelectedInfo().size>=3) {
                    onToast?.showToast(R.string.ideal_op)
                    return@setCheckedChangedListener false
                }
            }
            // The count is read 10 ms later so that it includes the change this callback approves
            // by returning true.
            viewBinding.choiceLayout.postDelayed({ refreshConfirmState() }, 10)
            true

        }

        // One debounced handler tells the close image from the confirm text by the clicked view.
        val click = DebouncedClickListener {
            when(it){
                viewBinding.coverImage -> onClose.invoke()
                // Checked again, so only an enabled confirm, meaning exactly three picks, reports
                // the selection.
                viewBinding.titleText ->if(viewBinding.titleText.isEnabled) onConfirm.invoke(viewBinding.choiceLayout.getSelectedInfo())
            }

        }


        viewBinding.coverImage.setOnClickListener( click)
        viewBinding.titleText.setOnClickListener(click)

        return viewBinding.root

    }

    fun createSelectorView(
        context: Context,
        cur: Int,
        onValueChooseListener: DialogProvider.OnValueChooseListener<Int?>
    ): View {
        // A one-element array so the click lambda can change the value: 0 none, 1 text1, 2 text3,
        // 3 text2. It starts from cur.
        val isMale = intArrayOf(cur)
        val binding= ShadowBlurButtonBinding.inflate(LayoutInflater.from(context))
        // Tapping the chosen entry clears the value to 0 and restores all three entries at full
        // alpha with their blur views shown. Tapping another entry marks it, dims the other two to
        // 0.7 and hides their blur views.
        val click=View.OnClickListener {
            when(it){
                binding.text1 -> {
                    if (isMale[0] == 1) {
                        isMale[0] = 0
                        binding.button.setBackgroundResource(R.drawable.single_buttons)
                        binding.text1.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.blurView1.visible()
                        binding.text1.alpha = 1f
                        binding.text3.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding. blurView3.visible()
                        binding.text3.alpha = 1f
                        binding. text2.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding. blurView2.visible()
                        binding.text2.alpha = 1f
                    } else {
                        isMale[0] = 1
                        binding.button.setBackgroundResource(R.drawable.single_buttons_select)
                        binding.text1.setDrawables(0, 0, R.drawable.ic_choices_2, 0)
                        binding.blurView1.visible()
                        binding.text1.alpha = 1f
                        binding.text3.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.blurView3.gone()
                        binding.text3.alpha = 0.7f
                        binding. text2.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding. blurView2.gone()
                        binding.text2.alpha = 0.7f
                    }

                }
                // text3 stands for value 2, even though it sits between text1 and text2 in these
                // branches.
                binding.text3 -> {
                    if (isMale[0] == 2) {
                        isMale[0] = 0
                        binding.text1.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.blurView1.visible()
                        binding.text1.alpha = 1f
                        binding.text3.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.blurView3.visible()
                        binding.text3.alpha = 1f
                        binding.text2.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.blurView2.visible()
                        binding.text2.alpha = 1f
                        binding.button.setBackgroundResource(R.drawable.single_buttons)
                    } else {
                        isMale[0] = 2
                        binding.text1.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.blurView1.gone()
                        binding.text1.alpha = 0.7f
                        binding.button.setBackgroundResource(R.drawable.single_buttons_select)
                        binding.text3.setDrawables(0, 0, R.drawable.ic_choices_2, 0)
                        binding.blurView3.visible()
                        binding.text3.alpha = 1f
                        binding.text2.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.blurView2.gone()
                        binding.text2.alpha = 0.7f
                    }

                }
                // text2 stands for value 3.
                binding.text2 -> {
                    if (isMale[0] == 3) {
                        isMale[0] = 0
                        binding. text1.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.  blurView1.visible()
                        binding.  text1.alpha = 1f
                        binding.  text3.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.  blurView3.visible()
                        binding.  text3.alpha = 1f
                        binding.  text2.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.  blurView2.visible()
                        binding.  text2.alpha = 1f
                        binding.  button.setBackgroundResource(R.drawable.single_buttons)
                    } else {
                        isMale[0] = 3
                        binding.  text1.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.  blurView1.gone()
                        binding.  text1.alpha = 0.7f
                        binding.  text3.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                        binding.  blurView3.gone()
                        binding.  text3.alpha = 0.7f
                        binding.  button.setBackgroundResource(R.drawable.single_buttons_select)
                        binding.  text2.setDrawables(0, 0, R.drawable.ic_choices_2, 0)
                        binding.  blurView2.visible()
                        binding.  text2.alpha = 1f
                    }

                }
                binding.button -> {
                    // Reports the current value, including 0 when nothing is chosen. The icon
                    // reports null to close.
                    onValueChooseListener.onValueChoose(isMale[0])
                }
                binding.icon -> onValueChooseListener.onValueChoose(null)

            }

        }
        binding.text1.setOnClickListener (click)
        binding.text3.setOnClickListener (click)
        binding.text2.setOnClickListener (click)
        binding.button.setOnClickListener (click)
        binding.icon.setOnClickListener (click)

        // Draws the starting state; for example, cur 2 marks text3 and dims text1 and text2.
        // Values outside 1..3 leave the entries as inflated.
        when (isMale[0]) {
            1 -> {
                binding.  button.setBackgroundResource(R.drawable.single_buttons_select)
                binding.  text1.setDrawables(0, 0, R.drawable.ic_choices_2, 0)
                binding.  blurView1.visible()
                binding.  text1.alpha = 1f
                binding.  text3.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                binding.  blurView3.gone()
                binding.  text3.alpha = 0.7f
                binding.  text2.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                binding.   blurView2.gone()
                binding.   text2.alpha = 0.7f
            }
            3 -> {
                binding.  button.setBackgroundResource(R.drawable.single_buttons_select)
                binding.   text2.setDrawables(0, 0, R.drawable.ic_choices_2, 0)
                binding.   blurView2.visible()
                binding.   text2.alpha = 1f
                binding.   text1.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                binding.   blurView1.gone()
                binding.   text1.alpha = 0.7f
                binding.   text3.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                binding.  blurView3.gone()
                binding.  text3.alpha = 0.7f
            }
            2 -> {
                binding.   button.setBackgroundResource(R.drawable.single_buttons_select)
                binding.  text3.setDrawables(0, 0, R.drawable.ic_choices_2, 0)
                binding.  blurView3.visible()
                binding.  text3.alpha = 1f
                binding.  text1.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                binding.  blurView1.gone()
                binding.  text1.alpha = 0.7f
                binding.  text2.setDrawables(0, 0, R.drawable.ic_un_choice_gray, 0)
                binding. blurView2.gone()
                binding.  text2.alpha = 0.7f
            }
        }
        // Sets the button background again from cur alone. For 1..3 this matches the branch above,
        // and any other value gets the unselected background.
        if ((cur in 1..3)) {
            binding. button.setBackgroundResource(R.drawable.single_buttons_select)
        } else {
            binding.   button.setBackgroundResource(R.drawable.single_buttons)
        }

        return binding.root
    }

    fun createThreeOperateView(
        context: Context,
        baseView: PlayerView,
        onThreeOperateListener: ThreeOperateListener<Int?>
    ): View {
        // Captured one-element arrays hold the agreement check (starting false) and the side
        // choice: 0 for layoutTop, 1 for layoutBottom, starting at 0.
        val isCheckEdu = booleanArrayOf(false)
        val isCheckGender = intArrayOf(0)
        val threeOperateBinding= ButtonPanelBinding.inflate(LayoutInflater.from(context))
        // captionText is the agreement link.
        threeOperateBinding.actionButton.setOnClickListener(DebouncedClickListener {
                // The chosen side is reported only after the agreement is checked; otherwise a
                // toast asks the user to check it.
                if(isCheckEdu[0]) {
                    onThreeOperateListener.onItemSelected(isCheckGender[0])
                } else {
                    baseView.showToast(context.getString(R.string.edu_agreement_edit))
                }
            })
        threeOperateBinding.iconLeft.setOnClickListener(DebouncedClickListener { onThreeOperateListener.onCancel() })
        threeOperateBinding.labelTwo.setOnClickListener(DebouncedClickListener { onThreeOperateListener.onContactService() })
        threeOperateBinding.captionText.setOnClickListener(DebouncedClickListener {
            val intent =
                Intent(context, WebActivity::class.java).apply {
                    putExtra("web_url", "https://www.datingapp.example/eduTerms.html")
                    putExtra("web_title", context.getString(R.string.edu_agreement))
                }
            context.startActivity(intent)
        })
        threeOperateBinding.iconRight.setOnClickListener(DebouncedClickListener {
            // Flips the check and swaps the icon to match the new state.
            val newCheckState = !isCheckEdu[0]
            isCheckEdu[0] = newCheckState
            threeOperateBinding.iconRight.setImageResource(
                if (newCheckState) R.drawable.ic_gs_choices_g2 else R.drawable.ic_choice_gray_g3
            )
        })
        threeOperateBinding.layoutTop.setOnClickListener(DebouncedClickListener {
                // The guard means re-tapping the chosen side redraws nothing. Choosing a side
                // swaps the corner backgrounds of the two layouts and the choice icons of the two
                // dividers.
                if (isCheckGender[0] != 0) {
                    isCheckGender[0] = 0
                    threeOperateBinding.layoutTop.setBackgroundResource(R.drawable.top_corner)
                    threeOperateBinding.layoutBottom.setBackgroundResource(R.drawable.bottom_corner)
                    threeOperateBinding.dividerTop.setBackgroundResource(R.drawable.ic_choices_2)
                    threeOperateBinding.dividerBottom.setBackgroundResource(R.drawable.ic_un_choice_gray)
                }
            })
        threeOperateBinding.layoutBottom.setOnClickListener(DebouncedClickListener {
                if (isCheckGender[0] != 1) {
                    isCheckGender[0] = 1
                    threeOperateBinding.layoutTop.setBackgroundResource(R.drawable.bottom_corner)
                    threeOperateBinding.layoutBottom.setBackgroundResource(R.drawable.top_corner)
                    threeOperateBinding.dividerTop.setBackgroundResource(R.drawable.ic_un_choice_gray)
                    threeOperateBinding.dividerBottom.setBackgroundResource(R.drawable.ic_choices_2)
                }
             })
        WindowTags.setNotCancelable(threeOperateBinding.root) // 使根视图不可点击取消
        return threeOperateBinding.root
    }

    // 创建带有提示和按钮的视图
    fun createMarriageAgreementView(
        context: Context,
        onDialogOperateListener: ImportantWindowCallback
    ): View {
        // Uses the same span and link setup as the education agreement view, with the marriage
        // terms page and a fixed title.
        val binding = DialogButtonsBinding2.inflate(LayoutInflater.from(context))

        // 获取字符串资源
        val fullText = ResourceUtils.getStringRes(R.string.marry_content_agreement)
        val spannableString = SpannableStringBuilder(fullText)

        // 设置点击效果
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, WebActivity::class.java).apply {
                    putExtra("web_url", "https://www.datingapp.example/marryTerms.html")
                    putExtra("web_title", "婚况信息授权协议")
                }
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.main_color)
                ds.isUnderlineText = false
            }
        }

        // The span covers only this phrase, which must appear in marry_content_agreement.
        val target = "《婚况信息授权协议》"
        val start = fullText.indexOf(target)
        val end = start + target.length

        spannableString.setSpan(
            clickableSpan,
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )


        // 设置 TextView
        with(binding.messageView) {
            highlightColor = Color.TRANSPARENT
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
        }

        // 按钮事件绑定
        binding.positiveButton.setOnClickListener(DebouncedClickListener { onDialogOperateListener.onCancel() })
        binding.negativeButton.setOnClickListener(DebouncedClickListener { onDialogOperateListener.onConfirm() })

        return binding.root
    }

        fun createNarrateTabView(
        activity: FragmentActivity?,
        narrateResourceList: List<NarrateResource>,
        adapter: FragmentStateAdapter,
        noQuickClickListener: DebouncedClickListener
    ): View? {
       // Returns null when activity is null. The activity's fragment manager is used to reach the
       // page fragments.
       return activity?.let { context ->
            val tBinding= TabPagerBinding.inflate(LayoutInflater.from(context))
                // Both views share the caller's listener.
                tBinding.bottomView.setOnClickListener(noQuickClickListener)
                tBinding.iconImageView.setOnClickListener (noQuickClickListener)

            // Keeps up to eight pages alive on each side of the current one, so more page
            // fragments remain for the tag lookups below.
            tBinding.viewPager.offscreenPageLimit = 8
            tBinding.viewPager.adapter = adapter
                // The mediator builds one tab per adapter item. Each tab gets a TextView labelled
                // with the resource type at that index, or no text when the list is shorter. Only
                // tab 0 starts in the focused style.
                TabLayoutMediator(tBinding.indicator, tBinding.viewPager) { tab, index ->
                    val customView = TextView(context)
                    // The TextView is set as the tab's view before its layoutParams are touched,
                    // because it has layout params only once the tab has added it.
                    tab.customView = customView
                    customView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    customView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    customView.text = narrateResourceList.getOrNull(index)?.type
                    applyTabTextStyle(customView, index == 0)

                }.attach()
                tBinding.indicator.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                    override fun onTabSelected(tab: TabLayout.Tab?) {

                        // Child 0 of the TabLayout is its tab strip, whose children are the tab
                        // views. Every TextView in the selected tab gets the focused style.
                        val tabLayout =tBinding.indicator.getChildAt(0) as ViewGroup
                        val tabView = tabLayout.getChildAt(tab!!.position) as ViewGroup
                        for (i in tabView.childCount - 1 downTo 0) {
                            val view = tabView.getChildAt(i)
                            if (view is TextView) {
                                applyTabTextStyle(view, true)
                            }
                        }
                        // FragmentStateAdapter tags fragments as f plus the item id, which equals
                        // the position for default ids. Switching to a search page hides its
                        // keyboard.
                        val fragment =
                            context.supportFragmentManager.findFragmentByTag("f${tab.position}")
                        if (fragment is SearchFragment) {
                            fragment.hideKeyboard()
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        val tabLayout =tBinding.indicator.getChildAt(0) as ViewGroup
                        val tabView = tabLayout.getChildAt(tab!!.position) as ViewGroup
                        for (i in tabView.childCount - 1 downTo 0) {
                            val view = tabView.getChildAt(i)
                            if (view is TextView) {
                                applyTabTextStyle(view, false)
                            }
                        }
                    }
                })
                // Posted so it runs after the pager has attached its fragments. It focuses the
                // input of page 0 and of the selected page, if they are search pages.
                tBinding.indicator.post {
                    val fragment0 =
                        context.supportFragmentManager.findFragmentByTag("f0")
                    (fragment0 as? SearchFragment)?.focusInputDelayed()
                    val currentFragment =
                        context.supportFragmentManager.findFragmentByTag("f${tBinding.indicator.selectedTabPosition}")
                    (currentFragment as? SearchFragment)?.focusInputDelayed()
                }
                tBinding.root
            }
    }

    /**
     * Focused tabs get size 16 and white text, the others 14 and gray_b. Both keep a bold
     * typeface.
     */
    private fun applyTabTextStyle(textView: TextView, focus: Boolean) {
        textView.apply {
            textSize = if (focus) 16f else 14f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (focus) R.color.white else R.color.gray_b
                )
            )
        }
    }

    fun createSharePosterView(
        context: Context,
        shareImage: Bitmap,
        onValueChooseListener: DialogProvider.OnValueChooseListener<Int>
    ): View {
        // Reports 0 for shareIcon, 1 for rightOptions and 2 for leftOptions, through one debounced
        // listener.
        val binding= ShareImageBinding.inflate(LayoutInflater.from(context))
        binding.screenshotView.setImageBitmap(shareImage)
        val click=DebouncedClickListener {
            when(it){
                binding.shareIcon -> onValueChooseListener.onValueChoose(0)
                binding.rightOptions -> onValueChooseListener.onValueChoose(1)
                binding.leftOptions -> onValueChooseListener.onValueChoose(2)
            }

        }
        val buttons = arrayOf<View>(binding.shareIcon, binding.rightOptions, binding.leftOptions)
        buttons.forEach { it.setOnClickListener(click) }
        return binding.root
    }
}
