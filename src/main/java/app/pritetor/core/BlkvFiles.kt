/*
 * Opens key-value and preference stores backed by files. The name-based overload builds a file
 * named after the given name with a ".blkv" suffix inside the app's private "blkv" directory. It
 * checks the name first, then hands the file to the File overload, which delegates to
 * BLPrefManager.
 */
package app.pritetor.core

import android.content.Context
import app.callback.BooleanCallback
import com.bilibili.lib.blkv.internal.kv.KVs
import com.bilibili.lib.blkv.internal.sp.BLPrefManager
import java.io.File

public var callback: BooleanCallback? = null
  private set

public fun File.toKvs(
  encodeWrite: Boolean = false,
  pageSize: Int = MapByteBuffer.pageSize
): KeyValueStore {
  return KVs.open(this, encodeWrite, pageSize)
}

public fun Context.getBLSharedPreferences(
  file: File,
  encodeReadWrite: Boolean = false,
  pageSize: Int = 0
): PreferenceStore {
  return BLPrefManager.getPreferences(this, file, encodeReadWrite)
}

public fun Context.getBLSharedPreferences(
  name: String,
  encodeReadWrite: Boolean = false,
  pageSize: Int = 0
): PreferenceStore {
  // The name is checked before the File is built, so a name such as "a/b" fails here instead of
  // escaping the private directory.
  return getBLSharedPreferences(
    File(getDir("blkv", Context.MODE_PRIVATE), "${checkFileName(name)}.blkv"),
    encodeReadWrite
  )
}

/**
 * Returns the given [name] if valid; throws [IllegalArgumentException] otherwise.
 */
private fun checkFileName(name: String): String {
  // Only the platform separator is rejected; an empty name passes and yields ".blkv".
  require(name.indexOf(File.separatorChar) < 0) { "File $name contains a path separator" }
  return name
}
