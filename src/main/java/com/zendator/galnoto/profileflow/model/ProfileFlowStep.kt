/*
 * Each constant ties one profile-flow page to its title string, an optional subtitle string and
 * the icon of the step indicator. BIRTHDAY, HEIGHT, HOME and SCHOOL have a null descRes, so code
 * that reads the header has to handle a missing subtitle. PHOTO and PHOTO_MORE share one icon but
 * have their own titles and subtitles.
 */
package com.zendator.galnoto.profileflow.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendator.galnoto.R

/**
 * One page of the profile flow: its header (title, optional description) and its indicator icon.
 * ProfileFlowViewModel.buildSteps picks and orders the pages for each mode.
 */
enum class ProfileFlowStep(
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int?,
    @DrawableRes val iconRes: Int,
) {
    NAME(R.string.mine_home_edit_name_page_title, R.string.mine_home_edit_name_page_subtitle, R.drawable.complete_info_step_1),
    /**
     * descRes is null, so this step has only a title in its header.
     */
    BIRTHDAY(R.string.signup_flow_birthday_title, null, R.drawable.complete_info_step_2),
    AIM(R.string.fill_info_use_title, R.string.mine_home_edit_use_subtitle, R.drawable.complete_info_step_3),
    RELATIONSHIP(R.string.fill_info_relationship_title, R.string.fill_info_relationship_subtitle, R.drawable.fill_info_step_relationship),
    LOVE_AIM(R.string.fill_info_love_aim_title, R.string.complete_profile_love_desc, R.drawable.fill_info_step_use),
    HEIGHT(R.string.profile_flow_height_title, null, R.drawable.complete_info_step_4),
    HOME(R.string.profile_flow_home_title, null, R.drawable.complete_info_step_5),
    SCHOOL(R.string.profile_flow_school_title, null, R.drawable.complete_info_step_6),
    WORK(R.string.complete_enter_occupation_title, R.string.complete_enter_occupation_subtitle, R.drawable.fill_info_step_work),
    DAILY(R.string.fill_info_daily_title, R.string.fill_info_daily_subtitle, R.drawable.fill_info_step_daily),
    WISH(R.string.fill_info_wish_title, R.string.fill_info_wish_subtitle, R.drawable.fill_info_step_wish),
    PHOTO(R.string.fill_info_photo_title, R.string.fill_info_photo_subtitle, R.drawable.fill_info_step_photo),
    PHOTO_MORE(R.string.fill_info_photo_title_2, R.string.fill_info_photo_subtitle_2, R.drawable.fill_info_step_photo),
}
