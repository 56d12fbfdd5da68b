/*
 * Shows and removes a permission notice through an ImportantWindowContract. The window name
 * "permission_notification" is the key shared by both calls, so a shown notice can later be
 * dismissed by that tag. The view is inflated against the contract's container without being
 * attached, filled in, tagged, and then handed to the contract to display.
 */
package layouts

import android.view.LayoutInflater
import app.binding.CounterBinding
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import window.tags.WindowTags

class PermissionNoticeViews private constructor() {
    fun removePermissionNotice(iImportantWindowView: ImportantWindowContract) {
        iImportantWindowView.dismissImportantWindowByTag("permission_notification")
    }

    fun showPermissionNotice(
        title: String,
        content: String,
        iImportantWindowView: ImportantWindowContract
    ) {
        val context = iImportantWindowView.getImportantWindowContainer()?.getContext()
        val binding = CounterBinding.inflate(
            LayoutInflater.from(context),
            iImportantWindowView.getImportantWindowContainer(),
            false
        )

        // The title goes into secondText and the content into firstText.
        binding.secondText.setText(title)
        binding.firstText.setText(content)
        WindowTags.resetBackgroundColor(binding.root)
        WindowTags.setWindowName(binding.root, "permission_notification")
        iImportantWindowView.showImportantWindow(binding.root)
    }

    companion object {
        @JvmStatic
        fun getInstance(): PermissionNoticeViews = instance

        @get:JvmName("lazyInstance")
        val instance: PermissionNoticeViews by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PermissionNoticeViews() }
    }
}
