package com.calvivel.app.repository.account

import androidx.lifecycle.LiveData

/** One signed-in account (storefront customer or app backend user): its token and its user. */
interface AccountSession<T> {

    val userLiveData: LiveData<T?>

    fun getUser(): T?

    fun setUser(u: T)

    val token: String

    fun setToken(token: String)

    fun logout()
}
