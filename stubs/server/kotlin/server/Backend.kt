/*
 * Replacement-server part (stubs/server): the app's own backend (/api/2023-06/…, /api/2024-01/…,
 * /api/2024-05/…, answers in the envelope {code, msg, data}), its config service, and the BytePlus
 * and Bytem recommendation services, all answering from the Store.
 */
package server

import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

/**
 * One incoming call as the handlers read it. headers looks up a header by name and gives null when
 * it is absent. host replaces "{host}" in config documents and starts every image and upload URL
 * built here.
 */
class Request(val method: String, val path: String, val query: Map<String, String>, val body: Args,
              val host: String, val headers: (String) -> String?)

/**
 * Each public entry point locks on the store for the whole call, so a request's reads and writes
 * of tokens, carts, wishlists and reviews never interleave with another request's.
 */
class Backend(private val store: Store, privateKeyText: String) {

    /**
     * The key text is PEM armour around a PKCS#8 body: lines starting with "-----" are dropped and
     * the MIME decoder skips the line breaks in the rest. A key in any other encoding fails here,
     * when the Backend is built.
     */
    private val privateKey = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(
        Base64.getMimeDecoder().decode(privateKeyText.lines().filter { !it.startsWith("-----") }.joinToString(""))))

    /** The site tokens as the app reads them: RSA (PKCS#1 v1.5) blocks of the backend's private key, in Base64. */
    fun encrypt(text: String): String {
        // The plaintext is cut into 245-byte chunks, the most PKCS#1 v1.5 padding lets a 2048-bit
        // key take (256 − 11). Each chunk gives one key-sized block, and the blocks are joined
        // before Base64. For example, a 300-byte token gives chunks of 245 and 55 bytes, two
        // 256-byte blocks and 512 bytes in all, so the reader must split on the block size when it
        // decrypts.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        val bytes = text.toByteArray()
        val out = java.io.ByteArrayOutputStream()
        bytes.toList().chunked(245).forEach {
            // The cipher is set up again before every chunk, so each block is encrypted on its own
            // with fresh padding.
            cipher.init(Cipher.ENCRYPT_MODE, privateKey)
            out.write(cipher.doFinal(it.toByteArray()))
        }
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }

    /**
     * Every backend answer uses this envelope. A successful call answers code 200 with its data,
     * and a failing one answers its own code and message with null data.
     */
    private fun ok(data: Any?) = mapOf("code" to 200, "msg" to "success", "data" to data)
    private fun fail(code: Int, msg: String) = mapOf("code" to code, "msg" to msg, "data" to null)

    /** Config documents of catalogue.json, with "{host}" pointing at this server. */
    fun config(key: String, host: String): Any? =
        store.config[key]?.let { gson.fromJson(gson.toJson(it).replace("{host}", host), Any::class.java) }

    /** A customer's push scenes: each scene of the push settings' config, subscribed until the customer turns it off. */
    private fun pushScenes(c: Customer): Map<String, Any?> =
        (config("push_setting", "") as? List<*>).orEmpty().flatMap { it as List<*> }.mapNotNull { (it as Args).str("key") }
            .filter { it.isNotEmpty() && it != "all_push" }.associateWith { 1 } + c.pushScenes

    /**
     * Pages are 1-based: page 3 of size 20 drops 40 items and takes 20. A page of 0 or less counts
     * as page 1, and a size of 0 gives an empty page.
     */
    private fun page(list: List<Any?>, page: Int, size: Int) = list.drop((page - 1).coerceAtLeast(0) * size).take(size)

    /** A list page's meta: the total, the page asked for and the last page. */
    private fun meta(total: Int, p: Map<String, String>): Map<String, Int> {
        // per_page defaults to 20 and is held at 1 or more, so the division below can't be by
        // zero. last_page is the ceiling, never under 1: 45 items at 20 a page gives (45 + 19) /
        // 20 = 3, and 0 items gives 1. current_page repeats the request as it is.
        val size = (p["per_page"]?.toIntOrNull() ?: 20).coerceAtLeast(1)
        return mapOf("total" to total, "current_page" to (p["page"]?.toIntOrNull() ?: 1), "last_page" to maxOf(1, (total + size - 1) / size))
    }

    /** The backend path after /api/, e.g. "2024-05/multi-site/all". */
    fun handle(r: Request, path: String): Any? = synchronized(store) {
        // A backend token maps to its subject. That is a customer's lowercased email after
        // customer/login, or "device:<token>" after a guest device-register. customer is found
        // only when the subject is a customer key, so a guest device has a subject but no
        // customer.
        val subject = store.backendTokens[r.headers("Authorization")]
        val customer = subject?.let { store.customers[it] }
        // needLogin runs the block only for a signed-in customer and answers 401 otherwise. A
        // block must return a non-null answer, since a null result would also fall through to the
        // 401.
        fun needLogin(block: (Customer) -> Any?) = customer?.let(block) ?: fail(401, "Please sign in")
        val p = r.query
        // Only the part after the first '/' routes the call, so the same endpoint under 2023-06,
        // 2024-01 or 2024-05 runs the same branch. A path with no '/' is used whole.
        when (path.substringAfter('/')) {
            "multi-site/all" -> ok(store.sites.map { site ->
                gson.fromJson(gson.toJson(site).replace("{host}", r.host), Map::class.java) +
                    ("shopify_access_token" to encrypt(site["shopify_access_token"].toString()))
            })
            "multi-site/belong" -> {
                // Each locale is cut to its last part after '_' and then after '-', in upper case.
                // "en_US" and "en-US" both give "US", and a bare "fr" gives "FR".
                val locales = r.body.list("locales").map { it.toString().substringAfterLast('_').substringAfterLast('-').uppercase() }
                // The first site whose region list holds any of those codes wins. Failing that,
                // the first site answers, so the store must hold at least one site or first()
                // throws.
                val site = store.sites.firstOrNull { s -> (s["region"] as List<*>).any { it in locales } } ?: store.sites.first()
                // The site document goes through JSON so that "{host}" can be replaced as text.
                // The raw access token is then swapped for its encrypted form.
                ok(gson.fromJson(gson.toJson(site).replace("{host}", r.host), Map::class.java) +
                    ("shopify_access_token" to encrypt(site["shopify_access_token"].toString())))
            }
            "user/device-register" -> {
                // A device that sends a token the store knows keeps it. Otherwise a new token is
                // minted and bound to a guest subject named after itself.
                val token = r.headers("Authorization")?.takeIf { store.backendTokens.containsKey(it) }
                    ?: store.newToken().also { store.backendTokens[it] = "device:$it" }
                // Only a non-empty push token is recorded, so a call without one leaves any
                // earlier push token in place.
                r.body.str("push_token")?.takeIf { it.isNotEmpty() }?.let { store.pushTokens[token] = it }
                // A token that customer/login issued resolves to its customer. uid stays 0 and
                // is_login stays false for guest tokens.
                val who = store.backendTokens[token]?.let { store.customers[it] }
                ok(mapOf("token" to token, "uid" to (who?.id ?: 0), "is_login" to (who != null), "first_order_created_at" to 0))
            }
            "customer/login" -> {
                // the app signs in to the backend with the storefront's customer access token as the password
                val c = store.customerByToken(r.body.str("password"))?.takeIf { it.email.equals(r.body.str("email"), true) }
                    ?: return@synchronized fail(401, "Incorrect email or password")
                // Every sign-in mints a fresh token for the lowercased email. Tokens issued before
                // stay valid until sign-out removes the one that is sent.
                val token = store.newToken()
                store.backendTokens[token] = c.email.lowercase()
                // the signing-in device's guest bag joins the customer's bag, its lines in place of the same SKU's, as the app moves them
                @Suppress("UNCHECKED_CAST")
                (subject?.takeIf { it.startsWith("device:") }?.let { store.backendCarts.remove(it) } as? List<Args>)?.let { guest ->
                    val mine = (store.backendCarts[c.email.lowercase()] as? List<Args>).orEmpty().associateBy { it.str("sku_code") }.toMutableMap()
                    // Only live guest lines move over, each replacing the customer's line of the
                    // same SKU. For example, a bag of A×1 and B×2 and a guest bag of B×5 plus a
                    // deleted C give A×1 and B×5. The deleted C is dropped.
                    guest.filter { it["deleted"] != true }.forEach { mine[it.str("sku_code")] = it }
                    // The guest bag was already taken out of backendCarts above, so after sign-in
                    // the device's old subject has no bag left.
                    store.backendCarts[c.email.lowercase()] = mine.values.toList()
                }
                // shopify_uid is the storefront global id of the customer, built from the same
                // numeric id that uid carries.
                ok(mapOf("token" to token, "uid" to c.id, "email" to c.email, "first_name" to c.firstName,
                    "last_name" to c.lastName, "shopify_uid" to gid("Customer", c.id), "phone_number" to c.phone,
                    "area_code" to null, "first_order_created_at" to 0))
            }
            "customer/sign-out" -> {
                // DELETE closes the account (the app's "delete account"): the customer and their tokens go
                if (r.method == "DELETE") customer?.let { c ->
                    store.customers.remove(c.email.lowercase())
                    // Closing the account also ends every storefront access token that resolves to
                    // this customer, not just the one in use.
                    store.accessTokens.values.removeAll { it == c.email.lowercase() }
                }
                // Both sign-out and account deletion drop the token that was sent. The answer is
                // success even when the token was unknown.
                store.backendTokens.remove(r.headers("Authorization")); ok(null)
            }
            "customer/multipass_token" -> needLogin { c ->
                store.newToken().also { store.multipassTokens[it] = c.email.lowercase() }.let { ok(it) }
            }
            "app/config/home" -> config(p["config"].orEmpty(), r.host)?.let { ok(it) } ?: fail(404, "No config ${p["config"]}")
            "middle-control/config" -> ok(config("mid_gnd_res", r.host))
            "app/config/collection-handle" -> ok(config("collection_handle", r.host))
            "app/config/category" -> ok(config("categories", r.host))
            "launch-page" -> ok(config("launch_page", r.host))
            "activity" -> ok(mapOf("activitys" to config("activity", r.host)))
            "hotKeys" -> ok(config("hot_keys", r.host))
            "product/shipping-estimate" -> ok(mapOf("list" to config("shipping", r.host)))
            "middle-control/config-home-flow" -> ok(mapOf("config" to emptyList<Any>()))
            "product/search" -> {
                // The search cursor is a plain decimal offset into the sorted results, and a
                // missing or unreadable after starts at 0.
                val found = store.search(r.body.str("query"))
                val start = r.body.str("after")?.toIntOrNull() ?: 0
                val first = r.body.int("first") ?: 20
                val list = store.sort(found, r.body.str("sortKey"), false).drop(start).take(first)
                // The next cursor is start + first while that is still inside the results, and
                // null ends the paging. With 45 results, after "40" and first 20, five ids come
                // back and after is null, since 60 ≥ 45.
                ok(mapOf("product" to list.map { it.id.toString() },
                    "after" to (start + first).takeIf { it < found.size }?.toString()))
            }
            "product/search-aggs" -> ok(mapOf("filter_aggs" to store.filtersOf(store.search(r.body.str("query") ?: r.body.str("searchContent")))
                .map { f -> mapOf("key" to f["id"], "value" to (f["values"] as List<*>).map { (it as Map<*, *>)["label"] }) }))
            "products-for-promotion" -> {
                // The product is looked up by handle or by its numeric id turned into a Product
                // global id. An unreadable id becomes id 0.
                val product = store.product(p["product_handle"], p["product_id"]?.let { gid("Product", it.toLongOrNull() ?: 0) })
                // The promotion list is every other product tagged "sale". It is empty when the
                // product isn't found.
                ok(mapOf("product_id_list" to product?.let { pr ->
                    store.products.filter { it.id != pr.id && it.tags.contains("sale") }.map { it.id.toString() }
                }.orEmpty()))
            }
            "product/delivery-warehouse" -> {
                // page_type "sku": the ids are SKU codes (the cart); otherwise product ids (the product page)
                val ids = r.body.list("product_ids").map { it.toString() }
                // With page_type "sku" the ids are matched against every variant's SKU. Otherwise
                // each id names a product, and all of that product's variants are listed.
                val variants = if (r.body.str("page_type") == "sku") store.products.flatMap { it.variants }.filter { it.sku in ids }
                else ids.mapNotNull { store.product(null, it) }.flatMap { it.variants }
                // Each variant is reported as sold in the regions of all sites together, whatever
                // site the caller belongs to.
                ok(variants.map { mapOf("sku_code" to it.sku, "sale_area" to store.sites.flatMap { s -> s["region"] as List<*> }) })
            }
            "favorites/products" -> {
                // Wishlists belong to the token's subject, so guests keep their own list under
                // their device subject. An unknown token gets 401.
                val key = subject ?: return@synchronized fail(401, "Unknown device")
                // The wishlist is a LinkedHashMap, so it remembers the order of first adding.
                // Adding an id again updates its price but keeps its place.
                val list = store.wishlists.getOrPut(key) { LinkedHashMap() }
                if (r.method == "POST") {
                    // Items without a product_id are skipped. A missing or non-numeric price is
                    // stored as 0.0, and success names only the ids stored.
                    val added = r.body.list("products").map { it as Args }.mapNotNull { item ->
                        item.str("product_id")?.also { list[it] = (item["price"] as? Number)?.toDouble() ?: 0.0 }
                    }
                    ok(mapOf("success" to added))
                } else {
                    // The list is reversed so that the most recently first-added product comes
                    // first, and then it is paged.
                    val items = list.entries.reversed().map { mapOf("product_id" to it.key, "price" to it.value) }
                    ok(mapOf("list" to page(items, p["page"]?.toIntOrNull() ?: 1, p["per_page"]?.toIntOrNull() ?: 20)))
                }
            }
            "favorites/products/delete" -> {
                val list = store.wishlists[subject ?: ""] ?: LinkedHashMap()
                // success names only the ids that were in the list and were taken out. Ids that
                // were not there are left out of the answer.
                ok(mapOf("success" to r.body.list("product_ids").map { it.toString() }.filter { list.remove(it) != null }))
            }
            "shopping-cart/sync" -> {
                // The bag is keyed by subject, like wishlists, and every line is keyed by
                // sku_code.
                val key = subject ?: return@synchronized fail(401, "Unknown device")
                @Suppress("UNCHECKED_CAST")
                val mine = (store.backendCarts[key] as? List<Args>).orEmpty().associateBy { it.str("sku_code") }.toMutableMap()
                // the newer change of each SKU wins
                r.body.list("cart").map { it as Args }.forEach { item ->
                    val old = mine[item.str("sku_code")]
                    // Elvis binds tighter than <=, so a missing modify_time counts as 0 on either
                    // side. An incoming line replaces the stored one when it is at least as new:
                    // stored 100 and incoming 100 replace, while incoming 90 keeps the stored
                    // line.
                    if (old == null || (old["modify_time"] as? Number)?.toLong() ?: 0 <= (item["modify_time"] as? Number)?.toLong() ?: 0) {
                        mine[item.str("sku_code")] = item
                    }
                }
                // Deleted lines stay stored as markers with their modify_time, so an older change
                // sent later can't bring the line back.
                store.backendCarts[key] = mine.values.toList()
                // The device gets back only the lines that are not deleted, though the stored bag
                // keeps the deleted ones too.
                ok(mapOf("cart" to mine.values.filter { it["deleted"] != true }))
            }
            "cart/web-sync" -> {
                // the website's bag (a storefront cart, named by the key its link carries) joins the customer's bag here
                val key = subject ?: return@synchronized fail(401, "Unknown device")
                // The key names a storefront cart in store.carts, and the web cart itself is left
                // as it is.
                val web = store.carts[r.body.str("key")] ?: return@synchronized fail(404, "Unknown cart")
                // Every web line carries the same current time, so a later shopping-cart/sync
                // keeps it over any line for that SKU dated earlier.
                val now = System.currentTimeMillis()
                @Suppress("UNCHECKED_CAST")
                val mine = (store.backendCarts[key] as? List<Args>).orEmpty().associateBy { it.str("sku_code") }.toMutableMap()
                // Each web line replaces the bag's line of its SKU as a chosen, live line with the
                // web quantity. SKUs that only the bag has are kept.
                web.lines.forEach { line ->
                    mine[line.variant.sku] = mapOf("sku_code" to line.variant.sku, "variant_id" to line.variant.id,
                        "quantity" to line.quantity, "chosen" to true, "deleted" to false, "item_type" to 1,
                        "add_time" to now, "modify_time" to now, "action_time" to now)
                }
                store.backendCarts[key] = mine.values.toList()
                ok(null)
            }
            "coupon" -> ok(mapOf("list" to store.coupons.map { c ->
                mapOf("coupon_code" to c.coupon_code, "title" to c.title, "descript" to c.descript, "type" to c.type,
                    "off" to c.off, "limit" to c.limit.toInt(),
                    "start_timestamp" to c.start_timestamp, "end_timestamp" to c.end_timestamp,
                    "active_tags" to emptyList<String>(), "inactive_tags" to emptyList<String>())
            }))
            "customer-gift-card" -> needLogin { c ->
                val cards = store.giftCards.filter { it.owner.equals(c.email, true) }
                    .filter { p["avaliable"] != "1" || it.balance.toDouble() > 0 }
                // Amounts and balances go out as doubles in USD, whatever the card. The list is
                // paged with per_page, which defaults to 20.
                ok(mapOf("list" to page(cards.map { mapOf("code" to it.code, "amount" to it.amount.toDouble(), "rest" to it.balance.toDouble(),
                    "currency_code" to "USD", "primary_image" to "http://${r.host}/images/gift-card.png") },
                    p["page"]?.toIntOrNull() ?: 1, p["per_page"]?.toIntOrNull() ?: 20)))
            }
            "customer/profile" -> needLogin { c ->
                if (r.method == "POST") r.body.forEach { (k, v) -> if (v != null) c.profile[k] = v }
                // a birthday is set once: the time it was saved is kept with it
                if (r.method == "POST" && !r.body.str("birthday").isNullOrEmpty()) c.profile["last_update_birthday_at"] = System.currentTimeMillis() / 1000
                // The names are taken from the body on any method, so a GET that carries them
                // renames the customer too.
                r.body.str("first_name")?.let { c.firstName = it }
                r.body.str("last_name")?.let { c.lastName = it }
                // The customer's own name and body-metrics fields come last in the sum, so they
                // override any profile entries with the same keys.
                ok(c.profile + mapOf("first_name" to c.firstName, "last_name" to c.lastName, "body_metrics" to c.bodyMetrics))
            }
            "customer/body-metrics" -> needLogin { c ->
                // the app saves the index of each chosen size and reads back the size option of that index in the config
                if (r.method == "POST") c.bodyMetrics = r.body.map("body_metrics")
                // The cast requires a body_metrics config document. Without one it throws instead
                // of answering.
                val config = config("body_metrics", r.host) as Args
                // A saved entry such as "height" to 2 reads back as the item of config height.list
                // whose index is 2, or null when none matches. POST answers null data.
                ok(if (r.method == "POST") null else mapOf("body_metrics" to (c.bodyMetrics as? Args)?.mapValues { (key, index) ->
                    config.map(key)?.list("list")?.firstOrNull { (it as Args).int("index") == (index as? Number)?.toInt() } }))
            }
            "customer-subscribe" -> needLogin { c ->
                if (r.method == "POST") {
                    // SMS can only be switched on with a phone on file. Without one, any requested
                    // status is stored as 0.
                    r.body.int("sms")?.let { c.smsStatus = if (c.smsPhone == null) 0 else it }
                    // Email marketing is on only for the value 1, and any other number turns it
                    // off.
                    r.body.int("email")?.let { c.acceptsMarketing = it == 1 }
                    // The scenes sent are merged into the customer's own map. pushScenes adds that
                    // map last, so these choices win over the default of 1.
                    r.body.map("push")?.map("scenes")?.let { c.pushScenes.putAll(it) }
                    ok(null)
                } else {
                    val phone = c.smsPhone.orEmpty()
                    // The phone is kept as area code and number separated by a space. With no
                    // space, area_code is empty and the whole text is the number. The masked form
                    // keeps the last four characters: a 12-character phone shows eight stars and
                    // its last four digits.
                    ok(mapOf("sms" to mapOf("area_code" to phone.substringBefore(' ', ""), "phone_number" to phone.substringAfter(' '),
                        "status" to c.smsStatus, "country_code" to c.smsCountry.orEmpty(),
                        "encrypt_phone_number" to phone.takeLast(4).padStart(phone.length, '*')),
                        "email" to mapOf("status" to if (c.acceptsMarketing) 1 else 0, "email" to c.email,
                            "encrypt_email" to c.email.take(2) + "***" + c.email.substringAfter('@', "").let { "@$it" }),
                        "push" to mapOf("scenes" to pushScenes(c))))
                }
            }
            "customer-sms-subscribe" -> needLogin { c ->
                c.smsPhone = r.body.str("phone_number")?.takeIf { it.isNotBlank() }
                // A blank phone clears the number and sets SMS status to 0. A given phone sets it
                // to 1.
                c.smsCountry = r.body.str("country_code")
                c.smsStatus = if (c.smsPhone == null) 0 else 1
                ok(null)
            }
            "customer-subscribe/config" -> ok(mapOf("push_setting" to config("push_setting", r.host)))
            "config/body-metrics" -> ok(config("body_metrics", r.host))
            "feedback" -> { store.feedback += r.body + ("from" to subject); ok(null) }
            "upload/url" -> {
                // The new token in front keeps two uploads of the same name apart, and only the
                // part after the last '/' of fileName is kept.
                val name = store.newToken() + "-" + r.body.str("fileName").orEmpty().substringAfterLast('/')
                // expires is in epoch seconds, one hour (3600 s) ahead.
                ok(mapOf("url" to "http://${r.host}/uploads/$name?expires=${System.currentTimeMillis() / 1000 + 3600}"))
            }
            "upload/config" -> ok(mapOf("accessKeyId" to "", "secretAccessKey" to "", "sessionToken" to store.newToken(), "region" to "local",
                "bucket" to "reviews", "endpoint" to "s3.local.amazonaws.com", "path" to (p["media_type"] ?: "image"), "expiration" to 0))
            "comment-list", "comment/product-detail" -> {
                // Reviews are matched on the product's numeric id as gidNumber reads it from the
                // product_id query.
                val id = gidNumber(p["product_id"])
                var list = store.reviews.filter { it.product_id == id }
                // Both "1" and "true" turn on the media-only filter.
                if (p["only_media"] == "1" || p["only_media"] == "true") list = list.filter { it.medias.isNotEmpty() }
                // MEDIA_FIRST sorts reviews without media first, then by time. The reversal below
                // turns every key here into descending order.
                list = when (p["sort_key"]?.uppercase()) {
                    "RATING" -> list.sortedBy { it.rating }
                    "MEDIA_FIRST" -> list.sortedWith(compareBy({ it.medias.isNotEmpty() }, { it.created_at }))
                    else -> list.sortedBy { it.created_at }
                }
                // Unless reverse is "0" or "false", the list is reversed. A missing reverse
                // therefore gives newest first, highest rating first or media first.
                if (p["reverse"] !in setOf("0", "false")) list = list.reversed()
                // The average, total and fit counts come from all the product's reviews, with the
                // media-only filter left out.
                val all = store.reviews.filter { it.product_id == id }
                fun fit(f: String) = all.count { it.fitting == f }
                // This list is paged by page_size, which defaults to 10, not the per_page used
                // elsewhere. The fit total counts only reviews that recorded a fit.
                ok(mapOf("items" to page(list.map { review(it, customer) }, p["page"]?.toIntOrNull() ?: 1, p["page_size"]?.toIntOrNull() ?: 10),
                    "average" to if (all.isEmpty()) 0.0 else all.map { it.rating }.average(), "total" to all.size,
                    "review_fit" to mapOf("large" to fit("large"), "small" to fit("small"), "true_to_size" to fit("true_to_size"),
                        "total" to all.count { it.fitting != null })))
            }
            "comment-create", "comment-update" -> needLogin { c ->
                val sku = r.body.str("sku").orEmpty()
                // The review belongs to the product that owns the SKU, and an unknown SKU is
                // refused with 400.
                val product = store.products.firstOrNull { pr -> pr.variants.any { it.sku == sku } }
                    ?: return@needLogin fail(400, "Unknown SKU $sku")
                // A reviewId updates a review only when this customer wrote it. Any other id
                // creates a new review.
                val old = store.reviews.firstOrNull { it.id == r.body.str("reviewId") && it.email == c.email }
                // The old review is removed and rebuilt with the same id, so an update moves it to
                // the end of the list.
                old?.let { store.reviews.remove(it) }
                // The rating defaults to 5. A fitting of 0, 1 or 2 maps to true_to_size, small or
                // large, and anything else leaves the fit null.
                store.reviews += Review(old?.id ?: store.newToken(), product.id, r.body.int("rating") ?: 5, r.body.str("body").orEmpty(),
                    listOfNotNull(c.firstName, c.lastName).joinToString(" ").ifEmpty { c.email }, System.currentTimeMillis() / 1000,
                    mapOf(0 to "true_to_size", 1 to "small", 2 to "large")[r.body.map("extend")?.int("fitting")]).apply {
                    // order_number ties the review to an order line. pending-comment and the
                    // filters below match on it together with the SKU.
                    email = c.email; this.sku = sku; order_number = r.body.str("order_num").orEmpty()
                    anonymous = if (r.body.bool("anonymous") == true) 1 else 0
                    medias = r.body.list("picture_urls").map { mapOf("url" to it, "type" to 0) }
                    video = r.body.map("videos")
                }
                ok(null)
            }
            "comment-helpful" -> {
                val review = store.reviews.firstOrNull { it.id == r.body.str("id") } ?: return@synchronized fail(404, "No such review")
                // Votes are kept by subject. A customer's subject is the lowercased email that
                // review() checks for is_helpful, so a guest device's vote counts toward
                // helpful_count but never shows as is_helpful.
                if (r.body.int("flag") == 1) review.helpful += subject.orEmpty() else review.helpful -= subject.orEmpty()
                ok(null)
            }
            "comment-anonymous" -> needLogin { c ->
                store.reviews.firstOrNull { it.id == r.body.str("id") && it.email == c.email }?.anonymous = r.body.int("flag") ?: 0
                // The answer is success even when no review of this customer has that id.
                ok(null)
            }
            "my-comment" -> needLogin { c ->
                val mine = store.reviews.filter { it.email == c.email }
                ok(mapOf("list" to page(mine.map { rv ->
                    val pr = store.products.first { it.id == rv.product_id }
                    // The image URL is built from the product handle and the first value of its
                    // first option, in lower case.
                    review(rv, c) + mapOf("product_handle" to pr.handle, "product_title" to pr.title,
                        "product_image_url" to "http://${r.host}/images/${pr.handle}-${pr.options.first().values.first().lowercase()}.png")
                }, p["page"]?.toIntOrNull() ?: 1, p["per_page"]?.toIntOrNull() ?: 20), "meta" to meta(mine.size, p)))
            }
            "pending-comment" -> needLogin { c ->
                val pending = c.orders.flatMap { o -> o.lines.map { o to it } }
                    .filter { (o, l) -> store.reviews.none { it.email == c.email && it.sku == l.variant.sku && it.order_number == o.number.toString() } }
                // An order line is pending until this customer has reviewed that SKU for that
                // order number. selected_options pairs each product option with the variant's
                // value at the same index.
                ok(mapOf("list" to page(pending.map { (o, l) ->
                    mapOf("order_number" to o.number.toString(), "order_source_id" to o.id.toString(), "sku" to l.variant.sku,
                        "product_id" to l.product.id.toString(), "product_title" to l.product.title,
                        "product_image_url" to "http://${r.host}/images/${l.product.handle}-${l.variant.options.first().lowercase()}.png",
                        "selected_options" to l.product.options.mapIndexed { i, op -> mapOf("name" to op.name, "value" to l.variant.options[i]) })
                }, p["page"]?.toIntOrNull() ?: 1, p["per_page"]?.toIntOrNull() ?: 20), "meta" to meta(pending.size, p)))
            }
            "product-comment-filter" -> needLogin { c ->
                // the customer's ordered item of the product (its SKUs begin with the SPU) that has no review yet
                val spu = p["spu"].orEmpty()
                // An empty SPU matches nothing. Otherwise the first reviewable line whose SKU
                // starts with the SPU wins, in the order of the orders and then their lines.
                val (o, l) = c.orders.flatMap { o -> o.lines.map { o to it } }.firstOrNull { (o, l) -> spu.isNotEmpty() && l.variant.sku.startsWith(spu) &&
                    store.reviews.none { it.email == c.email && it.sku == l.variant.sku && it.order_number == o.number.toString() } }
                    ?: return@needLogin fail(400, "Only items you have bought can be reviewed")
                ok(mapOf("product_title" to l.product.title, "sku" to l.variant.sku, "order_source_id" to o.id.toString(),
                    "order_number" to o.number.toString(), "sign" to 1,
                    "product_image_url" to "http://${r.host}/images/${l.product.handle}-${l.variant.options.first().lowercase()}.png",
                    "selected_options" to l.product.options.mapIndexed { i, op -> mapOf("name" to op.name, "value" to l.variant.options[i]) }))
            }
            "order-comment-filter" -> needLogin { c ->
                ok(r.body.list("ids").map { id ->
                    val order = c.orders.firstOrNull { it.id.toString() == gidNumber(id.toString())?.toString() }
                    // An order id that matches none of the customer's orders gives an empty
                    // products list.
                    mapOf("order_id" to id, "products" to order?.lines.orEmpty().map { l ->
                        mapOf("sku_code" to l.variant.sku, "need_comment" to true, "had_comment" to store.reviews.any {
                            // This runs only for lines of an order that was found, so order is
                            // non-null here.
                            it.email == c.email && it.sku == l.variant.sku && it.order_number == order!!.number.toString() }) })
                })
            }
            "notice" -> ok((config("notice", r.host) as Args?)?.takeIf { it.str("id") !in store.readNotices })
            "notice/read" -> { r.body.list("ids").forEach { store.readNotices += it.toString() }; ok(null) }
            // the member's rewards waiting to be claimed: the points that the orders earned (as base-info counts them)
            "member/notice-info" -> ok(listOfNotNull(customer?.orders?.sumOf { it.totals.total }?.toInt()?.takeIf { it > 0 }?.let {
                // The points are the sum of order totals cut to an Int. The list holds one notice
                // when that is above 0 and is empty otherwise, including for guests.
                mapOf("content" to "You have $it points to redeem", "link" to "http://${r.host}/pages/redeem-rewards") }))
            "member/base-info" -> needLogin { c ->
                ok(mapOf("member_id" to c.id, "level_name" to "Member", "card" to "", "birthday" to null,
                    "point" to c.orders.sumOf { it.totals.total }.toInt()))
            }
            "member/me-icon-config" -> ok(listOf("order" to "My Orders", "address" to "Address Book", "wishlist" to "Wishlist",
                "review" to "My Reviews", "profile" to "My Profile", "feedback" to "Feedback", "supports" to "Help Center").mapIndexed { i, (key, name) ->
                mapOf("key" to key, "name" to name, "icon" to "", "style" to (if (i < 3) "icon" else "text"),
                    "android_url" to "calvivel://app/" + (mapOf("order" to "orders", "review" to "reviews")[key] ?: key))
            })
            "member/me-user-config" -> ok(mapOf("card_info" to mapOf("order" to (customer?.orders?.size ?: 0),
                "wishlist" to (store.wishlists[subject ?: ""]?.size ?: 0))))
            "product/filter-config" -> ok(null)
            "customer/product-size" -> ok(null)
            "out-of-stock", "app-comment" -> { store.feedback += r.body + ("path" to path); ok(null) }
            else -> null
        }
    }

    /**
     * An anonymous review shows only the first character of the name, followed by "***".
     * is_helpful checks the viewer's lowercased email, while is_self compares the emails exactly.
     */
    private fun review(rv: Review, viewer: Customer?) = mapOf(
        "id" to rv.id, "body" to rv.body, "rating" to rv.rating,
        "reviewer_name" to if (rv.anonymous == 1) rv.reviewer_name.take(1) + "***" else rv.reviewer_name,
        "created_at" to rv.created_at, "medias" to rv.medias, "video" to rv.video, "helpful_count" to rv.helpful.size,
        "is_helpful" to if (viewer != null && viewer.email.lowercase() in rv.helpful) 1 else 0,
        "is_self" to (viewer != null && viewer.email == rv.email), "fitting" to rv.fitting, "order_number" to rv.order_number,
        "product_id" to rv.product_id.toString(), "sku" to rv.sku, "anonymous" to rv.anonymous)

    /** BytePlus: POST air/api/calvivel/{scene}; ranks the catalogue for the scene. */
    fun bytePlus(scene: String, body: Args): Any = synchronized(store) {
        // The callback scene only acknowledges the call and ranks nothing.
        if (scene == "callback") return@synchronized mapOf("success" to true, "code" to 0, "message" to "ok")
        val extra = body.map("context")?.map("extra") ?: emptyMap()
        val size = body.int("size") ?: 20
        val page = extra.str("page_num")?.toIntOrNull() ?: 1
        // The related product comes from extra.product_id, or else from related_item.id.
        val related = store.product(null, extra.str("product_id") ?: body.map("related_item")?.str("id"))
        // Ranking runs first and the trigger filters after it, so totalCount counts only products
        // that pass the filters.
        val list = triggered(recommend(scene, related, extra.str("category_id")), extra.str("trigger"))
        // page_num is 1-based, like page(), and values of 0 or less count as 1.
        val items = list.drop((page - 1).coerceAtLeast(0) * size).take(size)
        // rank runs across the whole list, not within the page: page 2 of size 20 gives ranks 21
        // to 40.
        mapOf("success" to true, "code" to 0, "message" to "ok", "request_id" to store.newToken(),
            "value" to mapOf("totalCount" to list.size, "items" to items.mapIndexed { i, p ->
                mapOf("id" to gid("Product", p.id), "rank" to (page - 1) * size + i + 1, "transData" to "scene=$scene")
            }))
    }

    /** Bytem: POST home, "goods_detail ", list_filter. */
    fun bytem(path: String, body: Args): Any = synchronized(store) {
        // start and end are a half-open window over the ranking, and end defaults to start + 20.
        // end must not be below start, since take() throws on a negative count.
        val start = body.int("start") ?: 0
        val end = body.int("end") ?: (start + 20)
        // goods_detail ranks as the related scene, so recommend() narrows it to the pid's product.
        val list = recommend(if (path == "goods_detail") "related" else path, store.product(null, body.str("pid")), body.str("cid"))
        mapOf("cid" to body.str("cid"), "pid" to body.str("pid"), "control" to null, "start" to start, "end" to end,
            "total" to list.size, "prods" to list.drop(start).take(end - start).map { it.id },
            "ts" to System.currentTimeMillis(), "uid" to body.str("uid"), "version" to body.str("version"))
    }

    /**
     * The items that pass the request's filters (its trigger, a JSON object): a price range (filter_price_start,
     * filter_price_end) and this service's fields, each a list of wanted values: an option by its name (color, size),
     * product_type, tag. The config service maps the storefront's filter keys to these names (filter_mapping).
     */
    private fun triggered(list: List<Product>, trigger: String?): List<Product> {
        // A missing trigger, or one that is not a JSON object, returns the list unchanged.
        val filters = trigger?.let { gson.fromJson(it, Map::class.java) as? Args } ?: return list
        // The price bounds default to 0 and Double.MAX_VALUE, and both ends are inclusive.
        val start = filters.str("filter_price_start")?.toDoubleOrNull() ?: 0.0
        val end = filters.str("filter_price_end")?.toDoubleOrNull() ?: Double.MAX_VALUE
        // product_type and tag test the product itself. Any other field is an option name, read
        // from every variant.
        fun values(p: Product, field: String) = when (field) {
            "product_type" -> listOf(p.type)
            "tag" -> p.tags
            else -> p.variants.mapNotNull { p.optionValue(it, field) }
        }
        // A product passes when some variant is priced inside the range and every list-valued
        // filter matches some value, ignoring case. The price and other non-list entries are
        // skipped. For {"color":["Red"],"filter_price_end":"30"}, the red variant and the variant
        // priced at 30 or less need not be the same one.
        return list.filter { p ->
            p.variants.any { it.price.toDouble() in start..end } && filters.all { (field, wanted) ->
                wanted !is List<*> || wanted.any { w -> values(p, field).any { it.equals(w.toString(), true) } }
            }
        }
    }

    private fun recommend(scene: String, related: Product?, category: String?): List<Product> {
        // The category can be a collection handle, its numeric id or its Collection global id. An
        // unknown category falls through to the other cases.
        val collection = category?.let { c -> store.collections.firstOrNull { it.handle == c || it.id.toString() == c || gid("Collection", it.id) == c } }
        // A known collection comes first and ignores the related product. Without one, related and
        // goods_detail take products of the same type or a shared collection, leaving out the
        // product itself.
        val base = when {
            collection != null -> store.productsOf(collection)
            related != null && scene in setOf("related", "goods_detail") ->
                store.products.filter { it.id != related.id && (it.type == related.type || it.collections.intersect(related.collections.toSet()).isNotEmpty()) }
            else -> store.products
        }
        // Only available products are ranked: those of the related product's type first, then by
        // sales, highest first. Without a related product, the type test fails for every product
        // of a non-null type, so sales alone decide.
        return base.filter { it.available }
            .sortedWith(compareByDescending<Product> { it.type == related?.type }.thenByDescending { it.sales })
    }
}
