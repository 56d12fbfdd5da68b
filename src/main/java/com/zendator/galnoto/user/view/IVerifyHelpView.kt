/*
 * Gives the verify help page a questionnaire count, with a city that may be null.
 */
package com.zendator.galnoto.user.view

interface IVerifyHelpView {

    /**
     * 更新问卷
     */
    fun updateNewNum(city: String?, num: Int)
}
