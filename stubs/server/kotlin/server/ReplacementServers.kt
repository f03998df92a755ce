/*
 * Replacement servers (stubs/server): stand-ins for the servers the app talks to, which can't be
 * had here. One HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1; the servers are told
 * apart by path:
 *   /api/2024-04/graphql.json, /api/2024-07/graphql.json  storefront GraphQL (Storefront)
 *   /api/2023-06/…, /api/2024-01/…, /api/2024-05/…        app backend, {code, msg, data} (Backend)
 *   /air/api/calvivel/{scene}                             BytePlus recommendations
 *   /home, /goods_detail , /list_filter                   Bytem recommendations
 *   /?view=app&preview_theme_id=…                         config service (preview theme)
 *   /integrations/inbound/gifting/session[/{id}]          Rise AI gifting
 *   /checkouts/{cart}                                     checkout page of a cart; its form places the order
 *   /images/{name}.png, /uploads/{name}                   placeholder images; uploaded files (PUT, GET)
 *   /lottie/{name}.zip                                    an animation of the config, zipped (the member notice's)
 *   any path of a *.amazonaws.com host (X-Original-Host)  review media put into storage (PUT, GET)
 *   /collections/…, /pages/…, /products/…, /account/…     plain web pages for the app's web views
 *   /orders/{id}, /orders?order_number=&email=, /apps/tracking  an order's status page; the tracking page
 *   /blogs/{blog}/{handle}                                a blog article: the store page of that handle
 *   …/_t/{id}                                             a mail's tracked link: sent on to its target
 * The sites it lists point at the host the request came to. Start: `ReplacementServers [port]`
 * (or the system property replacement.port; default 8765), or start()/stop() from a test.
 */
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

class ReplacementServers(port: Int = defaultPort(), dataDir: File = File(System.getProperty("replacement.data", "stubs/server"))) {

    val store = Store(File(dataDir, "catalogue.json").reader())
    private val storefront = Storefront(store)
    private val backend = Backend(store, File(dataDir, "site_token_private_key.txt").readText())
    private val gifts = HashMap<String, MutableList<Any?>>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** "host path" of each request served, the host being the one the app named (X-Original-Host) when it was redirected here. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** The port it listens on (the one asked for, or a free one for port 0). */
    val port: Int get() = server.address.port

    init {
        server.executor = Executors.newFixedThreadPool(4) { Thread(it, "replacement-server").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try {
                serve(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                send(exchange, 500, "text/plain", (e.message ?: e.toString()).toByteArray())
            } finally {
                exchange.close()
            }
        }
    }

    fun start(): ReplacementServers = apply { server.start() }
    fun stop() = server.stop(0)

    private fun serve(x: HttpExchange) {
        val path = x.requestURI.path
        val query = parseForm(x.requestURI.rawQuery)
        val raw = x.requestBody.readBytes()
        val text = String(raw)
        @Suppress("UNCHECKED_CAST")
        val body = (if (text.trimStart().startsWith("{")) gson.fromJson(text, Map::class.java) as Args else null) ?: emptyMap()
        val host = x.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"
        val request = Request(x.requestMethod, path, query, body, host) { x.requestHeaders.getFirst(it) }
        requests += "${x.requestHeaders.getFirst("X-Original-Host") ?: host} $path"
        val api = Regex("/api/(20\\d\\d-\\d\\d)/(.+)").matchEntire(path)
        when {
            api != null && api.groupValues[2] == "graphql.json" ->
                json(x, storefront.execute(body, host, x.requestHeaders.getFirst("X-Shopify-Storefront-Access-Token")))
            api != null -> backend.handle(request, "${api.groupValues[1]}/${api.groupValues[2]}")?.let { json(x, it) }
                ?: json(x, mapOf("code" to 404, "msg" to "No such endpoint: $path", "data" to null), 404)
            path.startsWith("/air/api/") -> json(x, backend.bytePlus(path.substringAfterLast('/'), body))
            path.trim() in setOf("/home", "/goods_detail", "/list_filter") -> json(x, backend.bytem(path.trim().removePrefix("/"), body))
            path == "/" && query["view"] == "app" -> json(x, mapOf("data" to listOf("home", "menu", "global", "lpfilter")
                .associateWith { backend.config(it, host) }))
            path.startsWith("/integrations/inbound/gifting/session") -> gifting(x, path, body)
            path.startsWith("/checkouts/") -> checkout(x, path.removePrefix("/checkouts/").substringBefore('/'), parseForm(text), host)
            path.contains("/_t/") -> store.trackedLinks[path.substringAfterLast('/')]?.let {
                x.responseHeaders.set("Location", it); send(x, 302, "text/plain", ByteArray(0))
            } ?: send(x, 404, "text/plain", "Not found".toByteArray())
            path.startsWith("/images/") -> send(x, 200, "image/png", placeholder(path.substringAfterLast('/').substringBeforeLast('.')))
            path.startsWith("/uploads/") -> upload(x, path.removePrefix("/uploads/"), raw)
            path.startsWith("/lottie/") -> send(x, 200, "application/zip", animationZip(path.substringAfterLast('/').substringBeforeLast('.')))
            x.requestHeaders.getFirst("X-Original-Host").orEmpty().endsWith(".amazonaws.com") ->
                upload(x, x.requestHeaders.getFirst("X-Original-Host") + path, raw)
            else -> synchronized(store) { webPage(x, path, query) }
        }
    }

    private fun gifting(x: HttpExchange, path: String, body: Args) = synchronized(store) {
        val id = path.removePrefix("/integrations/inbound/gifting/session").trim('/')
        if (id.isEmpty()) {
            val session = store.newToken()
            gifts[session] = ArrayList()
            json(x, mapOf("session" to mapOf("id" to session)))
        } else {
            val list = gifts[id] ?: return@synchronized json(x, mapOf("error" to "Unknown session"), 404)
            val gift = (body.map("gift") ?: emptyMap()) + ("gift_id" to store.newToken())
            list += gift
            json(x, mapOf("gift" to gift))
        }
    }

    private fun upload(x: HttpExchange, name: String, raw: ByteArray) = synchronized(store) {
        if (x.requestMethod == "PUT" || x.requestMethod == "POST") {
            store.uploads[name] = raw
            send(x, 200, "text/plain", ByteArray(0))
        } else {
            store.uploads[name]?.let { send(x, 200, "application/octet-stream", it) } ?: send(x, 404, "text/plain", "Not found".toByteArray())
        }
    }

    /** GET shows the cart and a form; POST places the order and sends the browser to its page, whose address names the order. */
    private fun checkout(x: HttpExchange, token: String, form: Map<String, String>, host: String) = synchronized(store) {
        val cart = store.carts[token] ?: return@synchronized html(x, "Checkout", "<p>This cart does not exist.</p>", 404)
        if (x.requestMethod == "POST" || cart.order != null) {
            val order = try {
                store.placeOrder(cart, form["email"] ?: cart.email ?: "", form.filterKeys { it != "email" })
            } catch (e: IllegalArgumentException) {
                return@synchronized html(x, "Checkout", "<p>${escape(e.message.orEmpty())}</p><p><a href=\"/checkouts/$token\">Back</a></p>", 409)
            }
            if (x.requestMethod == "POST") {
                x.responseHeaders.set("Location", "http://$host/checkouts/$token?order=${order.number}")
                return@synchronized send(x, 303, "text/plain", ByteArray(0))
            }
            return@synchronized html(x, "Thank you", "<h2>Thank you!</h2><p id=\"order\">Order #${order.number} is placed.</p>" +
                "<p>Total: ${money(order.totals.total)}</p>")
        }
        val t = store.totals(cart)
        val rows = cart.lines.joinToString("") {
            "<tr><td>${escape(it.product.title)} (${it.variant.options.joinToString(" / ")})</td><td>${it.quantity}</td>" +
                "<td>${money(it.variant.price.toDouble() * it.quantity)}</td></tr>"
        }
        html(x, "Checkout", "<table>$rows</table><p>Subtotal ${money(t.subtotal)}, discount ${money(t.discount)}, " +
            "gift cards ${money(t.giftCards.values.sum())}, total <b>${money(t.total)}</b></p>" +
            "<form method=\"post\" action=\"http://$host/checkouts/$token\">" +
            listOf("email" to (cart.email ?: ""), "firstName" to "", "lastName" to "", "address1" to "", "city" to "", "zip" to "", "country" to "")
                .joinToString("") { (k, v) -> "<p><input name=\"$k\" placeholder=\"$k\" value=\"${escape(v)}\"/></p>" } +
            "<button type=\"submit\">Pay now</button></form>" +
            (if (cart.customerEmail == null) "<p><a href=\"https://$host/account/login?checkout_url=/checkout\">Sign in</a></p>" else ""))
    }

    private fun webPage(x: HttpExchange, path: String, query: Map<String, String>) {
        val handle = path.substringAfterLast('/')
        val number = query["order_number"] ?: query["order_num"]
        when {
            // an order's status page (by its id, or by its number and e-mail), and the tracking page, whose script
            // hands the order that the link's fragment names (#/info?order_num=…&email=…) to its own query
            path.startsWith("/orders") || path == "/apps/tracking" -> store.customers.values.flatMap { it.orders }.firstOrNull {
                if (path.startsWith("/orders/")) it.id.toString() == handle else it.number.toString() == number && it.email.equals(query["email"], true)
            }?.let { o ->
                html(x, "Order #${o.number}", "<p>Unfulfilled: not shipped yet</p>" + o.lines.joinToString("") {
                    "<p>${escape(it.product.title)} (${it.variant.options.joinToString(" / ")}) x${it.quantity}</p>" } + "<p>Total: ${money(o.totals.total)}</p>")
            } ?: if (path == "/apps/tracking" && number == null) html(x, "Track your order",
                "<script>var q = location.hash.split('?')[1]; if (q) location.replace('/apps/tracking?' + q)</script>" +
                "<form action=\"/apps/tracking\"><input name=\"order_num\"/><input name=\"email\"/><button>Track</button></form>") else null
            path.startsWith("/pages/") || path.startsWith("/blogs/") -> store.pages.firstOrNull { it.handle == handle }?.let { html(x, it.title, it.body) }
            path.startsWith("/collections/") -> store.collection(handle, null)?.let { c ->
                html(x, c.title, store.productsOf(c).joinToString("") { "<p><a href=\"/products/${it.handle}\">${escape(it.title)}</a></p>" })
            }
            // a product's page; its size guide (?view=sizeguide) offers the other unit through the app's bridge
            path.startsWith("/products/") -> store.product(handle, null)?.let { html(x, it.title, "<p>${escape(it.description)}</p>" +
                (if (query["view"] == "sizeguide") "<button onclick=\"CalvivelAndroid.invoke('updateUnit', 'onUnit', '{&quot;unit&quot;:&quot;cm&quot;}')\">Show cm</button>" else "")) }
            path.startsWith("/account/login/multipass/") -> store.multipassTokens.remove(handle)?.let { html(x, "Account", "<p>Signed in as ${escape(it)}</p>") }
            else -> null
        } ?: html(x, "Not found", "<p>Nothing at $path</p>", 404)
    }

    private fun json(x: HttpExchange, value: Any?, code: Int = 200) =
        send(x, code, "application/json; charset=utf-8", gson.toJson(value).toByteArray())

    private fun html(x: HttpExchange, title: String, body: String, code: Int = 200) =
        send(x, code, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${escape(title)}</title></head><body><h1>${escape(title)}</h1>$body</body></html>".toByteArray())

    /** An animation as the app downloads it: a zip of the Lottie JSON that the catalogue's config keeps under [name]. */
    private fun animationZip(name: String): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("$name.json")); it.write(gson.toJson(store.config[name]).toByteArray()) }
    }.toByteArray()

    private fun send(x: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        x.responseHeaders.set("Content-Type", type)
        x.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) x.responseBody.write(bytes)
    }

    companion object {
        fun defaultPort(): Int = System.getProperty("replacement.port")?.toIntOrNull() ?: 8765

        @JvmStatic
        fun main(args: Array<String>) {
            val servers = ReplacementServers(args.firstOrNull()?.toIntOrNull() ?: defaultPort()).start()
            println("Replacement servers listening on http://127.0.0.1:${servers.port}")
            Thread.currentThread().join()
        }

        private val colors = mapOf("black" to Color(0x222222), "white" to Color(0xEEEEEE), "red" to Color(0xC62828),
            "blue" to Color(0x1565C0), "green" to Color(0x2E7D32), "beige" to Color(0xD7C4A3), "pink" to Color(0xF48FB1),
            "brown" to Color(0x6D4C41))

        /** One solid 60×80 PNG per name: the colour its name ends with, else one from its hash. */
        fun placeholder(name: String): ByteArray {
            val color = colors[name.substringAfterLast('-')] ?: Color.getHSBColor((name.hashCode() and 0xff) / 255f, 0.35f, 0.85f)
            val image = BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { this.color = color; fillRect(0, 0, 60, 80); dispose() }
            return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }

        fun parseForm(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

        private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
    }
}
