/*
 * Shows a matched user who has gone offline and returns the like or pass choice to the caller.
 * initView reads the update time from the presenter once, and initState asks the presenter to
 * refresh the profile. showOtherProfile then fills in the name and the photo when it is called.
 */
package com.zendator.galnoto.flash.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.image4.ImageLoaderFactory
import chat.OtherProfileView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.flash.presenter.FlashOfflineUserPresenter
import com.zendator.galnoto.user.beans.OtherProfileBean

/**
 * The matched flash user who has gone offline: the profile loaded from "user_id", with the
 * "flash_last_update_time" text. Like or pass returns RESULT_OK with "flash_liked", which
 * FlashPresenter.offlineActivityResult sends on; back returns nothing.
 */
class FlashOfflineUserActivity : BaseActivityWrapper<FlashOfflineUserPresenter>(), OtherProfileView {
    /**
     * Assigned in initView, so showOtherProfile must not run before initView or this lateinit
     * access throws.
     */
    private lateinit var photoView: ImageView
    private lateinit var nameView: TextView
    private lateinit var updateTimeView: TextView

    override fun getLayoutId(): Int = R.layout.flash_offline_user

    override fun createPresenter(): FlashOfflineUserPresenter = FlashOfflineUserPresenter(this, this)

    override fun initData() {
    }

    override fun initView() {
        photoView = findViewById(R.id.offline_user_photo)
        nameView = findViewById(R.id.offline_user_name)
        updateTimeView = findViewById(R.id.offline_user_update_time)
        // Shows empty text when the presenter or its value is null.
        updateTimeView.text = presenter?.lastUpdateTime2 ?: ""
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.offline_user_like).setOnClickListener { finishWithChoice(true) }
        findViewById<TextView>(R.id.offline_user_pass).setOnClickListener { finishWithChoice(false) }
    }

    override fun initState(savedInstanceState: Bundle?) {
        presenter?.refreshProfile()
    }

    override fun showOtherProfile(bean: OtherProfileBean) {
        nameView.text = bean.name
        // Nothing loads when forUrl returns null. The view's current width and height are passed
        // as the load size.
        ImageLoaderFactory.forUrl(bean.previewAvatar, this, photoView)?.loadProgress(photoView.width, photoView.height, true)
    }

    /**
     * Finishes without setResult, so the caller receives the default RESULT_CANCELED and no
     * choice.
     */
    override fun dismiss() {
        finish()
    }

    private fun finishWithChoice(liked: Boolean) {
        // The boolean extra is the only data returned. Finishing straight after makes this the
        // result the caller receives.
        setResult(RESULT_OK, Intent().putExtra("flash_liked", liked))
        finish()
    }
}
