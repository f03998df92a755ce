/*
 * Holds the display state of a page or list footer as observable fields that bound layouts read.
 * The state field holds one of the constants below. Each show method sets it together with its
 * matching text and returns the same PageState, so calls can be chained. Messages come either as
 * raw strings or as string resources resolved through BloomApp.instance, and getMessageText
 * prefers the raw string. The later block forwards alternative names to the same few setters.
 */
package com.calvivel.app.ui.common

import android.os.Bundle
import androidx.databinding.ObservableField
import com.calvivel.app.BloomApp
import com.calvivel.app.R

// Values held by PageState.state
private const val LOADING = 0
private const val CONTENT = 1
private const val EMPTY = 2
private const val ERROR = 3
private const val NET_ERROR = 4
/**
 * Only showSuccess sets this value and only isSuccess reads it.
 */
private const val SUCCESS = 6

class PageState {
    /**
     * String resource that getMessageText falls back to when message is null; only showMessageRes
     * changes it.
     */
    private var messageRes = R.string.loading_failed_tips

    private var imageResId: Int = 0

    /**
     * Raw message text. showMessageRes clears it to null so the resource is used instead.
     * showEmpty sets it to an empty string, which getMessageText then returns unchanged instead of
     * the resource.
     */
    var message: String? = null
        private set

    private var countValue = 0

    /**
     * Starts as LOADING, so a new PageState reports isLoading() true until a show method runs.
     */
    val state = ObservableField<Int>(LOADING)
    /**
     * Built from message, which is null at construction, so text stays null until a setter fills
     * it.
     */
    val text = ObservableField<String>(message)
    val imageRes = ObservableField<Int>(imageResId)
    val subtitle = ObservableField<String>("")
    val count = ObservableField<Int>(countValue)
    /**
     * Extras only accumulate: addExtras merges with putAll, so keys already present are
     * overwritten and none are ever removed.
     */
    val extras = Bundle()
    // The loading item's names for the message, the image and the count (its background colour)
    val title get() = text
    val iconRes get() = imageRes
    val backgroundColor get() = count

    fun showMessageRes(res: Int = R.string.loading_failed_tips): PageState {
        messageRes = res
        message = null
        text.set(BloomApp.instance.resources.getString(messageRes))
        state.set(ERROR)
        return this
    }

    fun showMessage(msg: String): PageState {
        message = msg
        state.set(ERROR)
        text.set(msg)
        return this
    }

    /**
     * Unlike showEmpty, this keeps the given text in both message and text.
     */
    fun showEmptyMessage(msg: String): PageState {
        message = msg
        text.set(msg)
        state.set(EMPTY)
        return this
    }

    /**
     * A resource id of 0 means no subtitle: it sets an empty string instead of looking up a
     * resource.
     */
    fun setSubtitleRes(res: Int = 0): PageState {
        if (res == 0)
            subtitle.set("")
        else
            subtitle.set(BloomApp.instance.resources.getString(res))
        return this
    }

    fun setCountValue(value: Int): PageState {
        countValue = value
        count.set(value)
        return this
    }

    // Falls back to the message resource when no message text was given
    fun getMessageText(): String = message ?: BloomApp.instance.resources.getString(messageRes)

    fun addExtras(bundle: Bundle): PageState{
        extras.putAll(bundle)
        return this
    }

    fun setImageResId(id: Int = 0): PageState {
        imageResId = id
        imageRes.set(imageResId)
        return this
    }

    fun isLoading(): Boolean = this.state.get() == LOADING
    fun isError(): Boolean = this.state.get() == ERROR
    fun isContent(): Boolean = this.state.get() == CONTENT
    fun isNetworkError(): Boolean = this.state.get() == NET_ERROR
    fun isEmpty(): Boolean = this.state.get() == EMPTY

    fun showContent():PageState {
        this.state.set(CONTENT)
        return this
    }

    /**
     * With res 0 the text becomes empty; otherwise the resource is resolved. message is left as it
     * was, so getMessageText still returns any earlier raw message.
     */
    fun showNetworkErrorRes(res: Int = 0): PageState {
        if (res == 0)
            text.set("")
        else
            text.set(BloomApp.instance.resources.getString(res))
        this.state.set(NET_ERROR)
        return this
    }

    fun showLoading(): PageState {
        this.state.set(LOADING)
        return this
    }

    fun showEmpty(): PageState {
        message = ""
        this.state.set(EMPTY)
        text.set("")
        return this
    }

    // The forms the list screens call: a load that finished, the end of a list, the loading item's texts
    val status get() = state
    fun statusField() = state
    fun isSuccess(): Boolean = this.state.get() == SUCCESS
    /**
     * True for both ERROR and NET_ERROR, so it is also true after showNoMore.
     */
    fun isFailed(): Boolean = isError() || isNetworkError()
    fun showSuccess(): PageState = apply { state.set(SUCCESS) }
    fun startLoading() = showLoading()
    fun finishLoading() = showContent()
    fun showError(res: Int = R.string.loading_failed_tips) = showMessageRes(res)
    fun showError(msg: String) = showMessage(msg)
    fun showLoadError() = showMessageRes()
    fun showLoadMoreError() = showMessageRes()
    // The end of a list: the footer shows its message (states 3 and 4 with a text) and load-more guards stop on it
    fun showNoMore(): PageState = showNetworkErrorRes(R.string.loading_no_more_data)
    fun showNoMoreData() = showNoMore()
    fun showEnd() = showNoMore()
    fun showEndOfList() = showNoMore()
    /**
     * Sets only the text and leaves state unchanged. asEmpty changes only the state, so chaining
     * both gives EMPTY with this text.
     */
    fun emptyText(res: Int): PageState = apply { text.set(BloomApp.instance.resources.getString(res)) }
    fun asEmpty(): PageState = apply { state.set(EMPTY) }
    fun setTitleRes(res: Int): PageState = apply { title.set(BloomApp.instance.resources.getString(res)) }
    fun hideImage() = setImageResId(0)
    fun hideAction(): PageState = setSubtitleRes(0)
    fun withExtras(bundle: Bundle) = addExtras(bundle)
    fun showDefault() = showContent()
    fun hideLoading() = showContent()
    fun showErrorMessage(msg: String) = showMessage(msg)
    fun failed(msg: String) = showMessage(msg)
    fun image(res: Int) = setImageResId(res)
    fun buttonText(res: Int) = setTitleRes(res)
    fun showEmptyState() = showEmpty()
    fun setError(msg: String) = showMessage(msg)
    /**
     * Writes imageRes through its iconRes name and leaves the private imageResId unchanged.
     */
    fun setImage(res: Int): PageState = apply { iconRes.set(res) }
    fun setButtonText(res: Int) = setTitleRes(res)
    fun setBackgroundColor(color: Int): PageState = apply { backgroundColor.set(color) }
}
