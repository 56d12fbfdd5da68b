package com.zendator.galnoto.user.privatra.listener

import com.zendator.galnoto.user.privatra.bean.PrivaTraItem

/**
 * A single question's input: it shows one PrivaTraItem, holds its answer and reports every change
 * to the listener.
 */
interface IPrivaTraQuestionLayout {
    /**
     *设置当前题的问题
     */
    fun setPrivaTraQuestion(question:PrivaTraItem?)
    /**
     * 获取答案是否被编辑过
     */
    fun isEdited():Boolean
    /**
     * 获取答案
     */
    fun getValue():Any?
    /**
     * 设置答案
     */
    fun setValue(value:Any?)

    /**
     * 监听input改变
     */
    fun setOnContentChangedListener(onContentChangedListener: ((value:Any?,isReached:Boolean)->Unit)?=null)
}
