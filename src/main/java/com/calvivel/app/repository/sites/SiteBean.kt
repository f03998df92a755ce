/*
 * Describes one storefront site as Gson parses it from JSON, and lets Android components pass it
 * to each other as a Parcelable. The CREATOR reads fields in the same order that writeToParcel
 * writes them, and both follow the constructor order, so adding or reordering a field means
 * changing all three. selectCountry sits outside the constructor, so it is never parceled and
 * comes back null. The helper methods take event prefixes, a site id, deeplink matches and the
 * site's hosts from the parsed fields.
 */
package com.calvivel.app.repository.sites

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SiteBean (
    @SerializedName("show_name")
    val show_name: String?,

    @SerializedName("language")
    val language: String,

    @SerializedName("currency_code")
    val currency_code: String,

    @SerializedName("backend_domain")
    val backend_host: String,

    @SerializedName("main_country_code")
    val country_code: String,

    @SerializedName("identify_site_links")
    val deeplinks: List<String>?,

    @SerializedName("shopify_endpoint")
    val shopify_store_host: String,

    @SerializedName("shopify_access_token")
    var shopify_token: String,

    @SerializedName("site_code")
    val site_code: String,

    @SerializedName("region")
    val support_countries: List<String>,

    @SerializedName("site_domain")
    val website_host: String,

    @SerializedName("size_code")
    val size_code: String

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SiteBean> {
        override fun createFromParcel(parcel: Parcel): SiteBean {
            // Only show_name and deeplinks may come back null here; a null in any other field
            // throws through !!.
            return SiteBean(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SiteBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Being outside the primary constructor, this is also left out of equals, hashCode and copy.
     */
    var selectCountry: String? = null
    val curSelectCountry: String
        get() = selectCountry ?: country_code


    val siteCodeForEvent: String
        get() {
            // For example, "SPGB" gives "SPGB_", while both "SPUS" and "" give "", so events for
            // that default site get no prefix.
            return if (site_code.isNotEmpty() && site_code != "SPUS") "${site_code}_" else ""
        }

    // Site code without its "SP" prefix; "US" when no site code is set.
    fun byteDanceSiteId(): String {
        return if (site_code.isNotEmpty()) {
            runCatching {
                // For example, "SPFR" becomes "FR" and "EU" stays "EU".
                if (site_code.startsWith("SP")) {
                     site_code.substring(2)
                } else {
                    site_code
                }
            }.getOrDefault(site_code)
        } else {
            "US"
        }
    }


    fun matchSite(uri: Uri?): Boolean {
        if (uri != null) {
            deeplinks?.let { deeps ->
                if (deeps.isNotEmpty()) {
                    // Only the scheme and host are compared, so any path or query on the uri is
                    // ignored when matching.
                    val key = uri.scheme + "://" + uri.host
                    return deeps.contains(key)
                }
            }
        }

        return false
    }

    fun siteSpecificHostList(): ArrayList<String> {
        // Returns a new list on each call, in the order backend, Shopify store, website.
        return arrayListOf(backend_host, shopify_store_host, website_host)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(show_name)
        dest.writeString(language)
        dest.writeString(currency_code)
        dest.writeString(backend_host)
        dest.writeString(country_code)
        // Parcel marks a null list here, so createStringArrayList gives deeplinks back as null
        // rather than as an empty list.
        dest.writeStringList(deeplinks)
        dest.writeString(shopify_store_host)
        dest.writeString(shopify_token)
        dest.writeString(site_code)
        dest.writeStringList(support_countries)
        dest.writeString(website_host)
        dest.writeString(size_code)
    }

    override fun describeContents(): Int {
        return 0
    }
}
