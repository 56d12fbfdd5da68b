package com.zendator.galnoto.http

/** HttpRequestManager's name for a request waiting on its token refresh. */
typealias CertifyFlowCallbacks = IRefreshToken
