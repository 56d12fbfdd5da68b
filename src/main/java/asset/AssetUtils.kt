package asset

import android.content.Context

object AssetUtils {
    /**
     * Reads the whole asset [fileName] as UTF-8 text. A missing asset throws IOException, which the
     * callers catch.
     */
    @JvmStatic
    fun readAsset(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
