/*
 * Turns navigation requests into NavDirections objects, each pairing a navigation action or
 * destination id with a Bundle of arguments. Callers go through the factory functions on the
 * companion. These fill in defaults and return either an ActionOnlyNavDirections with no arguments
 * or one of the private data classes below. Each of those classes keeps its constructor values and
 * writes them into a fresh Bundle under fixed string keys whenever arguments is read, so the
 * reading destination must use the same keys and value types. Some factories reuse another class
 * to reach a page in a set mode, such as sign-in with a return target, and nothing here holds
 * shared state.
 */
package app.navigation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvivel.app.R
import com.calvivel.app.repository.vo.ActivityVo
import com.calvivel.app.repository.vo.BodyParamResp
import com.calvivel.app.repository.vo.CartItem
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.SearchConfigResp
import com.calvivel.app.ui.detail.review.CommentMediaBean
import com.calvivel.app.ui.me.orders.MyOrdersFragmentDirections
import java.io.Serializable

/**
 * The private constructor means the type is never instantiated; it only holds the companion
 * factory and the nested direction classes.
 */
abstract class AppNavDirections private constructor() {
    /**
     * The companion is named Factory, so callers can write either AppNavDirections.actionToX(...)
     * or AppNavDirections.Factory.actionToX(...).
     */
    companion object Factory {
        /**
         * ActionOnlyNavDirections carries only the action id, so the target receives an empty
         * arguments Bundle.
         */
        fun actionToAppScore(): NavDirections = ActionOnlyNavDirections(R.id.action_to_app_score)

        /**
         * Every parameter defaults to an empty string, so a caller may pass only the id or handle
         * it has; empty values are still written into the Bundle rather than left out.
         */
        fun actionToCollection(
            fromPageTitle: String = "",
            collectionId: String = "",
            collectionHandleId: String = "",
            sortBy: String = "",
            fromModule: String = "",
            fromPage: String = "",
        ): NavDirections = ActionToCollection(
            fromPageTitle,
            collectionId,
            collectionHandleId,
            sortBy,
            fromModule,
            fromPage,
        )

        /**
         * urls is required and goes into the Bundle as a Parcelable array; position is the index
         * to open at and is not checked here against urls.size.
         */
        fun actionToImageViewer(
            urls: Array<ImageVideoUrlBean>,
            autoPlay: Boolean = false,
            position: Int = 0,
            productId: String = "",
        ): NavDirections = ActionToImageViewer(urls, autoPlay, position, productId)

        /**
         * The defaults describe the first page of a paged list, with cursor 0, page size 20 and
         * reverse 1; medias and fromPage have no defaults and must always be given.
         */
        fun actionToMediaPreview(
            medias: Array<CommentMediaBean>,
            fromPage: String,
            position: Int = 0,
            handle: String = "",
            proId: String = "",
            reverse: Int = 1,
            sortKey: String = "",
            orderSourceId: String = "",
            curCursor: Int = 0,
            pageSize: Int = 20,
        ): NavDirections = ActionToMediaPreview(
            medias,
            fromPage,
            position,
            handle,
            proId,
            reverse,
            sortKey,
            orderSourceId,
            curCursor,
            pageSize,
        )

        /**
         * Same shape as actionToAppScore: action id only, empty arguments.
         */
        fun actionToNotifSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_notif_settings)

        /**
         * There is no default for the flag, so every caller states whether the wishlist is opened
         * from the cart; it is stored under is_from_cart.
         */
        fun actionToWishlist(isFromCart: Boolean): NavDirections = ActionToWishlist(isFromCart)
        /**
         * activities is passed as a Parcelable array, which requires ActivityVo to be Parcelable
         * for this to compile.
         */
        fun actionToActivityDialog(
            activities: Array<ActivityVo>,
            fromPage: String,
        ): NavDirections = GlobalActionActivityDialog(activities, fromPage)

        /**
         * bodySize may be null; the null is written into the Bundle as is, so the receiving page
         * must cope with a missing body size.
         */
        fun actionToEditBodySize(
            bodySize: BodyParamResp?,
            fromScene: String,
        ): NavDirections = GlobalActionEditBodySize(bodySize, fromScene)

        /**
         * All three values are required here, unlike actionToWeb and actionToWebviewDialog, where
         * title and reqIndex have defaults.
         */
        fun actionToInnerWebview(
            webUrl: String,
            title: String,
            reqIndex: Int,
        ): NavDirections = GlobalActionInnerWebview(webUrl, title, reqIndex)

        /**
         * The defaults describe an entry from the home tab, with from set to the literal shown and
         * isFromWishlist false.
         */
        fun actionToCart(
            isFromHomeTab: Boolean = true,
            from: String = "首页",
            isFromWishlist: Boolean = false,
        ): NavDirections = GlobalActionToCart(isFromHomeTab, from, isFromWishlist)

        fun actionToCustomizeCookiesPage(from: String): NavDirections =
            GlobalActionToCustomizeCookiesPage(from)

        /**
         * bannerItemPos defaults to -1, which is distinct from any index 0 and up; product and
         * collection are nullable and are written as null when absent.
         */
        fun actionToDetail(
            bannerItemPos: Int = -1,
            defaultSkc: String = "",
            productId: String = "",
            productHandleId: String = "",
            productVariantId: String = "",
            fromModule: String = "",
            fromPage: String = "",
            product: Product? = null,
            collection: String? = null,
        ): NavDirections = GlobalActionToDetail(
            bannerItemPos,
            defaultSkc,
            productId,
            productHandleId,
            productVariantId,
            fromModule,
            fromPage,
            product,
            collection,
        )

        /**
         * cartItem is optional; when given, it is stored as a Parcelable or a Serializable
         * depending on CartItem's class, as chosen in GlobalActionToDetailDialog.
         */
        fun actionToDetailDialog(
            fromPage: String = "",
            fromModule: String = "",
            priorityShowSkc: String = "",
            skuDeliverAreas: String = "",
            productId: String = "",
            productHandleId: String = "",
            cartItem: CartItem? = null,
        ): NavDirections = GlobalActionToDetailDialog(
            fromPage,
            fromModule,
            priorityShowSkc,
            skuDeliverAreas,
            productId,
            productHandleId,
            cartItem,
        )

        /**
         * Both switchTabName and tabIndex are always written; toMine below builds this same class
         * with a tab name and index 0.
         */
        fun actionToHome(switchTabName: String = "", tabIndex: Int = 0): NavDirections =
            GlobalActionToHome(switchTabName, tabIndex)

        /**
         * returnTo is the target after sign-in; several helpers below build this same class with a
         * deep link or URL as returnTo.
         */
        fun actionToLogin(
            returnTo: String = "",
            fromPage: String = "",
            fromModule: String = "",
        ): NavDirections = GlobalActionToLogin(returnTo, fromPage, fromModule)

        /**
         * useCustomTabs is a String here and is stored with putString, while GlobalActionToWeb
         * stores a Boolean under the same key, so the two destinations must read that key with
         * different types.
         */
        fun actionToMultipass(
            webUrl: String,
            title: String = "",
            useCustomTabs: String = "",
        ): NavDirections = GlobalActionToMultipass(webUrl, title, useCustomTabs)

        fun actionToPrivacyDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.global_action_to_privacy_dialog)

        fun actionToProfile(fromScene: String = ""): NavDirections =
            GlobalActionToProfile(fromScene)

        fun actionToPushSettings(sceneMap: String = ""): NavDirections =
            GlobalActionToPushSettings(sceneMap)

        /**
         * permission is an Int written as is, and no default exists for either value.
         */
        fun actionToRequestNotificationPermission(
            permission: Int,
            pageCode: String,
        ): NavDirections = GlobalActionToRequestNotificationPermission(permission, pageCode)

        fun actionToSearchPage(searchContent: String = ""): NavDirections =
            GlobalActionToSearchPage(searchContent)

        /**
         * hotWordResult is nullable but has no default, so callers must pass null explicitly when
         * they have no search config.
         */
        fun actionToSearchResult(
            searchContent: String,
            pageFrom: String,
            hotWordResult: SearchConfigResp?,
        ): NavDirections = GlobalActionToSearchResult(searchContent, pageFrom, hotWordResult)

        fun actionToSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.global_action_to_settings)

        /**
         * The parameter spelling is kept in the Bundle key product_handler_id, which differs from
         * the product_handle_id key used by the detail directions.
         */
        fun actionToShareDialog(productHandlerId: String): NavDirections =
            GlobalActionToShareDialog(productHandlerId)

        /**
         * useCustomTabs defaults to false and is written as a Boolean.
         */
        fun actionToWeb(
            webUrl: String,
            title: String = "",
            reqIndex: Int = 0,
            useCustomTabs: Boolean = false,
        ): NavDirections = GlobalActionToWeb(webUrl, title, reqIndex, useCustomTabs)

        /**
         * Takes the same arguments as actionToInnerWebview, with defaults for title and reqIndex,
         * under a different action id.
         */
        fun actionToWebviewDialog(
            webUrl: String,
            title: String = "",
            reqIndex: Int = 0,
        ): NavDirections = GlobalActionToWebviewDialog(webUrl, title, reqIndex)

        /**
         * Passes the destination id R.id.myOrdersFragment rather than an action id;
         * NavController.navigate accepts either, and here no arguments are sent.
         */
        fun actionToOrders(): NavDirections = ActionOnlyNavDirections(R.id.myOrdersFragment)

        /**
         * Targets the same destination as actionToOrders but adds a title argument, so the orders
         * page is reachable both with and without a title.
         */
        fun orderDetails(title: String): NavDirections = ActionToOrders(title)

        /** My reviews on its tab [position] (0 pending, 1 reviewed), by the tab names that page reads. */
        fun actionToPendingReviews(position: Int = 0): NavDirections =
            MyOrdersFragmentDirections.actionToMyReviews(
                switchTabName = listOf("pending_review", "items_reviewed")[position]
            )

        /** The member centre: the profile page in its member flow ("more about you", then the Me tab). */
        fun actionToMemberCenter(srcPage: String, tabName: String): NavDirections =
            GlobalActionToProfile("member")

        /**
         * Goes through actionToMemberCenter, so it ends at the profile page with from_scene set to
         * member.
         */
        fun actionToLottieDestination(): NavDirections = actionToMemberCenter("首页", "会员中心")

        /**
         * Builds the home direction with switch_tab_name set to "me" and tab_index set to 0.
         */
        fun toMine(returnTo: String?, from: String): NavDirections = GlobalActionToHome("me", 0)

        /**
         * The Uri is parsed anew on each call; actionToNotifSetting turns it back into a string to
         * use as the sign-in return target.
         */
        fun notifSettingsUri(): Uri = Uri.parse("calvivel://app/notifSettings")

        /** Sign-in first, then back to the notification settings. */
        fun actionToNotifSetting(key: String, finalPath: String): NavDirections =
            GlobalActionToLogin(notifSettingsUri().toString(), key, finalPath)

        /** Sign-in first, then on to [url]. */
        fun actionToWebPage(url: String, pageCode: String): NavDirections =
            GlobalActionToLogin(url, pageCode, "")

        /** A link to the sign-in page that goes on to [url] once signed in. */
        fun buildPageUrl(url: String, fromPage: String, fromModule: String): String =
            Uri.parse("calvivel://app/login").buildUpon()
                .appendQueryParameter("return_to", url)
                .appendQueryParameter("from_page", fromPage)
                .appendQueryParameter("from_module", fromModule)
                .build().toString()

        /**
         * Equivalent to actionToWeb(url) with all defaults: empty title, reqIndex 0 and no custom
         * tabs.
         */
        fun actionToThemePreview(url: String): NavDirections = GlobalActionToWeb(url, "", 0, false)

        /**
         * title defaults to the literal Checkout; both values go into the Bundle as strings.
         */
        fun actionToWebviewCheckout(
            webUrl: String,
            title: String = "Checkout",
        ): NavDirections = GlobalActionWebviewCheckout(webUrl, title)
    }

    /**
     * Callers only ever see this private data class as NavDirections. Its generated equals
     * compares all six strings, so two directions built from the same values are equal.
     */
    private data class ActionToCollection(
        private val fromPageTitle: String,
        private val collectionId: String,
        private val collectionHandleId: String,
        private val sortBy: String,
        private val fromModule: String,
        private val fromPage: String,
    ) : NavDirections {
        /**
         * The id is fixed per class and is what the NavController resolves, together with
         * arguments, when navigating.
         */
        override val actionId: Int = R.id.action_to_collection

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changes made to one
                // returned Bundle never reach the next read.
                val result = Bundle()
                result.putString("from_page_title", this.fromPageTitle)
                result.putString("collection_id", this.collectionId)
                result.putString("collection_handle_id", this.collectionHandleId)
                // The key sortBy is camelCase while its neighbours are snake_case; the receiving
                // destination reads these exact strings, so keys must not be renamed to a common
                // style.
                result.putString("sortBy", this.sortBy)
                result.putString("from_module", this.fromModule)
                result.putString("from_page", this.fromPage)
                return result
            }
    }

    /**
     * This class holds an Array, and data-class equals and hashCode compare arrays by reference,
     * so two instances whose arrays hold the same content are not equal.
     */
    private data class ActionToImageViewer(
        private val urls: Array<ImageVideoUrlBean>,
        private val autoPlay: Boolean,
        private val position: Int,
        private val productId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_image_viewer

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("autoPlay", this.autoPlay)
                // ImageVideoUrlBean must implement Parcelable for this call to compile.
                result.putParcelableArray("urls", this.urls)
                result.putInt("position", this.position)
                result.putString("productId", this.productId)
                return result
            }
    }

    private data class ActionToMediaPreview(
        private val medias: Array<CommentMediaBean>,
        private val fromPage: String,
        private val position: Int,
        private val handle: String,
        private val proId: String,
        private val reverse: Int,
        private val sortKey: String,
        private val orderSourceId: String,
        private val curCursor: Int,
        private val pageSize: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_media_preview

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // medias goes in as a Parcelable array; position is an index into it and is not
                // range-checked here.
                result.putParcelableArray("medias", this.medias)
                result.putInt("position", this.position)
                result.putString("from_page", this.fromPage)
                result.putString("handle", this.handle)
                result.putString("proId", this.proId)
                // reverse is an Int rather than a Boolean, with 1 as the factory default.
                result.putInt("reverse", this.reverse)
                result.putString("sortKey", this.sortKey)
                result.putString("order_source_id", this.orderSourceId)
                result.putInt("cur_cursor", this.curCursor)
                result.putInt("page_size", this.pageSize)
                return result
            }
    }

    private data class ActionToOrders(
        private val title: String,
    ) : NavDirections {
        /**
         * The destination id itself serves as actionId, matching actionToOrders, so navigating
         * with it goes straight to that destination.
         */
        override val actionId: Int = R.id.myOrdersFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                return result
            }
    }

    private data class ActionToWishlist(
        private val isFromCart: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_wishlist

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("is_from_cart", this.isFromCart)
                return result
            }
    }

    private data class GlobalActionActivityDialog(
        private val activities: Array<ActivityVo>,
        private val fromPage: String,
    ) : NavDirections {
        /**
         * Like the other array-holding classes, equality here compares the activities array by
         * reference.
         */
        override val actionId: Int = R.id.global_action_activity_dialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from_page", this.fromPage)
                // Putting activities after from_page has no effect on reads, since Bundle values
                // are looked up by key.
                result.putParcelableArray("activities", this.activities)
                return result
            }
    }

    private data class GlobalActionEditBodySize(
        private val bodySize: BodyParamResp?,
        private val fromScene: String,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_edit_body_size

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the class, not on the value, so the same branch is taken
                // every time. If BodyParamResp is Parcelable, putParcelable is used; otherwise, if
                // it is Serializable, putSerializable is used. If it is neither, body_size is not
                // written at all.
                if (Parcelable::class.java.isAssignableFrom(BodyParamResp::class.java)) {
                    result.putParcelable("body_size", this.bodySize)
                } else if (Serializable::class.java.isAssignableFrom(BodyParamResp::class.java)) {
                    // Casting to Serializable? keeps null as null, so a missing body size is
                    // stored as a null value rather than throwing.
                    result.putSerializable("body_size", this.bodySize as Serializable?)
                }
                // from_scene is written whichever branch above ran, including when body_size was
                // skipped.
                result.putString("from_scene", this.fromScene)
                return result
            }
    }

    private data class GlobalActionInnerWebview(
        private val webUrl: String,
        private val title: String,
        private val reqIndex: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_inner_webview

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("webUrl", this.webUrl)
                result.putString("title", this.title)
                result.putInt("reqIndex", this.reqIndex)
                return result
            }
    }

    private data class GlobalActionToCart(
        private val isFromHomeTab: Boolean,
        private val from: String,
        private val isFromWishlist: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_cart

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // isFromHomeTab stays camelCase while is_from_wishlist is snake_case; each must
                // match the key the cart page reads.
                result.putBoolean("isFromHomeTab", this.isFromHomeTab)
                result.putString("from", this.from)
                result.putBoolean("is_from_wishlist", this.isFromWishlist)
                return result
            }
    }

    private data class GlobalActionToCustomizeCookiesPage(
        private val from: String,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_customize_cookies_page

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from", this.from)
                return result
            }
    }

    private data class GlobalActionToDetail(
        private val bannerItemPos: Int,
        private val defaultSkc: String,
        private val productId: String,
        private val productHandleId: String,
        private val productVariantId: String,
        private val fromModule: String,
        private val fromPage: String,
        private val product: Product?,
        private val collection: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_detail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("banner_item_pos", this.bannerItemPos)
                result.putString("default_skc", this.defaultSkc)
                result.putString("product_id", this.productId)
                result.putString("product_handle_id", this.productHandleId)
                result.putString("product_variant_id", this.productVariantId)
                result.putString("from_module", this.fromModule)
                result.putString("from_page", this.fromPage)
                // This makes the same class-level choice as GlobalActionEditBodySize, trying
                // Parcelable first and then Serializable; product is left out if Product is
                // neither.
                if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                    result.putParcelable("product", this.product)
                } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                    result.putSerializable("product", this.product as Serializable?)
                }
                // putString accepts null, so a missing collection is stored as a null string
                // rather than omitted.
                result.putString("collection", this.collection)
                return result
            }
    }

    private data class GlobalActionToDetailDialog(
        private val fromPage: String,
        private val fromModule: String,
        private val priorityShowSkc: String,
        private val skuDeliverAreas: String,
        private val productId: String,
        private val productHandleId: String,
        private val cartItem: CartItem?,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_detail_dialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from_page", this.fromPage)
                result.putString("from_module", this.fromModule)
                result.putString("priority_show_skc", this.priorityShowSkc)
                result.putString("sku_deliver_areas", this.skuDeliverAreas)
                result.putString("product_id", this.productId)
                result.putString("product_handle_id", this.productHandleId)
                // CartItem gets the same Parcelable-then-Serializable choice; a null cartItem goes
                // in as null under cart_item.
                if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
                    result.putParcelable("cart_item", this.cartItem)
                } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
                    result.putSerializable("cart_item", this.cartItem as Serializable?)
                }
                return result
            }
    }

    private data class GlobalActionToHome(
        private val switchTabName: String,
        private val tabIndex: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_home

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // switch_tab_name is written even when empty, so the receiver sees an empty string
                // rather than a missing key.
                result.putString("switch_tab_name", this.switchTabName)
                result.putInt("tab_index", this.tabIndex)
                return result
            }
    }

    private data class GlobalActionToLogin(
        private val returnTo: String,
        private val fromPage: String,
        private val fromModule: String,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_login

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // return_to may hold either a full URL or a deep-link string, as built by
                // actionToNotifSetting and actionToWebPage.
                result.putString("return_to", this.returnTo)
                result.putString("from_page", this.fromPage)
                result.putString("from_module", this.fromModule)
                return result
            }
    }

    private data class GlobalActionToMultipass(
        private val webUrl: String,
        private val title: String,
        private val useCustomTabs: String,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_multipass

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("webUrl", this.webUrl)
                result.putString("title", this.title)
                // This value is stored as a String, unlike the Boolean useCustomTabs in
                // GlobalActionToWeb.
                result.putString("useCustomTabs", this.useCustomTabs)
                return result
            }
    }

    private data class GlobalActionToProfile(
        private val fromScene: String,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_profile

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // actionToMemberCenter passes "member" here, while actionToProfile defaults to an
                // empty string.
                result.putString("from_scene", this.fromScene)
                return result
            }
    }

    private data class GlobalActionToPushSettings(
        private val sceneMap: String,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_push_settings

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // sceneMap is a single string; any structure inside it is left for the receiver to
                // parse.
                result.putString("sceneMap", this.sceneMap)
                return result
            }
    }

    private data class GlobalActionToRequestNotificationPermission(
        private val permission: Int,
        private val pageCode: String,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_request_notification_permission

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // permission goes in as an Int with no range check.
                result.putInt("permission", this.permission)
                result.putString("page_code", this.pageCode)
                return result
            }
    }

    private data class GlobalActionToSearchPage(
        private val searchContent: String,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_search_page

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("search_content", this.searchContent)
                return result
            }
    }

    private data class GlobalActionToSearchResult(
        private val searchContent: String,
        private val pageFrom: String,
        private val hotWordResult: SearchConfigResp?,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_search_result

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("search_content", this.searchContent)
                result.putString("page_from", this.pageFrom)
                // SearchConfigResp gets the same Parcelable-then-Serializable choice; a null
                // hotWordResult is stored as null.
                if (Parcelable::class.java.isAssignableFrom(SearchConfigResp::class.java)) {
                    result.putParcelable("hot_word_result", this.hotWordResult)
                } else if (Serializable::class.java.isAssignableFrom(SearchConfigResp::class.java)) {
                    result.putSerializable("hot_word_result", this.hotWordResult as Serializable?)
                }
                return result
            }
    }

    private data class GlobalActionToShareDialog(
        private val productHandlerId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_share_dialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key uses "handler", not "handle", unlike product_handle_id in the detail
                // directions.
                result.putString("product_handler_id", this.productHandlerId)
                return result
            }
    }

    private data class GlobalActionToWeb(
        private val webUrl: String,
        private val title: String,
        private val reqIndex: Int,
        private val useCustomTabs: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_web

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("webUrl", this.webUrl)
                result.putString("title", this.title)
                result.putInt("reqIndex", this.reqIndex)
                // Here useCustomTabs is a Boolean, unlike in GlobalActionToMultipass.
                result.putBoolean("useCustomTabs", this.useCustomTabs)
                return result
            }
    }

    private data class GlobalActionToWebviewDialog(
        private val webUrl: String,
        private val title: String,
        private val reqIndex: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_webview_dialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The keys and types match GlobalActionInnerWebview exactly; only actionId
                // differs.
                result.putString("webUrl", this.webUrl)
                result.putString("title", this.title)
                result.putInt("reqIndex", this.reqIndex)
                return result
            }
    }

    private data class GlobalActionWebviewCheckout(
        private val webUrl: String,
        private val title: String,
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_webview_checkout

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Only webUrl and title are sent, with no reqIndex, unlike the other webview
                // directions.
                result.putString("webUrl", this.webUrl)
                result.putString("title", this.title)
                return result
            }
    }
}
