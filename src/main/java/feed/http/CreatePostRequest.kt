/*
 * Sends a create-post call. A caller either fills a PostCreateParams itself or uses the text-only
 * helper, and the instance stores it in a field before calling request. buildParams then copies
 * the stored values onto the base parameter map, and parseResponse turns the reply into a
 * PostCreateBean that reaches the listener through handler. The field must be set before request
 * runs, because buildParams reads it instead of taking arguments.
 */
package feed.http

import com.google.gson.Gson
import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.post.beans.PostCreateBean
import com.zendator.galnoto.post.beans.PostCreateParams
import app.view3.putIfNotNull

/**
 * ##  key                 type                    desc
 * **     type             string                 发文的类型
 * **     author			string	               发文作者
 * **     cover       	string	               封面图
 * **     title			string	               标题
 * **     words 			string	               文字
 * **     background 		string	               背景图
 * **     link			                       链接
 * **     images 			array	               图片数组
 * **     video			object	               视频
 * **     theme           string                 主题
 * **     poi             PoiBean                地址信息
 * */
class CreatePostRequest(tag : String):RetryableRequest(tag){
       /**
        * This is null until one of the two create methods runs. Every read in buildParams goes
        * through ?., so an unset value yields null for each key.
        */
       private var postCreateParams :  PostCreateParams ?= null

    override fun parseResponse(data: String) {
        var cb: PostCreateBean? = null
        // An empty body skips Gson and the listener receives null. A malformed non-empty body
        // makes fromJson throw before anything is posted.
        if (data.length > 0) {
            cb = Gson().fromJson(data, PostCreateBean::class.java)
        }
        handler.post(Runnable {
            listener?.onSuccess(cb)
        })
    }

    fun createPostWithWords(words:String,theme:String,poiBean: PoiBean?,httpListener: HttpCallback<Any?>){
        // Builds a text-only post: the constructor argument sets the type, and only text, theme
        // and poi are filled, so the other getters keep the defaults of PostCreateParams.
        val postCreateParams = PostCreateParams("words")
        postCreateParams.setText(words)
        postCreateParams.setTheme(theme)
        postCreateParams.setPoi(poiBean)
        this.postCreateParams = postCreateParams
        request(httpListener)
    }

    fun createPost(postCreateParams: PostCreateParams,httpListener: HttpCallback<Any?>){
        this.postCreateParams = postCreateParams
        request(httpListener)
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/createpost"
    }

    /**
     * Each value passes through putIfNotNull from a null-safe getter, so whether a key appears
     * depends on both the stored params and what that getter returns.
     */
    override fun buildParams(): MutableMap<String, Any> {
        val params = super.buildParams()
        params.putIfNotNull("type", postCreateParams?.getType())
        params.putIfNotNull("theme", postCreateParams?.getTheme())
        params.putIfNotNull("images", postCreateParams?.getImages())
        params.putIfNotNull("video", postCreateParams?.getVideo())
        params.putIfNotNull("words", postCreateParams?.getText())
        params.putIfNotNull("background", postCreateParams?.getCover())
        params.putIfNotNull("hobbyId", postCreateParams?.getCount())
        params.putIfNotNull("title", postCreateParams?.getTitle())
        params.putIfNotNull("author", postCreateParams?.getTopic())
        params.putIfNotNull("cover", postCreateParams?.getAddress())
        params.putIfNotNull("link", postCreateParams?.getSubtitle())
        params.putIfNotNull("isProfile", postCreateParams?.getSyncToFriends())
        params.putIfNotNull("poi", postCreateParams?.getPoi())


        return params
    }
}
