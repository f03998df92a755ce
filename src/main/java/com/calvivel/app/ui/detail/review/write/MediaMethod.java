/*
 * Immutable triple of a method number, a count and a flag allowing video. It has value equality
 * over all three fields, so instances with the same fields are interchangeable as map keys or in
 * set lookups.
 */
package com.calvivel.app.ui.detail.review.write;

public final class MediaMethod {
    private final int method;

    private final int count;

    private final boolean allowVideo;

    public MediaMethod(int method, int count, boolean allowVideo) {
        this.method = method;
        this.count = count;
        this.allowVideo = allowVideo;
    }

    public boolean isAllowVideo() {
        return this.allowVideo;
    }

    public int getCount() {
        return this.count;
    }

    public int getMethod() {
        return this.method;
    }

    /**
     * Two instances are equal only when all three fields match; a null or an object of another
     * type gives false.
     */
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof MediaMethod) {
                MediaMethod that = (MediaMethod)other;
                if (this.method == that.method && this.count == that.count && this.allowVideo == that.allowVideo) {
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
        // Chains the fields with a multiplier of 31: method 1, count 9 and allowVideo false give
        // (1*31 + 9)*31 + 1237 = 2477.
        return (this.method * 31 + this.count) * 31 + Boolean.hashCode(this.allowVideo);
    }

    public String toString() {
        return "MediaMethod(method=" + this.method + ", count=" + this.count + ", allowVideo=" + this.allowVideo + ")";
    }
}
