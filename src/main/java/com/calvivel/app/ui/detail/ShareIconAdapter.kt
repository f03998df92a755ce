/*
 * Lists share targets as rows with an app name and an icon above it, and turns a tap into sharing
 * a product link. Each view holder keeps its adapter so a click can build the link from url and
 * reach the callback set through setOnShareClickListener.
 */
package com.calvivel.app.ui.detail

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.shareText
import com.calvivel.app.common.util.shareTextToPackage
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.appendQueryParams
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.vo.ShareIconBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.TitleOnlyBinding

class ShareIconAdapter(val url: String) :
    ReportingListAdapter<ShareIconBean>(
        object : DiffUtil.ItemCallback<ShareIconBean>() {
            /**
             * Rows are matched, and also treated as unchanged, by appName alone, so a bean whose
             * icon or install flag changes under the same name is not rebound.
             */
            override fun areItemsTheSame(oldItem: ShareIconBean, newItem: ShareIconBean): Boolean = oldItem.appName == newItem.appName

            override fun areContentsTheSame(oldItem: ShareIconBean, newItem: ShareIconBean): Boolean = oldItem.appName == newItem.appName
        }
    ) {

    // Null until setOnShareClickListener is called; only run before sharing straight to a package.
    private var clickListener: (() -> Unit)? = null

    class ShareIconViewHolder(
        parent: ViewGroup,
        private val adapter: ShareIconAdapter
    ) : BaseViewHolder(R.layout.share_icon_item, parent) {

        override fun bind(data: Any?) {
            // Throws if data is null or not a ShareIconBean.
            bindIcon(data as ShareIconBean)
        }

        fun bindIcon(data: ShareIconBean) {
            binding<TitleOnlyBinding>().textView.text = data.appName
            val drawable = ContextCompat.getDrawable(binding.root.context, data.icon)
            val m = ScreenUtils.dp(2f).toInt()
            drawable?.setBounds(m, m, m, m)
            binding<TitleOnlyBinding>().textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            binding.root.setOnClickListener { view->
                if (data.appName.isNotEmpty() && data.appName == view.context.getString(R.string.detail_more)) {
                    view.context.shareText(buildShareUrl())
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)

                } else if (data.appName.isNotEmpty() && !data.install) {
                    IconToast(view.context).hideIcon().showResText(R.string.uninstall_app)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                } else {
                    adapter.clickListener?.invoke()
                    view.context.shareTextToPackage(data.packagesName, buildShareUrl())
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }

        private fun buildShareUrl(): String {
            // Host comes from the currently selected site; for url abc the path is /products/abc
            // and utm_content is abc.
            val baseUrl = "https://${SiteHolder.currentSite.website_host}/products/${adapter.url}"
            // 使用 appendQueryParams 添加查询参数
            return baseUrl.appendQueryParams(
                "utm_source" to "AppShare",
                "utm_medium" to "Android",
                "utm_content" to adapter.url,
                "bc_id" to "52527201"
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is ignored; every row gets this adapter to read url and clickListener.
        return ShareIconViewHolder(parent, this)
    }

    fun setOnShareClickListener(listener: () -> Unit) {
        clickListener = listener
    }

}
