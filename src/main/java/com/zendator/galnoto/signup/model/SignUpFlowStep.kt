package com.zendator.galnoto.signup.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendator.galnoto.R

/**
 * The pages of the sign-up flow in the order they are walked: the view model moves to the next
 * entry, and the indicator counts by ordinal.
 */
enum class SignUpFlowStep(
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int?,
    @DrawableRes val iconRes: Int,
) {
    GENDER(R.string.signup_flow_gender_title, R.string.signup_info_gender_confirm_desc, R.drawable.step_heart1),
    PEER_GENDER(R.string.signup_flow_peer_gender_title, null, R.drawable.step_heart2),
    PURPOSE(R.string.fill_info_use_title, R.string.mine_home_edit_use_subtitle, R.drawable.step_heart3),
    BIRTHDAY(R.string.signup_flow_birthday_title, null, R.drawable.step_heart4),
    NAME(R.string.mine_home_edit_name_page_title, R.string.mine_home_edit_name_page_subtitle, R.drawable.step_heart5),
    PHOTO(R.string.fill_info_photo_title, R.string.fill_info_photo_subtitle, R.drawable.step_heart6),
    PHOTO_MORE(R.string.fill_info_photo_title_2, R.string.fill_info_photo_subtitle_2, R.drawable.step_heart7),
    LOCATION(R.string.signup_info_location_title_v344, R.string.signup_info_location_desc_v344, R.drawable.step_heart8),
}
