/*
 * Small helpers shared across the app: JSON merging, Parcelable access across API levels, Shopify
 * global id parsing, continuation resumption, and string, list, locale and date utilities. Many of
 * them catch exceptions with runCatching and return "", null, 0 or a given default instead. Every
 * extract*Id function goes through extractShopifyId and the shared regex.
 */
package com.calvivel.app.common.util

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.style.BulletSpan
import android.util.Base64
import logging.Logger
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.coroutines.Continuation

private val shopifyIdRegex: Pattern by lazy {
    Pattern.compile("gid://shopify/\\S*/(\\S*?)(\\?key=\\S+)?")
}

fun JSONObject.mergeJson(json: JSONObject?, overwrite: Boolean = false): JSONObject =
    apply { mergeJsonKeys(json, overwrite) }

/**
 * Copies each key of json into this object, replacing an existing key only when overwrite is true,
 * and reports whether anything was written. A null json changes nothing and returns false.
 */
fun JSONObject.mergeJsonKeys(json: JSONObject?, overwrite: Boolean = false): Boolean {
    var updated = false
    json?.keys()?.forEach { key ->
        if (overwrite || opt(key) == null) {
            put(key, json.opt(key))
            updated = true
        }
    }
    return updated
}

fun String?.nonEmptyOrEmpty(): String = if (isNullOrEmpty()) "" else this

/**
 * API 33 and above use the type-checked getParcelable; older versions use the deprecated call,
 * with T inferred from the return type.
 */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION") getParcelable(key)
    }
}

// Accepts a plain or Base64-encoded Shopify global id and returns the id part for the given type.
fun extractShopifyId(id: String?, type: String): String {
    if (id.isNullOrEmpty()) return ""
    val uri = if (id!!.startsWith("gid://shopify/", true)) {
        id
    } else {
        // Text that fails to decode becomes "", which then fails the prefix check below and
        // returns "".
        kotlin.runCatching { String(Base64.decode(id, Base64.DEFAULT)) }.getOrDefault("")
    }
    return when {
        !uri.startsWith("gid://shopify/$type/", true) -> ""
        else -> shopifyIdRegex.matcher(uri).let { matcher ->
            if (matcher.matches()) matcher.group(1) ?: "" else ""
        }
    }
}

/**
 * If func or the resume throws, the exception is logged and passed to resumeWith as a failure.
 */
fun <T> Continuation<T>.resumeWithCatching(func: () -> T) {
    val e = runCatching { resumeWith(Result.success(func())) }.exceptionOrNull()
    if (e != null) {
        Logger.warn(e, "resumeCb $func Failed")
        resumeWith(Result.failure(e))
    }
}

/**
 * A Throwable from resumeWith is logged and not rethrown.
 */
fun <T> Continuation<T>.safeResumeWith(result: Result<T>) {
    try {
        resumeWith(result)
    } catch (e: Throwable) {
        Logger.error(e, "safetyResumeWith?")
    }
}

// Returns the first 14 characters, or "" when the text is not longer than that.
inline fun prefix14(line: String?): String {
    return when {
        line == null -> ""
        line.length > 14 -> line.substring(0, 14)
        else -> ""
    }
}

/**
 * Returns the text before the last delimiter, or the whole string when the delimiter is absent.
 * For example, "size_red_xl" gives "size_red".
 */
inline fun String.beforeLast(delimiter: String = "_"): String {
    return when {
        isEmpty() -> this
        else -> {
            kotlin.runCatching { substringBeforeLast(delimiter) }.getOrDefault(this)
        }
    }
}

fun applyFunction(obj: Any?, f: java.util.function.Function<Any?, Any?>) = f.apply(obj)

infix fun Set<Any?>.containsAny(col: Collection<Any?>): Boolean {
    return col.any {
        this.contains(it)
    }
}

/**
 * Matching elements are returned in list order and removed from this list; removeAll also drops
 * any element equal to one of them.
 */
fun <T> MutableList<T>.extractWhere(predicate: (T) -> Boolean): List<T> {
    val extracted = filter(predicate)
    removeAll(extracted)
    return extracted
}

fun String?.nullIfEmpty(): String? {
    return if (isNullOrEmpty()) null else this
}

@JvmName("nullIfEmptyOf")
fun nullIfEmpty(text: String?): String? = text.nullIfEmpty()

fun <T> List<T>.nullIfEmptyList(): List<T>? {
    return if (isNullOrEmpty()) return null else this
}

/**
 * Only the first code point of the trimmed text is returned, uppercased; for example, " hello"
 * gives "H". Empty or blank text throws inside runCatching and yields null.
 */
fun String.capitalizeFirst(): String? {
    return runCatching {
        String(Character.toChars(this.trim().codePointAt(0)))
            .uppercase(Locale.getDefault())
    }.getOrNull()
}

fun String?.parseColorOrDefault(default: Int): Int {
    return runCatching {
        android.graphics.Color.parseColor(this)
    }.getOrDefault(default)
}

fun String.toAbsoluteLink(): String {
    return when {
        startsWith("https://") or startsWith("storefront://") -> this
        startsWith("storefront.example") -> "https://$this"
        startsWith("//") -> "https:$this"
        startsWith("/") -> "https://storefront.example$this"
        else -> {
            Logger.info("formatShopifyLink $this")
            this
        }
    }
}

/**
 * The receiver is the bullet radius in dp, converted to pixels and used only on API 28 and above;
 * 10 is the gap width.
 */
fun Int.createBulletSpan(color: String = "#666666"): BulletSpan {
    val parseColor = Color.parseColor(color)
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        BulletSpan(10, parseColor, ScreenUtils.dpToPx(this))
    } else {
        BulletSpan(10, parseColor)
    }
}

fun String.extractCartId() = extractShopifyId(this, "Cart")

fun String.extractCheckoutId() = extractShopifyId(this, "Checkout")

fun String.extractCollectionId() = extractShopifyId(this, "Collection")

/**
 * The receiver is the country code; language only forms the Locale, while the name comes in the
 * default display language.
 */
fun String.getCountryName(language: String = ""): String {
    if (isEmpty()) return ""
    return runCatching {
        Locale(language, this).displayCountry
    }.getOrDefault("")
}

fun String.getLanguageName(): String {
    if (isEmpty()) return ""
    return runCatching {
        Locale(this@getLanguageName).displayLanguage
    }.getOrDefault("")
}

/**
 * Negative values give "-"; for example, 5 gives "05" and 12 gives "12".
 */
fun Long.padTwoDigits() = when {
    this < 0 -> "-"
    this in 0..9 -> "0$this"
    else -> "$this"
}

/**
 * Falls back to an OrderIdentity id when no Order id is found.
 */
fun String.extractOrderId() = extractShopifyId(this, "Order").nullIfEmpty()
    ?: extractShopifyId(this, "OrderIdentity")

fun String.extractProductId() = extractShopifyId(this, "Product")

fun String.extractProductVariantId() = extractShopifyId(this, "ProductVariant")

fun <T> ArrayList<T>.indexOfOrZero(element: T): Int = runCatching {
    val index = indexOf(element)
    if (index < 0 || index >= size) 0 else index
}.getOrDefault(0)

fun <T> List<T>.indexOfOrNull(element: T): Int? = runCatching {
    val index = indexOf(element)
    if (index >= 0 && index < size) index else null
}.getOrNull()

fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? = runCatching {
    val index = indexOfFirst(predicate)
    if (index >= 0 && index < size) index else null
}.getOrNull()

// Compares day of year and year with the current date, optionally in the given time zone.
fun Date.isToday(timeZone: String? = null): Boolean {
    val calendar = Calendar.getInstance()
    // Both calendars use the same zone, so the day is compared within it; null keeps the default
    // zone.
    if (timeZone != null) {
        calendar.timeZone = TimeZone.getTimeZone(timeZone)
    }
    calendar.time = this
    val now = Calendar.getInstance()
    if (timeZone != null) {
        now.timeZone = TimeZone.getTimeZone(timeZone)
    }
    return calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) &&
        calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
}

// Compares month and day of month with the current date, ignoring the year.
fun Date.isSameMonthAndDayAsToday(): Boolean {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val now = Calendar.getInstance()
    return calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
        calendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
}

/**
 * Wraps the position into range; for example, size 3 and position -1 gives index 2. A position
 * below -size yields a negative index, so getOrNull returns null.
 */
fun <T> List<T>.elementAtCircular(position: Int) = when {
    isEmpty() -> null
    else -> {
        val size = this.size
        this.getOrNull((position + size) % size)
    }
}
