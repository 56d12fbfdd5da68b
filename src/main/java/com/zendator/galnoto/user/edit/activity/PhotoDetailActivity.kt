/*
 * Shows one photo at full screen and lets the user ask for its removal through a bottom menu.
 * initData reads the path, URL and position from the launching intent. initView then loads the
 * image and prefers the local path over the URL, and initEvent links the title bar's right button
 * to the menu. Choosing the menu item sends RESULT_OK back to the caller with the position and a
 * delete flag, then finishes, so the deletion itself is left to the launching screen. No presenter
 * is created.
 */
package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.image4.FileImageLoader
import app.image4.ImageLoaderFactory
import app.util.ScreenMetrics
import app.util2.ImageLoader
import bottomitem.Payload
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.views.TitleBarLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView

class PhotoDetailActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {
    private lateinit var titleBar: TitleBarLayout
    private lateinit var imageView: ImageView
    private var imagePath: String? = null
    private var imageUrl: String? = null
    /**
     * Set to -1 when the intent carries no position, and returned unchanged in the delete result.
     */
    private var imagePosition: Int? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_photo_detail
    }

    override fun initData() {
        if (intent.hasExtra("image_path")) {
            imagePath = intent.getStringExtra("image_path")
        }
        if (intent.hasExtra("image_url")) {
            imageUrl = intent.getStringExtra("image_url")
        }
        imagePosition = intent.getIntExtra("image_position", -1)
    }

    override fun initView() {
        hideLoading()
        titleBar = findViewById(R.id.titleBar)
        imageView = findViewById(R.id.iv_photo)
        // A non-empty local path wins, and the URL is used only when the path is null or empty.
        // Nothing loads when both are missing, and either loader is sized to the full screen width
        // and height.
        if (!imagePath.isNullOrEmpty()) {
            val loader: FileImageLoader? = ImageLoaderFactory.fromPath(imagePath, this, imageView)
            // fromPath can return null, and in that case no image is loaded.
            if (loader != null) {
                loader.loadInto(ScreenMetrics.getScreenWidth(this), ScreenMetrics.getScreenHeight(this))
            }
        } else if (!imageUrl.isNullOrEmpty()) {
            ImageLoader.loadImage(imageView, this, imageUrl, ScreenMetrics.getScreenWidth(this), ScreenMetrics.getScreenHeight(this))
        }
    }

    override fun initEvent() {
        titleBar.setRightClickListener { view -> this.onRightClick(view as View) }
    }

    private fun onRightClick(view: View) {
        showBottomMenu()
    }

    private fun showBottomMenu() {
        val builder = BottomMenuView.Builder(this)
        // The subtitle is added only when the current user's faceState equals 3; the delete item
        // and cancel button are shown either way.
        if (RuntimeRegistry.lazyAccountId.runtimeStateReader.user.faceState == 3) {
            builder.setSubTitleText(getStringById(R.string.bottom_menu_face_delete_sub))
        }
        val menuView: com.zendator.galnoto.views.bottommenu.BottomMenuView = builder
                .addItemByResId(R.string.bottom_menu_face_delete)
                .setCancelRes(R.string.cancel)
                .build()
        menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            // The menu is built with a single item, so index is not checked and any item click
            // returns the delete result.
            override fun onItemClick(bottomMenuItem: Payload, index: Int) {
                dismissBottomView()
                val intent = Intent()
                intent.putExtra("image_position", imagePosition)
                intent.putExtra("image_delete", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        showBottomViewInView(menuView, null, null)
    }

    override fun initState(saveState: Bundle?) {}
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }
}
