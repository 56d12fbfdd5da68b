/*
 * Fetches unfreeze test items. onResponse parses the test array in the reply into UnfreezeTestBean
 * objects, then posts the list to the callback through the handler.
 */
package app.unfreeze

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.data.bean.unfreeze.UnfreezeTestBean
import com.zendator.galnoto.http.api.base.RequestBase

class UnfreezeTestApi(
    tag: String
) : RequestBase(tag) {

    override fun onResponse(data: String) {
        val jsonObject = JsonParser.parseString(data).asJsonObject
        val jsonArray = jsonObject.getAsJsonArray("test")
        val list = ArrayList<UnfreezeTestBean>()
        // Each element must be a JSON object, because asJsonObject throws for any other element
        // type.
        for (item in jsonArray) {
            val childObj = item.asJsonObject
            val childJson = Gson().fromJson(childObj, UnfreezeTestBean::class.java)
            list.add(childJson)
        }

        // Parsing finishes before the post, so the callback only ever receives the complete list.
        handler().post { deliverResult(list) }
    }

    private fun deliverResult(data: List<UnfreezeTestBean?>) {
        callback()?.onResult(data)
    }

    override fun getUrl(): String = "https://api.example/aos/v2/unfreezetest"
}
