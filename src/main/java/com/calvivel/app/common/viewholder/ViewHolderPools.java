/*
 * Holds one static ViewHolderPool that raises the cap for view type 3 to 10 holders; other types
 * keep RecyclerView's default cap.
 */
package com.calvivel.app.common.viewholder;

public final class ViewHolderPools {

    public static final ViewHolderPools instance = new ViewHolderPools();

    private static final ViewHolderPool pool = new ViewHolderPool();

    static {
        pool.setMaxRecycledViews(3, 10);
    }

    public final ViewHolderPool getPool() { return pool; }

    private ViewHolderPools() {}
}
