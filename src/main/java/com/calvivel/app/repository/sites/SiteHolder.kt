package com.calvivel.app.repository.sites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.os.Looper
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.tencent.mmkv.MMKV
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the site the app works against: its backend, storefront and website hosts. The site the
 * user chose is kept in MMKV; without one, the default site of [ShopifyConfig] is used.
 */
object SiteHolder {
    private const val KEY_CURRENT_SITE = "current_site_info"

    private val listeners = CopyOnWriteArrayList<(SiteBean) -> Unit>()

    private val _siteLiveData = MutableLiveData<SiteBean>()
    val siteLiveData: LiveData<SiteBean> get() = _siteLiveData

    @Volatile
    private var site: SiteBean? = null

    val currentSite: SiteBean
        get() = site ?: (loadSavedSite() ?: ShopifyConfig.getUsSiteConfig()).also { site = it }

    private fun loadSavedSite(): SiteBean? {
        val json = MMKV.defaultMMKV().decodeString(KEY_CURRENT_SITE, null) ?: return null
        return GsonUtils.fromJson(json, SiteBean::class.java)
    }

    /** Calls [listener] with every site set from now on, on the thread that sets it. */
    fun observeForever(listener: (SiteBean) -> Unit) {
        listeners.add(listener)
    }

    /** Makes [newSite] current; with [persist] it is also the site of the next start. */
    internal fun update(newSite: SiteBean, persist: Boolean) {
        site = newSite
        if (persist) MMKV.defaultMMKV().encode(KEY_CURRENT_SITE, GsonUtils.toJson(newSite))
        listeners.forEach { it(newSite) }
        if (Looper.myLooper() == Looper.getMainLooper()) _siteLiveData.value = newSite
        else _siteLiveData.postValue(newSite)
    }

    /** Whether a site was ever chosen and saved. */
    internal fun hasSavedSite() = MMKV.defaultMMKV().containsKey(KEY_CURRENT_SITE)
}
