package qt

import androidx.activity.result.ActivityResult
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean

/**
 * The photos a media picker page hands back: the local file of each picked photo, in order.
 * Entries that are no photo bean or have no file are dropped.
 */
object PhotoResults {
    fun extract(result: ActivityResult): List<String> {
        val picked = result.data?.getParcelableArrayExtra("multi_photo_select_paths") ?: return emptyList()
        return picked.filterIsInstance<UploadImageLocalBean>()
            .map { it.localFile }
            .filter { it.isNotEmpty() }
    }
}
