/*
 * Immutable value pair of a count and a delete flag, with equality, hashing and text output based
 * on both fields.
 */
package com.calvivel.app.ui.cart;

public final class AllOperateBean {
    private final int count;

    private final boolean isDelete;

    public AllOperateBean(int count, boolean isDelete) {
        this.count = count;
        this.isDelete = isDelete;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isDelete() {
        return this.isDelete;
    }

    /**
     * The identity check returns true first; otherwise the other object must be an AllOperateBean
     * with the same count and flag, and null or any other type gives false.
     */
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof AllOperateBean) {
                AllOperateBean that = (AllOperateBean)other;
                if (this.count == that.count && this.isDelete == that.isDelete) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        // Follows the usual 31-multiplier scheme: count 2 with isDelete true gives 2*31 + 1231 =
        // 1293, since Boolean.hashCode(true) is 1231.
        return this.count * 31 + Boolean.hashCode(this.isDelete);
    }

    public String toString() {
        return "AllOperateBean(count=" + this.count + ", isDelete=" + this.isDelete + ")";
    }
}
