/*
 * Requests the marriage commitment endpoint with only the base parameters and posts the raw
 * response body to the callback.
 */
package request

import com.zendator.galnoto.http.api.base.RetryableRequest

class MarriageCommitmentRequest : RetryableRequest {
    constructor(tag: String) : super(tag)

    override fun getUrl(): String {
        return "https://api.dating.example/aos/v2/marriagecommitment"
    }

    override fun onSuccess(data: String) {
        getHandler().post { getCallback()?.onResult(data) }
    }
}
