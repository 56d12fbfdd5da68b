package com.zendator.galnoto.post.presenter

import android.content.Context
import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.post.beans.HobbiesListBean
import com.zendator.galnoto.post.beans.PostCreateParams
import com.zendator.galnoto.post.edit.model.PostCreateTextModel
import com.zendator.galnoto.post.view.PostCreateView

/**
 * Posts a shared hobby (the intent's type and hobby_info, read by PostCreateTextModel): the page
 * shows the hobby's card as soon as the intent is bound, then its cover's colour.
 */
class PostCreatePresenter(context: Context, baseView: IBaseView, view: PostCreateView) :
    BaseMvpPresenter<PostCreateTextModel, PostCreateView>(baseView, view, PostCreateTextModel()) {

    val type: String?
        get() = model.type

    val hobby: HobbiesListBean.Hobbies?
        get() = model.hobby

    val postView: PostCreateView
        get() = iView

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        iView.renderHobby()
        iView.loadCoverImage()
    }

    /** The cover's colour, from the colour request, goes behind the card. */
    class HobbyInfoCallback(private val presenter: PostCreatePresenter, private val view: PostCreateView) :
        HttpCallback<Any?> {
        override fun onSuccess(t: Any?) {
            if (t is String && t.isNotEmpty()) view.changeBackgroundColor(t)
        }

        override fun onError(code: Int, msg: String) {}
    }

    /** A sent post goes home; a refused one says why. */
    class PostCreateCallback(private val presenter: PostCreatePresenter, private val params: PostCreateParams) :
        HttpCallback<Any?> {
        override fun onSuccess(t: Any?) {
            presenter.baseView?.dismissLoadingProgress()
            presenter.iView.onPostCreated()
            presenter.iView.goHome()
        }

        override fun onError(code: Int, msg: String) {
            presenter.baseView?.dismissLoadingProgress()
            presenter.baseView?.showToast(if (code == 1001) "发布太频繁啦，请休息一会再发~" else msg)
        }
    }
}
