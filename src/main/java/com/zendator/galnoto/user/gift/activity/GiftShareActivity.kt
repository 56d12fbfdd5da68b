/*
 * Lets a user personalize a gift card and share it through WeChat. On start it reads card type,
 * product, code and expiry from the intent. It then finds the matching theme in the session's gift
 * card pay list to set the cover, input hint, share fields and label color, and restores texts
 * cached for the code. Every edit to the two inputs is written to an app-wide cache keyed by code.
 * Sharing builds a mini program path from those texts and waits for the WeChat result event, while
 * a cover change comes back through request code 1000 and reapplies the theme.
 */
package com.zendator.galnoto.user.gift.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.core.widget.NestedScrollView

import app.binding.EditProfileBinding
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.image4.ImageLoaderFactory
import app.image6.ImageLoader
import app.util2.toPixelInt
import app.view3.gone
import app.view3.visible

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.activity.bottomInWindow
import com.zendator.galnoto.agree.activity.topInWindow
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.gift.bean.GiftCardThemeBean

import gift.GiftProducts

class GiftShareActivity : SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, EditProfileBinding>(),
    EventListener {

    /**
     * Starts as the intent extra and is replaced when the cover screen returns a new type.
     */
    private var cardType: Int = 0
    private lateinit var product: String
    private lateinit var code: String
    private var expire: Long = 0L
    /**
     * Remembers the current title bar state so backgrounds are set only when the state flips, not
     * on every scroll event.
     */
    private var titleBarOpaque = false

    /**
     * These four are assigned only when a theme matches, and shareToWechat checks shareTitle
     * before reading any of them.
     */
    private lateinit var shareTitle: String
    private lateinit var shareImg: String
    private lateinit var colorText: String

    private lateinit var blessing: String

    /**
     * Returns the first card whose cardType equals the current one, or null when the pay list, its
     * cards or a match is missing.
     */
    private fun findCardTheme(): GiftCardThemeBean? {
        val payListBean = GalnoToApplication.userSession.giftCardPayList
        payListBean?.cards?.forEach {
            if (it.cardType == cardType) {
                return it
            }
        }
        return null
    }

    /**
     * With no matching theme nothing is changed, so the share fields stay unset and the share
     * button does nothing.
     */
    private fun applyCardTheme() {
        val theme = findCardTheme()
        if (theme != null) {
            // The cover is loaded rounded at 313 by 187 converted to pixels, with a default cover
            // drawable passed alongside.
            ImageLoader.loadRoundedImage(
                this,
                ImageLoaderFactory.createUrlLoader(theme.image),
                binding!!.avatarImage, 313.toPixelInt(), 187.toPixelInt(),
                R.drawable.icon_gift_share_cover_default
            )
            binding!!.nameInput.hint = theme.blessing

            theme.shareTitle.run {
                this@GiftShareActivity.shareTitle = this
            }
            theme.shareImg.run {
                this@GiftShareActivity.shareImg = this
            }
            theme.colorText.run {
                this@GiftShareActivity.colorText = this
            }
            theme.blessing.run {
                this@GiftShareActivity.blessing = this
            }

            // colorText is stored without a leading hash, so one is added; Color.parseColor throws
            // IllegalArgumentException if the result is not a valid color.
            listOf(binding?.labelOneText, binding?.labelTwoText).forEach {
                it?.setTextColor(Color.parseColor("#${theme.colorText}"))
            }
        }
    }

    private fun shareToWechat() {
        // Returns silently when no theme has been applied.
        if (!::shareTitle.isInitialized) return
        // Mini program page that opens the gift card for the receiver
        val builder =
            Uri.parse("pages/index/index?giftcard=1").buildUpon()
        // appendQueryParameter encodes each value; ts is the current time in milliseconds.
        builder.appendQueryParameter("id", code)
        builder.appendQueryParameter("type", cardType.toString())
        builder.appendQueryParameter("color", colorText)
        builder.appendQueryParameter("ts", System.currentTimeMillis().toString())
        builder.appendQueryParameter("v", "1")
        // The sender name comes from bioInput, falling back to the account's user name when it is
        // empty.
        builder.appendQueryParameter(
            "name",
            if (TextUtils.isEmpty(binding?.bioInput?.text)) RuntimeRegistry.lazyAccountId.runtimeStateReader.user.name else binding?.bioInput?.text?.toString()
        )
        // The message comes from nameInput, falling back to the theme's blessing when it is empty.
        builder.appendQueryParameter(
            "content",
            if (TextUtils.isEmpty(binding?.nameInput?.text)) blessing else binding?.nameInput?.text.toString()
        )

        WechatManager.shareGiftCard(
            this,
            this,
            "送你一张「$shareTitle」${GiftProducts.getProductName(this, product)}~",
            shareImg,
            builder.build().toString()
        )

        // Registration happens after the share call so eventReceive gets the result; it is undone
        // in eventReceive and in onPreDestroy.
        EventBus.register(arrayOf("action_wechat_code"), this)
    }

    companion object GiftShareLauncher {
        fun launch(
            context: Context,
            cardType: Int,
            product: String,
            code: String,
            expire: Long,
            startForResult: Boolean = false
        ) {
            // initData reads these four extras back, and the code and product extras must be
            // present or it throws.
            val intent = Intent(context, GiftShareActivity::class.java).apply {
                putExtra("cardType", cardType)
                putExtra("product", product)
                putExtra("code", code)
                putExtra("expire", expire)
            }
            // With startForResult the context must be an Activity, or the cast throws
            // ClassCastException; the result arrives under request code 1000.
            if (startForResult) {
                (context as Activity).startActivityForResult(intent, 1000)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun createBinding(): EditProfileBinding {
        return EditProfileBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * No presenter is used.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(savedInstanceState: Bundle?) {
    }


    /**
     * fontScaleTextOne is shown only while the keyboard is up; tapping it hides the keyboard in
     * onClick.
     */
    override fun onSoftInputHidden() {
        super.onSoftInputHidden()
        binding?.fontScaleTextOne.gone()
    }

    override fun onSoftInputShown() {
        super.onSoftInputShown()
        binding?.fontScaleTextOne.visible()
    }

    override fun initData() {
        cardType = intent.getIntExtra("cardType", 0)
        expire = intent.getLongExtra("expire", 0)
        code = intent.getStringExtra("code")!!
        product = intent.getStringExtra("product")!!
    }

    override fun initEvent() {
        bindRootLayout(binding!!.contentLayout)
        // The separator's height tracks the reported keyboard height, and 0 collapses it.
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {
                binding?.separatorView?.layoutParams?.height = height
            }
        })
        binding!!.scrollContainer.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // Title bar turns opaque once the cover image scrolls under it
            val titleBarBottom = binding?.titleBar?.bottomInWindow ?: 0
            val avatarTop = binding?.avatarImage?.topInWindow ?: 0
            // Window coordinates are compared; for example, a title bar bottom of 200 against a
            // cover top of 180 means the cover is under the bar, so it turns white.
            if (titleBarBottom >= avatarTop) {
                if (!titleBarOpaque) {
                    titleBarOpaque = true
                    binding?.titleBar?.setBackgroundColor(Color.WHITE)
                    binding?.dividerView?.setBackgroundColor(Color.WHITE)
                }
            } else {
                if (titleBarOpaque) {
                    titleBarOpaque = false
                    binding?.titleBar?.setBackgroundColor(Color.TRANSPARENT)
                    binding?.dividerView?.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        })
        // Taps on these three views are routed to onClick.
        setWrappedClickListeners(
            binding?.fontScaleTextOne,
            binding?.fontScaleTextTwo,
            binding?.subtitleText
        )

        // true writes nameInput to the giftShareContent cache and false writes bioInput to the
        // giftShareName cache, both under this card's code.
        binding!!.nameInput.addTextChangedListener(CodeTextWatcher(true, code))
        binding!!.bioInput.addTextChangedListener(CodeTextWatcher(false, code))
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        EventBus.unregister(this)
    }

    override fun eventReceive(action: String, data: EventData) {
        // The first result unregisters the listener; a payload of true shows success and closes
        // the screen, and anything else keeps it open for a retry.
        if (action == "action_wechat_code") {
            EventBus.unregister(this)
            if (data.payload == true) {
                showToast(R.string.gift_share_success)
                finish()
            } else {
                showToast(R.string.gift_share_failed)
            }
        }
    }

    override fun initView() {
        initStatusBar()
        applyCardTheme()
        // labelOneText shows the product code, and its color was already set by applyCardTheme.
        binding!!.labelOneText.text = GiftProducts.getProductCode(this, product)

        // Restore the texts typed earlier for this card code
        GalnoToApplication.getAppRunCache().giftShareContent.run {
            get(code)?.run {
                // nameInput gets the cached blessing and bioInput the cached name, each looked up
                // by the card code.
                binding?.nameInput?.setText(this)
            }
        }
        GalnoToApplication.getAppRunCache().giftShareName.run {
            get(code)?.run {
                binding?.bioInput?.setText(this)
            }
        }
    }

    /**
     * Saves the full text after every change, so the latest value survives leaving the screen.
     */
    class CodeTextWatcher(private val isBlessing: Boolean, private val code: String) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            if (isBlessing) GalnoToApplication.getAppRunCache().giftShareContent[code] = s.toString()
            else GalnoToApplication.getAppRunCache().giftShareName[code] = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data means the cover screen returned nothing, and a key_type of -1 or below
        // leaves the theme unchanged.
        if (requestCode == 1000 && data != null) {
            data.getIntExtra("key_type", -1).also {
                if (it > -1) {
                    cardType = it
                    applyCardTheme()
                }
            }
            // The code is added and the intent is passed on as this screen's result, so a caller
            // that used startForResult can read which card changed.
            data.putExtra("code", code)
            setResult(1000, data)
        }
    }

    override fun onClick(v: View?) {
        v?.run {
            when (this) {
                binding?.fontScaleTextOne -> hideSoftInput(binding?.contentLayout)
                binding?.fontScaleTextTwo -> shareToWechat()
                // Opens the cover chooser with the current code, and its choice comes back through
                // onActivityResult under 1000.
                binding?.subtitleText -> Intent(this@GiftShareActivity, GiftChangeCoverActivity::class.java).apply {
                    putExtra("code", this@GiftShareActivity.code)
                    @Suppress("DEPRECATION")
                    this@GiftShareActivity.startActivityForResult(this, 1000)
                }
                else -> super.onClick(v)
            }
        }
    }

}
