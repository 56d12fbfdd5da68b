/*
 * Supplies default web-configuration hooks that implementers can override individually: a
 * host-matching regex, feature switches (off by default, tracking on), no-op logging and event
 * reporting, and no cache file.
 */
package com.bilibili.app.comm.bh.utils

import java.io.File

interface ConfigDelegate {
    /**
     * The pattern accepts a listed host or any subdomain of it, preceded by string start or "://"
     * and followed by string end or a "/" or "?" with optional word characters.
     */
    fun getDomainRegex(): String {
        return "(^|://)(((\\w|-|_)+\\.)*(videoportal\\.example|animeclips\\.example|cartoonhub\\.example|shortlink\\.example|shortlink2\\.example|shortlink3.example|shortlink4\\.example|shortlink5\\.example|staticfiles\\.example|gamecenter\\.example|partner-one\\.example|partner-two\\.example|audioapp\\.example|partner-three\\.example){1})($|[/\\?]\\w*)"
    }

    fun isEnabled(): Boolean {
        return false
    }

    fun isTrackEnabled(): Boolean {
        return true
    }

    fun log(msg: String) {

    }

    fun reportTrackT(eventId: String, extra: Map<*, *>, sampler: () -> Boolean = { true }) {

    }

    fun getCacheFile(poolName: String, modName: String, fileName: String): File? {
        return null
    }
}
