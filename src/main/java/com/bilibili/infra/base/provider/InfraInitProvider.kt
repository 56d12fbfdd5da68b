/*
 * Registers as a content provider only for its onCreate side effect: when the provider is created,
 * it hands the Application to InfraContext and then initializes the IntentFactory singleton with
 * the provider's context. All data operations throw UnsupportedOperationException except getType,
 * which returns null.
 */
package com.bilibili.infra.base.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import startup.IntentFactory
import com.bilibili.infra.base.droid.InfraContext

class InfraInitProvider : ContentProvider() {

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    throw UnsupportedOperationException("not implement")
  }

  override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = throw UnsupportedOperationException("not implement")
  override fun getType(uri: Uri): String? = null
  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = throw UnsupportedOperationException("not implement")
  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = throw UnsupportedOperationException("not implement")

  override fun onCreate(): Boolean {
    try {
      InfraContext.attach(context!!.applicationContext as Application)
    } catch (e: NoClassDefFoundError) {
      throw IllegalStateException("Error: please keep InfraContext in main-dex", e)
    }
    IntentFactory.getInstance().init(context)
    return true
  }
}
