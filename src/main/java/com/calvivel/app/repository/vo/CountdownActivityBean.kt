/*
 * Builds one countdown model from either of two module shapes. Home modules take their settings
 * from time_* fields with fallbacks, while collection modules copy their settings field for field.
 * Both keep the module's id, name and type.
 */
package com.calvivel.app.repository.vo

/**
 * Equality comes from the data class, covering id, name, settings and type.
 */
data class CountdownActivityBean(
    val id: String,
    val name: String,
    val settings: CountdownSettings,
    val type: String
) {
    companion object {
        fun create(module: HomeModule): CountdownActivityBean {
            // A missing colour falls back to "#000000", and missing text falls back to an empty
            // string. A missing image or link becomes an empty string before it passes through
            // Component's formatters. A missing end time becomes 0. begin_time and margin are not
            // passed, so they keep CountdownSettings defaults.
            return CountdownActivityBean( id = module.id, name = module.name, settings = CountdownSettings(
                    activity_bg_color = module.settings.time_bg ?: "#000000",
                    activity_bg_img_url = Component.formatCdnResource(module.settings.time_mbg ?: ""),
                    countdown_text_color = module.settings.time_text_color ?: "#000000",
                    activity_text = module.settings.time_endtext ?: "",
                    activity_text_color = module.settings.time_color ?: "#000000",
                    link = Component.formatLink(module.settings.time_link ?: ""),
                    countdown_bg_color = module.settings.time_text_bg ?: "#000000",
                    countdown_divider_color = module.settings.time_split_color ?: "#000000",
                    end_time = module.settings.time_end?.toLong() ?: 0
                ), type = module.type
            )
        }

        /**
         * Values are passed through unchanged, with no defaults or formatting, and begin_time and
         * margin are included.
         */
        fun create(module: CollectionModule): CountdownActivityBean {
            return CountdownActivityBean(
                id = module.id,
                name = module.name,
                settings = CountdownSettings(
                    activity_bg_color = module.settings.activity_bg_color,
                    activity_bg_img_url = module.settings.activity_bg_img_url,
                    countdown_text_color = module.settings.countdown_text_color,
                    activity_text = module.settings.activity_text,
                    activity_text_color = module.settings.activity_text_color,
                    begin_time = module.settings.begin_time,
                    link = module.settings.link,
                    end_time = module.settings.end_time,
                    countdown_bg_color = module.settings.countdown_bg_color,
                    countdown_divider_color = module.settings.countdown_divider_color,
                    margin = module.settings.margin
                ),
                type = module.type
            )
        }
    }
}
