/*
 * Runs the VIP purchase screen: it turns screen intents into state updates and one-off effects,
 * loads the product groups once and builds a state for each of the Vip and Black tabs, then drives
 * checkout. Pay stores a PurchaseOrder in order and either opens the payment host directly or, for
 * a non-black Alipay subscription, signs an agreement first, launches Alipay and polls the
 * agreement status when the host resumes. Every asynchronous result is checked against the order's
 * request id and the account captured at launch, so results that arrive after a newer order or an
 * account switch are dropped. Success can arrive from the closed payment host, the repository's
 * result stream or the success overlay, and completePayment lets only the first one through before
 * it finishes the host. Every request tag is remembered so onCleared can cancel those requests.
 */
package com.zendator.galnoto.pay.purchase.viewmodel

import androidx.lifecycle.viewModelScope
import app.format.TimeFormatter
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.PayListBean
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.pay.purchase.model.OpenRecoverMatch
import com.zendator.galnoto.pay.purchase.model.VipPrivilege
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEntry
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEvent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseHelpEvent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseOverlay
import com.zendator.galnoto.pay.purchase.model.VipPurchasePaymentResult
import com.zendator.galnoto.pay.purchase.model.VipPurchaseStickerEvent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.model.buildTabState
import com.zendator.galnoto.pay.purchase.model.defaultTabFor
import com.zendator.galnoto.pay.purchase.model.isVipSubscribed
import com.zendator.galnoto.pay.purchase.model.resolveTabs
import com.zendator.galnoto.pay.purchase.model.response.VipSubscriptionResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.zendator.galnoto.pay.purchase.data.VipPurchaseRepository

/**
 * The constructor lambdas are called on every use and not cached, so the profile, the account id
 * and the clock are read fresh at each check; now is the clock behind every discount deadline
 * comparison.
 */
class VipPurchaseViewModel(
    private val repository: VipPurchaseRepository,
    private val profile: () -> MyProfileBean = {
        RuntimeRegistry.instance.getLazyAccountId().getProfile()
    },
    private val submitProfile: () -> Unit = {
        RuntimeRegistry.instance.getLazyAccountId().saveProfile()
    },
    private val accountId: () -> String = {
        RuntimeRegistry.instance.getAccountReader().getUserId()
    },
    private val now: () -> Long = System::currentTimeMillis,
) : BaseMviViewModel<VipPurchaseUiState>() {
    // Guards load so that only one product request runs at a time.
    private var loadJob: Job? = null
    private var settingJob: Job? = null
    // The status polling job; pay and completePayment cancel it, and query refuses to start while
    // it is active.
    private var queryJob: Job? = null
    // Cancelled and relaunched by startCountdown, so at most one ticking loop runs.
    private var countdownJob: Job? = null
    // One in-flight source report per source; reportSource skips a source whose job is still
    // active.
    private val sourceJobs = mutableMapOf<com.zendator.framework.data.pay.VipPurchaseSource, Job>()
    // Track ids returned by reportSource, keyed by source; a null or empty value makes the next
    // reportSource ask the repository again.
    private val tracks = mutableMapOf<com.zendator.framework.data.pay.VipPurchaseSource, String?>()
    // Tags are only ever added, so onCleared cancels every request this view model has issued.
    private val requestTags = mutableSetOf<String>()
    // The last loaded product groups; refreshMethod reads them to decide whether the method switch
    // applies.
    private var products: PayListBean? = null
    // The purchase in flight, or null; matches identifies it by request id plus the account that
    // started it.
    private var order: PurchaseOrder? = null
    // Pre-incremented in pay, so the first order gets id 1 and each later order a larger id.
    private var nextRequestId = 0L
    private var initialized = false
    // Once set, pay and completePayment return at once and payment results are ignored for the
    // rest of this instance.
    private var paymentCompleted = false

    override fun initialState() = VipPurchaseUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is VipPurchaseIntent.Initialize -> if (!initialized) {
                // Initialize is applied once; later Initialize intents, even with another entry,
                // are ignored.
                initialized = true
                // The entry has to be stored before load runs, because load reads it from the
                // state to resolve tabs and the default tab.
                updateUiState { it.copy(entry = intent.entry) }
                observePaymentResults()
                load()
            }

            is VipPurchaseIntent.SelectTab -> selectTab(intent.tab)
            is VipPurchaseIntent.SelectProduct -> if (!uiState.value.paying &&
                intent.index in uiState.value.current.products.indices
            ) {
                updateCurrent { it.copy(selectedIndex = intent.index) }
                // Re-derives the Alipay flag after the change, keeping an existing choice where
                // the switch applies.
                refreshMethod()
            }

            is VipPurchaseIntent.SelectMethod -> if (!uiState.value.paying &&
                uiState.value.current.showMethodSwitch
            ) {
                updateCurrent { it.copy(useAliPay = intent.useAliPay) }
                dismissOverlay()
            }

            VipPurchaseIntent.ToggleAgreement -> if (!uiState.value.paying) {
                updateCurrent { it.copy(agreed = !it.agreed) }
            }

            VipPurchaseIntent.Pay -> pay()
            // agreed is set before pay runs, so pay's agreement check passes and goes on to open
            // payment.
            VipPurchaseIntent.ConfirmAgreement -> {
                updateCurrent { it.copy(agreed = true) }
                dismissOverlay()
                pay()
            }

            VipPurchaseIntent.ChooseMethod -> {
                refreshMethod()
                // The method overlay only appears when refreshMethod left a non-null flag, meaning
                // this tab and product set allow switching.
                uiState.value.current.useAliPay?.let {
                    showOverlay(VipPurchaseOverlay.PaymentMethod(it))
                }
            }

            VipPurchaseIntent.OpenAgreement -> sendEffect(
                VipPurchaseEvent.OpenAgreement(repository.agreementUrl),
            )

            VipPurchaseIntent.Help -> showOverlay(
                VipPurchaseOverlay.Help(
                    isBlack = uiState.value.isBlack,
                    showBlackGoldCustomization = repository.hideBlackCustomization.not(),
                ),
            )

            VipPurchaseIntent.WeeklyReport -> sendEffect(VipPurchaseHelpEvent)
            is VipPurchaseIntent.PrivilegeClick -> openPrivilege(intent.privilege)
            VipPurchaseIntent.ChangeActiveStatus -> changeActiveStatus()
            is VipPurchaseIntent.AlipayLaunched -> alipayLaunched(intent)
            VipPurchaseIntent.HostResumed -> {
                // Only orders that alipayLaunched marked as waiting trigger a status query; query
                // clears the mark.
                order?.takeIf { it.waitingForResume }?.let { query() }
            }

            is VipPurchaseIntent.PayClosed -> paymentClosed(intent)
            is VipPurchaseIntent.PaymentHostDetached -> paymentHostDetached(intent.requestId)
            VipPurchaseIntent.RetryQuery -> query()
            VipPurchaseIntent.CloseSuccess -> closeSuccess()
            // Dismissing the success overlay goes through closeSuccess so the purchase is still
            // completed and reported.
            VipPurchaseIntent.DismissOverlay -> if (uiState.value.overlay is VipPurchaseOverlay.Success) {
                closeSuccess()
            } else {
                dismissOverlay()
            }

            VipPurchaseIntent.Close -> finishHost()
        }
    }

    private fun load() {
        // A second call while loading is dropped; retry callbacks re-enter here once the job has
        // finished.
        if (loadJob?.isActive == true) return
        showPageLoading()
        // Captured before the request; a result arriving after the account changed is discarded
        // without touching the state.
        val owner = accountId()
        loadJob = viewModelScope.launch {
            when (val result = repository.loadProducts(requestTag("products"))) {
                is NetworkResult.Failure -> if (owner == accountId()) {
                    showPageRetry { load() }
                }

                is NetworkResult.Success -> {
                    if (owner != accountId()) return@launch
                    // A success without service groups is handled like a failure and shows the
                    // retry page.
                    val groups = result.data.services ?: run {
                        showPageRetry { load() }
                        return@launch
                    }
                    products = groups
                    val profile = profile()
                    val entry = uiState.value.entry
                    val isVip = profile.inSuperPrivilege()
                    val isBlack = profile.inBlackPrivilege()
                    // onlyBlack holds while the clock is before vipDiscountUntil, and secondRound
                    // while it is before blackDiscountUntil; both feed tab resolution and the two
                    // tab states.
                    val onlyBlack = now() < repository.vipDiscountUntil
                    val secondRound = now() < repository.blackDiscountUntil
                    val tabs = entry.resolveTabs(isBlack, onlyBlack)
                    val initialTab = entry.defaultTabFor(tabs, isVip)
                    // Read before the update below sets ready, so a reload after a failed sign or
                    // a retry does not report exposure again.
                    val wasReady = uiState.value.ready
                    // Both tab states are built from the same groups and flags, differing only in
                    // the tab passed in.
                    updateUiState {
                        it.copy(
                            ready = true,
                            tabs = tabs,
                            selectedTab = initialTab,
                            vip = buildTabState(
                                payOption = groups,
                                tab = VipPurchaseUiState.Tab.Vip,
                                isVipSubscribed = isVip,
                                hasBlackSubscription = isBlack,
                                isBlackVipOpened = onlyBlack,
                                selectFirstBlackPlan = secondRound,
                                isStrictVipEnabled = repository.blackChooseMethod,
                            ),
                            black = buildTabState(
                                payOption = groups,
                                tab = VipPurchaseUiState.Tab.Black,
                                isVipSubscribed = isVip,
                                hasBlackSubscription = isBlack,
                                isBlackVipOpened = onlyBlack,
                                selectFirstBlackPlan = secondRound,
                                isStrictVipEnabled = repository.blackChooseMethod,
                            ),
                            isBlackVip = isBlack,
                            memberDays = TimeFormatter.instance.daysUntil(
                                if (isBlack) profile.privilege.blackVipTL else profile.privilege.vipTL,
                            ),
                            avatar = profile.user.getPreviewAvatar(),
                            gender = profile.user.gender,
                            targetGender = profile.targetGenderInt,
                            targetGenderText = profile.targetGenderText,
                            isVipDiscount = onlyBlack,
                            blackDiscountSeconds = ((repository.blackDiscountUntil - now()) / 1000L)
                                .coerceAtLeast(0L),
                            blackDiscountName = repository.blackDiscountName.orEmpty(),
                            showBlackGoldCustomization = repository.hideBlackCustomization.not(),
                            activeStatus = profile.blockActiveTime.not(),
                        )
                    }
                    hidePageState()
                    // Exposure and source reporting only happen on the first successful load.
                    if (wasReady.not()) {
                        // When the screen opens on Black with more than one tab, a Vip exposure is
                        // sent first, then the Black one below.
                        if (tabs.size > 1 && initialTab == VipPurchaseUiState.Tab.Black) {
                            sendEffect(
                                VipPurchaseEvent.ClientExposure(
                                    isBlack = false,
                                    clientEventSource = uiState.value.entry.clientEventSource,
                                ),
                            )
                        }
                        sendEffect(
                            VipPurchaseEvent.ClientExposure(
                                isBlack = initialTab == VipPurchaseUiState.Tab.Black,
                                clientEventSource = uiState.value.entry.clientEventSource,
                            ),
                        )
                        reportSource(initialTab)
                    }
                    // Runs on every successful load, so a reload restarts the countdown for the
                    // fresh product list.
                    startCountdown()
                }
            }
        }
    }

    private fun reportSource(tab: VipPurchaseUiState.Tab) {
        // No report is made for the Vip tab on a privileges entry when the user already holds the
        // super privilege.
        if (uiState.value.entry.showPrivileges && tab == VipPurchaseUiState.Tab.Vip &&
            profile().inSuperPrivilege()
        ) return
        val source = source(tab) ?: return
        // A stored non-empty track is reused through restoreSource without a new request.
        if (tracks[source].orEmpty().isNotEmpty()) {
            repository.restoreSource(source, tracks[source])
            return
        }
        if (sourceJobs[source]?.isActive == true) return
        val owner = accountId()
        sourceJobs[source] = viewModelScope.launch {
            val track = repository.reportSource(
                requestTag("source-${source.triggerPage}-${source.triggerFeature}"),
                source,
            )
            // The track is stored only when the account is unchanged since launch.
            if (owner != accountId()) return@launch
            tracks[source] = track
            // Restores the source of the tab selected now, which can differ from the reported one
            // if the user switched tabs while the request ran.
            val currentSource = source(uiState.value.selectedTab)
            repository.restoreSource(currentSource, tracks[currentSource])
        }
    }

    private fun selectTab(tab: VipPurchaseUiState.Tab) {
        // Ignored for a tab that is not offered, the tab already shown, or while a payment is in
        // progress.
        if (tab !in uiState.value.tabs || tab == uiState.value.selectedTab ||
            uiState.value.paying
        ) return
        // Switching tabs also closes any open overlay, since it belonged to the old tab.
        updateUiState { it.copy(selectedTab = tab, overlay = null) }
        refreshMethod()
        sendEffect(
            VipPurchaseEvent.ClientExposure(
                isBlack = tab == VipPurchaseUiState.Tab.Black,
                clientEventSource = uiState.value.entry.clientEventSource,
            ),
        )
        reportSource(tab)
    }

    private fun startCountdown() {
        countdownJob?.cancel()
        // The countdown only runs while the discounted black product is offered.
        if (uiState.value.black.products.any { it.content == "blackvipdiscount-91" }.not()) {
            return
        }
        countdownJob = viewModelScope.launch {
            while (isActive) {
                // Recomputed from the clock on every tick instead of decremented, so late ticks do
                // not drift from the deadline.
                val seconds = ((repository.blackDiscountUntil - now()) / 1000L).coerceAtLeast(0L)
                updateUiState { it.copy(blackDiscountSeconds = seconds) }
                // Stops after publishing 0; the loop also ends when the job is cancelled.
                if (seconds == 0L) break
                delay(1000L)
            }
        }
    }

    private fun pay() {
        // Blocked after a completed purchase, during a payment, or when the state does not show
        // the purchase area.
        if (paymentCompleted || uiState.value.paying || uiState.value.showPurchase.not()) return
        // Refreshing first makes the snapshot below carry the current Alipay flag.
        refreshMethod()
        val value = uiState.value
        val information = value.current.selected ?: return
        // The discounted product can only be bought before blackDiscountUntil; at or after that
        // moment a timeout toast is shown.
        if (information.content == "blackvipdiscount-91" &&
            now() >= repository.blackDiscountUntil
        ) {
            showToast(R.string.black_vip_discount_timeout)
            return
        }
        if (repository.restricted) {
            showToast(R.string.user_frozen_can_not_pay)
            return
        }
        if (repository.teenageMode) {
            showToast(R.string.vip_purchase_teenage_restricted)
            return
        }
        // Without agreement the agreement overlay opens; ConfirmAgreement then sets agreed and
        // calls pay again.
        if (value.requiresAgreement && value.current.agreed.not()) {
            showOverlay(VipPurchaseOverlay.Agreement)
            return
        }
        // A status poll for an older order is stopped before a new order replaces it.
        queryJob?.cancel()
        val source = source(value.selectedTab)
        val track = tracks[source]
        // The tab's source and its stored track are restored before payment so the order carries
        // them.
        repository.restoreSource(source, track)
        val event = VipPurchaseEvent.OpenPayment(
            requestId = ++nextRequestId,
            info = information,
            isBlack = value.isBlack,
            useAliPay = value.current.useAliPay,
            trackId = track,
            onlyBlack = value.onlyBlack,
        )
        // Stored before any async work so that matches can tell whether later results still belong
        // to this order.
        val order = PurchaseOrder(accountId(), event).also { this.order = it }
        updateUiState { it.copy(paying = true, overlay = null) }

        // Alipay subscriptions need a signed agreement before the payment app is launched.
        if (value.isBlack.not() &&
            information.subscribe == true && value.current.useAliPay == true
        ) {
            showLoadingDialog()
            viewModelScope.launch {
                val result = repository.sign(
                    requestTag("sign"),
                    information.content,
                    track,
                )
                // If the current order still has this request id, the mismatch came from an
                // account switch, so that order is dropped; a newer order is left alone.
                if (matches(order).not()) {
                    if (this@VipPurchaseViewModel.order?.payment?.requestId ==
                        order.payment.requestId
                    ) {
                        clearOrder()
                        dismissLoadingDialog()
                    }
                    return@launch
                }
                dismissLoadingDialog()
                when (result) {
                    is NetworkResult.Failure -> {
                        clearOrder()
                        showToast(result.message)
                        // Only failure code 1005 also clears the cached products and reloads; any
                        // failure clears the order and shows its message.
                        if (result.code == 1005) {
                            repository.clearProducts()
                            load()
                        }
                    }

                    is NetworkResult.Success -> {
                        // query needs the agreement id later; without it query returns without
                        // polling.
                        this@VipPurchaseViewModel.order = order.copy(
                            agreementId = result.data.agreementId,
                        )
                        sendEffect(
                            VipPurchaseEvent.LaunchAlipay(
                                requestId = event.requestId,
                                agreementInfo = result.data.agreementInfo,
                            ),
                        )
                    }
                }
            }
        } else {
            sendEffect(event)
        }
    }

    private fun alipayLaunched(intent: VipPurchaseIntent.AlipayLaunched) {
        // Only the current, matching order with the same request id is affected.
        val order = order?.takeIf {
            it.payment.requestId == intent.requestId && matches(it)
        } ?: return
        if (intent.launched) {
            // Marks the order so the next HostResumed starts the status query.
            this.order = order.copy(waitingForResume = true)
        } else {
            clearOrder()
            showToast(R.string.vip_purchase_alipay_missing)
        }
    }

    private fun paymentClosed(intent: VipPurchaseIntent.PayClosed) {
        // An order with this request id is always cleared here, but it is completed only when it
        // still matches and the host reported success.
        val order = order?.takeIf { it.payment.requestId == intent.requestId } ?: return
        if (matches(order) && intent.success) {
            completePayment(order.payment.isBlack, order.payment, false)
        }
        clearOrder()
    }

    private fun paymentHostDetached(requestId: Long) {
        val order = order ?: return
        // Only resumable orders are affected; Alipay subscription orders keep paying set because
        // their outcome comes from query.
        if (order.payment.requestId != requestId || order.isResumable().not()) return
        // The order itself stays, so a later success result can still match it.
        if (matches(order)) updateUiState { it.copy(paying = false) }
    }

    private fun observePaymentResults() {
        // Captured once when Initialize starts collection; results arriving for any later account
        // are skipped.
        val owner = accountId()
        viewModelScope.launch {
            repository.paymentResults().collect { result ->
                if (owner != accountId() || paymentCompleted) return@collect
                when (result) {
                    is VipPurchasePaymentResult.Cancelled -> order?.takeIf { it.isResumable() }
                        ?.let { clearOrder() }

                    is VipPurchasePaymentResult.Success -> {
                        val order = order
                        // Success is accepted with no order at all, or when the current order
                        // matches and agrees on isBlack.
                        if (order == null || (matches(order) && order.payment.isBlack ==
                                result.isBlack)
                        ) {
                            completePayment(result.isBlack, order?.payment, false)
                        }
                    }
                }
            }
        }
    }

    // Polls the subscription status, retrying up to twice while it is still pending.
    private fun query() {
        // Polling needs a current order with an agreement id, and it will not start while a poll
        // is already running.
        val order = order ?: return
        val agreementId = order.agreementId ?: return
        if (matches(order).not() || queryJob?.isActive == true) return
        // Clears the resume mark so the poll is not tied to the next resume.
        this.order = order.copy(waitingForResume = false)
        updateUiState { it.copy(paying = true, overlay = null) }
        showLoadingDialog()
        queryJob = viewModelScope.launch {
            try {
                while (isActive) {
                    val result = repository.query(requestTag("query"), agreementId)
                    // Stops silently when the order was replaced or the account changed while the
                    // request ran.
                    if (matches(order).not()) return@launch
                    when (result) {
                        is NetworkResult.Failure -> {
                            // The failure overlay offers RetryQuery, which calls query again for
                            // the same order.
                            showOverlay(VipPurchaseOverlay.QueryFailed)
                            return@launch
                        }

                        is NetworkResult.Success -> {
                            when (result.data.status) {
                                "ok" -> {
                                    completeSubscription(order, result.data)
                                    return@launch
                                }

                                "pending" -> {
                                    val latest = this@VipPurchaseViewModel.order ?: return@launch
                                    // The retry count lives in the order: pending moves it 0 to 1,
                                    // then 1 to 2, and a third pending ends with 2, so at most
                                    // three requests are made.
                                    if (latest.retriesUsed >= 2) return@launch
                                    this@VipPurchaseViewModel.order = latest.copy(
                                        retriesUsed = latest.retriesUsed + 1,
                                    )
                                    delay(2000L)
                                }

                                "closed", "unpaid" -> {
                                    clearOrder()
                                    showToast(R.string.vip_purchase_cancelled)
                                    return@launch
                                }

                                else -> {
                                    clearOrder()
                                    return@launch
                                }
                            }
                        }
                    }
                }
            } finally {
                dismissLoadingDialog()
                updateUiState { it.copy(paying = false) }
            }
        }
    }

    private fun completeSubscription(order: PurchaseOrder, result: VipSubscriptionResult) {
        val privilege = result.privilege
        // A missing privilege or a result for another product is treated as a failed query.
        if (privilege == null || result.content != order.payment.info.content) {
            showOverlay(VipPurchaseOverlay.QueryFailed)
            return
        }
        if (matches(order).not()) return
        val profile = profile()
        // The profile object is changed in place and then saved through submitProfile.
        profile.privilege.vipTL = privilege.vipTL
        // Super-like counts update an existing object field by field, or the result's object is
        // assigned when the profile has none.
        result.superLike?.let { subscription ->
            profile.superLike?.also {
                it.number = subscription.number
                it.today = subscription.today
            } ?: run {
                profile.superLike = subscription
            }
        }
        submitProfile()
        // Discount and product caches are cleared so later loads reflect the new subscription.
        repository.clearVipDiscount()
        repository.clearProducts()
        // The order is kept while the success overlay shows; closing it calls closeSuccess, which
        // completes the purchase.
        showOverlay(
            VipPurchaseOverlay.Success(
                TimeFormatter.instance.daysUntil(privilege.vipTL),
            ),
        )
    }

    private fun closeSuccess() {
        // Only reacts while the success overlay is showing.
        if (uiState.value.overlay !is VipPurchaseOverlay.Success) return
        val order = order ?: return
        if (matches(order)) {
            // cacheReported is true on this path only, telling the success event that it came from
            // the status query result.
            completePayment(order.payment.isBlack, order.payment, true)
        }
        clearOrder()
        dismissOverlay()
    }

    private fun completePayment(
        isBlack: Boolean,
        payment: com.zendator.galnoto.pay.purchase.model.VipPurchaseEvent.OpenPayment?,
        cacheReported: Boolean,
    ) {
        // Single-shot: the first caller sets the flag, so every later success source returns here.
        if (paymentCompleted) return
        paymentCompleted = true
        queryJob?.cancel()
        val value = uiState.value
        val entry = value.entry
        // The payment's onlyBlack wins; without a payment the loaded state is used, then the live
        // profile for privileges entries, then the entry's own flag.
        val isBlackPrivilege = payment?.onlyBlack ?: when {
            value.ready -> value.onlyBlack
            entry.showPrivileges -> profile().inBlackPrivilege()
            else -> entry.onlyBlack
        }
        // An upgrade fee of zero counts as an upgrade; no payment or a negative fee gives false.
        val hasUpgrade = payment?.info?.run { upgradeFee >= 0f } == true
        sendEffect(
            VipPurchaseEvent.PurchaseSucceeded(
                isBlack,
                isBlackPrivilege,
                hasUpgrade,
                payment?.info?.content,
                cacheReported,
                entry.clientEventSource,
            ),
        )
        clearOrder()
        dismissOverlay()
        // Completing a purchase always ends the screen.
        finishHost()
    }

    private fun changeActiveStatus() {
        // Only users with the black privilege can change it, and only one change request runs at a
        // time.
        if (profile().inBlackPrivilege().not()) return
        if (settingJob?.isActive == true) return
        val owner = accountId()
        // The old value is captured before the request; the request is sent with it and the result
        // inverts it.
        val blocked = profile().blockActiveTime
        dismissOverlay()
        settingJob = viewModelScope.launch {
            when (val result = repository.changeActiveStatus(requestTag("active-status"), blocked)) {
                is NetworkResult.Failure -> if (owner == accountId()) {
                    showToast(result.message)
                }

                is NetworkResult.Success -> {
                    if (owner != accountId()) return@launch
                    // e.g. blocked true sets blockActiveTime to false and activeStatus to true,
                    // keeping activeStatus as the inverse of blockActiveTime.
                    profile().blockActiveTime = !blocked
                    updateUiState { it.copy(activeStatus = blocked) }
                    showToast(R.string.vip_purchase_setting_success)
                }
            }
        }
    }

    private fun openPrivilege(privilege: VipPrivilege) {
        val profile = profile()
        // Eligibility is checked for the tab shown, Black privilege for Black and super privilege
        // otherwise.
        val eligible = if (uiState.value.isBlack) {
            profile.inBlackPrivilege()
        } else {
            profile.inSuperPrivilege()
        }
        if (eligible.not()) {
            // An ineligible tap only marks the tab locked; no effect is sent.
            updateCurrent { it.copy(unlocked = false) }
            return
        }
        when (privilege) {
            VipPrivilege.Location -> {
                val settings = profile.settings
                // Passed as selected, set only when posOption is 1, and built from the residence
                // and the user's stored location.
                val current = settings.takeIf { it.posOption == 1 }?.let {
                    VipPurchaseEvent.Location(
                        address = it.residence,
                        latitude = profile.user.location?.getOrNull(0),
                        longitude = profile.user.location?.getOrNull(1),
                    )
                }
                // Passed as residence, set only when a residence is present and the GPS list has
                // exactly two entries.
                val selected = when {
                    settings.residence.isNullOrEmpty() -> null
                    settings.gps?.size == 2 -> VipPurchaseEvent.Location(
                        address = settings.residence,
                        latitude = settings.gps?.getOrNull(0),
                        longitude = settings.gps?.getOrNull(1),
                    )

                    else -> null
                }
                sendEffect(
                    VipPurchaseEvent.OpenLocation(
                        option = settings.posOption,
                        selected = current,
                        residence = selected,
                    ),
                )
            }

            VipPrivilege.Privacy -> sendEffect(
                VipPurchaseEvent.OpenFilter(profile.inBlackPrivilege()),
            )

            VipPrivilege.HighestFilter -> sendEffect(
                VipPurchaseEvent.OpenFilter(profile.inBlackPrivilege()),
            )

            // The sticker screen also needs the customization to be shown.
            VipPrivilege.Sticker ->
                if (profile.inBlackPrivilege() && repository.hideBlackCustomization.not()) {
                    sendEffect(VipPurchaseStickerEvent)
                }

            VipPrivilege.LookOnline ->
                if (profile.inBlackPrivilege()) {
                    showOverlay(VipPurchaseOverlay.ActiveStatus(profile.blockActiveTime.not()))
                }

            VipPrivilege.RenewActive ->
                if (profile.inBlackPrivilege()) sendEffect(OpenRecoverMatch.INSTANCE)

            // These privileges open nothing from this screen.
            VipPrivilege.SuperEveryday,
                VipPrivilege.Exposure,
                VipPrivilege.RevokePass,
                VipPrivilege.Remind,
                VipPrivilege.Fly,
                VipPrivilege.Explore,
                VipPrivilege.LikedMe,
                VipPrivilege.SuperMessage,
                -> Unit
        }
    }

    private fun refreshMethod() {
        // Whether the tab and loaded products allow choosing a method, given the repository's
        // blackChooseMethod flag.
        val canSwitch = isVipSubscribed(
            tab = uiState.value.selectedTab,
            payOption = products,
            hasActiveSubscription = repository.blackChooseMethod,
        )
        // Where switching applies, an existing choice is kept and null becomes Alipay; otherwise
        // the flag becomes null, which hides the method overlay and skips the Alipay sign path.
        updateCurrent { it.copy(useAliPay = if (canSwitch) it.useAliPay ?: true else null) }
    }

    // Changes whichever tab state is active, chosen by the state's isBlack.
    private fun updateCurrent(transform: (VipPurchaseUiState.TabState) -> VipPurchaseUiState.TabState) {
        updateUiState {
            if (it.isBlack) it.copy(black = transform(it.black))
            else it.copy(vip = transform(it.vip))
        }
    }

    // An order counts as current only if an order exists with the same request id and the account
    // has not changed since it was created.
    private fun matches(order: PurchaseOrder): Boolean {
        val current = this.order
        return current != null && current.payment.requestId == order.payment.requestId &&
            accountId() == order.account
    }

    // Always resets paying alongside the order so the screen becomes interactive again.
    private fun clearOrder() {
        order = null
        updateUiState { it.copy(paying = false) }
    }

    private fun showOverlay(overlay: VipPurchaseOverlay) = updateUiState { it.copy(overlay = overlay) }

    private fun dismissOverlay() = updateUiState { it.copy(overlay = null) }

    // Purchase entries keep one fixed source for both tabs, while privileges entries ask the
    // repository for a tab-specific source.
    private fun source(tab: VipPurchaseUiState.Tab) = when (val entry = uiState.value.entry) {
        is VipPurchaseEntry.Purchase -> entry.source
        is VipPurchaseEntry.BlackPurchase -> entry.source
        is VipPurchaseEntry.Privileges -> repository.privilegesSource(tab == VipPurchaseUiState.Tab.Black)
    }

    // The same action always yields the same tag, and each tag is remembered for cancellation.
    private fun requestTag(action: String): String =
        "$tag:vip-purchase:$action".also(requestTags::add)

    override fun onCleared() {
        requestTags.forEach(repository::cancel)
        super.onCleared()
    }

    // Snapshot of one purchase: the account that started it, the payment event, and the sign and
    // polling progress; the view model replaces it through copy.
    private data class PurchaseOrder(
        val account: String,
        val payment: com.zendator.galnoto.pay.purchase.model.VipPurchaseEvent.OpenPayment,
        val agreementId: String? = null,
        val waitingForResume: Boolean = false,
        val retriesUsed: Int = 0,
    ) : NotProguard {
        // Alipay subscription orders finish through the agreement query, not the payment host.
        fun isResumable() = !(payment.isBlack.not() &&
            payment.info.subscribe == true &&
            payment.useAliPay == true)

        /**
         * Lists every field of the order in a fixed order.
         */
        override fun toString() =
            "Order(account=$account, payment=$payment, agreementId=$agreementId, " +
                "waitingForResume=$waitingForResume, retriesUsed=$retriesUsed)"
    }
}
