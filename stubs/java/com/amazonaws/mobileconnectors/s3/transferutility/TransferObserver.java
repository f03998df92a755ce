/*
 * Stand-in for the AWS SDK's transfer observer (the SDK is not served by the package registry):
 * one upload's id and state; a listener set after the upload ended still hears how it ended.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final int id;
    private TransferState state = TransferState.WAITING;
    private Exception error;
    private TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public synchronized TransferState getState() {
        return state;
    }

    public void setTransferListener(TransferListener listener) {
        TransferState now;
        Exception failure;
        synchronized (this) {
            this.listener = listener;
            now = state;
            failure = error;
        }
        if (failure != null) {
            listener.onError(id, failure);
        } else if (now != TransferState.WAITING) {
            listener.onStateChanged(id, now);
        }
    }

    void update(TransferState newState, Exception failure) {
        TransferListener current;
        synchronized (this) {
            if (state == TransferState.CANCELED) return;
            state = newState;
            error = failure;
            current = listener;
        }
        if (current == null) return;
        if (failure != null) {
            current.onError(id, failure);
        } else {
            current.onStateChanged(id, newState);
        }
    }
}
