/*
 * Holds shared horizontal inset constants and maps a gender code to a pronoun.
 */
package com.zendator.galnoto.userpreviewdetail.ui

const val INFO_END = 36
const val INFO_START = 20

/** 0 为男性，其余为女性。 */
fun genderText(gender: Int): String = if (gender == 0) "他" else "她"
