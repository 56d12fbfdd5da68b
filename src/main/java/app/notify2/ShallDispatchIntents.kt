/*
 * Builds an explicit intent to NotificationShallDispatchActivity that carries the raw JSON string,
 * unparsed, under the extra key shall_json.
 */
package app.notify2

import android.content.Context
import android.content.Intent
import com.zendator.galnoto.im.notification.NotificationShallDispatchActivity

object ShallDispatchIntents {

    fun createDispatchIntent(context: Context, shallJson: String): Intent {
        return Intent(context, NotificationShallDispatchActivity::class.java).apply {
            putExtra("shall_json", shallJson)
        }
    }
}
