/*
 * MviEvent wrapping a FeaturePayRoute; its equality depends on that route type's own equals.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.core.route.table.originalapp.FeaturePayRoute
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

data class OpenPay(val route: FeaturePayRoute) : MviEvent, NotProguard
