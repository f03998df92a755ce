package com.calvivel.app.repository.vo

/**图片*/
const val BACKEND_IMAGE_TYPE = 0
/**视频*/
const val BACKEND_VIDEO_TYPE = 1
/**YOUTUBE*/
const val BACKEND_YOUTUBE_TYPE = 2
