package com.calvivel.app.repository.wishlist;

import kotlin.coroutines.Continuation;

public interface WishlistPageSource {
    Object getListByPage(
            long version,
            int pageSize,
            Continuation completion
    );

    abstract class WishlistPageSourceDefaults {
        public static Object getListByPage(WishlistPageSource source, long version, int pageSize, Continuation completion, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getListByPage");
            }

            // version defaults to Long.MAX_VALUE
            if ((mask & 1) != 0) {
                version = Long.MAX_VALUE;
            }

            return source.getListByPage(version, pageSize, completion);
        }
    }
}
