/*
 * Searches friends through the search-friend endpoint, always with type 2, optionally narrowed by
 * a timeline, a search id and a uid list. The caller-set cache duration goes into the request
 * policy, and the reply is parsed into a GetAnalyzableFriendsResponse.
 */
package aihelper

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.NetworkRequestPolicy
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.ai.model.response.GetAnalyzableFriendsResponse

class SearchFriendApi(
    tag: String,
    private val timeLine: Long?,
    private val searchId: String?,
    private val uidList: List<String>?,
            cacheDuration: Long,
) : SuspendNetworkApi<GetAnalyzableFriendsResponse>(tag) {

    override val url = "https://api.example/aos/v2/searchfriend"
    private val policy = NetworkRequestPolicy(
        cacheDuration,
    )

    override fun buildBody(body: MutableMap<String, Any?>) {
        // Fixed for every request made by this class, whatever the arguments.
        body["type"] = 2
        timeLine?.let {
            body["timeLine"] = it
        }
        if (!searchId.isNullOrEmpty()) {
            body["searchId"] = searchId
        }
        // An empty list counts as null and is not sent, so the body never carries an empty
        // uidList.
        if (!uidList.isNullOrEmpty()) {
            body["uidList"] = uidList
        }
    }

    override val requestPolicy: NetworkRequestPolicy get() = policy

    override fun parseResponse(json: String): GetAnalyzableFriendsResponse =
        JsonUtils.gson.fromJson(json, GetAnalyzableFriendsResponse::class.java)

    companion object
}
