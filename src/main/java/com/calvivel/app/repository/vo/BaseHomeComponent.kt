/*
 * A home-screen component holds an ordered list of child blocks along with display metadata. It
 * compares its content for list diffing and builds flat tracking maps, either for the whole
 * component or for one of its blocks. Subclasses can override the content comparison and the
 * change payload. equals delegates to the content comparison, so two components with matching id,
 * name, sortKey and blocks are equal.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.common.viewholder.Component2

open class BaseHomeComponent<T : VoMarker>(private val type_:Int,
                                      var moduleType:String, //模块类型，
                        val blocks:ArrayList<T> = ArrayList()) : Component2(type_) {
    var sortKey = 0
    var name = ""
    var position = 1 //子元素统一从1开始计数
    var sectionName = ""
    var moduleTitle = ""
    val module get() = sectionName //模块名称

    /**
     * Returning null means a change carries no partial payload; subclasses override this to
     * describe what changed.
     */
    open fun getChangePayload (component: BaseHomeComponent<*>): Any? = null

    /**
     * The id used here is the one inherited from Component2; blocks are compared element by
     * element through list equality.
     */
    open fun areContentsTheSame(component: BaseHomeComponent<*>) = id == component.id
            && name == component.name
            && sortKey == component.sortKey
            && blocks == component.blocks

    override fun equals(other: Any?) = if(other is BaseHomeComponent<*>) areContentsTheSame(other) else false

    /**
     * With block null, the map describes the component: pos and model_index are position,
     * module_type is "module", and the media and skip URLs become "". For a block with position 3
     * at index 1, pos is "3.2" and model_index is "2". In an ImagesLinearComponent whose
     * childBeginIndex is 4, these become "3.6" and "6". If the block is not in blocks, indexOf
     * gives -1, so the child index starts at 0.
     */
    fun toResourceBundleData(pageCode: String,adPosPercent:Float,
                             block: T? = null,//子元素不为空，为某一个子元素，为空为component
                             skipPageUrl:String? = block?.link(),//跳转页面地址，业务数据
                             pos:String = if(block == null) position.toString() else{
                                 "$position." + (blocks.indexOf(block) + (if (this is ImagesLinearComponent)   childBeginIndex else 0) + 1)
                             },//标注位置
                             mediaUrl:String? = block?.mediaUrl()) =
                                mapOf(
                                    "page_code" to pageCode,//页面名称
                                    "module_name" to sectionName, //板块名称
                                    "section_name" to sectionName, //板块名称
                                    "web_resource_id" to id,  //模块组件 ID
                                    "web_module_number" to pos,   //标注位置
                                    "model_index" to (if(block == null) position else {
                                        //位置：返回的第几个，不加分页前置
                                        blocks.indexOf(block) + (if (this is ImagesLinearComponent)   childBeginIndex else 0)+ 1
                                    }).toString(),
                                    "module_type" to if(block == null) "module" else "item",  //曝光模式类型 module/item
                                    "media_url" to (mediaUrl?:""), //地址，业务数据
                                    "ad_pos_percent" to adPosPercent, //配置百分比
                                    "skip_page_url" to (skipPageUrl ?: ""), //跳转页面地址，业务数据
                                    "type" to moduleType,  //模块类型
                                    "name" to name,//模块名
                                    "title" to moduleTitle
                                )


}
