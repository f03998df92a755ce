/*
 * Maps message category indices to display names and numeric codes, and lists the known channel
 * ids and category names, all through one stateless singleton. Each method builds its answer from
 * hard-coded literals, so nothing is shared between calls and the call order does not matter.
 * Indices 0 to 10 are recognised by both lookups. Any other value falls to a default instead of
 * throwing.
 */
package com.calvivel.app.thirds.message;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MessageCategory {

    /**
     * The constructor is private, so this is the only instance; the class keeps no state, so it
     * can be shared freely.
     */
    public static final MessageCategory INSTANCE = new MessageCategory();

    private MessageCategory() {}

    /**
     * Builds a fresh nine-element list of channel id strings on each call via Kotlin's listOf.
     */
    public final List getChannelIds() {
        return CollectionsKt.listOf(new String[]{"channel_id_operation_act", "channel_id_scene_order", "channel_id_scene_logistics", "channel_id_other", "channel_id_marketing", "member", "customer_coupon", "price_reduction", "out_of_stock"});
    }

    /**
     * Covers eleven indices with repeated names: 1 and 5 both give "Order information", and 4 and
     * 10 both give "Marketing information".
     */
    public final String getCategoryName(int category) {
        String name;
        switch(category) {
            case 0:
                name = "Discount information";
                break;
            case 1:
                name = "Order information";
                break;
            case 2:
                name = "Shipping information";
                break;
            case 3:
                name = "Other information";
                break;
            case 4:
                name = "Marketing information";
                break;
            case 5:
                name = "Order information";
                break;
            case 6:
                name = "Account Information";
                break;
            case 7:
                name = "Coupons information";
                break;
            case 8:
                name = "Product information";
                break;
            case 9:
                name = "Restocked information";
                break;
            case 10:
                name = "Marketing information";
                break;
            // Any index outside 0 to 10, including negatives, yields "Default" rather than an
            // exception.
            default:
                name = "Default";
        }

        return name;
    }

    /**
     * Holds nine distinct names, which is fewer than the eleven indices getCategoryName accepts,
     * so list positions here do not line up with those indices after 4.
     */
    public final List getCategoryNames() {
        return CollectionsKt.listOf(new String[]{"Discount information", "Order information", "Shipping information", "Other information", "Marketing information", "Account Information", "Coupons information", "Product information", "Restocked information"});
    }

    /**
     * Returns 4096 plus the index for 0 to 8 (for example 3 gives 4099); 9 returns 4104, the same
     * value as 8, and 10 returns 4105.
     */
    public final int getCategoryCode(int category) {
        int code;
        switch(category) {
            case 0:
                code = 4096;
                break;
            case 1:
                code = 4097;
                break;
            case 2:
                code = 4098;
                break;
            case 3:
                code = 4099;
                break;
            case 4:
                code = 4100;
                break;
            case 5:
                code = 4101;
                break;
            case 6:
                code = 4102;
                break;
            case 7:
                code = 4103;
                break;
            case 8:
                code = 4104;
                break;
            case 9:
                code = 4104;
                break;
            case 10:
                code = 4105;
                break;
            // Unrecognised indices return 0, which lies outside the 4096 to 4105 range that the
            // listed cases use.
            default:
                code = 0;
        }

        return code;
    }
}
