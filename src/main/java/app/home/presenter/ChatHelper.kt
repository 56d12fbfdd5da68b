package app.home.presenter

import android.content.Context

/**
 * Location-service checks for a page that asks for the user's location: LocationRequester reads
 * whether the service is on and sends the user to turn it on.
 */
interface ChatHelper {
    fun isLocationServiceEnabled(): Boolean

    fun requestLocationService(context: Context)
}
