/*
 * Stand-in for Firebase Analytics (see com/google/firebase/ktx/Firebase.kt): it records each
 * logged event with its parameters in `events`, and the user properties in `userProperties`.
 */
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    /** The one instance; the Kotlin accessor `Firebase.analytics` returns it. */
    public static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /**
     * A null value is stored under its name here, whereas Firebase Analytics removes a user
     * property that is set to null.
     */
    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String ADD_TO_WISHLIST = "add_to_wishlist";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String PURCHASE = "purchase";
        public static final String REMOVE_FROM_CART = "remove_from_cart";
        public static final String SELECT_ITEM = "select_item";
        public static final String VIEW_CART = "view_cart";
        public static final String VIEW_ITEM = "view_item";
        public static final String VIEW_ITEM_LIST = "view_item_list";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String DISCOUNT = "discount";
        public static final String INDEX = "index";
        public static final String ITEMS = "items";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_LIST_ID = "item_list_id";
        public static final String ITEM_LIST_NAME = "item_list_name";
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
    }
}
