/*
 * Base presenter holding a model, a host view and an owner of type V, all fixed at construction.
 * Lifecycle callbacks such as onResume, onPause, onAttach and onDetach forward to an optional
 * PresenterLifecycle set through setView, and onDetach also clears isFirstLaunch. The HTTP tag
 * comes from the model, and cancelRequests, which detachView also reaches, cancels the network
 * requests filed under that tag. Several aliases expose the same three references under the names
 * that presenters read.
 */
package com.zendator.galnoto.base.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendator.core.network.NetworkServices
import app.player.PlayerView

/**
 * Presenter基类.
 */
abstract class BaseMvpPresenter<M : BaseMvpModel?, V> : Any {
    interface PresenterLifecycle {
        fun attach()
        fun detach()
        fun resume()
        fun pause()
    }

    @JvmField
    val model: M
    /**
     * Set through setView; every forwarding callback uses a safe call, so a null listener turns
     * them into no-ops.
     */
    private var view: PresenterLifecycle? = null

    private val hostView: IBaseView?

    // A PlayerView host answers to both its own names and IBaseView's.
    val mvpView: PlayerView?
        get() = hostView as? PlayerView

    val owner: V

    // The names that the presenters read: baseView and getBaseView() are the host view; iView,
    // mView and getIView() are owner; mModel and getModel() are model.
    @get:JvmName("baseViewValue")
    val baseView: PlayerView?
        get() = mvpView

    fun getBaseView(): IBaseView? = hostView

    @get:JvmName("iViewValue")
    val iView: V
        get() = owner

    fun getIView(): V = owner

    val mView: V
        get() = owner

    val mModel: M
        get() = model

    fun getModel(): M = model

    enum class InitType {
        INIT_TYPE_NONE,  // 未初始化
        INIT_TYPE_SUCCESS,  // 初始化成功
        INIT_TYPE_FAILURE, // 初始化失败
    }

    /**
     * Starts as INIT_TYPE_NONE; isInitialized becomes true once a subclass sets it to either
     * SUCCESS or FAILURE.
     */
    protected var initType: InitType = InitType.INIT_TYPE_NONE

    /**
     * True until the first onDetach; after that it stays false, since only onDetach writes it.
     */
    protected var isFirstLaunch: Boolean = true
        get() = field
        private set

    /**
     * Needs a non-null model: with a null M the !! throws NullPointerException, and the same holds
     * for bindArguments and bindIntent.
     */
    @get:JvmName("httpTagValue")
    val httpTag: String
        get() = model!!.getHttpTag()

    fun getHttpTag(): String = httpTag

    /**
     * Built from hashCode, so it is only as distinct as hashCode is; a hash of 12345 gives the
     * string "12345".
     */
    val instanceId: String
        get() = hashCode().toString()

    constructor(baseView: IBaseView?, baseViewInterface: V, model: M) {
        this.hostView = baseView
        this.owner = baseViewInterface
        this.model = model
    }

    open fun onCreate() {
        // nothing
    }

    open fun onStart() {
    }

    open fun onResume() {
        view?.resume()
    }

    open fun onStop() {
    }

    open fun onPause() {
        view?.pause()
    }

    open fun onDetach() {
        view?.detach()

        isFirstLaunch = false
    }

    open fun onAttach() {
        view?.attach()
    }

    open fun cancelRequests() {
        // 取消等待中的网络请求
        NetworkServices.requestCanceller.cancel(httpTag)
    }

    open fun onLoad() {
        // nothing
    }

    open fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, intent: Intent?) {
    }

    // The hosts call these forms; presenters override either form.
    open fun onResume2() = onResume()

    open fun onPause4() = onPause()

    open fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, intent: Intent?) =
        onActivityResult(context, requestCode, resultCode, intent)

    /**
     * Only cancels requests; it neither calls onDetach nor clears the lifecycle listener.
     */
    open fun detachView() = cancelRequests()

    val isOwnerValid: Boolean
        get() {
            // False when the owner is not an MvpView; otherwise it returns that view's
            // isShowingLoading.
            return if (owner is MvpView) {
                (owner as MvpView).isShowingLoading
            } else false
        }

    val isInitialized: Boolean
        get() {
            return initType != InitType.INIT_TYPE_NONE
        }

    open fun onUniqueId(unique: String) {
    }

    open fun bindArguments(arguments: Bundle) {
        model!!.setArguments(arguments)
    }

    open fun bindIntent(intent: Intent) {
        model!!.setIntent(intent)
    }

    fun setView(view: PresenterLifecycle?) {
        this.view = view
    }
}
