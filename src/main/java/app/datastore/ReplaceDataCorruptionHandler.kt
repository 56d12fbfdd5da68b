/*
 * Supplies a DataStore corruption handler that passes the CorruptionException to the supplied
 * lambda and returns whatever replacement data it builds.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

public class ReplaceDataCorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {

    override suspend fun handleCorruption(ex: CorruptionException): T = produceNewData.invoke(ex)
}
