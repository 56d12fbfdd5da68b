/*
 * Creates a new OkHttp-backed engine on each build call.
 */
package com.zendator.library.http

import com.zendator.library.http.engine.OkhttpEngine

object HttpEngineFactory {
    fun build(): IHttpEngine {
        return OkhttpEngine()
    }

}
