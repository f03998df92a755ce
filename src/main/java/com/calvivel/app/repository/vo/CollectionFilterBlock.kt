/*
 * Holds one filter block and fills values from the comma-separated tag_list on first use, so
 * filterValues, hadValue and parseValues share that cached list, and an empty list means no
 * restriction.
 */
package com.calvivel.app.repository.vo

data class CollectionFilterBlock (
    val app_enabled: Boolean?=true,
    var collapsed: Boolean?=false,
    val enabled: Boolean?=true,
    val key: String,
    val tag_list: String?,
    var values:List<String>? =null
){
    fun filterValues(labels:List<String>):List<String>{
        if(values==null){
            // For example, tag_list "a, b" becomes [a, b], and a null tag_list caches an empty
            // list.
            values=tag_list?.split(*charArrayOf(','))?.map { it.trim() } ?: emptyList()
        }
        if(values.isNullOrEmpty()){
            return labels
        }
        val v=labels.toSet()
       // The result keeps the order of values, not labels.
       return  values!!.filter {
            v.contains(it)
        }
    }
    fun hadValue(v:String):Boolean{
        if(values==null){
            values=tag_list?.split(*charArrayOf(','))?.map { it.trim() } ?: emptyList()
        }
        if(values.isNullOrEmpty()){
            return true
        }
      return values!!.contains(v)
    }
    fun parseValues(){
        if(values==null){
            values=tag_list?.split(*charArrayOf(','))?.map { it.trim() } ?: emptyList()
        }
    }
}
