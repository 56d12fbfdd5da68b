/*
 * Declares the account, draft, login, verification, profile and tag operations of the sign-up flow
 * as one interface.
 */
package com.zendator.galnoto.signup.bridge

import android.app.Activity
import com.zendator.galnoto.signup.model.SignUpFlowDraft
import com.zendator.galnoto.signup.model.SignUpFlowLocation
import com.zendator.galnoto.signup.model.SignUpFlowSubmitInfo

/**
 * Sign-up operations reached through this interface. loginWithCode and uploadTags suspend until
 * their result arrives.
 */
interface SignUpFlowBridge {
    fun getAccountId(): String

    fun getDraft(): SignUpFlowDraft?

    suspend fun loginWithCode(activity: Activity, phone: String?, code: String?): SignUpFlowLocation?

    fun openVerifyDialog(activity: Activity, phone: String?, code: String?, cancelable: Boolean)

    fun saveDraft(draft: SignUpFlowDraft)

    fun setNickname(nickname: String)

    fun setPhone(phone: String)

    /**
     * The result is reported as a Boolean through callback, and the method also returns a
     * SignUpFlowCallback.
     */
    fun submitInfo(activity: Activity, submitInfo: SignUpFlowSubmitInfo, callback: (Boolean) -> Unit): SignUpFlowCallback

    /**
     * updateTags returns nothing and does not suspend, unlike uploadTags, which waits for a
     * Boolean result.
     */
    fun updateTags(list: List<String>)

    suspend fun uploadTags(list: List<String>): Boolean
}
