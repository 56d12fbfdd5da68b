package com.zendator.library.location.engine

import android.content.Context

/**
 * 高德的相关类未引入,不可用
 */
class AMapLocation(context: Context)
