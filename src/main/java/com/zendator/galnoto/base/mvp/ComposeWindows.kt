package com.zendator.galnoto.base.mvp

import androidx.compose.runtime.Composable
import compose.ComposeFunction

/**
 * Shows composable content as an important window. The omitted arguments take the defaults of
 * showImportantWindowDetailed's default-filling helper: no callback or tag, cancelable, no
 * priority, animated.
 */
fun ImportantWindowContract.showComposeWindow(
    content: @Composable () -> Unit,
    callback: MvpView.DialogActionCallback? = null,
    tag: String? = null,
    cancelable: Boolean = true,
) = showImportantWindowDetailed(ComposeFunction { content() }, callback, tag, cancelable, null, true)
