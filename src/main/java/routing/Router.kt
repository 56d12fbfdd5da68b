package routing

import android.content.Context
import android.content.Intent

/**
 * 处理在 RouteCenter 中为它登记的路由类
 */
interface Router {
    /** 不能生成 Intent 的目的地返回 null */
    fun resolveIntent(context: Context, route: Destination): Intent?

    fun navigate(context: Context, route: FeatureRoute)
}
