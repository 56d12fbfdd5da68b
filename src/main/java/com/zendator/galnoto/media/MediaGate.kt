/*
 * Builds explicit Intents for MultiMediaSelectActivity and starts them. Each public function sets
 * the "multi_photo_mode" extra and a selection limit in "multi_photo_max", and some add extras
 * such as the fresh-user flag, "image_position" or "user_gender". Results come back in one of
 * three ways: through startActivityForResult on an Activity or Fragment with request code 1006,
 * 1104 or 1090, through an ActivityResultLauncher, or not at all when plain startActivity is used.
 * One function only returns the Intent and leaves launching to the caller. The object keeps no
 * state, so calls can be made in any order.
 */
package com.zendator.galnoto.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zendator.galnoto.media.activity.MultiMediaSelectActivity
import com.zendator.galnoto.media.beans.ImageSelectType

/**
 * 打开媒体选择界面（[MultiMediaSelectActivity]）的入口，按不同模式组装 Intent 并启动。
 */
object MediaGate {

    /**
     * The result returns to the activity's onActivityResult with request code 1006, which several
     * other functions here also use.
     */
    fun showProfile(activity: Activity, maxCount: Int, noPhotoBefore: Boolean) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 2)
        intent.putExtra("multi_photo_max", maxCount)
        intent.putExtra("multi_photo_fresh_user", noPhotoBefore)
        activity.startActivityForResult(intent, 1006)
    }

    // 替换指定位置的图片，position==0 时按新用户处理
    fun showProfileReplacePhoto(activity: Activity, position: Int) {
        // The limit is fixed at 1, "image_position" carries the slot index, and request code 1104
        // is used instead of 1006, so a replacement result can be told apart from an ordinary
        // selection.
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 2)
        intent.putExtra("multi_photo_max", 1)
        intent.putExtra("multi_photo_fresh_user", position == 0)
        intent.putExtra("image_position", position)
        activity.startActivityForResult(intent, 1104)
    }

    /**
     * In the Fragment variant the Intent is built from fragment.context and the result goes to the
     * fragment's own onActivityResult. It also sends "multi_photo_from_complete", which the
     * Activity overload does not.
     */
    fun showProfile(fragment: Fragment, maxCount: Int, noPhotoBefore: Boolean, fromComplete: Boolean) {
        val intent = Intent(fragment.context, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 2)
        intent.putExtra("multi_photo_max", maxCount)
        intent.putExtra("multi_photo_fresh_user", noPhotoBefore)
        intent.putExtra("multi_photo_from_complete", fromComplete)
        fragment.startActivityForResult(intent, 1006)
    }

    /**
     * Uses the same extras and request code 1104 as the Activity replacement variant, but the
     * result is delivered to the fragment.
     */
    fun showProfileReplacePhoto(fragment: Fragment, position: Int) {
        val intent = Intent(fragment.context, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 2)
        intent.putExtra("multi_photo_max", 1)
        intent.putExtra("multi_photo_fresh_user", position == 0)
        intent.putExtra("image_position", position)
        fragment.startActivityForResult(intent, 1104)
    }

    /**
     * Only builds and returns the Intent for mode 11. Nothing is started, so the caller decides
     * how to launch it.
     */
    fun createZalnoRenShareIntent(context: Context, maxCount: Int): Intent {
        return Intent(context, MultiMediaSelectActivity::class.java).apply {
            putExtra("multi_photo_mode", 11)
            putExtra("multi_photo_max", maxCount)
        }
    }

    fun showAddMultiGroup(activity: Activity, launcher: ActivityResultLauncher<Intent>?, count: Int) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 10)
        intent.putExtra("multi_photo_max", count)
        // With a launcher, the result goes to that launcher's registered callback. Without one,
        // the picker starts through startActivity and no result comes back to the caller.
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    fun showAddMultiPost(activity: Activity, count: Int) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 9)
        intent.putExtra("multi_photo_max", count)
        activity.startActivityForResult(intent, 1006)
    }

    fun showAddVideoPost(activity: Activity) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        // The video picker always has a limit of 1, and the caller cannot change it.
        intent.putExtra("multi_photo_mode", 8)
        intent.putExtra("multi_photo_max", 1)
        activity.startActivityForResult(intent, 1006)
    }

    fun showCertifyFail(activity: Activity, maxCount: Int, isFresh: Boolean) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 5)
        intent.putExtra("multi_photo_max", maxCount)
        intent.putExtra("multi_photo_fresh_user", isFresh)
        activity.startActivityForResult(intent, 1006)
    }

    fun showMessage(activity: Activity, maxCount: Int) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 1)
        intent.putExtra("multi_photo_max", maxCount)
        activity.startActivityForResult(intent, 1006)
    }

    fun showOneDetail(activity: Activity, enterType: ImageSelectType? = null) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 4)
        intent.putExtra("multi_photo_max", 1)
        // The select type extra is added only when enterType is non-null. When no type is given,
        // the picker finds the extra absent.
        enterType?.let {
            intent.putExtra("multi_photo_select_type", it)
        }
        activity.startActivityForResult(intent, 1006)
    }

    fun showRegister(fragment: Fragment, maxCount: Int, isFresh: Boolean, gender: Int = 1) {
        val intent = Intent(fragment.context, MultiMediaSelectActivity::class.java)
        // Uses mode 5 like showCertifyFail but also sends "user_gender", which is 1 when the
        // caller leaves it out.
        intent.putExtra("multi_photo_mode", 5)
        intent.putExtra("multi_photo_max", maxCount)
        intent.putExtra("user_gender", gender)
        intent.putExtra("multi_photo_fresh_user", isFresh)
        fragment.startActivityForResult(intent, 1006)
    }

    // 替换指定位置的图片，position==0 时按新用户处理
    fun showRegisterReplacePhoto(fragment: Fragment, position: Int, gender: Int = 1) {
        // Combines the replacement extras (limit 1, "image_position", request code 1104) with the
        // register extras, including the gender default of 1.
        val intent = Intent(fragment.context, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 5)
        intent.putExtra("multi_photo_max", 1)
        intent.putExtra("user_gender", gender)
        intent.putExtra("multi_photo_fresh_user", position == 0)
        intent.putExtra("image_position", position)
        fragment.startActivityForResult(intent, 1104)
    }

    const val REPORT_MULTI_IMAGE = "report_multi_image"

    fun showReport(activity: Activity, maxCount: Int, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 3)
        intent.putExtra("multi_photo_max", maxCount)
        // The picker is started only through the launcher, and the result is delivered to that
        // launcher's callback.
        launcher?.launch(intent)
    }

    const val IMAGE_BROWSER ="image_browser"


    fun showStickerFavorite(activity: Activity) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 6)
        // Has a fixed limit of 9 and uses request code 1090, which no other function here uses.
        intent.putExtra("multi_photo_max", 9)
        activity.startActivityForResult(intent, 1090)
    }

}
