/*
 * Holds the gift card list shown in the cart. It rebuilds the list whenever the backend uid
 * changes, loads cards through the backend repository and tracks which card codes the user has
 * chosen. The list in items always starts with a head row and a body row. These are followed
 * either by the loading, empty or error row, or by one GiftCardComponent per card. The selection
 * lives in selectedCodes, survives reloads and is copied into each new component. Selection
 * changes and successful loads recompute selectedAmount, and a logout clears the selection.
 */
package com.calvivel.app.ui.cart.giftcard

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend.GiftCardItem
import com.calvivel.app.repository.vo.Backend.GiftCardReq
import com.calvivel.app.ui.common.PageState
import app.analytics2.toErrorMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import kotlin.math.min

class GiftCardListViewModel(private val context: Application) :
    ViewModelBase(context), Observer<String> {

    /**
     * Always assigned a new list and never mutated in place.
     */
    val items = MutableLiveData<ArrayList<BaseComponent>>()

    val selectedAmount = MutableLiveData<GiftCardSelectedAmount>()

    private val toastMessageEvents = MutableSharedFlow<String>()
    fun toastMessageFlow(): SharedFlow<String> = toastMessageEvents

    /**
     * Set to the card last toggled, carrying its new state, and set to null on logout.
     */
    val selectedItem = MutableLiveData<GiftCardComponent?>()

    /**
     * Codes of the chosen cards, kept apart from the components so the choice survives a reload:
     * refresh marks each new component as selected by looking up its code here.
     */
    private val selectedCodes = HashSet<String?>()

    // Not loading until refresh starts a load: refresh skips while one is in flight
    val loadingComponent = object : LoadingStatusComponent(6, PageState().asEmpty()) {

        override fun onNavigate(controller: NavController) {
        }

        override fun retry() {
            refresh(strategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST)
        }
    }

    // Forget the chosen cards once the user logs out
    private val loggedInObserver = Observer<Boolean> { isLoggedIn ->
        if (!isLoggedIn) {
            selectedCodes.clear()
            selectedItem.value = null
        }
    }

    /**
     * Both observers are registered without a lifecycle owner, so onCleared must remove them, or
     * the LiveData would keep referencing this view model.
     */
    init {
        AccountMgr.backendUidLive.observeForever(this)
        loadingComponent.refreshComponentHeight.set(ScreenUtils.dpx(300))

        AccountMgr.getLoggedInLive().observeForever(loggedInObserver)
    }

    override fun onCleared() {
        AccountMgr.backendUidLive.removeObserver(this)
        AccountMgr.getLoggedInLive().removeObserver(loggedInObserver)
        super.onCleared()
    }

    /**
     * Upper bound for the selected total: the last non-null maxAmount passed to
     * updateSelectedAmount. Null means no cap.
     */
    private var lastAmount: Double? = null

    /**
     * Replaces the selection with the codes of cards whose appliedGiftCard is set. Neither items
     * nor selectedAmount is updated here, so the change shows only after the next refresh,
     * selection or updateSelectedAmount call.
     */
    fun syncSelectedCodes(giftcards: List<GiftCardItem>) {
        selectedCodes.clear()
        selectedCodes.addAll(giftcards.filter { it.appliedGiftCard != null }.map { it.code })
    }

    /**
     * Matches the code case-insensitively among the loaded card rows. If none matches, including
     * before any load, it returns a new item with that code, marked fromInput.
     */
    fun findGiftCardItem(code: String): GiftCardItem {
        return items.value
            ?.filterIsInstance<GiftCardComponent>()
            ?.firstOrNull { it.item.code.equals(code, true) }
            ?.item ?: GiftCardItem(code = code).apply { fromInput = true }
    }

    /**
     * Runs on each backend uid change. It resets the list to the head, body and loading rows, then
     * loads cards when logged in. Otherwise it shows the empty state without making a request.
     */
    override fun onChanged(t: String) {
        val firstItems = arrayListOf<BaseComponent>(
            GiftCardItemViewModel(GiftCardItemViewModel.head()),
            GiftCardItemViewModel(GiftCardItemViewModel.body()),
            loadingComponent,
        )
        items.value = firstItems

        if (AccountMgr.isBloomLoggedIn()) {
            refresh()
        } else {
            loadingComponent.loadingStatus.emptyText(R.string.empty_yet).asEmpty()
                .image(R.drawable.icon_no_gift_card)
        }
    }

    /**
     * Loads the first page of up to 100 cards and rebuilds items. On success the loading row stays
     * in the list only when no card has balance left, and it shows the empty state. Otherwise the
     * row is dropped and its status is finished.
     */
    fun refresh(strategy: HttpCachePolicy.FetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST) {
        if (loadingComponent.loadingStatus.isLoading()) {
            return
        }
        viewModelScope.launch {
            try {
                loadingComponent.loadingStatus.startLoading()
                val req = GiftCardReq(page = 1, per_page = 100)
                Logger.d("refresh getGiftCard start!" + strategy + " " + req)
                val resp = BloomBackendRepository.getGiftCardList(req, strategy);
                // Only cards with balance left, the ten richest first
                var orderedList = resp.list.filter { it.rest > 0.001f }
                // For example, rests of 5, 0, 20 and 0.0005 leave the cards with 20 and 5, in that
                // order. Beyond ten cards, the smallest balances are dropped.
                orderedList = orderedList.sortedByDescending { it.rest }.take(10)
                if (orderedList.isEmpty()) {
                    items.value = arrayListOf<BaseComponent>(
                        GiftCardItemViewModel(GiftCardItemViewModel.head()),
                        GiftCardItemViewModel(GiftCardItemViewModel.body()),
                        loadingComponent,
                    )
                    loadingComponent.loadingStatus.emptyText(R.string.empty_yet).asEmpty()
                        .image(R.drawable.icon_no_gift_card)
                } else {
                    val newItems = arrayListOf<BaseComponent>(
                        GiftCardItemViewModel(GiftCardItemViewModel.head()),
                        GiftCardItemViewModel(GiftCardItemViewModel.body()),
                    );
                    newItems += orderedList.map {
                        GiftCardComponent(it, selectedCodes.contains(it.code))
                    }
                    items.value = newItems
                    // A card that was selected but is missing from the new list drops out of the
                    // total, even though its code stays in selectedCodes.
                    updateSelectedAmount()
                    loadingComponent.loadingStatus.finishLoading()
                }
                Logger.d("refresh getGiftCard finish!" + strategy + " ")
            } catch (e: Throwable) {
                Logger.e(e, "refresh getGiftCard failed!$strategy ${e.message}")
                // Failures of a cache-only read are only logged. The error image and retry button
                // appear only for the other strategies.
                if (strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY) {
                    return@launch;
                }
                loadingComponent.loadingStatus.failed(e.toErrorMessage()).buttonText(R.string.retry)
                    .image(R.drawable.image_network_error)
            }
        }
    }

    /**
     * Copies items with the matching card's component replaced by one carrying the new state. It
     * then updates selectedCodes, publishes the toggled card and recomputes the total. The code
     * match here is case-sensitive, unlike findGiftCardItem. If items has never been set, it
     * returns before changing anything.
     */
    fun selectComponent(setComp: GiftCardComponent, state: Boolean) {
        val newItems = items.value?.map {
            if (it is GiftCardComponent && setComp.item.code == it.item.code) {
                GiftCardComponent(item = it.item, selected = state)
            } else {
                it
            }
        }?.let { ArrayList<BaseComponent>(it) } ?: return
        if (state) {
            selectedCodes.add(setComp.item.code)
        } else {
            selectedCodes.remove(setComp.item.code)
        }
        items.value = newItems
        selectedItem.value = GiftCardComponent(setComp.item, state)

        updateSelectedAmount()
    }

    /**
     * Sums the remaining balance of the loaded cards whose codes are selected and caps the sum at
     * lastAmount. A null maxAmount keeps the previous cap. For example, selected rests of 30 and
     * 50 give 60 under a cap of 60, and 80 with no cap. Nothing is published while items is unset.
     */
    fun updateSelectedAmount(maxAmount: Double? = null) {
        if (maxAmount != null && maxAmount != lastAmount) {
            lastAmount = maxAmount
        }
        val oldItems =
            items.value?.filterIsInstance<GiftCardComponent>() ?: return
        val selectedItems = oldItems.filter { selectedCodes.contains(it.item.code) }
        var amount = selectedItems.map { it.item }.sumOf { it.rest.toDouble() }
        // The usable amount never exceeds the last known limit
        lastAmount?.let { amount = min(it, amount) }
        // cardNum counts every loaded card, selected or not.
        selectedAmount.value = GiftCardSelectedAmount(amount, oldItems.size)
    }

    companion object
}
