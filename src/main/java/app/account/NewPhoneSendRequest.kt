/*
 * Reuses OldPhoneSendRequest's params and handling, and changes only the endpoint to newphonesend.
 */
package app.account

class NewPhoneSendRequest(tag: String, phone: String, countryCode: String):OldPhoneSendRequest(tag, phone, countryCode) {
    override fun getUrl(): String = "https://api.example/aos/v2/newphonesend"
}
