/*
 * Shows a customer-service QR code and lets the user save and share it. initData reads help_type
 * from the launching intent. initView uses that value to pick the prompt text and then starts a
 * background load. loadQrCode picks one of two image addresses by the same value, loads the bitmap
 * synchronously, keeps it in qrBitmap and posts it to the main thread for display. helpType must
 * therefore be set before initView runs. The save button passes whatever qrBitmap holds at click
 * time, which is null until a load has succeeded.
 */
package com.zendator.galnoto.setting.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import executor.BackgroundExecutor
import app.gesture.fling.DebouncedClickListener
import app.image4.ImageLoaderFactory
import app.image6.ImageLoader
import weakhandler.WeakMainHandler
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.QrShareUtil
import com.zendator.galnoto.views.ClickFeedbackTouchListener

class ContactServiceActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {

    /**
     * A value of 3 selects the alternate prompt text and the alternate image. Any other value uses
     * the defaults.
     */
    private var helpType: Int = 0
    private lateinit var ivQrCode: ImageView
    private lateinit var tvContent: TextView
    /**
     * Assigned in initView, so initEvent's non-null assertions require initView to run first.
     */
    private var saveView: TextView? = null
    /**
     * Written on the background thread and read on the main thread when save is tapped. It stays
     * null if the load fails.
     */
    private var qrBitmap: Bitmap? = null

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun getLayoutId(): Int = R.layout.activity_contact_service_customer

    override fun initData() {
        // A missing extra or a null intent both give 0.
        helpType = intent?.getIntExtra("help_type", 0) ?: 0
    }

    override fun initEvent() {
        saveView!!.setOnTouchListener(ClickFeedbackTouchListener())
        saveView!!.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View) {
                QrShareUtil.saveAndShareQrCode(qrBitmap, this@ContactServiceActivity, this@ContactServiceActivity)
            }
        })
    }

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initView() {
        initBaseView()
        ivQrCode = findViewById(R.id.customQRCode)
        saveView = findViewById(R.id.tv_save)
        tvContent = findViewById(R.id.tv_content)
        if (helpType == 3) {
            tvContent.setText(R.string.help_persion_scan_qr_code)
        }
        // Loading runs off the main thread because loadQrCode blocks until the image arrives.
        BackgroundExecutor.getInstance().execute { loadQrCode() }
    }

    private fun loadQrCode() {
        try {
            val url = if (helpType == 3) "https://public.datingapp.example/public/customQRCode2.png" else "https://public.datingapp.example/public/customQRCode.png"
            val imageLoader = ImageLoader
            // This synchronous load is why the method must never run on the main thread.
            val bitmap: Bitmap? = imageLoader.loadBitmapSync(this, ImageLoaderFactory.createUrlLoader(url), null, null, true, null)
            qrBitmap = bitmap
            // A null bitmap or any exception leaves the image view empty, with no error shown.
            if (bitmap != null) {
                // Views may only be touched on the main thread, so the display step is posted
                // there.
                WeakMainHandler(this).post { showQrCode(bitmap) }
            }
        } catch (e: Exception) {
        }
    }

    private fun showQrCode(bitmap: Bitmap) {
        ivQrCode.setImageBitmap(bitmap)
    }

    companion object {

        /**
         * Helper that launches the screen with help_type set. Passing 3 gives the alternate image
         * and text.
         */
        fun start(context: Context, helpType: Int) {
            val intent = Intent(context, ContactServiceActivity::class.java)
            intent.putExtra("help_type", helpType)
            context.startActivity(intent)
        }
    }
}
