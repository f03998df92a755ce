package com.calvivel.app.repository.wishlist;

import com.calvivel.app.repository.sites.SiteHolder;
import com.calvivel.app.repository.vo.WishlistItem;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface WishlistRepository {
    Object getListByPage(
            String userId,
            long version,
            int pageSize,
            String siteCode,
            Continuation completion
    );

    Object getAll(
            String userId,
            String siteCode,
            Continuation completion
    );

    Object updateItems(
            WishlistItem[] items,
            Continuation completion
    );

    Object deleteItems(
            List items,
            Continuation completion
    );

    Object removeItems(
            List items,
            Continuation completion
    );

    Object insertItems(
            WishlistItem[] items,
            Continuation completion
    );

    Object getUnSyncedList(
            String userId,
            String siteCode,
            Continuation completion
    );

    Object getItemById(
            String userId,
            String itemId,
            String siteCode,
            Continuation completion
    );

    abstract class WishlistRepositoryDefaults {
        public static Object getAll(WishlistRepository repository, String userId, String siteCode, Continuation completion, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAll");
            }

            if ((mask & 2) != 0) {
                SiteHolder siteHolder = SiteHolder.INSTANCE;
                siteCode = siteHolder.getCurrentSite().getSite_code();
            }

            return repository.getAll(userId, siteCode, completion);
        }

        public static Object getItemById(WishlistRepository repository, String userId, String itemId, String siteCode, Continuation completion, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getItemById");
            }

            if ((mask & 4) != 0) {
                SiteHolder siteHolder = SiteHolder.INSTANCE;
                siteCode = siteHolder.getCurrentSite().getSite_code();
            }

            return repository.getItemById(userId, itemId, siteCode, completion);
        }

        public static Object getListByPage(WishlistRepository repository, String userId, long version, int pageSize, String siteCode, Continuation completion, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getListByPage");
            }

            if ((mask & 4) != 0) {
                pageSize = 20;
            }

            if ((mask & 8) != 0) {
                SiteHolder siteHolder = SiteHolder.INSTANCE;
                siteCode = siteHolder.getCurrentSite().getSite_code();
            }

            return repository.getListByPage(userId, version, pageSize, siteCode, completion);
        }

        public static Object getUnSyncedList(WishlistRepository repository, String userId, String siteCode, Continuation completion, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUnSyncedList");
            }

            if ((mask & 2) != 0) {
                SiteHolder siteHolder = SiteHolder.INSTANCE;
                siteCode = siteHolder.getCurrentSite().getSite_code();
            }

            return repository.getUnSyncedList(userId, siteCode, completion);
        }
    }
}
