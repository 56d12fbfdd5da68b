/*
 * Builds intents for one media picker activity. The intents differ mainly by an integer
 * `multi_photo_mode` extra and a `multi_photo_max` count, plus optional flags such as fresh-user,
 * position, gender and select type. Each entry point uses an `ActivityResultLauncher` when given
 * one. Without a launcher, it falls back to `startActivityForResult` with request code 1006, 1104
 * or 1090, or to plain `startActivity`. The two position/fresh-user builders are reused by the
 * null-safe fragment entry points. Callers must check the matching request code or launcher
 * callback to receive the result.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zendator.galnoto.media.activity.MultiMediaSelectActivity
import com.zendator.galnoto.media.beans.ImageSelectType

object MultiMediaLauncher {

    // Intent builders
    fun buildMultiPhotoIntent(context: Context, maxCount: Int): Intent {
        val intent = Intent(context, MultiMediaSelectActivity::class.java)
            .putExtra("multi_photo_mode", 11)
            .putExtra("multi_photo_max", maxCount)
        return intent
    }

    /**
     * Mode 5 with the gender passed through unchanged. `selectFreshPhotosFromFragment` reuses this
     * intent.
     */
    fun buildFreshUserIntent(context: Context, maxCount: Int, isFirstTime: Boolean, gender: Int): Intent {
        val intent = Intent(context, MultiMediaSelectActivity::class.java)
            .putExtra("multi_photo_mode", 5)
            .putExtra("multi_photo_max", maxCount)
            .putExtra("user_gender", gender)
            .putExtra("multi_photo_fresh_user", isFirstTime)
        return intent
    }

    /**
     * The maximum is fixed at 1, and the fresh-user flag comes from the position. For example,
     * position 0 sets it to true and position 3 sets it to false. The position itself is also
     * sent, so the picker knows which slot to fill.
     */
    fun buildPositionIntent(context: Context, position: Int, gender: Int): Intent {
        val intent = Intent(context, MultiMediaSelectActivity::class.java)
            .putExtra("multi_photo_mode", 5)
            .putExtra("multi_photo_max", 1)
            .putExtra("user_gender", gender)
            .putExtra("multi_photo_fresh_user", position == 0)
            .putExtra("image_position", position)
        return intent
    }

    // Activity 端
    fun selectMultiPhotos(activity: Activity, intentCallback: ActivityResultLauncher<Intent>?, maxCount: Int) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 10)
            .putExtra("multi_photo_max", maxCount)
        // Without a launcher, this falls back to `startActivity`, which returns no result to the
        // caller.
        if (intentCallback != null) {
            intentCallback.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    /** Opens the picker in the given mode with its result going to the launcher. */
    fun openMultiPhoto(activity: Activity, intentCallback: ActivityResultLauncher<Intent>?, mode: Int, maxCount: Int) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
            .putExtra("multi_photo_mode", mode)
            .putExtra("multi_photo_max", maxCount)
        // A result comes back only when a launcher is supplied. A null launcher falls back to
        // `startActivity`, which delivers no result.
        if (intentCallback != null) {
            intentCallback.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    fun selectPhotos(activity: Activity, maxCount: Int) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 9)
            .putExtra("multi_photo_max", maxCount)
        // Request code 1006 is shared by modes 9, 8, 5, 1, 4 and 2 in this object.
        // `onActivityResult` therefore cannot tell these pickers apart by the code alone.
        activity.startActivityForResult(intent, 1006)
    }

    fun selectOnePhoto(activity: Activity) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 8)
            .putExtra("multi_photo_max", 1)
        // The maximum is fixed at 1 for this single-image mode 8.
        activity.startActivityForResult(intent, 1006)
    }

    fun selectPhotosFresh(activity: Activity, maxCount: Int, isFirstTime: Boolean) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 5)
            .putExtra("multi_photo_max", maxCount)
            .putExtra("multi_photo_fresh_user", isFirstTime)
        activity.startActivityForResult(intent, 1006)
    }

    fun pickImages(activity: Activity, maxCount: Int) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 1)
            .putExtra("multi_photo_max", maxCount)
        activity.startActivityForResult(intent, 1006)
    }

    fun selectImageByType(activity: Activity, selectType: ImageSelectType? = null) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 4)
            .putExtra("multi_photo_max", 1)
        if (selectType != null) {
            // The select type is added only when given, so the picker sees an absent extra instead
            // of null.
            intent.putExtra("multi_photo_select_type", selectType)
        }
        activity.startActivityForResult(intent, 1006)
    }

    fun selectUserPhotos(activity: Activity, maxCount: Int, isFirstTime: Boolean) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 2)
            .putExtra("multi_photo_max", maxCount)
            .putExtra("multi_photo_fresh_user", isFirstTime)
        activity.startActivityForResult(intent, 1006)
    }

    /**
     * Replaces a single slot using mode 2 with a maximum of 1. The fresh-user flag is true only
     * when position is 0. Request code 1104 keeps this result apart from the 1006 pickers.
     */
    fun selectPhotoAtPosition(activity: Activity, position: Int) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 2)
            .putExtra("multi_photo_max", 1)
            .putExtra("multi_photo_fresh_user", position == 0)
            .putExtra("image_position", position)
        activity.startActivityForResult(intent, 1104)
    }

    // Fragment端（提供 context + fallback + fromComplete）
    fun selectUserPhotosFromFragment(fragment: Fragment, maxCount: Int, isFirstTime: Boolean, fromComplete: Boolean, intentCallback: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(fragment.context, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 2)
            .putExtra("multi_photo_max", maxCount)
            .putExtra("multi_photo_fresh_user", isFirstTime)
            .putExtra("multi_photo_from_complete", fromComplete)
        if (intentCallback != null) {
            intentCallback.launch(intent)
        } else {
            // The fallback goes through the fragment, so the result arrives in the fragment's
            // `onActivityResult` rather than the host activity's.
            fragment.startActivityForResult(intent, 1006)
        }
    }

    fun selectPhotoAtPositionFromFragment(fragment: Fragment, position: Int, intentCallback: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(fragment.context, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 2)
            .putExtra("multi_photo_max", 1)
            .putExtra("multi_photo_fresh_user", position == 0)
            .putExtra("image_position", position)
        if (intentCallback != null) {
            intentCallback.launch(intent)
        } else {
            fragment.startActivityForResult(intent, 1104)
        }
    }

    fun selectFreshPhotosFromFragment(fragment: Fragment, maxCount: Int, isFirstTime: Boolean, gender: Int = 1, intentCallback: ActivityResultLauncher<Intent>? = null) {
        // If the fragment has no context, the method returns without building or launching
        // anything.
        val context = fragment.context ?: return
        val intent = buildFreshUserIntent(context, maxCount, isFirstTime, gender)
        if (intentCallback != null) {
            intentCallback.launch(intent)
        } else {
            fragment.startActivityForResult(intent, 1006)
        }
    }

    fun selectPositionPhotosFromFragment(fragment: Fragment, position: Int, gender: Int = 1, intentCallback: ActivityResultLauncher<Intent>? = null) {
        // Returns early when the fragment has no context. Otherwise the shared position builder
        // supplies mode 5, a maximum of 1 and the derived fresh-user flag.
        val context = fragment.context ?: return
        val intent = buildPositionIntent(context, position, gender)
        if (intentCallback != null) {
            intentCallback.launch(intent)
        } else {
            // The fallback uses request code 1104, matching the activity-side position picker.
            fragment.startActivityForResult(intent, 1104)
        }
    }

    // 回调模式，无 startActivityForResult
    fun selectPhotosWithCallback(activity: Activity, maxCount: Int, intentCallback: ActivityResultLauncher<Intent>?) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 3)
            .putExtra("multi_photo_max", maxCount)
        // There is no fallback here: a null launcher means the picker is never opened.
        intentCallback?.launch(intent)
    }

    fun selectNinePhotos(activity: Activity) {
        val intent = Intent(activity, MultiMediaSelectActivity::class.java)
        intent.putExtra("multi_photo_mode", 6)
            .putExtra("multi_photo_max", 9)
        activity.startActivityForResult(intent, 1090)
    }
}
