/* Stand-in for the AWS SDK's transfer states (the SDK is not served by the package registry). */
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, CANCELED, FAILED, WAITING_FOR_NETWORK
}
