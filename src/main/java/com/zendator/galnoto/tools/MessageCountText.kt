/*
 * Chooses the icon drawables and label strings shown for message follow-list entries, based on
 * gender, unlock count and unread count. normalizeGender maps gender 2 to 1 or 0 depending on
 * nameInverted. After that, 1 selects the male assets and every other value, including null,
 * selects the female ones. Strings come from GalnoToApplication and ResourceUtils.
 */
package com.zendator.galnoto.tools

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.util2.ResourceUtils

/**
 * 消息数的图标标签文本
 *
 */
object MessageCountText {
    fun getAvatarIconRes(gender: Int?, nameInverted: Boolean): Int {
        // For example, gender 2 with nameInverted false becomes 1 and gives the male icon; with
        // nameInverted true it becomes 0 and gives the female icon.
        val safeGender = normalizeGender(gender, nameInverted)
        return if (safeGender == 1) {
            R.drawable.galnoto_message_follow_list_unread_icon_male
        } else {
            R.drawable.galnoto_message_follow_list_unread_icon_female
        }
    }

    fun getIconRes(gender: Int?, unlockCount: Int, nameInverted: Boolean): Int {
        // With an unlock count of 0 or less, the generic unread icon is used whatever the gender.
        return if (unlockCount > 0) {
            val safeGender = normalizeGender(gender, nameInverted)
            if (safeGender == 1) {
                R.drawable.galnoto_message_follow_list_unlock_close_icon_male
            } else {
                R.drawable.galnoto_message_follow_list_unlock_close_icon_female
            }
        } else {
            R.drawable.galnoto_message_follow_list_unread_icon
        }
    }

    fun getUnlockLabel(unlockCount: Int): String {
        return if (unlockCount > 0) {
            // The pronoun text is filled into the remaining-unlock template by getPronounText.
            getPronounText(R.string.galnoto_message_follow_list_remaining_unlock_pronoun)
        } else {
            GalnoToApplication.getInstance().getString(R.string.galnoto_message_follow_list_buy_unlock)
        }
    }

    fun getCountLabel(unreadCount: Int): String {
        // From 8 unread on, the count with the pieces suffix is shown; below that, the free-unlock
        // string is used instead.
        return if (unreadCount >= 8) {
            formatLargeCount(unreadCount)
        } else {
            GalnoToApplication.getInstance().getString(R.string.galnoto_message_follow_list_free_unlock)
        }
    }

    fun formatCountCapped(count: Int): String {
        // For example, 150 becomes "99+" and 42 stays "42"; negative counts are printed as they
        // are.
        return if (count > 99) "99+" else count.toString()
    }

    fun formatLargeCount(count: Int): String {
        // The suffix is simply appended, so 150 gives "99+" followed by the pieces string.
        return formatCountCapped(count) + ResourceUtils.getStringRes(R.string.galnoto_message_follow_list_pieces)
    }

    private fun normalizeGender(gender: Int?, nameInverted: Boolean): Int? {
        if (gender == 2) {
            return if (nameInverted) 0 else 1
        }
        return gender
    }

    fun getPronounText(resId: Int): String {
        // The template is expected to hold a format specifier that takes the pronoun;
        // String.format uses the default locale and throws if the template needs more arguments
        // than one.
        return String.format(
            GalnoToApplication.getInstance().getString(resId),
            RuntimeRegistry.getInstance()
                .runtimeStateReader.thirdPersonPronoun
        )
    }
}
