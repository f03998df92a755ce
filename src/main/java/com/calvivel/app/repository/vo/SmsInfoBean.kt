package com.calvivel.app.repository.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 短信数据
 */
@Parcelize
data class SmsInfoBean (val phone_number:String?, val area_code:String?): Parcelable
