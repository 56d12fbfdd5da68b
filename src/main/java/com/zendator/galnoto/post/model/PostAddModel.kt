package com.zendator.galnoto.post.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel

/**
 * The post type that the page opens on, and the theme that the new post starts with.
 */
class PostAddModel : BaseMvpModel() {
    var selectedType: String? = null
    var selectedTheme: String? = null

    override fun setIntent(intent: Intent) {
        selectedType = intent.getStringExtra("post_type")
        selectedTheme = intent.getStringExtra("post_image_theme_selected")
    }
}
