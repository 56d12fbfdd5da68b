/*
 * Declares a success callback plus add and position-based change calls for wishes, everyday
 * entries and question answers.
 */
package com.zendator.galnoto.user.edit.view

import com.zendator.shared.data.user.UserQuestBean

interface IEditShowView {
    fun editSuccess()
    fun addWish(wish:String)
    fun changeWish(position:Int,wish:String)

    fun addEveryday(everyday:String)
    fun changeEveryday(position:Int,everyday:String)


    fun addQa(questBean: UserQuestBean)
    fun changeQa(position:Int,answer:String)
}
