/*
 * Holds Compose state for a collection form: three text answers with per-answer warning flags,
 * images, a selected user's id, gender, avatar and name, and an agreement checkbox.
 * checkSubmitWithWarning validates the answers and the agreement and raises warnings that the UI
 * can read.
 */
package com.zendator.galnoto.screen.zalnoren

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zendator.galnoto.base.mvvm.BaseViewModel

/**
 * 征集入表输入
 */
abstract class ZalnoRenCollectViewModel : BaseViewModel() {
    var isSuccess by mutableStateOf(false)

    var content1 by mutableStateOf("")
    var content2 by mutableStateOf("")
    var content3 by mutableStateOf("")

    var content1Warning by mutableStateOf(false)
    var content2Warning by mutableStateOf(false)
    var content3Warning by mutableStateOf(false)

    //图片，cover
    var imageList = mutableStateListOf<String>()

    //user id
    var selectUserId by mutableStateOf<String?>(value = null)

    //user gender
    var selectUserGender by mutableIntStateOf(0)

    //user avatar
    var selectUserAvatar by mutableStateOf<String?>(value = null)

    //user name
    var selectUserName by mutableStateOf<String?>(value = null)

    //同意协议
    var isAgreementChecked by mutableStateOf(false)
    var isAgreementCheckedWarning by mutableStateOf(false)

    //检查所有内容是否填完了
    fun checkSubmitWithWarning(): Boolean {
        // Checks every field without stopping at the first failure, so each missing item gets its
        // warning at once. A whitespace-only answer such as "  " is cleared to empty and flagged.
        // This method sets warnings but never clears them, and it returns true only when all three
        // answers and the agreement pass.
        var isOk = true
        if (content1.trim().isEmpty()) {
            content1 = ""
            content1Warning = true
            isOk = false
        }
        if (content2.trim().isEmpty()) {
            content2 = ""
            content2Warning = true
            isOk = false
        }
        if (content3.trim().isEmpty()) {
            content3 = ""
            content3Warning = true
            isOk = false
        }
        if (!isAgreementChecked) {
            isAgreementCheckedWarning = true
            isOk = false
        }
        return isOk
    }
}
