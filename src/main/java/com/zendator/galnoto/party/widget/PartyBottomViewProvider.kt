/*
 * Builds the content views for a party feature's bottom sheets: a contact-consent card, a
 * seven-day date picker, a 1–6 number picker, a six-kind category picker, a two-step guide
 * overlay, a two-option chooser and a tip with a clickable span. Each create method inflates its
 * own view binding, fills in texts, wires listeners that forward to small private handlers, and
 * returns the binding root, keeping no view state between calls. The three pickers share one
 * choose layout: a check change on a radio button enables the confirm button, and confirm reports
 * the 0-based index of the first checked button through the value-choose listener before
 * dismissing through the MvpView. Callers reach the class through a lazily created single
 * instance.
 */
package com.zendator.galnoto.party.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import com.zendator.galnoto.R
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.views.DialogProvider
import kotlin.LazyThreadSafetyMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.zendator.library.tools.ViewUtils
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.util2.ResourceUtils
import listener.SlowClickListener
import databinding.LayoutPartyChooseBinding
import databinding.LayoutPartyContactBinding
import databinding.LayoutPartyGuideBinding
import databinding.LayoutPartyOptionBinding
import databinding.LayoutPartyTipBinding

/**
 * Party底部弹窗的View提供类（使用xml布局文件、硬编码文字与事件）
 */
class PartyBottomViewProvider {

    companion object {
        /**
         * Built on first access under synchronized lazy initialisation, so concurrent first calls
         * get the same object; the class has no fields, so one instance serves every caller.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PartyBottomViewProvider()
        }

        fun getInstance() = instanceLazy.value

        /** The six kinds of party (partyType 1 to 6). */
        val categoryNames = listOf("吃饭", "喝酒", "运动", "桌游", "看展", "其他")
    }

    /**
     * 创建微信联系方式的view
     */
    fun createContactView(
        context: Context,
        avatarUrl: String?,
        gender: Int,
        wechat: String,
        onClick: (isAgree: Boolean) -> Unit
    ): View {
        // Inflated with no parent, so layout params come from whatever container later adds the
        // returned root.
        return LayoutPartyContactBinding.inflate(LayoutInflater.from(context)).run {
            // Both size arguments are converted from dp to pixels before the avatar is loaded.
            ImageLoader.loadProfileImage(ivAvatar,
                context,
                avatarUrl,
                null,
                DensityUtils.dp2px(16),
                DensityUtils.dp2px(72)
            )
            // A gender of 0 inserts "他" into the formatted title; any other value, including
            // negative ones, inserts "她".
            tvTitle.setText(ResourceUtils.getFormatString(R.string.text_contact_title, if (gender == 0) "他" else "她"))
            tvWechat.setText(wechat)
            tvDisagree.setText(ResourceUtils.getString(R.string.text_disagree))
            tvAgree.setText(ResourceUtils.getString(R.string.text_agree))
            // Disagree reports false and agree reports true to the same callback; the view never
            // dismisses itself, so the caller has to close the sheet.
            btnDisagree.setOnClickListener { onFalseClick(onClick, it) }
            btnAgree.setOnClickListener { onTrueClick(onClick, it) }
            root
        }
    }

    /**
     * 创建日期选择的view
     */
    fun createDateView(
        context: Context,
        firstDay: Calendar,
        selectedDate: String?,
        bottomView: MvpView,
        onValueChooseListener: DialogProvider.OnValueChooseListener<Int>
    ): View {
        return LayoutPartyChooseBinding.inflate(LayoutInflater.from(context)).run {
            // Position i in this list stands for firstDay plus i days, and that position is what
            // the confirm button reports.
            val rbList = ArrayList<AppCompatRadioButton>().apply {
                add(rbType1) //第1天
                add(rbType2) //第2天
                add(rbType3) //第3天
                add(rbType4) //第4天
                add(rbType5) //第5天
                add(rbType6) //第6天
                add(rbType7) //第7天
            }
            // Cloned so that advancing the date once per button leaves the caller's firstDay
            // untouched.
            val interval = firstDay.clone() as Calendar
            //显示第7个选项
            ViewUtils.show(rbType7)
            tvTitle.setText(R.string.text_calendar_title)
            // One listener serves all seven buttons; the checked flag is passed on, but
            // onDateChecked does the same work whatever its value.
            val listener = CompoundButton.OnCheckedChangeListener { _, b ->
                onDateChecked(this, rbList, b)
            }
            rbType1.setOnCheckedChangeListener(listener)
            rbType2.setOnCheckedChangeListener(listener)
            rbType3.setOnCheckedChangeListener(listener)
            rbType4.setOnCheckedChangeListener(listener)
            rbType5.setOnCheckedChangeListener(listener)
            rbType6.setOnCheckedChangeListener(listener)
            rbType7.setOnCheckedChangeListener(listener)
            rbList.forEach {
                val it = it as RadioButton
                // Calendar.MONTH is 0-based, hence the +1; the label is month/day followed by the
                // weekday text from DateUtils.
                it.text = "${interval.get(Calendar.MONTH) + 1}/${interval.get(Calendar.DATE)} ${DateUtils.getDayOfWeek(interval)}"
                // selectedDate only matches when it is in yyyy-MM-dd form; null or another format
                // checks nothing. Checking a button here fires the listener, so a preselected date
                // already enables confirm.
                if (SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(interval.time) == selectedDate) {
                    it.setChecked(true)
                }
                //加1天
                interval.add(Calendar.DATE, 1)
            }
            btnConfirm.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    // Stays -1 when nothing is checked, and the listener receives that -1. The
                    // labelled return only ends the current lambda call; the index == -1 guard is
                    // what keeps the first match.
                    var index = -1
                    //取第一个选中项的下标
                    rbList.forEachIndexed { i, rb ->
                        if (index == -1 && rb.isChecked) {
                            index = i
                            return@forEachIndexed
                        }
                    }
                    // Reports a day offset from firstDay rather than a date, so the caller maps it
                    // back to a day.
                    onValueChooseListener.onValueChoose(index)
                    //关闭
                    bottomView.dismissBottomView()
                }
            })
            // Close dismisses without calling the value listener.
            btnClose.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    bottomView.dismissBottomView()
                }
            })
            root
        }
    }

    /**
     * 创建数字选择的view
     */
    fun createNumberView(
        context: Context,
        selectedNumber: Int?,
        bottomView: MvpView,
        onValueChooseListener: DialogProvider.OnValueChooseListener<Int>
    ): View {
        return LayoutPartyChooseBinding.inflate(LayoutInflater.from(context)).run {
            // Position i in this list stands for the number i + 1.
            val rbList = ArrayList<AppCompatRadioButton>().apply {
                add(rbType1)
                add(rbType2)
                add(rbType3)
                add(rbType4)
                add(rbType5)
                add(rbType6)
            }
            val listener = CompoundButton.OnCheckedChangeListener { _, b ->
                onNumberChecked(this, rbList, b)
            }
            rbType1.setOnCheckedChangeListener(listener)
            rbType2.setOnCheckedChangeListener(listener)
            rbType3.setOnCheckedChangeListener(listener)
            rbType4.setOnCheckedChangeListener(listener)
            rbType5.setOnCheckedChangeListener(listener)
            rbType6.setOnCheckedChangeListener(listener)
            rbType7.setOnCheckedChangeListener(listener)
            // A selectedNumber N in 1..6 checks button N-1, so 3 checks rbType3; null or an
            // out-of-range value leaves every button unchecked.
            if (selectedNumber != null && selectedNumber in 1..6) {
                rbList[selectedNumber - 1].setChecked(true)
            }
            btnConfirm.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    var index = -1
                    //取第一个选中项的下标
                    rbList.forEachIndexed { i, rb ->
                        if (index == -1 && rb.isChecked) {
                            index = i
                            return@forEachIndexed
                        }
                    }
                    // The 0-based index comes back, so a chosen 4 is reported as 3.
                    onValueChooseListener.onValueChoose(index)
                    //关闭
                    bottomView.dismissBottomView()
                }
            })
            btnClose.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    bottomView.dismissBottomView()
                }
            })
            root
        }
    }

    /**
     * 创建类型选择的view
     */
    fun createCategoryView(
        context: Context,
        selectedCategory: Int?,
        bottomView: MvpView,
        onValueChooseListener: DialogProvider.OnValueChooseListener<Int>
    ): View {
        return LayoutPartyChooseBinding.inflate(LayoutInflater.from(context)).run {
            // Kept read-only; the listener makes a mutable copy on each check change to fit
            // onNumberChecked's parameter type.
            val rbList = listOf(rbType1, rbType2, rbType3, rbType4, rbType5, rbType6)
            val listener = CompoundButton.OnCheckedChangeListener { _, b ->
                onNumberChecked(this, rbList.toMutableList(), b)
            }
            // Button i is labelled categoryNames[i], so it stands for partyType i + 1.
            rbList.forEachIndexed { i, rb ->
                rb.text = categoryNames[i]
                rb.setOnCheckedChangeListener(listener)
            }
            // selectedCategory N (1..6) checks button N-1.
            if (selectedCategory != null && selectedCategory in 1..6) {
                rbList[selectedCategory - 1].setChecked(true)
            }
            // Unlike the other pickers, confirm and close use plain click listeners rather than
            // SlowClickListener.
            btnConfirm.setOnClickListener {
                // The 0-based index of the checked kind, or -1 when nothing is checked.
                onValueChooseListener.onValueChoose(rbList.indexOfFirst { it.isChecked })
                bottomView.dismissBottomView()
            }
            btnClose.setOnClickListener { bottomView.dismissBottomView() }
            root
        }
    }

    /**
     * 创建引导Tip的view
     */
    fun createInviteView(
        context: Context,
        joinView: View,
        createView: View,
        rootView: View,
        onFinish: () -> Unit
    ): View {
        return LayoutPartyGuideBinding.inflate(LayoutInflater.from(context)).run {
            //按joinView与createView的位置摆放两个Tip
            (layoutJoinTip.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Places the join tip's top 10dp above joinView's bottom edge in screen pixels;
                // joinView must already be laid out, or its zero height and location give a wrong
                // margin.
                topMargin = viewBottom(joinView) - DensityUtils.dp2px(10)
                // Assigning the params back makes the view request a new layout with the new
                // margin.
                layoutJoinTip.layoutParams = this
            }
            (layoutCreateTip.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Distance from createView's top to the bottom of rootView, less 23dp: a rootView
                // height of 2000 and a createView top of 1700 give 300 - dp2px(23). The screen y
                // and rootView height line up only when rootView starts at the top of the screen.
                bottomMargin = rootView.height - viewTop(createView) - DensityUtils.dp2px(23)
                layoutCreateTip.layoutParams = this
            }
            // The steps run in order: tapping the join tip swaps it for the create tip, and
            // tapping the create tip ends the guide.
            layoutJoinTip.setOnClickListener { onPickerClick(this, it) }
            layoutCreateTip.setOnClickListener { onFinishClick(onFinish, it) }
            root.setTag(R.id.tagFullScreen, false)
            root
        }
    }

    /**
     * 创建二选一的view
     */
    fun createGenderView(context: Context, onClick: (isSelectFemale: Boolean) -> Unit): View {
        return LayoutPartyOptionBinding.inflate(LayoutInflater.from(context)).run {
            // The first option reports false for isSelectFemale, the second true.
            optionFirst.setOnClickListener { onGenderFalseClick(onClick, it) }
            optionSecond.setOnClickListener { onGenderTrueClick(onClick, it) }
            root.setTag(R.id.tagFullScreen, false)
            root
        }
    }

    /**
     * 创建带可点击文字的提示view
     */
    fun createTipView(context: Context, onClick: (int: Int) -> Unit): View {
        return LayoutPartyTipBinding.inflate(LayoutInflater.from(context)).run {
            // getText keeps any styling carried by the string resource, which SpannableString then
            // copies.
            val text = context.getText(R.string.text_rv_hint)
            val ss = SpannableString(text)
            //《》之间的文字可点击
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The span reports 2 while the two buttons report 0 and 1, so one callback
                    // tells all three actions apart.
                    onClick.invoke(2)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //设置特定的样式
                    ds.color = Color.parseColor("#F18F38")
                    // Drops the underline that the default link style adds.
                    ds.isUnderlineText = false
                }
            }, ss.indexOf("《"), ss.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvContent.text = ss
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            btnFirst.setOnClickListener { onZeroClick(onClick, it) }
            btnSecond.setOnClickListener { onOneClick(onClick, it) }
            root
        }
    }

    /** The view's top on the screen. */
    private fun viewTop(view: View): Int = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    /**
     * Bottom edge in screen pixels, computed as top plus the measured height.
     */
    private fun viewBottom(view: View): Int = viewTop(view) + view.height

    /**
     * Code 0 stands for the first tip button.
     */
    private fun onZeroClick(onClick: (int: Int) -> Unit, v: View) {
        onClick.invoke(0)
    }

    /**
     * Code 1 stands for the second tip button.
     */
    private fun onOneClick(onClick: (int: Int) -> Unit, v: View) {
        onClick.invoke(1)
    }

    /**
     * Agree选项
     */
    private fun onFalseClick(onClick: (isAgree: Boolean) -> Unit, v: View) {
        // false means the user declined to share contact details.
        onClick.invoke(false)
    }

    /**
     * Agree选项
     */
    private fun onTrueClick(onClick: (isAgree: Boolean) -> Unit, v: View) {
        // true means the user agreed to share contact details.
        onClick.invoke(true)
    }

    /**
     * 选中后启用确认按钮并重置文字颜色
     */
    private fun onDateChecked(binding: LayoutPartyChooseBinding, rbList: MutableList<AppCompatRadioButton>, b: Boolean) {
        // Enabling confirm and restoring full alpha makes it both clickable and visibly active;
        // every listed button is reset to colorNightText, whichever one changed.
        binding.btnConfirm.setEnabled(true)
        binding.btnConfirm.setAlpha(1f)
        rbList.forEach {
            it.setTextColor(ResourceUtils.getColor(R.color.colorNightText))
        }
    }

    /**
     * 选中后启用确认按钮并重置文字颜色
     */
    private fun onNumberChecked(binding: LayoutPartyChooseBinding, rbList: MutableList<AppCompatRadioButton>, b: Boolean) {
        // Shared by the number and category pickers; it only updates the listed buttons, and the
        // checked flag does not change what it does.
        binding.btnConfirm.setEnabled(true)
        binding.btnConfirm.setAlpha(1f)
        rbList.forEach {
            it.setTextColor(ResourceUtils.getColor(R.color.colorNightText))
        }
    }

    /**
     * 隐藏第一个Tip，显示第二个Tip
     */
    private fun onPickerClick(binding: LayoutPartyGuideBinding, it: View) {
        // Only the join tip is hidden here; the create tip becomes visible, ready for the second
        // tap.
        ViewUtils.hide(binding.layoutJoinTip)
        ViewUtils.show(binding.layoutCreateTip)
    }

    /**
     * 回调完成
     */
    private fun onFinishClick(onFinish: () -> Unit, it: View) {
        // Only runs the callback; removing the overlay is left to the caller.
        onFinish.invoke()
    }

    private fun onGenderFalseClick(onClick: (isSelectFemale: Boolean) -> Unit, it: View) {
        // false means the first option was chosen.
        onClick.invoke(false)
    }

    private fun onGenderTrueClick(onClick: (isSelectFemale: Boolean) -> Unit, it: View) {
        // true means the second option was chosen.
        onClick.invoke(true)
    }
}
