/*
 * Pairs a storage path with a url that starts null and may be set later.
 */
package com.zendator.library.oss

import com.zendator.shared.data.proguard.NotProguard

class OssResult(val path: String) : NotProguard {
    var url: String? = null
}
