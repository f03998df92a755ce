/*
 * Holds the gift card form state and turns it into a gift creation request. loadVariant must run
 * first: it builds the request for a variant and value, fills the image choices and selects the
 * first one. selectImage and setSendNow then adjust that state. createGift copies the form fields
 * into the request, opens a session, sends the request and emits the response on eventFlow, or
 * emits a response built from an empty string on any failure.
 */
package com.calvivel.app.ui.detail.giftcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.riseai.GiftInfoResp
import com.calvivel.app.repository.riseai.ReqGiftInfo
import com.calvivel.app.repository.riseai.RiseAiRepository
import com.calvivel.app.repository.riseai.RiseSessionReq
import com.calvivel.app.repository.vo.DateBean
import com.calvivel.app.repository.vo.ImageBean
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class GiftCardViewModel : ViewModelBase() {


  val images = MutableLiveData<List<ImageBean>>()

  /**
   * selectImage rebuilds this list so that only the entry at the chosen index has select set.
   */
  private val imageList = ArrayList<ImageBean>()

  val eventFlow = MutableSharedFlow<GiftInfoResp>()
  var sendingMethod:String = "email"

  private val sendNow = MutableLiveData(true)

  val sendNowView:LiveData<Boolean> = sendNow

  var sendDate:DateBean?=null

  private var giftRequest: RiseSessionReq?=null


  fun createGift(name:String,email:String,msg:String){
    // Without a prior loadVariant there is no request, so nothing is sent.
    giftRequest ?: return
    giftRequest?.let { req->
      req.gift?.let { giftReq->
        giftReq.name = name
        giftReq.email = if(sendingMethod == "email") email else null
        giftReq.sending_method = sendingMethod

        val url = imageList.firstOrNull { it.select }?.url ?: ""
        giftReq.image = url

        // For a scheduled date, DateBean months count from 1 and Calendar months from 0, so month
        // 5 becomes 4 (May). The current time of day is kept.
        giftReq.send_at = if(sendNow.value == true || sendDate == null) Date().toGMTString() else
          Calendar.getInstance().let {
        sendDate?.let { date -> it.set(date.year,date.month-1,date.day) }
        it.time.toGMTString()
          }
        giftReq.message = msg
      }
    }

    viewModelScope.launch {
      try {
        val req = giftRequest ?: return@launch
        eventFlow.emit(RiseAiRepository.initSession().let { sessionId->
          RiseAiRepository.createGift(sessionId!!,req)!!
        })
      }catch (e:Throwable){
        Logger.e(e, "sessionReq:$giftRequest")
        eventFlow.emit(GiftInfoResp(""))
      }
    }
  }


  fun loadVariant(variantId:String,value:Int,imgs:Array<String>){
    // The request is created only on the first load; later calls keep the first variant and value
    // but still reset the images.
    if(giftRequest == null){
      giftRequest = ReqGiftInfo(variantId).let {
        it.value = value
        RiseSessionReq(gift = it)
      }
    }


    imageList.clear()
    imageList.addAll(
      imgs.map {
        ImageBean(it, false)
      }
    )

    images.value = imageList

    selectImage(0)
  }


  fun setSendNow(boolean: Boolean){
    sendNow.value = boolean
  }

  fun selectImage(index:Int){
    val tempList = ArrayList<ImageBean>()
    tempList.addAll(imageList.mapIndexed { i, bean ->
      ImageBean(bean.url,i == index)
    })


    imageList.clear()
    imageList.addAll(tempList)


    // A new list instance is posted, so observers receive a fresh value.
    images.value = tempList

  }
}
