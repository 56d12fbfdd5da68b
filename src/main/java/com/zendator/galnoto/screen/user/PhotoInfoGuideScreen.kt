/*
 * Renders a guide sheet for a photo that failed review: a close icon, a title, one acceptable
 * sample photo, a row of rejected sample thumbnails each overlaid with a tip icon, and an upload
 * button. The reason string and isFemale flag choose every image. getSampleResource picks the
 * acceptable sample, and getNegativeSampleResource turns the reason into four rejected-sample keys
 * that getNegativeSample maps to drawables. onResult receives false from the close icon and true
 * from the upload button; when it is null, both taps do nothing. Reasons are matched by exact
 * string equality, so any text not listed falls into the default branches.
 */
package com.zendator.galnoto.screen.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.button.CenterInsideButton
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * 照片错误UI说明
 * @param reason 错误原因
 * @param isFemale 是否是女性
 */
@Composable
fun PhotoInfoGuideScreen(
    reason: String,
    isFemale: Boolean,
    onResult: ((Boolean) -> Unit)? = null
) {
    // Only the top two corners are rounded; the bottom edge of the white background stays square.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(getColor(R.color.mainWhite), RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // align(Alignment.End) comes from the Column scope and moves just this icon to the right
        // edge, while the other children stay centred.
        Image(
            painter = painterResource(R.drawable.close_black),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = 23.dp, end = 23.dp)
                .alpha(0.5f)
                .onClick {
                    // false tells the caller the sheet was dismissed without choosing to upload.
                    onResult?.invoke(false)
                }
        )
        Text(text = "请上传五官清晰的本人照片", style = titleStyle18Bold())
        // Only the height is fixed at 183dp; the width follows from the drawable's aspect ratio.
        Image(
            painter = painterResource(getSampleResource(isFemale, reason)),
            contentDescription = "本人照片示例",
            modifier = Modifier
                .padding(top = 20.dp)
                .height(183.dp)
        )
        Text(
            text = "以下照片不能通过审核",
            modifier = Modifier.padding(top = 29.dp),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle13(),
        )
        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(3.5.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Every branch of getNegativeSampleResource yields exactly four keys, so this row
            // always holds four thumbnails.
            getNegativeSampleResource(isFemale, reason).forEach {
                Box(contentAlignment = Alignment.TopStart) {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.size(64.dp, 98.dp)
                    )
                    // The tip icon's start padding comes before size, so its modifier is 50 + 20.5
                    // = 70.5dp wide, more than the 64dp thumbnail. The Box therefore grows to
                    // 70.5dp, and the row is 4 × 70.5 + 3 × 3.5 = 292.5dp wide.
                    Image(
                        painter = painterResource(ComposeUiR.drawable.ic_photo_negative_sample_tip),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 50.dp)
                            .size(20.5.dp)
                    )
                }
            }
        }
        // Modifier order matters here. The 60dp side padding sits outside the circular background,
        // while the 11.5dp vertical padding comes after background and onClick. The pill colour
        // and the tap area therefore both cover the padded text, and moving the vertical padding
        // earlier would shrink them.
        CenterInsideButton(
            modifier = Modifier
                .padding(start = 60.dp, top = 41.dp, end = 60.dp)
                .fillMaxWidth()
                .background(getColor(R.color.text_title), CircleShape)
                .onClick {
                    // true tells the caller the user chose to upload now.
                    onResult?.invoke(true)
                }
                .padding(vertical = 11.5.dp),
            text = "立即上传",
            textStyle = titleStyle15Bold(),
        )
        // Fixed empty space below the button, so the sheet does not end right at the button's
        // edge.
        Spacer(modifier = Modifier.height(50.dp))
    }

}

/**
 * "非本人照片" appears in neither when, so this preview shows the default female sample and the default
 * set of rejected samples.
 */
@Preview
@Composable
private fun PhotoInfoGuideScreenPreview() {
    PhotoInfoGuideScreen("非本人照片", true)
}

/**
 * A male preview for the over-edited reason, which uses the second sample image and its own list
 * of rejected samples.
 */
@Preview
@Composable
private fun PhotoInfoGuideScreenPreview1() {
    PhotoInfoGuideScreen("过度修图照片", false)
}

/**
 * Reasons the caller may pass in, compared by exact text. REASON_NOT_SELFIE appears in no branch,
 * so it behaves the same as an unknown string.
 */
private const val REASON_PHOTO = "照片"
private const val REASON_ID_PHOTO = "证件照"
private const val REASON_BLURRY_PHOTO = "模糊照片"
private const val REASON_BIG_HEAD_SELFIE = "大头自拍照片"
private const val REASON_AI_GENERATED = "AI生成照片"
private const val REASON_SELFIE_OR_ID_PHOTO = "自拍或证件照"
private const val REASON_UNCLEAR_PHOTO = "不清晰照片"
private const val REASON_FACE_COVERED = "遮挡面部照片"
private const val REASON_NUDE_PHOTO = "裸露照片"
private const val REASON_OVERLY_NUDE_PHOTO = "过度裸露照片"
private const val REASON_OVERLY_EDITED_PHOTO = "过度修图照片"
private const val REASON_NOT_RECENT_PHOTO = "非近期照片"
private const val REASON_BACK_PHOTO = "背影照片"
private const val REASON_NOT_SELFIE = "非本人照片"
private const val REASON_UNCLEAR_FACE = "人脸不清晰照片"

/**
 * Internal keys that link getNegativeSampleResource to getNegativeSample; they are never shown as
 * text. Some share text with a reason constant, such as the ID-photo and back-view pairs, but they
 * are only compared within their own set.
 */
private const val NEGATIVE_REASON_BIG_HEAD_SELFIE = "大头自拍"
private const val NEGATIVE_REASON_OTHER_PERSON_PHOTO = "他人照片"
private const val NEGATIVE_REASON_ID_PHOTO = "证件照"
private const val NEGATIVE_REASON_NO_PERSON_PHOTO = "无人照片"
private const val NEGATIVE_REASON_AI_GENERATED = "AI生成"
private const val NEGATIVE_REASON_OVERLY_EDITED_PHOTO = "P图过度"
private const val NEGATIVE_REASON_DISTORTED_BLURRY_PHOTO = "失真模糊"
private const val NEGATIVE_REASON_LOW_PIXEL_PHOTO = "低像素"
private const val NEGATIVE_REASON_POOR_LIGHTING_PHOTO = "光线不佳"
private const val NEGATIVE_REASON_CLUTTERED_BACKGROUND_PHOTO = "背景杂乱"
private const val NEGATIVE_REASON_POOR_ANGLE_PHOTO = "角度不佳"
private const val NEGATIVE_REASON_OVERLY_NUDE_PHOTO = "过于裸露"
private const val NEGATIVE_REASON_OBSTRUCTED_PHOTO = "遮挡照片"
private const val NEGATIVE_REASON_BACK_VIEW_PHOTO = "背影照片"
private const val NEGATIVE_REASON_NOT_RECENT_PHOTO = "非近期照"
private const val NEGATIVE_REASON_FACE_TOO_SMALL_PHOTO = "人脸过小"
private const val NEGATIVE_REASON_BLURRY_FACE_PHOTO = "人脸模糊"


/**
 * Maps a reason to four rejected-sample drawable IDs for the given gender. A fixed key array is
 * chosen by reason, then each key is turned into a drawable. For example, "模糊照片" gives low pixel,
 * poor lighting, no person and over-edited, which for a female become female_9, female_10,
 * female_7 and female_5.
 */
private fun getNegativeSampleResource(
    isFemale: Boolean,
    reason: String
): List<Int> {
    return when (reason) {
        // Each branch lists its reason-specific examples first, then shared ones; the no-person
        // key is in every list.
        REASON_UNCLEAR_PHOTO, REASON_UNCLEAR_FACE -> {
            arrayOf(
                NEGATIVE_REASON_FACE_TOO_SMALL_PHOTO,
                NEGATIVE_REASON_BLURRY_FACE_PHOTO,
                NEGATIVE_REASON_NO_PERSON_PHOTO,
                NEGATIVE_REASON_OVERLY_EDITED_PHOTO
            )
        }

        // The selfie-or-ID, big-head selfie and ID photo reasons share one list.
        REASON_SELFIE_OR_ID_PHOTO, REASON_BIG_HEAD_SELFIE, REASON_ID_PHOTO -> {
            arrayOf(
                NEGATIVE_REASON_BIG_HEAD_SELFIE,
                NEGATIVE_REASON_ID_PHOTO,
                NEGATIVE_REASON_NO_PERSON_PHOTO,
                NEGATIVE_REASON_OVERLY_EDITED_PHOTO
            )
        }

        // The face-covered and back-view reasons share one list, which starts with the back-view
        // and obstructed examples.
        REASON_FACE_COVERED, REASON_BACK_PHOTO -> {
            arrayOf(
                NEGATIVE_REASON_BACK_VIEW_PHOTO,
                NEGATIVE_REASON_OBSTRUCTED_PHOTO,
                NEGATIVE_REASON_NO_PERSON_PHOTO,
                NEGATIVE_REASON_OVERLY_EDITED_PHOTO
            )
        }

        // Both nudity reasons share one list.
        REASON_NUDE_PHOTO, REASON_OVERLY_NUDE_PHOTO -> {
            arrayOf(
                NEGATIVE_REASON_OVERLY_NUDE_PHOTO,
                NEGATIVE_REASON_OTHER_PERSON_PHOTO,
                NEGATIVE_REASON_NO_PERSON_PHOTO,
                NEGATIVE_REASON_OVERLY_EDITED_PHOTO
            )
        }

        // The over-edited key is already first here, so the last slot holds the AI-generated key
        // in place of the usual closing over-edited key.
        REASON_OVERLY_EDITED_PHOTO -> {
            arrayOf(
                NEGATIVE_REASON_OVERLY_EDITED_PHOTO,
                NEGATIVE_REASON_DISTORTED_BLURRY_PHOTO,
                NEGATIVE_REASON_NO_PERSON_PHOTO,
                NEGATIVE_REASON_AI_GENERATED
            )
        }

        // The AI-generated reason pairs its own example with the other-person example.
        REASON_AI_GENERATED -> {
            arrayOf(
                NEGATIVE_REASON_AI_GENERATED,
                NEGATIVE_REASON_OTHER_PERSON_PHOTO,
                NEGATIVE_REASON_NO_PERSON_PHOTO,
                NEGATIVE_REASON_OVERLY_EDITED_PHOTO
            )

        }

        REASON_BLURRY_PHOTO -> {
            arrayOf(
                NEGATIVE_REASON_LOW_PIXEL_PHOTO,
                NEGATIVE_REASON_POOR_LIGHTING_PHOTO,
                NEGATIVE_REASON_NO_PERSON_PHOTO,
                NEGATIVE_REASON_OVERLY_EDITED_PHOTO
            )
        }

        // The plain "照片" reason shows background and angle problems.
        REASON_PHOTO -> {
            arrayOf(
                NEGATIVE_REASON_CLUTTERED_BACKGROUND_PHOTO,
                NEGATIVE_REASON_POOR_ANGLE_PHOTO,
                NEGATIVE_REASON_NO_PERSON_PHOTO,
                NEGATIVE_REASON_OVERLY_EDITED_PHOTO
            )
        }

        // The not-recent reason shows the not-recent example alongside the other-person example.
        REASON_NOT_RECENT_PHOTO -> {
            arrayOf(
                NEGATIVE_REASON_NOT_RECENT_PHOTO,
                NEGATIVE_REASON_OTHER_PERSON_PHOTO,
                NEGATIVE_REASON_NO_PERSON_PHOTO,
                NEGATIVE_REASON_OVERLY_EDITED_PHOTO
            )
        }

        else -> {
            // Used for any unlisted reason, including an empty string and REASON_NOT_SELFIE. This
            // is the only list that does not lead with a reason-specific example.
            arrayOf(
                NEGATIVE_REASON_OTHER_PERSON_PHOTO,
                NEGATIVE_REASON_NO_PERSON_PHOTO,
                NEGATIVE_REASON_OVERLY_EDITED_PHOTO,
                NEGATIVE_REASON_AI_GENERATED
            )
        }
    }.map {
        // Converts each key in order, so the thumbnail order on screen follows the array order
        // above.
        getNegativeSample(isFemale, it)
    }
}

/**
 * Picks the acceptable sample image. The six listed reasons use variant 2, and every other reason,
 * known or not, uses variant 1, each in the female or male version.
 */
private fun getSampleResource(
    isFemale: Boolean,
    reason: String
): Int {
    return when (reason) {
        REASON_OVERLY_EDITED_PHOTO, REASON_PHOTO,
        REASON_ID_PHOTO, REASON_BLURRY_PHOTO,
        REASON_BIG_HEAD_SELFIE, REASON_SELFIE_OR_ID_PHOTO -> {
            if (isFemale) {
                ComposeUiR.drawable.ic_photo_sample_female_2
            } else {
                ComposeUiR.drawable.ic_photo_sample_male_2
            }
        }

        else -> {
            if (isFemale) {
                ComposeUiR.drawable.ic_photo_sample_female_1
            } else {
                ComposeUiR.drawable.ic_photo_sample_male_1
            }
        }
    }
}

/**
 * Maps one rejected-sample key to its drawable, using the same numeric suffix for both genders.
 * All 17 keys that getNegativeSampleResource can produce are listed, so the else fallback to image
 * 1 is not reached from that caller.
 */
private fun getNegativeSample(
    isFemale: Boolean,
    reason: String
): Int {
    return if (isFemale) {
        when (reason) {
            NEGATIVE_REASON_BIG_HEAD_SELFIE -> ComposeUiR.drawable.ic_photo_negative_sample_female_1
            NEGATIVE_REASON_OTHER_PERSON_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_4
            NEGATIVE_REASON_ID_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_2
            NEGATIVE_REASON_NO_PERSON_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_7
            NEGATIVE_REASON_AI_GENERATED -> ComposeUiR.drawable.ic_photo_negative_sample_female_3
            NEGATIVE_REASON_OVERLY_EDITED_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_5
            NEGATIVE_REASON_DISTORTED_BLURRY_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_11
            NEGATIVE_REASON_LOW_PIXEL_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_9
            NEGATIVE_REASON_POOR_LIGHTING_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_10
            NEGATIVE_REASON_CLUTTERED_BACKGROUND_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_12
            NEGATIVE_REASON_POOR_ANGLE_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_13
            NEGATIVE_REASON_OVERLY_NUDE_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_6
            NEGATIVE_REASON_OBSTRUCTED_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_15
            NEGATIVE_REASON_BACK_VIEW_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_14
            NEGATIVE_REASON_NOT_RECENT_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_8
            NEGATIVE_REASON_FACE_TOO_SMALL_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_16
            NEGATIVE_REASON_BLURRY_FACE_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_female_17
            else -> ComposeUiR.drawable.ic_photo_negative_sample_female_1
        }
    } else {
        // The male table mirrors the female one key for key, so adding a key means adding it to
        // both tables.
        when (reason) {
            NEGATIVE_REASON_BIG_HEAD_SELFIE -> ComposeUiR.drawable.ic_photo_negative_sample_male_1
            NEGATIVE_REASON_OTHER_PERSON_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_4
            NEGATIVE_REASON_ID_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_2
            NEGATIVE_REASON_NO_PERSON_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_7
            NEGATIVE_REASON_AI_GENERATED -> ComposeUiR.drawable.ic_photo_negative_sample_male_3
            NEGATIVE_REASON_OVERLY_EDITED_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_5
            NEGATIVE_REASON_DISTORTED_BLURRY_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_11
            NEGATIVE_REASON_LOW_PIXEL_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_9
            NEGATIVE_REASON_POOR_LIGHTING_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_10
            NEGATIVE_REASON_CLUTTERED_BACKGROUND_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_12
            NEGATIVE_REASON_POOR_ANGLE_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_13
            NEGATIVE_REASON_OVERLY_NUDE_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_6
            NEGATIVE_REASON_OBSTRUCTED_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_15
            NEGATIVE_REASON_BACK_VIEW_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_14
            NEGATIVE_REASON_NOT_RECENT_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_8
            NEGATIVE_REASON_FACE_TOO_SMALL_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_16
            NEGATIVE_REASON_BLURRY_FACE_PHOTO -> ComposeUiR.drawable.ic_photo_negative_sample_male_17
            else -> ComposeUiR.drawable.ic_photo_negative_sample_male_1
        }
    }
}
