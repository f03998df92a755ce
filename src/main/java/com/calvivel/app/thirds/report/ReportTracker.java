/*
 * Declares the reporting callbacks that an analytics backend implements: product exposure, clicks,
 * list positions, search, product and variant views, wishlist changes, cart view, checkout start
 * and progress, and free-form events. Callers pass domain value objects along with context such as
 * the source page, the action, a trace id and untyped extra maps. The interface itself holds no
 * state and fixes no call order.
 */
package com.calvivel.app.thirds.report;

import com.calvivel.app.repository.vo.CartInfo;
import com.calvivel.app.repository.vo.CartVo;
import com.calvivel.app.repository.vo.CheckoutVo;
import com.calvivel.app.repository.vo.ProdVariant;
import com.calvivel.app.repository.vo.Product;
import com.calvivel.app.repository.vo.WishlistItem;

import java.util.List;
import java.util.Map;

public interface ReportTracker {

    /**
     * Hook for setting up the implementation; it takes no arguments and returns nothing.
     */
    void init();

    /**
     * Track Recommend or search product exposure
     */
    void reportExposure(List<CartInfo> trackList);

    /**
     * Track product clicking
     */
    void reportProductClick(String fromPage, String fromAction, Product product, int position, String traceId);

    /**
     * Track product position in the list.
     */
    void reportProductPosition(String fromPage, String fromAction, int position, Product product);

    /**
     * Receives the query text together with the products shown for it.
     */
    void reportSearch(String searchText, List<Product> products);

    /**
     * Track Product view
     */
    void reportProductView(Product product, Map params);

    /**
     * Track Product variant view
     */
    void reportVariantView(ProdVariant variant, Map params);

    /**
     * Reports a wishlist addition along with the trace id and the source page.
     */
    void reportWishlistAdd(WishlistItem wishlistItem, String traceId, String fromPage);

    /**
     * Mirrors reportWishlistAdd for a removal and takes the same arguments.
     */
    void reportWishlistRemove(WishlistItem wishlistItem, String traceId, String fromPage);

    /**
     * Takes a single CartInfo even though its parameter is named itemList; extra is an untyped
     * map.
     */
    void reportCartView(CartInfo itemList, Map extra);

    /**
     * Track Checkout start
     */
    void reportCheckoutStart(CheckoutVo checkoutVo, CartVo cartVo);

    /**
     * Track Checkout progress
     */
    void reportCheckout(String step, CheckoutVo checkoutVo, CartVo cartVo, Map extra);

    /**
     * Catch-all for events that have no dedicated method, identified by name and carrying an
     * untyped map of extra data.
     */
    void reportEvent(String event, Map extra);
}
