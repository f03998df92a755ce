package com.calvivel.app.repository.cart;

import com.calvivel.app.repository.sites.SiteHolder;
import com.calvivel.app.repository.vo.CartItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CartItemDao {

    Object insertItem(CartItem item, Continuation<? super Long> coroutine);

    Object insertItems(CartItem[] items, Continuation<? super Unit> coroutine);

    Object updateItems(CartItem[] items, Continuation<? super Unit> coroutine);

    Object getAllItems(String email, String siteCode, Continuation<? super List<CartItem>> coroutine);

    Object getUnSyncedList(String email, String siteCode, Continuation<? super List<CartItem>> coroutine);

    Object getOrderingCheckoutIds(String email, String siteCode, Continuation<? super List<String>> coroutine);

    Object updateSynced(String id, int synced, Continuation<? super Unit> coroutine);

    Object deleteById(int id, Continuation<? super Unit> coroutine);

    Object deleteItemsByIds(List<String> ids, Continuation<? super Unit> coroutine);

    Object deleteItems(CartItem[] items, Continuation<? super Unit> coroutin);

    Object getCarts(String email, String siteCode, int status, Continuation<? super List<CartItem>> coroutin);

    Object getCartsByVariant(String email, String variantId, int status, String siteCode, Continuation<? super List<CartItem>> coroutin);

    Object getSelectedItems(String email, String siteCode, int status, Continuation<? super List<CartItem>> coroutine);

    abstract class DefaultArgs {
        public static Object getAllItems(CartItemDao t, String email, String siteCode, Continuation<? super List<CartItem>> coroutine, int i, Object obj) {
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllItems");
            String s = siteCode;
            if ((i & 2) != 0) s = SiteHolder.INSTANCE.getCurrentSite().getSite_code();
            return t.getAllItems(email, s, coroutine);
        }

        public static Object getCarts(CartItemDao t, String email, String siteCode, int status, Continuation<? super List<CartItem>> coroutine, int i, Object obj) {
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCarts");
            String site = siteCode;
            int stat = status;
            if ((i & 2) != 0) site = SiteHolder.INSTANCE.getCurrentSite().getSite_code();
            if ((i & 4) != 0) stat = 0;
            return t.getCarts(email, site, stat, coroutine);
        }

        public static Object getCartsByVariant(CartItemDao t, String email, String variantId, int status, String siteCode, Continuation<? super List<CartItem>> coroutine, int i, Object obj) {
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCartsByVariant");
            String site = siteCode;
            int stat = status;
            if ((i & 4) != 0) stat = 0;
            if ((i & 8) != 0) site = SiteHolder.INSTANCE.getCurrentSite().getSite_code();
            return t.getCartsByVariant(email, variantId, stat, site, coroutine);
        }

        public static Object getOrderingCheckoutIds(CartItemDao t, String email, String siteCode, Continuation<? super List<String>> coroutine, int i, Object obj) {
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderingCheckoutIds");
            String site = siteCode;
            if ((i & 2) != 0) site = SiteHolder.INSTANCE.getCurrentSite().getSite_code();
            return t.getOrderingCheckoutIds(email, site, coroutine);
        }

        public static Object getSelectedItems(CartItemDao t, String email, String siteCode, int status, Continuation<? super List<CartItem>> coroutine, int i, Object obj) {
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSelectedItems");
            String site =siteCode;
            int stat = status;
            if ((i & 2) != 0) site = SiteHolder.INSTANCE.getCurrentSite().getSite_code();
            if ((i & 4) != 0) stat = 0;
            return t.getSelectedItems(email, site, stat, coroutine);
        }

        public static Object getUnSyncedList(CartItemDao t, String email, String siteCode, Continuation<? super List<CartItem>> coroutine, int i, Object obj) {
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUnSyncedList");
            String site = siteCode;
            if ((i & 2) != 0) site = SiteHolder.INSTANCE.getCurrentSite().getSite_code();
            return t.getUnSyncedList(email, site, coroutine);
        }
    }
}
