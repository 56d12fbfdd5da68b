package routing

/**
 * 由已注册的 Router 直接跳转的功能路由
 */
interface FeatureRoute : Destination
