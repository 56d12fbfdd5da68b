package com.zendator.galnoto.user.gift.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import com.zendator.library.recyclerview.FastRecyclerView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.view.ViewBehaviorHub
import app.gesture.fling.DebouncedClickListener
import com.zendator.framework.data.pay.GiftCardOrderBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean
import com.zendator.galnoto.user.gift.bean.GiftCardThemeBean
import com.zendator.galnoto.user.gift.bean.GiftPayListBean
import com.zendator.galnoto.views.ShadowBlurConstraintLayout
import com.zendator.galnoto.views.WebActivity
import app.util2.toPixelInt
import app.util2.toPixelFloat
import gift.GiftProducts
import galnoto.gift.GiftCardPresenter
import app.gift.view.GiftCardView
import app.image4.ImageLoaderFactory
import app.image6.ImageLoader
import app.view4.LoadingController
import pay.PayLauncher
import app.binding.FragmentListBinding
import app.view3.gone
import app.view3.setVisible
import app.view3.visible

class GiftPayActivity : BaseActivityViewBinding<GiftCardPresenter, FragmentListBinding>(), GiftCardView {

    /**
     * An empty string means nothing is selected. It is compared against each item's content to
     * decide highlighting and whether payment may start.
     */
    private var selectedContent: String = "";

    companion object {
        fun start(context: Context, bean: GiftCardThemeBean) {
            val intent = Intent(context, GiftPayActivity::class.java)
            // The extra key must match the one used when the theme is read back.
            intent.putExtra("key_data", bean)
            context.startActivity(intent)
        }
    }

    private fun setupGiftItem(layout: ShadowBlurConstraintLayout, content: String) {
        // The selected item gets a 1.5 stroke and a shadow. Every other item gets a 0.5 stroke,
        // and shadow color 0 removes its shadow.
        if (TextUtils.equals(content, selectedContent)) {
            layout.setStroke(ContextCompat.getColor(layout.context, R.color.gift_item_bg_color), 1.5.toPixelFloat())
            layout.setBgColor(ContextCompat.getColor(layout.context, R.color.whitePureColor))
            layout.setShadowColor(ContextCompat.getColor(layout.context, R.color.shadowColor))
        } else {
            layout.setStroke(ContextCompat.getColor(layout.context, R.color.shadowColor), 0.5.toPixelFloat())
            layout.setBgColor(ContextCompat.getColor(layout.context, R.color.whitePureColor))
            layout.setShadowColor(0)
        }
    }

    override fun initState(bundle: Bundle?) {
        presenter?.loadGiftCardPayList()
    }

    override fun initView() {
        initSystemBars()
        val presenter = presenter
        val presenterModel = presenter?.model
        val themeBean = if (presenterModel != null) presenterModel.themeBean else null
        if (themeBean != null) {

            val urlRequest = ImageLoaderFactory.createUrlLoader(themeBean.image)
            ImageLoader.loadRoundedImage(
                context = this@GiftPayActivity,
                request = urlRequest,
                target = binding!!.avatarImage,
                313.toPixelInt(),
                187.toPixelInt(),
                R.drawable.ic_default_gift_theme_bg
            )
        }

        // If the text has no line break, indexOf returns -1, so the span starts at 0 and the whole
        // text becomes the link.
        val originalText = getString(R.string.text_gift_card_pay_tips)
        val spannableString = SpannableStringBuilder(originalText)
        // Everything after the first line break is a link to the gift page
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Intent(this@GiftPayActivity, WebActivity::class.java).apply {
                    putExtra("web_url", "https://www.app.example/gift.html")
                }.run {
                    startActivity(this)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link takes countText's current color. If the binding is gone, it falls back
                // to 0.
                val color = binding?.countText?.currentTextColor ?: 0
                ds.color = color
                ds.isUnderlineText = true
            }
        }, originalText.indexOf("\n") + 1, originalText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding?.countText?.setText(spannableString, TextView.BufferType.SPANNABLE)

        // This hides the press highlight that LinkMovementMethod would draw over the tapped span.
        binding?.countText?.highlightColor = Color.TRANSPARENT
        // Without this movement method, the ClickableSpan never receives clicks.
        binding?.countText?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun createPresenter(): GiftCardPresenter = GiftCardPresenter(this, this)

    override fun showPayList(bean: GiftCardPayListBean) {
        binding!!.pregnancyRecyclerView.setItems(bean.services.gift)
    }

    override fun setGiftCards(dataList: MutableList<Any?>?) {
    }

    override fun startPay(code: String, status: Int) {

    }

    override fun onOrderCreated(giftCardOrderBean: GiftCardOrderBean) {
        showToast(R.string.text_pay_success)
        val presenter = presenter
        val presenterModel = presenter?.model
        val themeBean = if (presenterModel != null) presenterModel.themeBean else null
        // This throws if the model has no theme bean by the time the order succeeds.
        GiftShareActivity.launch(
            this@GiftPayActivity,
            themeBean!!.cardType,
            giftCardOrderBean.content,
            giftCardOrderBean.giftCardId,
            giftCardOrderBean.expireAt
        )
        // Finishing here means Back from the share screen skips this paid screen.
        finish()
    }

    override fun initData() {
    }

    override fun initEvent() {
        binding!!.pregnancyRecyclerView.setBehavior(object : ViewBehaviorHub.BehaviorInterceptor {
            override fun intercept(view: View, behavior: String, data: Any): Boolean {
                when (behavior) {
                    "content" -> {
                        (view as TextView).text = GiftProducts.getProductName(this@GiftPayActivity, data as String)
                        return true
                    }

                    "totalFee" -> {
                        (view as TextView).text = getString(R.string.text_gift_pay_price, data)
                        return true
                    }

                    "discount" -> {
                        val discount = data as Int
                        // A discount of zero or less hides the view instead of showing a zero fee.
                        if (discount > 0) {
                            view.visible()
                            (view as TextView).text = getString(R.string.text_gift_discount_fee, discount)
                        } else {
                            view.gone()
                        }
                        return true
                    }

                    "visibleOrGone" -> {
                        // This view is shown only for the "gift-183" item, and only while that
                        // item is selected.
                        view.setVisible(TextUtils.equals(data as String, "gift-183") && TextUtils.equals(data, selectedContent))
                        return true
                    }

                    "select" -> {
                        val layout = view as ShadowBlurConstraintLayout
                        val content = data as String
                        setupGiftItem(layout, content)
                        return true;
                    }
                }
                // Unhandled behaviors return false so the list's default binding applies.
                return false
            }
        })
        binding!!.pregnancyRecyclerView.setActionListener(object : FastRecyclerView.ActionListener {
            override fun onAction(view: View?, action: String, itemData: Any?, position: Int) {
                val item = itemData as GiftPayListBean
                if (selectedContent == item.content) {
                    return
                }
                selectedContent = item.content
                // A full rebind re-runs "select" and "visibleOrGone" for every row against the new
                // selection.
                binding?.pregnancyRecyclerView?.getAdapter()?.notifyDataSetChanged()
                // The confirm view becomes fully opaque once any item is chosen.
                binding?.emptyText?.alpha = 1f
            }
        })
        binding!!.emptyText.setOnClickListener(DebouncedClickListener {
            onConfirmClick(it)
        })
    }

    private fun onConfirmClick(view: View) {
        // No selection yet, so the user is asked to pick a gift instead of starting payment.
        if (TextUtils.isEmpty(selectedContent)) {
            showToast(R.string.select_gift_tips)
            return
        } else {
            PayLauncher.startPaySelect(
                packageContext = this@GiftPayActivity,
                payContent = selectedContent,
                payIsVip = 4,
                payTotal = 0f
            )
            // Pay events are registered only after a payment is launched.
            presenter?.registerPayEvents()
        }
    }

    override fun createBinding(): FragmentListBinding = FragmentListBinding.inflate(LayoutInflater.from(this))
    override fun getEmptyView(): LoadingController? = null

}
