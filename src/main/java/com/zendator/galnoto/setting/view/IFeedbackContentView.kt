/*
 * Single callback a view implements when feedback submission succeeds.
 */
package com.zendator.galnoto.setting.view

interface IFeedbackContentView {
    fun feedbackSucceed()
}
