package routing

/**
 * 可以交给已注册的 Router 生成 Intent 的目的地
 */
interface Destination
