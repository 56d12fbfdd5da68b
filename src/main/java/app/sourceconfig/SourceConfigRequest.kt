/*
 * Requests the source config for one source name, sent as a one-item "names" list added to the
 * base parameters. The first entry of the response's sourceArray is passed to the callback.
 */
package app.sourceconfig

import com.alibaba.fastjson.JSON
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.SourceConfigBean

class SourceConfigRequest(tag: String, private val sourceName: String
) : RetryableRequest(tag) {
    override fun onResponse(data: String) {
        val jsonObject = JSON.parseObject(data)
        val sourceArrayJson = jsonObject.getString("sourceArray")
        val sourceArrayBean = JSON.parseArray(sourceArrayJson, SourceConfigBean::class.java)
        // Entries after the first are ignored; when parsing yields no beans, error 10001 is
        // reported.
        if (sourceArrayBean != null && !sourceArrayBean.isEmpty()) {
            getCallback()?.onSuccess(sourceArrayBean[0])
        } else {
            // The error callback is posted to the main handler, while onSuccess runs on whatever
            // thread calls onResponse.
            getMainHandler().post { showDataError(this@SourceConfigRequest) }
        }
    }

    override fun getParams(): MutableMap<String?, Any?> {
        val nameList: MutableList<String?> = ArrayList<String?>()
        nameList.add(sourceName)

        // Keeps the parameters built by the base request and adds the name list to them.
        val params = super.getParams()
        params.put("names", nameList)
        return params
    }

    override fun getUrl(): String {
        return "https://app-api.example/aos/v2/getsourcewithnames"
    }


    companion object {
        private fun showDataError(mRequest: SourceConfigRequest) {
            mRequest.getCallback()?.onError(10001, "数据错误")
        }
    }
}
