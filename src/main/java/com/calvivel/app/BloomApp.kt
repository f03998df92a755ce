package com.calvivel.app

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import com.calvivel.app.common.viewholder.ViewModelTrimmer
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.google.firebase.FirebaseApp
import com.tencent.mmkv.MMKV

/** The application: the one instance and its context, and the start-up of the app's services. */
class BloomApp : Application(), Configuration.Provider {

    /** WorkManager starts on first use (the checkout check after payment), with its defaults. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        FirebaseApp.initializeApp(this)
        ECommerceReporterFacade.init()
        SensorsAbTest.startSensors()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        ViewModelTrimmer.onTrimMemory(level)
    }

    companion object {
        lateinit var instance: BloomApp
            private set

        val context: Context get() = instance.applicationContext
    }
}
