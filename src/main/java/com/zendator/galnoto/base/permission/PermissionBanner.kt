/*
 * Holds string resource ids for a banner's title and body text.
 */
package com.zendator.galnoto.base.permission

import androidx.annotation.StringRes
import com.zendator.shared.data.proguard.NotProguard

data class PermissionBanner(
    @StringRes val titleResId: Int,
    @StringRes val contentResId: Int
): NotProguard
