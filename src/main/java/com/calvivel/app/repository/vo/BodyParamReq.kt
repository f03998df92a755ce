package com.calvivel.app.repository.vo

data class BodyParamReq (
         var height:Int = -1,//身高
         var weight:Int = -1,//体重
         var bust:Int = -1,//胸围
         var waist:Int = -1,//腰围
         var hips:Int = -1,//臀围
         var shoulder:Int = -1
)
