/*
 * Replacement-server part (stubs/server): the storefront GraphQL API
 * (POST /api/2024-04/graphql.json and /api/2024-07/graphql.json): products, collections, search,
 * pages, customers and their addresses and orders, carts, and the older checkout API over the same
 * carts. It dispatches on the root fields of the document, never on the operation name.
 */
package server

/**
 * Answers storefront GraphQL requests from the shared Store. execute picks the site by access
 * token, builds a View for the request's host and that site's currency, and runs the document
 * through GraphQL with the View's query and mutation maps, all while holding a lock on the store.
 * The View turns store records into response maps, and fields that take arguments are wrapped in
 * Fn, which receives them. Carts and the older checkouts are the same Cart objects in store.carts,
 * keyed by token. Both withCart and withCheckout refuse changes once the cart has an order.
 * Customer mutations go through withCustomer, which resolves the access token and updates
 * updatedAt before the change runs.
 */
class Storefront(private val store: Store) {

    /** One request: [host] is where images and checkout pages are served, [token] picks the site. */
    fun execute(body: Args, host: String, token: String?): Map<String, Any?> {
        // A token that matches no site falls back to the first site. Shopify instead rejects an
        // unknown storefront access token with an authentication error.
        val site = store.sites.firstOrNull { it["shopify_access_token"] == token } ?: store.sites.first()
        val view = View(host, site["currency_code"].toString())
        @Suppress("UNCHECKED_CAST")
        val variables = body["variables"] as? Args ?: emptyMap()
        return synchronized(store) {
            GraphQL(view.query(), view.mutation()).execute(body.str("query").orEmpty(), variables, body.str("operationName"))
        }
    }

    private inner class View(val host: String, val currency: String) {
        fun price(amount: Double) = mapOf("amount" to money(amount), "currencyCode" to currency)
        fun imageUrl(name: String) = "http://$host/images/$name.png"
        fun colorImage(p: Product, color: String?) = mapOf(
            "id" to gid("ProductImage", p.id * 10 + p.options.first().values.indexOf(color).coerceAtLeast(0)),
            "url" to imageUrl("${p.handle}-${color.orEmpty().lowercase()}"), "width" to 600, "height" to 800,
            "altText" to p.title)
        fun images(p: Product) = p.options.first().values.map { colorImage(p, it) }
        /** A product's video, first among its media: an MP4 source and the product's first picture as its preview. */
        fun video(p: Product, name: String) = mapOf("__typename" to "Video", "mediaContentType" to "VIDEO", "id" to gid("Video", p.id),
            "sources" to listOf(mapOf("format" to "mp4", "mimeType" to "video/mp4", "url" to "http://$host/videos/$name.mp4", "width" to 600, "height" to 800)),
            "previewImage" to images(p).first())

        fun metafield(owner: Long, key: String, value: String?) = value?.let {
            // Every metafield here reports namespace "Product" and type "json", and metafields
            // looks values up by each identifier's key alone. Shopify matches identifiers on
            // namespace and key together and reports each metafield's own namespace and type.
            mapOf("id" to gid("Metafield", owner * 100 + key.hashCode() % 100), "namespace" to "Product", "key" to key,
                "value" to it, "type" to "json", "description" to null, "createdAt" to now(), "updatedAt" to now())
        }

        fun productMetafield(p: Product, key: String): String? = when (key) {
            "reviews" -> store.reviews.filter { it.product_id == p.id }.takeIf { it.isNotEmpty() }?.let { list ->
                gson.toJson(listOf(mapOf("count" to list.size, "average" to list.map { it.rating }.average())))
            }
            "skc_picture_urls" -> gson.toJson(p.options.first().values.associateWith { colorImage(p, it)["url"] })
            "product_bundle_sales" -> p.look?.let { look ->
                gson.toJson(look.mapValues { (_, items) ->
                    items.mapNotNull { item -> store.product(item["handle"], null)?.let { lookBean(it, item["color"]) } }
                })
            }
            "sku_arriva_date" -> p.arrivals?.let { gson.toJson(it) }
            "goods_details" -> p.details?.let { gson.toJson(it).replace("{host}", host) }
            else -> null
        }

        /** One product of a look, in the colour that goes with it. */
        fun lookBean(p: Product, color: String?) = p.variants.minBy { it.price.toDouble() }.let { v ->
            mapOf("color" to color, "handle" to p.handle, "title" to p.title, "product_id" to p.id.toString(), "product_type" to p.type,
                "price" to v.price, "comparePrice" to v.compareAt, "currencyCode" to currency, "icon" to colorImage(p, color)["url"],
                "spu_code" to p.handle)
        }

        fun metafields(owner: Long, value: (String) -> String?) = Fn { a ->
            a.list("identifiers").map { (it as Args).str("key").orEmpty() }.map { metafield(owner, it, value(it)) }
        }

        fun variant(p: Product, v: Variant): Map<String, Any?> = mapOf(
            "__typename" to "ProductVariant", "id" to gid("ProductVariant", v.id), "sku" to v.sku,
            "title" to v.options.joinToString(" / "), "availableForSale" to (v.qty > 0),
            "currentlyNotInStock" to (v.qty <= 0), "quantityAvailable" to v.qty, "requiresShipping" to true,
            "barcode" to "", "weight" to 0.3, "weightUnit" to "KILOGRAMS",
            "image" to colorImage(p, p.optionValue(v, "Color")),
            "priceV2" to price(v.price.toDouble()), "price" to price(v.price.toDouble()),
            "compareAtPriceV2" to v.compareAt?.let { price(it.toDouble()) },
            "compareAtPrice" to v.compareAt?.let { price(it.toDouble()) },
            "selectedOptions" to p.options.mapIndexed { i, o -> mapOf("name" to o.name, "value" to v.options[i]) },
            "metafields" to metafields(v.id) { null },
            "product" to Fn { product(p) })

        fun range(values: List<Double>) = mapOf("minVariantPrice" to price(values.min()), "maxVariantPrice" to price(values.max()))

        fun product(p: Product): Map<String, Any?> = mapOf(
            "__typename" to "Product", "id" to gid("Product", p.id), "handle" to p.handle, "title" to p.title,
            "description" to p.description, "descriptionHtml" to "<p>${p.description}</p>", "productType" to p.type,
            "vendor" to p.vendor, "tags" to p.tags, "createdAt" to p.createdAt, "updatedAt" to p.createdAt,
            "publishedAt" to p.createdAt, "availableForSale" to p.available, "requiresSellingPlan" to false,
            "onlineStoreUrl" to "http://$host/products/${p.handle}", "totalInventory" to p.variants.sumOf { it.qty },
            "options" to Fn { p.options.mapIndexed { i, o -> mapOf("id" to gid("ProductOption", p.id * 10 + i), "name" to o.name, "values" to o.values) } },
            "priceRange" to range(p.variants.map { it.price.toDouble() }),
            "compareAtPriceRange" to range(p.variants.map { (it.compareAt ?: it.price).toDouble() }),
            "variants" to Fn { a -> connection(p.variants, a) { variant(p, it) } },
            "images" to Fn { a -> connection(images(p), a) { it } },
            "featuredImage" to images(p).first(),
            "media" to Fn { a ->
                connection(listOfNotNull(p.video?.let { video(p, it) }) + images(p).map {
                    mapOf("__typename" to "MediaImage", "mediaContentType" to "IMAGE", "id" to it["id"],
                        "previewImage" to it, "image" to it)
                }, a) { it }
            },
            "metafields" to metafields(p.id) { productMetafield(p, it) },
            "metafield" to Fn { a -> metafield(p.id, a.str("key").orEmpty(), productMetafield(p, a.str("key").orEmpty())) })

        fun collection(c: Collection): Map<String, Any?> = mapOf(
            "__typename" to "Collection", "id" to gid("Collection", c.id), "handle" to c.handle, "title" to c.title,
            "description" to c.description, "onlineStoreUrl" to "http://$host/collections/${c.handle}",
            "image" to mapOf("url" to imageUrl("banner-${c.handle}"), "width" to 600, "height" to 800),
            "metafields" to metafields(c.id) { key -> c.metafields?.get(key)?.let { gson.toJson(it).replace("{host}", host) } },
            "products" to Fn { a ->
                val all = store.productsOf(c)
                // The sortKey is honoured, but the reverse argument is never read; the products
                // and search queries ignore it too. Orders that Shopify reverses with reverse:
                // true therefore come back in ascending order here.
                val list = store.sort(store.applyFilters(all, a.list("filters")), a.str("sortKey"), false)
                connection(list, a) { product(it) }.also { it["filters"] = store.filtersOf(all) }
            })

        fun address(id: Long, a: Map<String, Any?>) = a + mapOf("id" to gid("MailingAddress", id),
            "name" to listOfNotNull(a["firstName"], a["lastName"]).joinToString(" "))

        fun line(l: CartLine) = mapOf(
            "__typename" to "CartLine", "id" to gid("CartLine", l.id), "quantity" to l.quantity,
            "merchandise" to variant(l.product, l.variant), "attributes" to l.attributes,
            "cost" to mapOf("totalAmount" to price(l.variant.price.toDouble() * l.quantity),
                "subtotalAmount" to price(l.variant.price.toDouble() * l.quantity),
                "amountPerQuantity" to price(l.variant.price.toDouble()),
                "compareAtAmountPerQuantity" to l.variant.compareAt?.let { price(it.toDouble()) }),
            "discountAllocations" to emptyList<Any>())

        /**
         * Every order reports a financial status of PAID, a fulfilment status of UNFULFILLED and
         * zero shipping, whereas Shopify reports each order's actual payment state, fulfilment
         * state and shipping cost.
         */
        fun order(o: Order) = mapOf(
            "__typename" to "Order", "id" to gid("Order", o.id), "name" to "#${o.number}", "orderNumber" to o.number,
            "email" to o.email, "processedAt" to o.processedAt, "financialStatus" to "PAID",
            "fulfillmentStatus" to "UNFULFILLED", "currencyCode" to currency, "customerLocale" to "en", "edited" to false,
            "canceledAt" to null, "cancelReason" to null,
            "statusUrl" to "http://$host/orders/${o.id}", "customerUrl" to "http://$host/account/orders/${o.id}",
            "customAttributes" to o.attributes, "shippingAddress" to o.address,
            "subtotalPriceV2" to price(o.totals.subtotal), "subtotalPrice" to price(o.totals.subtotal),
            "totalPriceV2" to price(o.totals.total), "totalPrice" to price(o.totals.total),
            "currentTotalPrice" to price(o.totals.total), "totalShippingPriceV2" to price(0.0),
            "lineItems" to Fn { a ->
                connection(o.lines, a) {
                    mapOf("title" to it.product.title, "quantity" to it.quantity, "variant" to variant(it.product, it.variant),
                        "originalTotalPrice" to price(it.variant.price.toDouble() * it.quantity))
                }
            })

        fun customer(c: Customer): Map<String, Any?> = mapOf(
            "__typename" to "Customer", "id" to gid("Customer", c.id), "email" to c.email, "firstName" to c.firstName,
            "lastName" to c.lastName, "displayName" to listOfNotNull(c.firstName, c.lastName).joinToString(" ").ifEmpty { c.email },
            "phone" to c.phone, "acceptsMarketing" to c.acceptsMarketing, "createdAt" to c.createdAt,
            "updatedAt" to c.updatedAt, "tags" to emptyList<String>(), "numberOfOrders" to c.orders.size.toString(),
            "defaultAddress" to c.defaultAddressId?.let { id -> c.addresses[id]?.let { address(id, it) } },
            "addresses" to Fn { a -> connection(c.addresses.entries.toList(), a) { address(it.key, it.value) } },
            "orders" to Fn { a -> connection(c.orders, a) { order(it) } })

        fun cart(c: Cart): Map<String, Any?> {
            val t = store.totals(c)
            // deliveryGroups is always an empty connection, discountAllocations is always empty
            // and the tax amount is null. A Shopify cart lists delivery groups once a buyer
            // address is known and shows the allocations of applied discounts.
            return mapOf(
                "__typename" to "Cart", "id" to "gid://shopify/Cart/${c.token}", "createdAt" to c.createdAt,
                "updatedAt" to c.updatedAt, "checkoutUrl" to "http://$host/checkouts/${c.token}",
                "totalQuantity" to c.lines.sumOf { it.quantity }, "note" to c.note, "attributes" to c.attributes,
                "lines" to Fn { a -> connection(c.lines, a) { line(it) } },
                "discountCodes" to c.discountCodes.map { mapOf("code" to it, "applicable" to (t.applicable[it] == true)) },
                "appliedGiftCards" to t.giftCards.map { (code, used) ->
                    val card = store.giftCards.first { it.code == code }
                    mapOf("id" to gid("AppliedGiftCard", code.hashCode().toLong() and 0xffff), "lastCharacters" to code.takeLast(4),
                        "amountUsed" to price(used), "amountUsedV2" to price(used), "balance" to price(card.balance.toDouble() - used))
                },
                "buyerIdentity" to mapOf("email" to c.email, "countryCode" to null,
                    "customer" to c.customerEmail?.let { store.customers[it] }?.let { customer(it) }),
                "cost" to mapOf("subtotalAmount" to price(t.subtotal), "totalAmount" to price(t.total),
                    "checkoutChargeAmount" to price(t.total), "totalTaxAmount" to null, "totalDutyAmount" to null),
                "discountAllocations" to emptyList<Any>(),
                "deliveryGroups" to Fn { a -> connection(emptyList<Any>(), a) { it } })
        }

        /** The older checkout API's view of a cart. */
        fun checkout(c: Cart): Map<String, Any?> {
            val t = store.totals(c)
            // shippingAddress and shippingLine are always null and tax is always zero.
            // checkoutCreate ignores any shippingAddress in its input, which Shopify would store
            // on the checkout.
            return mapOf(
                "__typename" to "Checkout", "id" to "gid://shopify/Checkout/${c.token}", "webUrl" to "http://$host/checkouts/${c.token}",
                "createdAt" to c.createdAt, "updatedAt" to c.updatedAt, "completedAt" to c.order?.processedAt,
                "currencyCode" to currency, "email" to c.email, "note" to c.note, "ready" to true, "requiresShipping" to true,
                "customAttributes" to c.attributes, "order" to c.order?.let { order(it) },
                "orderStatusUrl" to c.order?.let { "http://$host/orders/${it.id}" },
                "lineItems" to Fn { a ->
                    connection(c.lines, a) {
                        mapOf("id" to gid("CheckoutLineItem", it.id), "title" to it.product.title, "quantity" to it.quantity,
                            "variant" to variant(it.product, it.variant), "customAttributes" to it.attributes)
                    }
                },
                "lineItemsSubtotalPrice" to price(t.subtotal),
                "subtotalPriceV2" to price(t.subtotal - t.discount), "subtotalPrice" to price(t.subtotal - t.discount),
                "totalPriceV2" to price(t.subtotal - t.discount), "totalPrice" to price(t.subtotal - t.discount),
                "paymentDueV2" to price(t.total), "paymentDue" to price(t.total),
                "totalTaxV2" to price(0.0), "totalTax" to price(0.0), "shippingAddress" to null, "shippingLine" to null,
                "appliedGiftCards" to t.giftCards.map { (code, used) ->
                    mapOf("id" to gid("AppliedGiftCard", code.hashCode().toLong() and 0xffff), "lastCharacters" to code.takeLast(4),
                        "amountUsedV2" to price(used), "amountUsed" to price(used),
                        "balanceV2" to price(store.giftCards.first { it.code == code }.balance.toDouble() - used))
                },
                "discountApplications" to Fn { a ->
                    connection(c.discountCodes.filter { t.applicable[it] == true }, a) { code ->
                        val coupon = store.coupons.first { it.coupon_code.equals(code, true) }
                        mapOf("__typename" to "DiscountCodeApplication", "code" to code, "applicable" to true,
                            "value" to if (coupon.type == 1) mapOf("__typename" to "PricingPercentageValue", "percentage" to coupon.off)
                            else mapOf("__typename" to "MoneyV2", "amount" to money(coupon.off), "currencyCode" to currency))
                    }
                })
        }

        fun node(id: String?): Any? {
            val n = gidNumber(id)
            return when (id?.substringAfter("gid://shopify/")?.substringBefore('/')) {
                "Product" -> store.products.firstOrNull { it.id == n }?.let { product(it) }
                "ProductVariant" -> store.variant(n)?.let { variant(it.first, it.second) }
                "Collection" -> store.collections.firstOrNull { it.id == n }?.let { collection(it) }
                "Order" -> store.customers.values.flatMap { it.orders }.firstOrNull { it.id == n }?.let { order(it) }
                "Cart" -> store.carts[id.substringAfterLast('/').substringBefore('?')]?.let { cart(it) }
                "Checkout" -> store.carts[id.substringAfterLast('/').substringBefore('?')]?.let { checkout(it) }
                else -> null
            }
        }

        /**
         * The products query splits its query text into plain words that must all occur. Shopify's
         * field syntax, such as product_type:shirts, is therefore matched as ordinary words and
         * not applied as a filter.
         */
        fun query(): Args = mapOf(
            "product" to Fn { a -> store.product(a.str("handle"), a.str("id"))?.let { product(it) } },
            "collection" to Fn { a -> store.collection(a.str("handle"), a.str("id"))?.let { collection(it) } },
            "collections" to Fn { a -> connection(store.collections, a) { collection(it) } },
            "products" to Fn { a ->
                connection(store.sort(store.search(a.str("query")), a.str("sortKey"), false), a) { product(it) }
            },
            "nodes" to Fn { a -> a.list("ids").map { node(it?.toString()) } },
            "node" to Fn { a -> node(a.str("id")) },
            "page" to Fn { a ->
                store.pages.firstOrNull { it.handle == a.str("handle") }?.let {
                    // A page's createdAt and updatedAt are the time of the request, where Shopify
                    // gives the page's stored timestamps.
                    mapOf("id" to gid("Page", it.handle.hashCode().toLong() and 0xffff), "handle" to it.handle,
                        "title" to it.title, "body" to it.body, "bodySummary" to it.body.replace(Regex("<[^>]+>"), ""),
                        "onlineStoreUrl" to "http://$host/pages/${it.handle}", "createdAt" to now(), "updatedAt" to now())
                }
            },
            "search" to Fn { a ->
                val found = store.search(a.str("query"))
                val list = store.applyFilters(found, a.list("productFilters"))
                val sorted = if (a.str("sortKey") == "PRICE") store.sort(list, "PRICE", false) else list
                connection(sorted, a) { product(it) }.also { it["productFilters"] = store.filtersOf(found) }
            },
            "predictiveSearch" to Fn { a ->
                val text = a.str("query").orEmpty()
                val limit = a.int("limit") ?: 10
                val products = store.search(text).filter { it.available }.take(limit)
                val words = (store.products.map { it.title } + store.products.map { it.type } + store.products.flatMap { it.tags })
                    .distinct().filter { it.contains(text, true) }.take(limit)
                mapOf("products" to products.map { product(it) },
                    "collections" to store.collections.filter { it.title.contains(text, true) }.take(limit).map { collection(it) },
                    "queries" to words.map { mapOf("text" to it.lowercase(), "styledText" to it.lowercase()) },
                    "pages" to store.pages.filter { it.title.contains(text, true) }.map {
                        mapOf("id" to gid("Page", it.handle.hashCode().toLong() and 0xffff), "handle" to it.handle,
                            "title" to it.title, "onlineStoreUrl" to "http://$host/pages/${it.handle}")
                    },
                    "articles" to emptyList<Any>())
            },
            "productRecommendations" to Fn { a ->
                store.product(null, a.str("productId"))?.let { p ->
                    store.products.filter { it.id != p.id && (it.type == p.type || it.collections.intersect(p.collections.toSet()).isNotEmpty()) }
                        .sortedWith(compareByDescending<Product> { it.type == p.type }.thenByDescending { it.sales })
                        .take(10).map { product(it) }
                }
            },
            "customer" to Fn { a -> store.customerByToken(a.str("customerAccessToken"))?.let { customer(it) } },
            "cart" to Fn { a -> node(a.str("id")) })

        fun userError(field: List<String>?, message: String, code: String) =
            mapOf("field" to field, "message" to message, "code" to code)

        fun customerResult(c: Customer?, errors: List<Any>, extra: Map<String, Any?> = emptyMap()) =
            mapOf("customer" to c?.let { customer(it) }, "userErrors" to errors, "customerUserErrors" to errors) + extra

        fun token(c: Customer): Map<String, Any?> {
            val token = store.newToken()
            store.accessTokens[token] = c.email.lowercase()
            // expiresAt is reported thirty days ahead, but customerByToken never checks it, so a
            // token here stays valid until it is deleted or renewed. Shopify refuses an expired
            // customer access token.
            return mapOf("accessToken" to token, "expiresAt" to java.time.Instant.parse(now()).plusSeconds(30L * 86400).toString())
        }

        fun withCustomer(a: Args, tokenKey: String = "customerAccessToken", block: (Customer) -> Map<String, Any?>): Map<String, Any?> {
            val c = store.customerByToken(a.str(tokenKey))
                ?: return customerResult(null, listOf(userError(listOf(tokenKey), "Customer access token is invalid", "TOKEN_INVALID")))
            c.updatedAt = now()
            return block(c)
        }

        fun addressFields(a: Args?) = LinkedHashMap<String, Any?>().also { m ->
            listOf("address1", "address2", "city", "company", "country", "firstName", "lastName", "phone", "province", "zip")
                .forEach { m[it] = a?.get(it) ?: "" }
            m["countryCode"] = a?.str("countryCode") ?: a?.str("country")?.takeIf { it.length == 2 }?.uppercase()
            m["provinceCode"] = a?.get("provinceCode")
        }

        fun addressResult(c: Customer, id: Long) =
            mapOf("customerAddress" to c.addresses[id]?.let { address(id, it) }, "customer" to customer(c),
                "userErrors" to emptyList<Any>(), "customerUserErrors" to emptyList<Any>())

        fun cartResult(c: Cart?, errors: List<Any> = emptyList()) =
            mapOf("cart" to c?.let { cart(it) }, "userErrors" to errors)

        /** Adds the [input] lines; a deleted or sold-out variant is refused with an error at [field], the line's index and [idKey]. */
        fun lines(c: Cart, input: List<Any?>, field: List<String> = listOf("lines"), idKey: String = "merchandiseId"): List<Any> = input.mapIndexedNotNull { i, l ->
            val line = l as Args
            val (p, v) = store.variant(gidNumber(line.str("merchandiseId")))?.takeIf { it.second.qty > 0 }
                ?: return@mapIndexedNotNull userError(field + "$i" + idKey, "The merchandise with id ${line.str("merchandiseId")} does not exist or is sold out.", "INVALID")
            val quantity = line.int("quantity") ?: 1
            val same = c.lines.firstOrNull { it.variant.id == v.id && it.attributes == line.list("attributes") }
            if (same != null) same.quantity += quantity
            else c.lines += CartLine(store.newId(), p, v, quantity, line.list("attributes"))
            null
        }

        fun withCart(a: Args, block: (Cart) -> List<Any>): Map<String, Any?> {
            val c = store.carts[a.str("cartId")?.substringAfterLast('/')?.substringBefore('?')]
                ?: return cartResult(null, listOf(userError(listOf("cartId"), "The specified cart does not exist.", "INVALID")))
            if (c.order != null) return cartResult(null, listOf(userError(listOf("cartId"), "The cart has been checked out.", "INVALID")))
            val errors = block(c)
            c.updatedAt = now()
            return cartResult(c, errors)
        }

        fun checkoutResult(c: Cart?, errors: List<Any>) =
            mapOf("checkout" to c?.let { checkout(it) }, "userErrors" to errors, "checkoutUserErrors" to errors,
                "customer" to c?.customerEmail?.let { store.customers[it] }?.let { customer(it) })

        fun withCheckout(a: Args, block: (Cart) -> List<Any>): Map<String, Any?> {
            val c = store.carts[a.str("checkoutId")?.substringAfterLast('/')?.substringBefore('?')]
                ?: return checkoutResult(null, listOf(userError(listOf("checkoutId"), "Checkout does not exist", "INVALID")))
            if (c.order != null) return checkoutResult(c, listOf(userError(listOf("checkoutId"), "Checkout is already completed.", "ALREADY_COMPLETED")))
            val errors = block(c)
            c.updatedAt = now()
            return checkoutResult(c, errors)
        }

        fun identity(c: Cart, identity: Args?) {
            identity ?: return
            identity.str("email")?.let { c.email = it }
            store.customerByToken(identity.str("customerAccessToken"))?.let { c.customerEmail = it.email.lowercase(); c.email = c.email ?: it.email }
        }

        fun mutation(): Args = mapOf(
            "customerAccessTokenCreate" to Fn { a ->
                val input = a.map("input")
                val c = store.login(input?.str("email"), input?.str("password"))
                val errors = if (c == null) listOf(userError(listOf("input"), "Unidentified customer", "UNIDENTIFIED_CUSTOMER")) else emptyList()
                mapOf("customerAccessToken" to c?.let { token(it) }, "userErrors" to errors, "customerUserErrors" to errors)
            },
            "customerAccessTokenCreateWithMultipass" to Fn { a ->
                val c = store.multipassTokens.remove(a.str("multipassToken"))?.let { store.customers[it] }
                val errors = if (c == null) listOf(userError(listOf("multipassToken"), "Invalid multipass request", "INVALID_MULTIPASS_REQUEST")) else emptyList()
                mapOf("customerAccessToken" to c?.let { token(it) }, "userErrors" to errors, "customerUserErrors" to errors)
            },
            "customerAccessTokenRenew" to Fn { a ->
                withCustomer(a) { c ->
                    store.accessTokens.remove(a.str("customerAccessToken"))
                    mapOf("customerAccessToken" to token(c), "userErrors" to emptyList<Any>())
                }
            },
            "customerAccessTokenDelete" to Fn { a ->
                val token = a.str("customerAccessToken")
                val known = store.accessTokens.remove(token) != null
                mapOf("deletedAccessToken" to token.takeIf { known }, "deletedCustomerAccessTokenId" to token.takeIf { known },
                    "userErrors" to if (known) emptyList() else listOf(userError(listOf("customerAccessToken"), "Access token does not exist", "TOKEN_INVALID")))
            },
            "customerCreate" to Fn { a ->
                val input = a.map("input") ?: emptyMap()
                val email = input.str("email").orEmpty()
                when {
                    !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) ->
                        customerResult(null, listOf(userError(listOf("input", "email"), "Email is invalid", "INVALID")))
                    input.str("password").orEmpty().length < 5 ->
                        customerResult(null, listOf(userError(listOf("input", "password"), "Password is too short (minimum is 5 characters)", "TOO_SHORT")))
                    store.customers.containsKey(email.lowercase()) ->
                        customerResult(null, listOf(userError(listOf("input", "email"), "Email has already been taken", "TAKEN")))
                    else -> customerResult(store.register(email, input.str("password")!!, input.str("firstName"), input.str("lastName")).also {
                        it.phone = input.str("phone"); it.acceptsMarketing = input.bool("acceptsMarketing") == true
                    }, emptyList())
                }
            },
            "customerRecover" to Fn { a ->
                val c = store.customers[a.str("email").orEmpty().lowercase()]
                c?.resetToken = store.newToken()
                // stands for the e-mail the customer would get
                c?.let { println("password reset for ${it.email}: customer ${gid("Customer", it.id)}, token ${it.resetToken}") }
                val errors = if (c == null) listOf(userError(listOf("email"), "Could not find customer", "UNIDENTIFIED_CUSTOMER")) else emptyList()
                mapOf("userErrors" to errors, "customerUserErrors" to errors)
            },
            "customerActivate" to Fn { a -> reset(a, "activationToken") },
            "customerReset" to Fn { a -> reset(a, "resetToken") },
            "customerAddressCreate" to Fn { a ->
                withCustomer(a) { c ->
                    val id = store.newId()
                    c.addresses[id] = addressFields(a.map("address"))
                    if (c.defaultAddressId == null) c.defaultAddressId = id
                    addressResult(c, id)
                }
            },
            "customerAddressUpdate" to Fn { a ->
                withCustomer(a) { c ->
                    val id = gidNumber(a.str("id"))
                    if (id == null || id !in c.addresses) customerResult(c, listOf(userError(listOf("id"), "Address does not exist", "NOT_FOUND")))
                    else { c.addresses[id] = addressFields(a.map("address")); addressResult(c, id) }
                }
            },
            "customerAddressDelete" to Fn { a ->
                withCustomer(a) { c ->
                    val id = gidNumber(a.str("id"))
                    if (id == null || c.addresses.remove(id) == null) {
                        customerResult(c, listOf(userError(listOf("id"), "Address does not exist", "NOT_FOUND")))
                    } else {
                        if (c.defaultAddressId == id) c.defaultAddressId = c.addresses.keys.firstOrNull()
                        customerResult(c, emptyList(), mapOf("deletedCustomerAddressId" to a.str("id")))
                    }
                }
            },
            "customerDefaultAddressUpdate" to Fn { a ->
                withCustomer(a) { c ->
                    val id = gidNumber(a.str("addressId") ?: a.str("id"))
                    if (id == null || id !in c.addresses) customerResult(c, listOf(userError(listOf("addressId"), "Address does not exist", "NOT_FOUND")))
                    else { c.defaultAddressId = id; customerResult(c, emptyList()) }
                }
            },
            "customerUpdate" to Fn { a ->
                withCustomer(a) { c ->
                    val input = a.map("customer") ?: emptyMap()
                    input.str("firstName")?.let { c.firstName = it }
                    input.str("lastName")?.let { c.lastName = it }
                    input.str("phone")?.let { c.phone = it }
                    // A password change here leaves every existing access token valid and returns
                    // no new one. Shopify's customerUpdate invalidates the customer's earlier
                    // tokens, including the one used, and returns a fresh customerAccessToken.
                    input.str("password")?.let { c.password = it }
                    customerResult(c, emptyList())
                }
            },
            "cartCreate" to Fn { a ->
                val input = a.map("input") ?: emptyMap()
                val c = Cart(store.newToken())
                val errors = lines(c, input.list("lines"), listOf("input", "lines"))
                c.discountCodes = input.list("discountCodes").map { it.toString() }
                c.giftCardCodes = input.list("giftCardCodes").map { it.toString() }
                c.attributes = input.list("attributes")
                c.note = input.str("note")
                identity(c, input.map("buyerIdentity"))
                store.carts[c.token] = c
                cartResult(c, errors)
            },
            "checkoutCreate" to Fn { a ->
                val input = a.map("input") ?: emptyMap()
                val c = Cart(store.newToken())
                val errors = lines(c, input.list("lineItems").map { l ->
                    (l as Args).let { mapOf("merchandiseId" to it["variantId"], "quantity" to it["quantity"], "attributes" to it["customAttributes"]) }
                }, listOf("input", "lineItems"), "variantId")
                c.email = input.str("email")
                c.attributes = input.list("customAttributes")
                c.note = input.str("note")
                store.carts[c.token] = c
                checkoutResult(c, errors)
            },
            "checkoutCustomerAssociateV2" to Fn { a ->
                withCheckout(a) { c ->
                    val customer = store.customerByToken(a.str("customerAccessToken"))
                        ?: return@withCheckout listOf(userError(listOf("customerAccessToken"), "Customer access token is invalid", "INVALID"))
                    c.customerEmail = customer.email.lowercase()
                    c.email = customer.email
                    emptyList()
                }
            },
            "checkoutDiscountCodeApplyV2" to Fn { a ->
                withCheckout(a) { c ->
                    val code = a.str("discountCode").orEmpty()
                    c.discountCodes = listOf(code)
                    if (store.totals(c).applicable[code] == true) emptyList() else {
                        c.discountCodes = emptyList()
                        listOf(userError(listOf("discountCode"), "Unable to find a valid discount matching the code entered", "DISCOUNT_NOT_FOUND"))
                    }
                }
            },
            "checkoutDiscountCodeRemove" to Fn { a -> withCheckout(a) { c -> c.discountCodes = emptyList(); emptyList() } },
            "checkoutGiftCardsAppend" to Fn { a ->
                withCheckout(a) { c ->
                    val codes = a.list("giftCardCodes").map { it.toString() }
                    val valid = codes.filter { code -> store.giftCards.any { it.code.equals(code, true) && it.balance.toDouble() > 0 } }
                    c.giftCardCodes = (c.giftCardCodes + valid).distinct()
                    (codes - valid.toSet()).map { userError(listOf("giftCardCodes"), "Gift card code $it is invalid", "GIFT_CARD_NOT_FOUND") }
                }
            },
            "cartLinesAdd" to Fn { a -> withCart(a) { lines(it, a.list("lines")) } },
            "cartLinesUpdate" to Fn { a ->
                withCart(a) { c ->
                    a.list("lines").mapNotNull { l ->
                        val line = l as Args
                        val target = c.lines.firstOrNull { gid("CartLine", it.id) == line.str("id") }
                            ?: return@mapNotNull userError(listOf("lines", "id"), "The merchandise line with id ${line.str("id")} does not exist.", "INVALID")
                        line.int("quantity")?.let { q -> if (q <= 0) c.lines.remove(target) else target.quantity = q }
                        line.str("merchandiseId")?.let { m -> store.variant(gidNumber(m))?.let { (p, v) ->
                            c.lines[c.lines.indexOf(target)] = CartLine(target.id, p, v, target.quantity, target.attributes) } }
                        if (line.containsKey("attributes")) target.attributes = line.list("attributes")
                        null
                    }
                }
            },
            "cartLinesRemove" to Fn { a ->
                withCart(a) { c -> val ids = a.list("lineIds").toSet(); c.lines.removeAll { gid("CartLine", it.id) in ids }; emptyList() }
            },
            "cartDiscountCodesUpdate" to Fn { a ->
                withCart(a) { c -> c.discountCodes = a.list("discountCodes").map { it.toString() }.filter { it.isNotBlank() }; emptyList() }
            },
            "cartGiftCardCodesUpdate" to Fn { a ->
                withCart(a) { c ->
                    val codes = a.list("giftCardCodes").map { it.toString() }
                    c.giftCardCodes = codes.filter { code -> store.giftCards.any { it.code.equals(code, true) && it.balance.toDouble() > 0 } }
                    (codes - c.giftCardCodes.toSet()).map { userError(listOf("giftCardCodes"), "Gift card code $it is invalid", "GIFT_CARD_NOT_FOUND") }
                }
            },
            "cartBuyerIdentityUpdate" to Fn { a -> withCart(a) { c -> identity(c, a.map("buyerIdentity")); emptyList() } },
            "cartAttributesUpdate" to Fn { a -> withCart(a) { c -> c.attributes = a.list("attributes"); emptyList() } },
            "cartNoteUpdate" to Fn { a -> withCart(a) { c -> c.note = a.str("note"); emptyList() } })

        /** customerActivate / customerReset: the token the customer was sent sets the new password. */
        fun reset(a: Args, tokenKey: String): Map<String, Any?> {
            val c = store.customerById(gidNumber(a.str("id")))
            val input = a.map("input")
            return if (c == null || c.resetToken == null || c.resetToken != input?.str(tokenKey)) {
                customerResult(null, listOf(userError(listOf("input", tokenKey), "Token is invalid", "TOKEN_INVALID")),
                    mapOf("customerAccessToken" to null))
            } else {
                c.password = input?.str("password").orEmpty()
                c.resetToken = null
                customerResult(c, emptyList(), mapOf("customerAccessToken" to token(c)))
            }
        }
    }
}
