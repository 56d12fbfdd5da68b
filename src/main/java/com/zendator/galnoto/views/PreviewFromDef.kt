/*
 * Marks Int parameters and fields that must hold one of the PreviewFrom codes, so that lint flags
 * any other value.
 */
package com.zendator.galnoto.views

import androidx.annotation.IntDef

/**
 * Source retention keeps the annotation out of compiled classes, so it serves only build-time
 * checks.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@IntDef(
    PreviewFrom.Companion.FROM_RECOMMEND,
    PreviewFrom.Companion.FROM_EXPLORE,
    PreviewFrom.Companion.FROM_MESSAGE,
    PreviewFrom.Companion.FROM_MINE,
    PreviewFrom.Companion.FROM_FLASH_OFFLINE,
    PreviewFrom.Companion.FROM_LIKED_ME,
    PreviewFrom.Companion.FROM_XIAOTA_1V1,
    PreviewFrom.Companion.FROM_REGARD,
    PreviewFrom.Companion.FROM_REGARD_RECEIVED,
    PreviewFrom.Companion.FROM_DETAIL_MINE_PHOTO,
    PreviewFrom.Companion.FROM_DETAIL_MINE_EDIT
)
annotation class PreviewFromDef
