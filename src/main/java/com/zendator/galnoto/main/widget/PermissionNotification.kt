/*
 * Shows and hides a permission notice inside an important window. show fills a notice with the
 * title and content, marks it transparent, names it "permission_notification" and adds it through
 * the given window view without animation. hide removes the window by that same name, so the name
 * links the two calls.
 */
package com.zendator.galnoto.main.widget

import android.view.LayoutInflater

import com.zendator.legacy.compat.window.LegacyWindowTags
import com.zendator.galnoto.base.mvp.IImportantWindowView

import binding.PermissionNotificationBinding

class PermissionNotification private constructor() {
    fun show(title: String, content: String, iImportantWindowView: IImportantWindowView) {
        // inflateImportantWindow is called twice: the first result only supplies the inflater's
        // context, and the second is the parent used for layout params, with attachToRoot false
        // leaving the adding to addImportantWindowWithoutAnim.
        val root = iImportantWindowView.inflateImportantWindow();
        val binding = PermissionNotificationBinding.inflate(LayoutInflater.from(root?.context), iImportantWindowView.inflateImportantWindow(), false)
        binding.titleText.text = title
        binding.contentText.text = content

        LegacyWindowTags.setTransparentBackground(binding.root);
        // hide finds the window by this exact name, so the two strings must match.
        LegacyWindowTags.setName(binding.root, "permission_notification")
        iImportantWindowView.addImportantWindowWithoutAnim(binding.root)
    }

    fun hide(iImportantWindowView: IImportantWindowView) {
        iImportantWindowView.removeImportantWindowByName("permission_notification");
    }

    companion object {
        @JvmStatic
        fun getInstance(): PermissionNotification = instance

        @get:JvmName("lazyInstance")
        val instance: PermissionNotification by lazy {
            PermissionNotification()
        }
    }
}
