/*
 * Decides whether a tablemate record counts as active from its match flag, status code and cancel
 * flag.
 */
package app.pelnovel.status

import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

/**
 * 判断桌搭是否有效：已匹配、状态不为 -2 / -1 / 3 且未取消
 */
fun PelnoVelTablemateUser.isActiveTablemate(): Boolean {
    return matched == true &&
            status != -2 &&
            status != -1 &&
            status != 3 &&
            !cancelled
}
