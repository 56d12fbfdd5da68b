/*
 * Holds one screen's state as four streams: a typed uiState built from initialState, a page-level
 * PageLoadingState, a boolean loading overlay, and a channel of one-off effects. The ViewModel and
 * its callers change these through the public helpers. The UI reads them and sends user intents
 * back through onIntent, which forwards to the overridable handleIntent.
 */
package com.zendator.galnoto.base.mvi

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendator.shared.data.proguard.NotProguard
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import page.loading.PageLoadingState
import app.util.DeviceUtils

/**
 * 单 Activity + Compose Screen 的 ViewModel 基类。
 *
 * 一次性副作用走 Channel；页面级加载状态走 pageState，
 * 加载遮罩走 isLoading。子类可继续覆盖 [handleIntent] 处理与 UI 意图相关的业务。
 */
abstract class BaseMviViewModel<STATE> : ViewModel(), NotProguard {
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * The BUFFERED channel holds effects sent while no one is collecting. receiveAsFlow hands each
     * effect to just one collector, so a second collector would split the events.
     */
    private val _effects = Channel<MviEffect>(Channel.BUFFERED)
    val effects: Flow<MviEffect> = _effects.receiveAsFlow()

    private val _pageState = MutableStateFlow<PageLoadingState>(PageLoadingState.Hidden)
    val pageState: StateFlow<PageLoadingState> = _pageState.asStateFlow()

    /**
     * initialState runs from the base class constructor, before any subclass property is
     * initialized, so it must not read subclass fields.
     */
    private val _uiState: MutableStateFlow<STATE> = MutableStateFlow(initialState())
    val uiState: StateFlow<STATE> = _uiState.asStateFlow()

    /**
     * 子类可自行处理与UI交互有关的数据，例如埋点
     */
    protected open fun handleIntent(intent: MviIntent) {}

    protected abstract fun initialState(): STATE

    fun sendEffect(effect: MviEffect) {
        // send runs in a coroutine on viewModelScope, so the call does not block when the buffer
        // is full; effects still pending when the ViewModel is cleared are dropped.
        viewModelScope.launch {
            _effects.send(effect)
        }
    }
    fun sendEffects(vararg effects: MviEffect) {
        // All effects are sent from one coroutine, so they arrive in the order given.
        viewModelScope.launch {
            effects.forEach {
                _effects.send(it)
            }
        }
    }

    fun updateUiState(reducer: STATE.(STATE) -> STATE) {
        // The reducer gets the current state, as receiver and as argument (callers write either
        // copy(...) or it.copy(...)); StateFlow emits nothing when the result equals it.
        _uiState.value = uiState.value.let { it.reducer(it) }
    }

    fun showToast(@StringRes id: Int, vararg formatArgs: Any) {
        sendEffect(CommonMviEffect.ShowToast(id, formatArgs.toList()))
    }

    fun showToast(msg: String) {
        // An empty message sends no effect.
        if (msg.isNotEmpty()) {
            sendEffect(CommonMviEffect.ShowToastMessage(msg))
        }
    }

    fun finishHost() {
        sendEffect(FinishEvent.INSTANCE)
    }


    @Suppress("unused")
    val tag: String
        get() = this.hashCode().toString()

    /** 请求使用的 HttpTag */
    val httpTag: String
        get() = DeviceUtils.describeObject(this)

    fun onIntent(intent: MviIntent) = handleIntent(intent)

    fun showLoadingDialog() {
        _isLoading.value = true
    }

    fun dismissLoadingDialog() {
        _isLoading.value = false
    }

    protected fun showPageLoading() {// 页面加载状态
        _pageState.value = PageLoadingState.Loading
    }

    fun showPageRetry(retry: () -> Unit) { // 显示页面加载失败,并提供重试回调
        // The retry lambda is stored in the state, and the UI is expected to call it.
        _pageState.value = PageLoadingState.ErrorRetry(retry)
    }

    protected fun showPageFail(message: String? = null) {
        _pageState.value = PageLoadingState.Error(message)
    }

    fun hidePageState(){// 隐藏所有页面状态
        _pageState.value = PageLoadingState.Hidden
    }

    public fun showLoadingStatus() {
        showLoadingDialog()
    }

    public fun hideLoadingStatus() {
        dismissLoadingDialog()
    }

    public fun showRetryStatus() {
        // This shows the same loading overlay as showLoadingStatus; no separate retry view is
        // involved.
        showLoadingDialog()
    }

    public fun showEmptyStatus() {
        // This only hides the overlay, like hideLoadingStatus; no empty-page state is set.
        dismissLoadingDialog()
    }

}
