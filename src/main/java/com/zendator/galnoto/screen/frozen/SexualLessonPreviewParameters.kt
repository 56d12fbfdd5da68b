/*
 * Holds per-lesson pass flags, a test status code and three navigation callbacks.
 */
package com.zendator.galnoto.screen.frozen

data class SexualLessonPreviewParameters(
    val lessonPass: List<Boolean>,
    val testStatus: Int,
    val goTest: () -> Unit,
    val goLesson: (Int) -> Unit,
    val goBack:()->Unit,
)
