package com.zendator.galnoto.user.privatra.utils

import android.content.Context

/**
 * Reads the asset with one read sized by available() and decodes it as UTF-8.
 */
fun Context.readJsonAsset(fileName: String): String {
    val asset = assets
    val jsonStream = asset.open(fileName)
    val buffer = ByteArray(jsonStream.available())
    jsonStream.read(buffer)
    jsonStream.close()
    return String(buffer)
}
