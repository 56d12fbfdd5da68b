/*
 * Builds explicit intents for the profile editing, preview, certification, voice recording and
 * sign-up screens, and starts them from one stateless object. Each method copies its arguments
 * into extras under fixed string keys. Many keys are added only when the value is non-null,
 * non-empty or true, so the key is missing from the intent rather than holding a default. Methods
 * that take an optional ActivityResultLauncher use it when given so the caller gets a result back.
 * Otherwise they fall back to a plain startActivity, except jumpInputContent, which then launches
 * nothing.
 */
package com.zendator.galnoto.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.activity.PreviewInfoActivity
import com.zendator.galnoto.user.activity.UserEditInfoMeetActivity
import com.zendator.galnoto.user.edit.activity.CertifyFailMissingPhotoActivity
import com.zendator.galnoto.user.edit.activity.EditInfoActivity
import com.zendator.galnoto.user.edit.activity.EditInfoActivity260
import com.zendator.galnoto.user.edit.activity.EditInfoBaseActivity
import com.zendator.galnoto.user.edit.activity.EditPhotoForCertifyFailActivity
import com.zendator.galnoto.user.edit.activity.InputContentFillInfoActivity
import com.zendator.galnoto.user.edit.activity.InputForPartnersAllActivity
import com.zendator.galnoto.user.signupinfo.activity.SignUpCompleteInfoActivity
import com.zendator.galnoto.user.privatra.activity.EditMbtiActivity
import com.zendator.galnoto.user.sound.activity.RecordAudioActivity

object UserGate {

    const val PREVIEW_CONTROL = "preview_control"

    fun showEditInfoActivity(context: Context, onlyQa: Boolean = false, onlyPhoto: Boolean = false, onlyPhotoGuide: Boolean = false, userPreviewPhotoBlur: Boolean = false) {
        // Any one of the four flags routes to EditInfoActivity, and only all-false opens
        // EditInfoActivity260; for example onlyQa=true alone gives EditInfoActivity carrying
        // edit_only_qa.
        val intent = if (onlyPhoto || onlyPhotoGuide || userPreviewPhotoBlur || onlyQa) {
            Intent(context, EditInfoActivity::class.java)
        } else {
            Intent(context, EditInfoActivity260::class.java)
        }
        // Each flag's extra is written only when true, so a false flag leaves its key out of the
        // intent.
        if (onlyPhoto) {
            intent.putExtra("edit_only_photo", true)
        }
        if (onlyPhotoGuide) {
            intent.putExtra("edit_show_photo_guide", true)
        }
        if (userPreviewPhotoBlur) {
            intent.putExtra("edit_from_user_preview_photo_blur", true)
        }
        if (onlyQa) {
            intent.putExtra("edit_only_qa", true)
        }
        context.startActivity(intent)
    }

    /**
     * This overload always opens EditInfoActivity260 and passes the caller's origin under
     * key_from, setting none of the edit-mode flags.
     */
    fun showEditInfoActivity(context: Context, from: String) {
        val intent = Intent(context, EditInfoActivity260::class.java)
        intent.putExtra("key_from", from)
        context.startActivity(intent)
    }

    fun jumpInputContent(activity: BaseActivityWrapper<*>, title: String, content: String?, hint: String? = null, tip: Int? = null, canEmpty: Boolean? = null, maxLength: Int, index: Int?, launcher: ActivityResultLauncher<Intent>?) {
        // Nothing is launched while the host reports isFinish, so no screen opens over a closing
        // activity.
        if (!activity.isFinish()) {
            val intent = Intent(activity, InputContentFillInfoActivity::class.java)
            intent.putExtra("input_content_title", title)
            // An empty string is handled like null here: content or hint of "" adds no extra.
            if (!content.isNullOrEmpty()) {
                intent.putExtra("input_content_content", content)
            }
            if (!hint.isNullOrEmpty()) {
                intent.putExtra("input_content_hint", hint)
            }
            if (tip != null) {
                intent.putExtra("input_content_tip", tip)
            }
            if (index != null) {
                intent.putExtra("input_content_edit_index", index)
            }
            // Only an explicit false writes input_text_can_empty; null and true both leave the key
            // out.
            if (canEmpty == false) {
                intent.putExtra("input_text_can_empty", false)
            }
            // maxLength is the one value sent on every call.
            intent.putExtra("input_content_max_length", maxLength)
            // With a null launcher no screen starts, because there is no startActivity fallback.
            launcher?.launch(intent)
        }
    }

    fun jumpInputPartnersAll(context: Activity, family: String?, ideal: String?, expectedLife: String?, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, InputForPartnersAllActivity::class.java)
        // All three texts are put even when null, so their keys always exist in the extras.
        intent.putExtra("input_for_partners_family", family)
        intent.putExtra("input_for_partners_ideal", ideal)
        intent.putExtra("input_for_partners_expected_life", expectedLife)
        // launch returns Unit, so the elvis branch runs only when launcher is null, giving a
        // direct start with no result.
        launcher?.launch(intent) ?: context.startActivity(intent)
    }

    fun showCertifyFailMissingPhoto(context: Context) {
        context.startActivity(Intent(context, CertifyFailMissingPhotoActivity::class.java))
    }

    fun showEditInfoBaseActivity(context: Context, aimLove: Boolean, name: String?, birthday: String?, height: Int?, region: Array<String>?, mbti: IntArray?, house: Int?, housePos: Array<String>?, car: Int?, cigarette: Int?, alcohol: Int?, fitness: Int?, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, EditInfoBaseActivity::class.java)
        intent.putExtra("aim_love", aimLove)
        intent.putExtra("user_name", name)
        intent.putExtra("user_birthday", birthday)
        // Nullable Int fields are written only when present, while name, birthday, region, mbti
        // and housePos are put even when null.
        if (height != null) {
            intent.putExtra("user_height", height)
        }
        intent.putExtra("user_region", region)
        intent.putExtra("mbti_result", mbti)
        if (house != null) {
            intent.putExtra("user_house", house)
        }
        intent.putExtra("user_house_location", housePos)
        if (car != null) {
            intent.putExtra("user_car", car)
        }
        if (cigarette != null) {
            intent.putExtra("user_cigarette", cigarette)
        }
        if (alcohol != null) {
            intent.putExtra("user_alcohol", alcohol)
        }
        if (fitness != null) {
            intent.putExtra("user_fitness", fitness)
        }
        launcher?.launch(intent) ?: context.startActivity(intent)
    }

    fun showEditMbtiActivity(context: Context, editMbti: IntArray?, upload: Boolean, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, EditMbtiActivity::class.java)
        intent.putExtra("info_upload", upload)
        // Uses the same mbti_result key as showEditInfoBaseActivity, so both screens read the MBTI
        // array under one name.
        intent.putExtra("mbti_result", editMbti)
        launcher?.launch(intent) ?: context.startActivity(intent)
    }

    fun showEditPhotoForCertifyFail(context: Context, reason: String? = null, source: String? = null) {
        val intent = Intent(context, EditPhotoForCertifyFailActivity::class.java)
        if (!source.isNullOrEmpty()) {
            intent.putExtra("source", source)
        }
        if (!reason.isNullOrEmpty()) {
            intent.putExtra("certify_fail_reason", reason)
        }
        context.startActivity(intent)
    }

    fun showMinePreview(context: Context, showEdit: Boolean) {
        val intent = Intent(context, PreviewInfoActivity::class.java)
        // Always previews the signed-in user by reading userId from application data at call time,
        // with preview_from fixed at 7.
        intent.putExtra("user_id", GalnoToApplication.getGalnoToData().userId)
        intent.putExtra("preview_from", 7)
        intent.putExtra("preview_show_edit", showEdit)
        context.startActivity(intent)
    }

    fun showRecordSound(context: Context, startActivity: ActivityResultLauncher<Intent>?) {
        // The statistics event is posted before the intent is built, so it is recorded on both the
        // launcher path and the direct-start path.
        StatisticsManager.instance.postEvent(PointConstants.myVoice_record_show)
        val intent = Intent(context, RecordAudioActivity::class.java)
        startActivity?.launch(intent) ?: context.startActivity(intent)
    }

    fun showSignUpCompleteInfo(context: Context, extras: Bundle) {
        val intent = Intent(context, SignUpCompleteInfoActivity::class.java)
        // Every entry of the caller's bundle is copied into the intent unchanged.
        intent.putExtras(extras)
        context.startActivity(intent)
    }

    fun showUserMeet(context: Context, meet: Int?, upload: Boolean, startActivity: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, UserEditInfoMeetActivity::class.java)
        // meet is written only when non-null, while the upload flag is always sent.
        if (meet != null) {
            intent.putExtra("edit_info_meet", meet)
        }
        intent.putExtra("edit_info_meet_upload", upload)
        startActivity?.launch(intent) ?: context.startActivity(intent)
    }
}
