/*
 * Runs an introduction page for sending a "regard", with a presenter that talks back through the
 * PayView callbacks. initState asks the presenter for pay info, showPayResult puts the fee into
 * the hint, and hidePayDialog switches the page into its already-sent state. While scrolling, the
 * title bar flips between a transparent and a white style once the bottom layout's top reaches it.
 * Taps open notices, a full-screen hint, or other activities; navigation is blocked for visitors
 * and when checkDisplay is 0.
 */
package com.zendator.galnoto.regard.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.DetailPageBinding
import app.binding.DoubleImageBinding
import app.binding.TextPairBinding2
import app.binding.TwoTextBinding
import app.gesture.fling.DebouncedClickListener
import app.util2.ResourceUtils
import app.util2.loadImageOrAvatar
import app.util2.toPixelInt
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.regard.model.RegardSendModel
import regard.PayView
import regard.presenter.SendRegardPresenter

class RegardIntroduceActivity : BaseActivityViewBinding<SendRegardPresenter, DetailPageBinding>(), PayView {
    /**
     * True while the title bar has its white style, so the scroll listener restyles only on a
     * transition rather than on every scroll event.
     */
    private var isTitleBarTinted = false
    override fun createPresenter(): SendRegardPresenter {
        return SendRegardPresenter(this, this)
    }

    override fun createBinding(): DetailPageBinding {
        return DetailPageBinding.inflate(layoutInflater)
    }

    override fun showPayLoading() {}
    override fun showPayResult(bean: PayInfoBean) {
        // The fee is converted with toInt before being formatted into send_regard_hint.
        binding?.hintText?.text = ResourceUtils.formatStringRes(R.string.send_regard_hint, bean.totalFee.toInt())
    }

    override fun showPayFailed(bean: PayInfoBean) {}
    /**
     * Puts the page into a sent state: the "送「" text becomes "已送给「" in every occurrence
     * (case-sensitive), noteText keeps only its first character, the avatar is hidden, and bodyRow
     * stops taking clicks so the row can't be tapped again.
     */
    override fun hidePayDialog() {
        binding?.lowerDivider.visible()
        binding?.emojiText?.text =
            binding?.emojiText?.text?.toString()?.replace("送「", "已送给「", false)
        binding?.noteText?.text = binding?.noteText?.text?.subSequence(0, 1)
        binding?.avatarImage?.gone()
        binding?.bodyRow?.isClickable = false
    }

    override fun initData() {
        StatisticsReporter.instance.reportEvent(AnalyticsEvents.loveCardInstructionPageView)
    }

    override fun initEvent() {
        binding?.scrollView?.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if ((binding?.titleBar?.bottom ?: 0) >= (binding?.bottomLayout?.top ?: 0) - scrollY) {
                if (!isTitleBarTinted) {
                    isTitleBarTinted = true
                    // -0x1 is the ARGB int 0xFFFFFFFF, opaque white; the other branch uses 0x0,
                    // fully transparent.
                    binding?.titleBar?.setBackgroundColor(-0x1)
                    binding?.middleDivider?.setBackgroundColor(-0x1)
                    binding?.titleBar?.setLeftImage(R.drawable.ic_back_black)
                    binding?.titleBar?.setRightTextColor(ContextCompat.getColor(this@RegardIntroduceActivity, R.color.tab_search_text))
                    setSystemBarMix(true, true)
                }
            } else {
                if (isTitleBarTinted) {
                    isTitleBarTinted = false
                    binding?.titleBar?.setBackgroundColor(0x0)
                    binding?.middleDivider?.setBackgroundColor(0x0)
                    binding?.titleBar?.setLeftImage(R.drawable.ic_back_white)
                    binding?.titleBar?.setRightTextColor(ContextCompat.getColor(this@RegardIntroduceActivity, R.color.regard_send_text))
                    hideLoading()
                }
            }
        }
        // These seven views are exactly the ones onClick tells apart by identity.
        setWrappedClickListeners(
            binding?.valueText, binding?.detailText,
            binding?.iconImage, binding?.captionText, binding?.subtitleText,
            binding?.bodyRow, binding?.extraText
        )
        binding?.titleBar?.setRightClickListener { startActivity(Intent(this, RegardRecordActivity::class.java)) }
    }

    override fun initView() {
        hideLoading()
        binding?.titleBar?.setRightTextColor(ContextCompat.getColor(this@RegardIntroduceActivity, R.color.regard_send_text))
        // A targetGenderInt of 0 gives "他"; any other value gives "她".
        binding?.summaryText?.text = ResourceUtils.formatStringRes(
            R.string.regard_top_hint,
            if (RuntimeRegistry.lazyAccountId.userInfo.targetGenderInt == 0) "他" else "她"
        )
        // A recipient already in the model switches the layout. The action row is replaced by the
        // data layout showing that user's name and avatar, and the bottom layout is made taller.
        val regardSendModel = presenter?.model as RegardSendModel?
        val regardUserItemBean = regardSendModel?.regardUserItemBean
        if (regardUserItemBean != null) {
            binding?.actionRow.gone()
            binding?.dataLayout?.visible()
            binding?.emojiText?.text = ResourceUtils.formatStringRes(R.string.regard_send_hint, regardUserItemBean.name)
            // Posted so limitNameWidth runs after layout, when the row, note and avatar widths
            // have real values instead of 0.
            binding?.emojiText?.post {
                limitNameWidth()
            }
            binding?.avatarImage.loadImageOrAvatar(this, regardUserItemBean.avatar, regardUserItemBean.gender)
            val layoutParams = binding?.bottomLayout?.layoutParams
            // Changing height on the layoutParams object alone does nothing until it is assigned
            // back, which triggers a new layout.
            if (layoutParams != null) {
                layoutParams.height += 100.toPixelInt()
                binding?.bottomLayout?.layoutParams = layoutParams
            }
        }
    }


    override fun initState(bundle: Bundle?) {
        presenter?.requestPayInfo(false)
    }



    private fun limitNameWidth() {
        //使长文字能正确显示
        if (binding != null) {
            // The name gets what is left of the row after the note, the avatar and a fixed gap.
            // Example: row 1000, note 200, avatar 100, gap 330 gives maxWidth 370.
            val width = binding!!.bodyRow.width - binding!!.noteText.width
            binding!!.emojiText.maxWidth = width - binding!!.avatarImage.width - 110.toPixelInt()
        }
    }

    /**
     * Views are matched by reference. Every branch that starts an activity first checks for
     * visitors or checkDisplay == 0, shows un_login_hint and returns if either holds.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v === binding?.valueText) {
            showTopNotice(ResourceUtils.getStringRes(R.string.regard_send_purchase_count_hint))
        } else if (v === binding?.detailText) {
            openHint()
        } else if (v === binding?.iconImage) {
            showBottomNotice(ResourceUtils.getStringRes(R.string.regard_buy_price_hint))
        } else if (v === binding?.bodyRow) {
            if (GalnoToApplication.getGalnoToData().isVisitor() ||
                RuntimeRegistry.lazyAccountId.userInfo.checkDisplay == 0) {
                setProgress4(R.string.un_login_hint)
                return
            }
            // subscribeEvents is called before navigating from bodyRow, captionText and extraText,
            // but not from subtitleText.
            presenter!!.subscribeEvents()
            val intent = Intent(this, RegardSendActivity::class.java)
            // The recipient from the presenter goes to the send screen under "key_data".
            intent.putExtra("key_data", presenter!!.getRegardUser())
            startActivity(intent)
        } else if (v === binding?.captionText) {
            if (GalnoToApplication.getGalnoToData().isVisitor() ||
                RuntimeRegistry.lazyAccountId.userInfo.checkDisplay == 0) {
                setProgress4(R.string.un_login_hint)
                return
            }
            presenter!!.subscribeEvents()
            val intent = Intent(this, RegardSelectActivity::class.java)
            intent.putExtra("key_type", 0)
            startActivity(intent)
        } else if (v === binding?.extraText) {
            if (GalnoToApplication.getGalnoToData().isVisitor() ||
                RuntimeRegistry.lazyAccountId.userInfo.checkDisplay == 0) {
                setProgress4(R.string.un_login_hint)
                return
            }
            presenter!!.subscribeEvents()
            val intent = Intent(this, RegardSelectActivity::class.java)
            // key_type is 1 only when the model has a user whose cancelled is true; a null model
            // or user gives 0.
            intent.putExtra("key_type", if ((presenter?.model as RegardSendModel?)?.regardUserItemBean?.cancelled == true) 1 else 0)
            startActivity(intent)
        } else if (v === binding?.subtitleText) {
            if (GalnoToApplication.getGalnoToData().isVisitor() ||
                RuntimeRegistry.lazyAccountId.userInfo.checkDisplay == 0) {
                setProgress4(R.string.un_login_hint)
                return
            }
            val intent = Intent(this, RegardSelectActivity::class.java)
            intent.putExtra("key_type", 1)
            startActivity(intent)
        }
    }
    /**
     * Shows a top notice with the given text, stretched to full width with 35 margins on each
     * side.
     */
    private fun showTopNotice(text: CharSequence?) {
        val binding = TwoTextBinding.inflate(LayoutInflater.from(this))
        binding.secondText.text = text
        // The root is inflated without a parent, so its layoutParams exist only after addImportantWindow.
        // They must be read after that call.
        addImportantWindow(binding.root)
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.leftMargin = 35.toPixelInt()
        layoutParams.rightMargin = 35.toPixelInt()
        binding.root.layoutParams = layoutParams
        // Tapping firstText closes the window again.
        binding.firstText.setOnClickListener(DebouncedClickListener { dismissImportantWindow() })
    }

    /**
     * Works like showTopNotice with a different layout and 36 margins; the layoutParams are
     * likewise read only after addImportantWindow.
     */
    private fun showBottomNotice(text: CharSequence?) {
        val binding = TextPairBinding2.inflate(LayoutInflater.from(this))
        binding.subtitleView.text = text
        addImportantWindow(binding.root)
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.leftMargin = 36.toPixelInt()
        layoutParams.rightMargin = 36.toPixelInt()
        binding.root.layoutParams = layoutParams
        binding.titleView.setOnClickListener(DebouncedClickListener { dismissImportantWindow() })
    }

    /**
     * Shows a full-screen hint overlay that closes when either the overlay or its right image is
     * tapped.
     */
    private fun openHint() {
        val viewBinding = DoubleImageBinding.inflate(
            LayoutInflater.from(this), null, false)
        // Both tags, the window_mask color under top_id and true under mask_id, are attached
        // before the root is handed to addImportantWindow.
        viewBinding.root.setTag(R.id.top_id, ContextCompat.getColor(this, R.color.window_mask))
        viewBinding.root.setTag(R.id.mask_id, true)
        addImportantWindow(viewBinding.root)
        // This is read after addImportantWindow for the same reason: inflating with a null parent leaves
        // layoutParams unset.
        val layoutParams = viewBinding.root.layoutParams
        // Both dimensions are MATCH_PARENT, so the overlay covers the whole window and any tap on
        // it reaches the root's dismiss listener.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        viewBinding.root.layoutParams = layoutParams
        viewBinding.root.setOnClickListener(DebouncedClickListener { dismissImportantWindow() })
        viewBinding.rightImage.setOnClickListener(DebouncedClickListener { dismissImportantWindow() })
    }
}
