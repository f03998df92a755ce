/*
 * Stand-in for the AWS SDK's region (the SDK is not served by the package registry): a named
 * region, which the S3 stand-in puts into the bucket's host name.
 */
package com.amazonaws.regions;

public final class Region {
    private final String name;

    private Region(String name) {
        this.name = name;
    }

    public static Region getRegion(String name) {
        return new Region(name);
    }

    public String getName() {
        return name;
    }
}
