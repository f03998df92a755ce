/*
 * Stand-in for the AWS SDK's transfer utility (the SDK is not served by the package registry):
 * runs each upload on a background thread through the S3 client stand-in and reports it to the
 * upload's observer: COMPLETED, or an error; cancel stops a transfer that has not ended.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final AmazonS3Client client;
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();
    private final Map<Integer, TransferObserver> observers = new ConcurrentHashMap<>();

    private TransferUtility(AmazonS3Client client) {
        this.client = client;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String bucket, String key, File file, ObjectMetadata metadata) {
        TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement());
        observers.put(observer.getId(), observer);
        running.put(observer.getId(), EXECUTOR.submit(() -> {
            try {
                observer.update(TransferState.IN_PROGRESS, null);
                client.putObject(bucket, key, file, metadata);
                observer.update(TransferState.COMPLETED, null);
            } catch (Exception e) {
                observer.update(TransferState.FAILED, e);
            } finally {
                running.remove(observer.getId());
            }
        }));
        return observer;
    }

    public boolean cancel(int id) {
        TransferObserver observer = observers.get(id);
        if (observer != null) observer.update(TransferState.CANCELED, null);
        Future<?> task = running.remove(id);
        return task != null && task.cancel(true);
    }

    public static class Builder {
        private AmazonS3Client client;

        /**
         * The context is ignored in this stub, unlike the SDK, which needs it to reach its
         * transfer database and service.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder s3Client(AmazonS3Client client) {
            this.client = client;
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(client);
        }
    }
}
