/*
 * Holds an editable copy of a ProfileBean's fields for a profile form, filled once in init and
 * emptied by clearData. A default user name, as judged by ProfileTextHelper, blanks both name and
 * birthday. The bean's answer list is split into two fixed three-slot arrays, and
 * resetInvalidAnswers restores that three-slot shape if either array was replaced with one of
 * another size.
 */
package app.profile

import com.zendator.shared.data.user.ProfileBean
import com.zendator.galnoto.tools.ProfileTextHelper
import chat.base.Clearable

class ProfileForm(profile: ProfileBean) : Clearable {
    var name: String = ""
    var birthday: String = ""

    /**
     * 匹配目标
     */
    var aim: Int = 0

    var loveType: Int? = null

    var height: Int? = null

    var region: Array<String>? = null

    var education: String? = null


    /**
     * 回答的问题，包括第一部分的问题和空白的
     * 问题 ， 问题 ， 问题
     * 次问题， 次问题， 次问题
     * 共两个数组 每个数组容量3
     */
    var firstAnswers = arrayOfNulls<String>(3)
    var secondAnswers = arrayOfNulls<String>(3)

    /**
     * 职业
     */
    var occupation: String? = null
    var employer: String? = null

    /**
     * 用户 关系设置
     */
    var relationship: Int? = null

    /**
     * 关系是否可见
     */
    var relationshipVisible: Boolean? = null


    /**
     * 重置错误的答案，答案必须是3个
     */
    fun resetInvalidAnswers() {
        // Only the size is checked; an array of length 3 is kept even if all its entries are null.
        if (this.firstAnswers.size != 3) {
            this.firstAnswers = arrayOfNulls(3)
        }
        if ( this.secondAnswers.size != 3) {
            this.secondAnswers = arrayOfNulls(3)
        }
    }


    init {

        /**
         *
         * 用户 未填写 并且 昵称和 生日不待天
         */
        name = if (ProfileTextHelper.isDefaultUserName(profile.name)) {
            ""
        } else {
            profile.name
        }
        // Birthday hangs on the name check, not on its own value: with a default name, birthday
        // becomes empty.
        birthday = if (!ProfileTextHelper.isDefaultUserName(profile.name)) {
            profile.birthday
        } else {
            ""
        }
        aim = profile.aim
        loveType = profile.loveType
        height = profile.height
        region = profile.region
        education = profile.education
        /**
         * 答案 0 1 2 为一组; 3 4 5 为一组
         */
        profile.answer.apply {
            getOrNull(0)?.also {
                firstAnswers[0] = it
            }
            getOrNull(1)?.also {
                firstAnswers[1] = it
            }
            getOrNull(2)?.also {
                firstAnswers[2] = it
            }
            getOrNull(3)?.also {
                secondAnswers[0] = it
            }
            getOrNull(4)?.also {
                secondAnswers[1] = it
            }
            getOrNull(5)?.also {
                secondAnswers[2] = it
            }
        }
        occupation = profile.occupation
        employer = profile.employer
        relationship = profile.relationship
        relationshipVisible = profile.relationshipVisible
    }

    /**
     * 清除数据
     */
    override fun clearData() {
        name = ""
        birthday = ""
        aim = 0
        loveType = null
        relationship = null
        relationshipVisible = null
        height = null
        region = null
        education = null
        occupation = null
        employer = null
        // The arrays are cleared in place rather than replaced, so their length stays 3.
        firstAnswers[0] = null
        firstAnswers[1] = null
        firstAnswers[2] = null
        secondAnswers[0] = null
        secondAnswers[1] = null
        secondAnswers[2] = null
    }
}
