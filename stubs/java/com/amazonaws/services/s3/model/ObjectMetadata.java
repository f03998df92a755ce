/*
 * Stand-in for the AWS SDK's S3 object metadata (the SDK is not served by the package registry):
 * the content type that an upload is sent with.
 */
package com.amazonaws.services.s3.model;

public class ObjectMetadata {
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
