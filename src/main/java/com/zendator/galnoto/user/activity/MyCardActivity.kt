/*
 * Shows the current user's card from the runtime profile: name, age with constellation, employer
 * or education, avatar, location and a QR code. The QR code is loaded by the presenter in
 * initState and comes back through setAvatar. The save button renders the card layout into a
 * bitmap and gives it to the presenter to store. On Android versions below 33, when the
 * write-storage check fails, it first asks for that permission.
 */
package com.zendator.galnoto.user.activity

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.format.GenderFormatter
import app.home.presenter.MyCardPresenter
import app.util2.ImageLoader
import app.view3.getOrNull
import app.view3.substringBefore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import app.util.ScreenMetrics
import permission.PermissionManager
import purchase.AvatarView

class MyCardActivity : BaseActivityWrapper<MyCardPresenter>(), AvatarView {
    private lateinit var ivAvatar: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvAge: TextView
    private lateinit var tvCompany: TextView
    private lateinit var tvLocation: TextView
    private lateinit var ivCode: ImageView
    private lateinit var clCard: View
    private lateinit var btnSave: View

    // Renders the card view into a bitmap and hands it to the presenter for saving
    private fun captureCard() {
        // The bitmap takes the card's laid-out size, and Bitmap.createBitmap rejects a width or
        // height of zero, so this is only reached from a click on the shown screen.
        val cardWidth: Int = clCard.width
        val cardHeight: Int = clCard.height
        val cardBitmap: Bitmap = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888)
        val canvas: android.graphics.Canvas = android.graphics.Canvas(cardBitmap)
        // Drawing into the canvas copies the card's current on-screen content, including the QR
        // code if it has already arrived.
        clCard.draw(canvas)
        presenter!!.saveCardToGallery(
            this,
            cardBitmap
        )
    }

    override fun createPresenter(): MyCardPresenter {
        // The activity is passed to the presenter twice, once as context and once as the
        // AvatarView that receives the QR bitmap.
        return MyCardPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_card
    }

    override fun initView() {
        setupBaseView()

        ivAvatar = findViewById(R.id.avatarView)
        tvName = findViewById(R.id.nameView)
        tvAge = findViewById(R.id.ageView)
        tvCompany = findViewById(R.id.companyView)
        tvLocation = findViewById(R.id.locationView)
        ivCode = findViewById(R.id.qrCodeView)
        clCard = findViewById(R.id.cardLayout)

        btnSave = findViewById(R.id.saveButton)

        val sp = RuntimeRegistry.instance.profile
        tvName.text = sp.user.name
        // Example: age 25 with a constellation gives the text "25 · " followed by the
        // constellation.
        tvAge.text = sp.user.age.toString() + " · " + sp.user.previewConstellation
        // Employer wins over education; when both are empty, the line is hidden.
        if (!TextUtils.isEmpty(sp.user.employer)) {
            tvCompany.text = sp.user.employer
        } else if (!TextUtils.isEmpty(sp.user.education)) {
            tvCompany.text = sp.user.education
        } else {
            tvCompany.visibility = View.GONE
        }

        // The avatar is loaded at a third of the screen width, for example 360 pixels on a
        // 1080-pixel screen.
        val avatarWidth = ScreenMetrics.getScreenWidth(this) / 3
        val avatar = sp.user.photo.getOrNull(0)
        ImageLoader.loadImageOrAvatar(ivAvatar, this, avatar, sp.user.gender, avatarWidth)

        // With posOption 0, the session location's province comes first, then the last region
        // entry, otherwise the row is hidden. Any other option uses the residence setting instead.
        if (sp.settings.posOption == 0) {
            if (!GalnoToApplication.getSessionManager().getLocation()?.province.isNullOrEmpty()) {
                tvLocation.text = getString(
                    R.string.city_current,
                    GalnoToApplication.getSessionManager().getLocation()!!.province
                )
            } else if (sp.user.region != null && sp.user.region!!.isNotEmpty()) {
                tvLocation.text = getString(
                    R.string.city_author,
                    sp.user.region!![sp.user.region!!.size - 1]
                )
            } else {
                tvLocation.visibility = View.GONE
            }
        } else {
            if (TextUtils.isEmpty(sp.settings.residence)) {
                if (sp.user.region != null && sp.user.region!!.isNotEmpty()) {
                    tvLocation.text = getString(
                        R.string.city_author,
                        sp.user.region!![sp.user.region!!.size - 1]
                    )
                } else {
                    tvLocation.visibility = View.GONE
                }
            } else {
                // A residence marked unknown is shown as the hidden-text string rather than the
                // stored value.
                if (GenderFormatter.isUnknownResidence(sp.settings.residence)) {
                    tvLocation.text = getString(R.string.city_current, getString(R.string.hide))
                } else {
                    tvLocation.text = getString(
                        R.string.city_current,
                        sp.settings.residence.substringBefore(" ")
                    )
                }
            }
        }
    }

    override fun initData() {

    }

    override fun initEvent() {
        // Clicks on the save button reach onClick below, and the touch listener adds press
        // feedback.
        setClickListeners(btnSave)
        btnSave.setOnTouchListener(ClickFeedbackTouchListener())
    }

    override fun initState(savedInstanceState: Bundle?) {
        presenter!!.loadQrCode()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.saveButton -> {
                // Permission is requested only when checkPermissions returns non-zero on an SDK
                // below 33; otherwise the card is captured at once.
                if (PermissionManager.getInstance().checkPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ) != 0 && Build.VERSION.SDK_INT < 33
                ) {
                    requestPermissions(
                        "相册存储权限使用说明",
                        "为了方便您使用上传资料图片，上传动态图片/视频，发送和存储图片/视频消息等功能，需要获取您的相册存储权限",
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 103,
                        object : PermissionManager.PermissionListener {
                            override fun onGranted(permissions: Array<String>, requestCode: Int) {
                                captureCard()
                            }

                            override fun onDenied(
                                permissions: Array<String>,
                                requestCode: Int,
                                neverAsk: Boolean
                            ) {
                                // On denial only a toast is shown, and nothing is saved.
                                showToast("没有存储权限，请授权存储权限")
                            }
                        })
                } else {
                    captureCard()
                }
            }
        }
    }

    override fun setAvatar(bmp: Bitmap?) {
        // A null bitmap is ignored, and the QR view keeps its earlier image.
        bmp?.let {
            ivCode.setImageBitmap(bmp)
        }
    }
}
