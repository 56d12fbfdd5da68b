/*
 * Drives a settings screen with two toggles, wake and data authorization, by turning intents into
 * state updates. Initialization seeds state from the session cache and, when the cache asks for a
 * refresh, fetches the server settings and overlays them. Each toggle flips the current state
 * value, writes it to the cache, publishes it, then sends it to the server in the background. The
 * agent375 flag in state picks which analytics event each action records.
 */
package com.zendator.galnoto.lansaza.settings.viewmodel

import com.zendator.galnoto.lansaza.settings.model.LansaZaSettingsIntent.SettingsInitIntent
import com.zendator.galnoto.lansaza.settings.model.LansaZaSettingsIntent.DataAuthToggle
import com.zendator.galnoto.lansaza.settings.model.LansaZaSettingsIntent.WakeToggle
import androidx.lifecycle.viewModelScope
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.cache.AiSuggestCache
import com.zendator.galnoto.lansaza.settings.model.LansaZaSettingsUiState
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import analytics.AgentAnalytics
import kotlinx.coroutines.launch
import aihelper.AiHelperSettingApi
import aihelper.AiHelperSettingsApi

class LansaZaSettingsViewModel : BaseMviViewModel<LansaZaSettingsUiState>() {

    companion object {
        /**
         * Upper bound on requests per setting change; after four failures the cache and screen
         * still hold the new value.
         */
        private const val MAX_SET_AUTH_ATTEMPTS = 4
    }

    override fun initialState(): LansaZaSettingsUiState = LansaZaSettingsUiState()

    /**
     * Read through AppSessionState on every access rather than stored, so each use sees the
     * session's current cache.
     */
    private val cache: AiSuggestCache
        get() = AppSessionState.instance.aiSuggestCache

    /**
     * A null cached value counts as enabled, so both toggles show on when the cache has no value.
     */
    private fun initialize(male: Boolean, agent375: Boolean) {
        if (agent375) AgentAnalytics.trackAgentSettingsShown() else AgentAnalytics.trackSettingsShown()
        updateUiState {
            it.copy(
                wakeEnabled = cache.bestieAwake ?: true,
                dataAuthEnabled = cache.chatPermissionRelation ?: true,
                male = male,
                agent375 = agent375,
            )
        }
        // 缓存标记需要刷新时拉取服务端配置
        if (cache.needRefreshAuthRelation || cache.needRefreshBestie) {
            viewModelScope.launch {
                when (val result = AiHelperSettingApi(httpTag).await()) {
                    is NetworkResult.Success -> {
                        // Applied before bestieAwake is read back so the state picks up the
                        // refreshed value; on failure, the cached values already shown stay.
                        cache.applySetting(result.data)
                        // Wake falls back to the current state if the cache still has no value,
                        // while data authorization takes the server's field directly.
                        updateUiState {
                            it.copy(
                                wakeEnabled = cache.bestieAwake ?: it.wakeEnabled,
                                dataAuthEnabled = result.data.authRelation,
                            )
                        }
                    }
                    is NetworkResult.Failure -> Unit
                }
            }
        }
    }

    private fun postBestieAwake(v: Boolean) {
        viewModelScope.launch {
            // return@launch ends the coroutine on the first success; for example, failure,
            // failure, success sends three requests and then stops.
            repeat(MAX_SET_AUTH_ATTEMPTS) {
                when (AiHelperSettingsApi(httpTag, bestieAwake = v).await()) {
                    is NetworkResult.Success -> return@launch
                    is NetworkResult.Failure -> Unit
                }
            }
        }
    }

    private fun postRelationshipAuth(v: Boolean) {
        viewModelScope.launch {
            repeat(MAX_SET_AUTH_ATTEMPTS) {
                when (AiHelperSettingsApi(httpTag, authRelation = v).await()) {
                    is NetworkResult.Success -> return@launch
                    is NetworkResult.Failure -> Unit
                }
            }
        }
    }

    private fun toggleDataAuth() {
        if (uiState.value.agent375) AgentAnalytics.trackAgentDataAuthToggled() else AgentAnalytics.trackDataAuthToggled()
        // Derived from the published state, not the cache; the cache is written before the post,
        // so a later initialize reads the toggled value even if every request fails.
        val newValue = !uiState.value.dataAuthEnabled
        cache.chatPermissionRelation = newValue
        updateUiState { it.copy(dataAuthEnabled = newValue) }
        postRelationshipAuth(newValue)
    }

    private fun toggleWake() {
        if (uiState.value.agent375) AgentAnalytics.trackAgentWakeToggled() else AgentAnalytics.trackWakeToggled()
        val newValue = !uiState.value.wakeEnabled
        cache.bestieAwake = newValue
        updateUiState { it.copy(wakeEnabled = newValue) }
        postBestieAwake(newValue)
    }

    /**
     * Intents other than these three fall through the when statement and do nothing.
     */
    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is SettingsInitIntent -> initialize(intent.male, intent.agent375)
            WakeToggle -> toggleWake()
            DataAuthToggle -> toggleDataAuth()
        }
    }
}
