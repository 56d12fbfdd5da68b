/*
 * Marker type for the actions MVI code sends, such as those MviOverlayScope's onAction receives.
 */
package com.zendator.galnoto.base.mvi

interface MviIntent
