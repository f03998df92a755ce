/*
 * Stand-in for the AWS SDK's S3 client (the SDK is not served by the package registry, and S3
 * can't be had here): it PUTs an object to the bucket's virtual host,
 * https://{bucket}.s3.{region}.amazonaws.com/{key}, through the app's HTTP client, whose
 * development-server setting sends it to the replacement server on this machine.
 */
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.calvivel.app.common.network.OkhttpClientMgr;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AmazonS3Client {
    private final BasicSessionCredentials credentials;
    private final Region region;

    public AmazonS3Client(BasicSessionCredentials credentials, Region region) {
        this.credentials = credentials;
        this.region = region;
    }

    /** Sends the file as the object's body; fails on any answer but 2xx. */
    public void putObject(String bucket, String key, File file, ObjectMetadata metadata) throws IOException {
        String type = metadata.getContentType() == null ? "application/octet-stream" : metadata.getContentType();
        Request request = new Request.Builder()
                .url("https://" + bucket + ".s3." + region.getName() + ".amazonaws.com/" + key)
                .header("x-amz-security-token", credentials.getSessionToken())
                .put(RequestBody.create(file, MediaType.parse(type)))
                .build();
        try (Response response = OkhttpClientMgr.INSTANCE.getApiClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("PUT " + key + " answered " + response.code());
            }
        }
    }
}
