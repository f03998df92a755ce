/*
 * Replacement-server part (stubs/server): the data the replacement servers hold. The catalogue
 * (sites, products with options, variants, prices and stock, collections, pages, configs, coupons,
 * gift cards, seed customers and reviews) is read from stubs/server/catalogue.json; customers,
 * tokens, addresses, carts, orders, wishlists, reviews, feedback and uploads are kept while they run.
 */
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.ToNumberPolicy
import java.io.Reader
import java.time.Instant
import java.util.Locale
import java.util.UUID

val gson = GsonBuilder().serializeNulls().disableHtmlEscaping()
    .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

fun gid(type: String, id: Long) = "gid://shopify/$type/$id"
fun gidNumber(gid: String?): Long? = gid?.substringAfterLast('/')?.substringBefore('?')?.toLongOrNull()
fun now(): String = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()
fun money(amount: Double) = String.format(Locale.US, "%.2f", amount)

class OptionDef(val name: String, val values: List<String>)
class Variant(val id: Long, val sku: String, val options: List<String>, val price: String, val compareAt: String?, var qty: Int)
class Product(
    val id: Long, val handle: String, val title: String, val type: String, val vendor: String,
    val tags: List<String>, val createdAt: String, val description: String, val options: List<OptionDef>,
    val variants: List<Variant>, val collections: List<String>, var sales: Int,
    /** The name of the product's video, if it has one: its address is /videos/{name}.mp4 (no video file is served). */
    val video: String? = null,
    /** The looks that go with the product, by its colour: the other products' handles and colours. */
    val look: Map<String, List<Map<String, String>>>? = null,
    /** Its sizes on pre-order: SKU and estimated arrival ("yyyy-MM-dd HH:mm:ss"), served as its `sku_arriva_date` metafield. */
    val arrivals: List<Map<String, String>>? = null,
    /** Its Details and Materials & Care sheets: their entries, each with rows by colour, served as its `goods_details` metafield. */
    val details: JsonElement? = null
) {
    val available get() = variants.any { it.qty > 0 }
    val minPrice get() = variants.minOf { it.price.toDouble() }
    fun optionValue(variant: Variant, name: String) =
        options.indexOfFirst { it.name.equals(name, true) }.let { variant.options.getOrNull(it) }
}
/** [metafields]: the collection's metafield documents by key (the page's modules and filters). */
class Collection(val id: Long, val handle: String, val title: String, val description: String, val metafields: Map<String, JsonElement>?)
class Page(val handle: String, val title: String, val body: String)
/** type 1: [off] percent off, 2: [off] off, both from a subtotal of [limit]; 3: free shipping. */
class Coupon(val coupon_code: String, val title: String, val descript: String, val type: Int, val off: Double,
             val limit: Double, val start_timestamp: Long, val end_timestamp: Long)
class GiftCard(val code: String, val amount: String, var balance: String, val owner: String?)
class SeedCustomer(val email: String, val password: String, val firstName: String, val lastName: String)

class Customer(val id: Long, var email: String, var password: String, var firstName: String?, var lastName: String?) {
    var phone: String? = null
    var acceptsMarketing = false
    val createdAt = now()
    var updatedAt = now()
    val addresses = LinkedHashMap<Long, MutableMap<String, Any?>>()
    var defaultAddressId: Long? = null
    val orders = ArrayList<Order>()
    var resetToken: String? = null
    val profile = HashMap<String, Any?>()
    var smsPhone: String? = null
    var smsCountry: String? = null
    var smsStatus = 0
    val pushScenes = LinkedHashMap<String, Any?>()
    var bodyMetrics: Any? = null
}

class CartLine(val id: Long, val product: Product, val variant: Variant, var quantity: Int, var attributes: List<Any?>)
class Cart(val token: String) {
    val createdAt = now()
    var updatedAt = now()
    val lines = ArrayList<CartLine>()
    var discountCodes: List<String> = emptyList()
    var giftCardCodes: List<String> = emptyList()
    var email: String? = null
    var customerEmail: String? = null
    var attributes: List<Any?> = emptyList()
    var note: String? = null
    var order: Order? = null
}
class Totals(val subtotal: Double, val discount: Double, val giftCards: Map<String, Double>, val applicable: Map<String, Boolean>) {
    val total get() = subtotal - discount - giftCards.values.sum()
}
class Order(val id: Long, val number: Int, val email: String, val lines: List<CartLine>, val totals: Totals,
            val attributes: List<Any?>, val address: Map<String, Any?>) {
    val processedAt = now()
}
class Review(val id: String?, val product_id: Long, val rating: Int, val body: String, val reviewer_name: String,
             val created_at: Long, val fitting: String?) {
    var email: String? = null
    var medias: List<Any?> = emptyList()
    var video: Map<String, Any?>? = null
    var sku = ""
    var order_number = ""
    var anonymous = 0
    val helpful = HashSet<String>()
}

class Store(reader: Reader) {
    private class Data(
        val sites: List<Map<String, Any?>>, val collections: List<Collection>, val products: List<Product>,
        val pages: List<Page>, val config: Map<String, JsonElement>, val coupons: List<Coupon>,
        val giftCards: List<GiftCard>, val customers: List<SeedCustomer>, val reviews: List<Review>
    )
    private val data: Data = gson.fromJson(reader, Data::class.java)
    val sites get() = data.sites
    val collections get() = data.collections
    val products get() = data.products
    val pages get() = data.pages
    val config get() = data.config
    val coupons get() = data.coupons
    val giftCards get() = data.giftCards
    /** The seed reviews are built anew, since Gson skips field initialisers. */
    val reviews = ArrayList(data.reviews.map {
        Review(it.id ?: UUID.randomUUID().toString(), it.product_id, it.rating, it.body, it.reviewer_name, it.created_at, it.fitting)
    })

    private var nextId = 900_000L
    fun newId() = ++nextId
    val customers = LinkedHashMap<String, Customer>()
    /** Storefront customer access tokens: token → email. */
    val accessTokens = HashMap<String, String>()
    /** One-time multipass tokens from the backend: token → email. */
    val multipassTokens = HashMap<String, String>()
    /** Backend tokens: token → customer email, or "device:…" for a device without a login. */
    val backendTokens = HashMap<String, String>()
    /** The links of sent mails, tracked through …/_t/{id}: id → target. */
    val trackedLinks = HashMap<String, String>()
    /** Push tokens of registered devices: backend token → push token. */
    val pushTokens = HashMap<String, String>()
    val carts = HashMap<String, Cart>()
    val wishlists = HashMap<String, LinkedHashMap<String, Double>>()
    val backendCarts = HashMap<String, Any?>()
    val feedback = ArrayList<Any?>()
    val uploads = HashMap<String, ByteArray>()
    val readNotices = HashSet<String>()
    private var orderNumber = 1000

    init {
        data.customers.forEach { register(it.email, it.password, it.firstName, it.lastName) }
    }

    fun register(email: String, password: String, firstName: String?, lastName: String?): Customer =
        Customer(newId(), email, password, firstName, lastName).also { customers[email.lowercase()] = it }

    fun login(email: String?, password: String?): Customer? =
        customers[email.orEmpty().lowercase()]?.takeIf { it.password == password }

    fun customerByToken(token: String?): Customer? = accessTokens[token]?.let { customers[it] }
    fun customerById(id: Long?): Customer? = customers.values.firstOrNull { it.id == id }

    fun product(handle: String?, id: String?): Product? =
        products.firstOrNull { (handle != null && it.handle == handle) || (id != null && gidNumber(id) == it.id) }
    fun variant(id: Long?): Pair<Product, Variant>? =
        products.firstNotNullOfOrNull { p -> p.variants.firstOrNull { it.id == id }?.let { p to it } }
    fun collection(handle: String?, id: String?): Collection? =
        collections.firstOrNull { (handle != null && it.handle == handle) || (id != null && gidNumber(id) == it.id) }
    fun productsOf(collection: Collection) = products.filter { collection.handle in it.collections }

    /** Products whose title, type, vendor, tags or handle hold every word of [text]; best title matches first. */
    fun search(text: String?): List<Product> {
        val words = text.orEmpty().lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        return products.filter { p ->
            val hay = (listOf(p.title, p.type, p.vendor, p.handle) + p.tags).joinToString(" ").lowercase()
            words.all { hay.contains(it) }
        }.sortedByDescending { p -> words.count { p.title.lowercase().contains(it) } }
    }

    /** Storefront filters: AND across filter kinds (and option names), OR within one. */
    fun applyFilters(list: List<Product>, filters: List<Any?>): List<Product> {
        @Suppress("UNCHECKED_CAST")
        val groups = filters.mapNotNull { it as? Args }.groupBy { f ->
            f.keys.first() + ((f["variantOption"] as? Args)?.str("name")?.lowercase() ?: "")
        }
        return list.filter { p -> groups.values.all { group -> group.any { matches(p, it) } } }
    }

    private fun matches(p: Product, f: Args): Boolean {
        f.bool("available")?.let { return p.available == it }
        f.map("price")?.let { range ->
            val min = (range["min"] as? Number)?.toDouble() ?: 0.0
            val max = (range["max"] as? Number)?.toDouble() ?: Double.MAX_VALUE
            return p.variants.any { it.price.toDouble() in min..max }
        }
        f.map("variantOption")?.let { o ->
            return p.variants.any { p.optionValue(it, o.str("name").orEmpty()).equals(o.str("value"), true) }
        }
        f.str("productType")?.let { return p.type.equals(it, true) }
        f.str("tag")?.let { return it in p.tags }
        f.str("productVendor")?.let { return p.vendor.equals(it, true) }
        return true
    }

    fun sort(list: List<Product>, key: String?, reverse: Boolean): List<Product> {
        val sorted = when (key) {
            "TITLE" -> list.sortedBy { it.title }
            "PRICE" -> list.sortedBy { it.minPrice }
            "BEST_SELLING" -> list.sortedByDescending { it.sales }
            "CREATED", "CREATED_AT" -> list.sortedBy { it.createdAt }
            "ID" -> list.sortedBy { it.id }
            else -> list
        }
        return if (reverse) sorted.reversed() else sorted
    }

    /** The filter choices a product list offers, each with its count in [list]. */
    fun filtersOf(list: List<Product>): List<Map<String, Any?>> {
        fun value(id: String, label: String, count: Int, input: Any) =
            mapOf("id" to id, "label" to label, "count" to count, "input" to gson.toJson(input))
        val filters = ArrayList<Map<String, Any?>>()
        filters += mapOf("id" to "filter.v.availability", "label" to "Availability", "type" to "LIST", "values" to listOf(
            value("filter.v.availability.1", "In stock", list.count { it.available }, mapOf("available" to true)),
            value("filter.v.availability.0", "Out of stock", list.count { !it.available }, mapOf("available" to false))))
        val max = list.maxOfOrNull { p -> p.variants.maxOf { it.price.toDouble() } } ?: 0.0
        filters += mapOf("id" to "filter.v.price", "label" to "Price", "type" to "PRICE_RANGE", "values" to listOf(
            value("filter.v.price", "Price", list.size, mapOf("price" to mapOf("min" to 0, "max" to max)))))
        list.flatMap { p -> p.options.map { it.name } }.distinct().forEach { name ->
            val values = list.flatMap { p -> p.variants.mapNotNull { p.optionValue(it, name) } }.distinct()
            filters += mapOf("id" to "filter.v.option.${name.lowercase()}", "label" to name, "type" to "LIST",
                "values" to values.map { v ->
                    value("filter.v.option.${name.lowercase()}.${v.lowercase()}", v,
                        list.count { p -> p.variants.any { p.optionValue(it, name) == v } },
                        mapOf("variantOption" to mapOf("name" to name.lowercase(), "value" to v)))
                })
        }
        filters += mapOf("id" to "filter.p.product_type", "label" to "Product type", "type" to "LIST",
            "values" to list.map { it.type }.distinct().map { t ->
                value("filter.p.product_type.${t.lowercase()}", t, list.count { it.type == t }, mapOf("productType" to t))
            })
        return filters
    }

    /**
     * Subtotal from the lines, then coupon codes (when their minimum is met; order discounts do not combine, so
     * of several the one saving most applies), then gift cards.
     */
    fun totals(cart: Cart): Totals {
        val subtotal = cart.lines.sumOf { it.variant.price.toDouble() * it.quantity }
        val applicable = LinkedHashMap<String, Boolean>()
        val savings = cart.discountCodes.associateWith { code ->
            val coupon = coupons.firstOrNull { it.coupon_code.equals(code, true) }
            val ok = coupon != null && subtotal >= coupon.limit &&
                System.currentTimeMillis() / 1000 in coupon.start_timestamp..coupon.end_timestamp
            if (ok) when (coupon!!.type) { 1 -> subtotal * coupon.off / 100; 2 -> coupon.off; else -> 0.0 } else null
        }
        val best = savings.filterValues { it != null }.maxByOrNull { it.value!! }?.key
        savings.keys.forEach { applicable[it] = it == best }
        var discount = best?.let { savings[it] } ?: 0.0
        discount = minOf(discount, subtotal)
        var left = subtotal - discount
        val used = LinkedHashMap<String, Double>()
        cart.giftCardCodes.forEach { code ->
            val card = giftCards.firstOrNull { it.code.equals(code, true) } ?: return@forEach
            val amount = minOf(card.balance.toDouble(), left)
            used[card.code] = amount
            left -= amount
        }
        return Totals(subtotal, discount, used, applicable)
    }

    /** Checkout: takes the stock, spends the gift cards and records the order for the customer. */
    fun placeOrder(cart: Cart, email: String, address: Map<String, Any?>): Order {
        cart.order?.let { return it }
        val short = cart.lines.firstOrNull { it.variant.qty < it.quantity }
        require(short == null) { "${short!!.product.title} (${short.variant.sku}) has only ${short.variant.qty} left" }
        require(cart.lines.isNotEmpty()) { "The cart is empty" }
        val totals = totals(cart)
        cart.lines.forEach { it.variant.qty -= it.quantity; it.product.sales += it.quantity }
        totals.giftCards.forEach { (code, amount) ->
            giftCards.first { it.code == code }.let { it.balance = money(it.balance.toDouble() - amount) }
        }
        val order = Order(newId(), ++orderNumber, email, cart.lines.toList(), totals, cart.attributes, address)
        (customers[cart.customerEmail ?: ""] ?: customers[email.lowercase()])?.orders?.add(order)
        cart.order = order
        return order
    }

    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")
}
