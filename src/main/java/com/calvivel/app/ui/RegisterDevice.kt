/*
 * Registers the device with the backend, logging any failure instead of rethrowing it.
 */
package com.calvivel.app.ui

import com.calvivel.app.repository.bloom.BloomBackendRepository
import logging.Logger

suspend fun registerDevice() {
    kotlin.runCatching {
        BloomBackendRepository.registerDevice()
    }.onFailure {
        Logger.error("registerDevice $it")
    }
}
