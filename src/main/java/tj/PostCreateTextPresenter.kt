/*
 * Sends a new post from the text page once the user submits it. submit reads the type, theme and
 * optional hobby from the model and builds PostCreateParams, then goes one of three ways: a words
 * post needs text, an image post first uploads the chosen local image, and any other type carries
 * the hobby id. create is the single send for all three ways, and onError is the single failure
 * end. The theme page's result replaces model.theme, and the view is told to redraw its tag.
 */
package tj

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.upload.ImageUploader
import app.util.ImageUtils
import app.util.ScreenMetrics
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.post.beans.HobbiesListBean
import com.zendator.galnoto.post.beans.PostCreateParams
import com.zendator.galnoto.post.edit.model.PostCreateTextModel
import uj.PostCreateTextView

/**
 * The text page of a new post: the words go out with the post's image (uploaded first), hobby or
 * theme; the theme page's answer changes the theme.
 */
class PostCreateTextPresenter(baseView: IBaseView, view: PostCreateTextView) :
    BaseMvpPresenter<PostCreateTextModel, PostCreateTextView>(baseView, view, PostCreateTextModel()) {

    /**
     * One uploader, tied to this presenter's http tag, serves every image upload from this page.
     */
    private val uploader = ImageUploader(httpTag)

    val type: String
        get() = model.type

    val themeName: String
        get() = model.theme

    /**
     * The model's local image path, or an empty string when no image has been chosen.
     */
    val imageUrl: String
        get() = model.imageFile ?: ""

    fun getHobby(): HobbiesListBean.Hobbies? = model.hobby

    /**
     * The hobby card takes the colour of the hobby's cover.
     */
    fun attachView(view: PostCreateTextView) {
        // The result comes back asynchronously, and an error leaves the card's colour as it was.
        model.getCoverColor(object : HttpCallback<Any?> {
            override fun onSuccess(data: Any?) {
                // Only a non-empty String result recolours the card; data of any other type is
                // ignored.
                if (data is String && data.isNotEmpty()) view.setThemeColor(data)
            }

            override fun onError(code: Int, msg: String) {}
        })
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, intent: Intent?) {
        // All three checks must hold for the theme to change: request 101, RESULT_OK and a
        // non-empty theme extra; otherwise the current theme stays.
        val theme = intent?.getStringExtra("post_image_theme_selected")
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && !theme.isNullOrEmpty()) {
            model.theme = theme
            iView.updateThemeTag()
        }
    }

    fun submit(context: Context, text: String) {
        val params = PostCreateParams(type)
        params.setTheme(themeName)
        // An empty text is not set at all, so image and hobby posts can go out without words.
        if (text.isNotEmpty()) params.setText(text)
        when {
            // Only words posts refuse empty text, and the refusal shows a toast without sending
            // anything.
            type == "words" -> if (text.isEmpty()) baseView?.showToast("不能发布空动态哦！") else create(params)
            // For image posts, create runs later, inside the upload listener, and only after the
            // upload succeeds.
            type == "image" -> uploadImage(context, params)
            else -> {
                // Any type other than words or image sends the hobby id through setCount, which is
                // null when no hobby is set.
                params.setCount(getHobby()?.hobbyId)
                create(params)
            }
        }
    }

    private fun uploadImage(context: Context, params: PostCreateParams) {
        val path = imageUrl
        // The progress stays shown from the start of the upload through create until success or
        // onError hides it.
        baseView?.showLoadingProgress()
        uploader.uploadImages(
            context = context,
            requestId = System.currentTimeMillis(),
            type = ImageType.POST,
            list = listOf(UploadFileBean(path)),
            localFileConverter = {
                ImageUploader.resolveUrl(it, ScreenMetrics.getScreenWidth(context), ScreenMetrics.getScreenHeight(context))
            },
            uploadPhotoListener = object : ImageUploader.ImageUploadListener {
                override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                    // A success that returns no keys is handled as a network failure, and no post
                    // is created.
                    if (keyArray.isEmpty()) return onError("哎呀，网络貌似有点差~")
                    val size = ImageUtils.instance.getImageSize(path)
                    // The image entry takes the first upload key, the width and height read from
                    // the local file, and the first result's live URL.
                    params.setImages(listOf(ImageSingleInfo(keyArray[0], size[0], size[1], list[0].liveUrl)))
                    create(params)
                }

                override fun onFailure(code: Int, subCode: Int, msg: String) = onError(msg)

                override fun onProgress(progress: Int) {}
            })
    }

    private fun create(params: PostCreateParams) {
        baseView?.showLoadingProgress()
        model.createPost(params, object : HttpCallback<Any?> {
            override fun onSuccess(data: Any?) {
                baseView?.dismissLoadingProgress()
                iView.finishPosting()
            }

            // Server code 1001 is shown as a "posting too often" message; every other code shows
            // the server's own message.
            override fun onError(code: Int, msg: String) =
                onError(if (code == 1001) "发布太频繁啦，请休息一会再发~" else msg)
        })
    }

    /**
     * Every failure path ends here, whether it comes from the upload or from create, so progress
     * is hidden before the toast.
     */
    private fun onError(text: String) {
        baseView?.dismissLoadingProgress()
        baseView?.showToast(text)
    }
}
