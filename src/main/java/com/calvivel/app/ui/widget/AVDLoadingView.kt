/*
 * Shows an animated vector drawable, named by the view's styled attribute, as its background and
 * loops it only while the view is attached and shown. updateAnimationState is the entry point from
 * attach and visibility changes: it starts a load when no drawable exists, starts the existing one
 * otherwise, or stops it. Loading inflates on an IO coroutine and applies the result on the main
 * scope, which then calls updateAnimationState again. The end callback restarts the animation,
 * which makes it loop.
 */
package com.calvivel.app.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger
import com.calvivel.app.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics

/**
 * 解析AVD
 */
class AVDLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private var resourceId: Int

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.AVDLoadingView,
            )
            // Reads index 0 of the styleable, which is 0 when the attribute is unset.
            resourceId = typedArray.getResourceId(0, 0)
            typedArray.recycle()
        } else {
            resourceId = 0
        }
    }

    private val drawableCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationStart(drawable: Drawable?) {
            super.onAnimationStart(drawable)
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)
            // The animation restarts only while the view is visible and attached, so a hidden view
            // stops looping.
            if (isShown && isAttachedToWindow) {
                this@AVDLoadingView.drawable?.start()
            }
        }
    }

    private var drawable: AnimatedVectorDrawableCompat? = null

    private val scope = MainScope()

    private var loadJob: Deferred<AnimatedVectorDrawableCompat?>? = null


    private fun loadAVDResource() {
        val job = loadJob

        // An in-flight load is reused, so repeated visibility events run at most one load at a
        // time.
        if (job != null && job.isActive) {
            return
        }
        val deferred = scope.async(Dispatchers.IO) {
            try {
                AnimatedVectorDrawableCompat.create(context, resourceId)
            } catch (e: Throwable) {
                Logger.instance.e(e, "")
                Firebase.crashlytics.log("")
                Firebase.crashlytics.recordException(e)
                // A failed inflate yields null, which the launch below ignores, leaving no
                // drawable.
                null
            }
        }

        scope.launch {
            val drawable = deferred.await() ?: return@launch

            this@AVDLoadingView.drawable = drawable

            // Setting the drawable as the background lets the view draw it without overriding
            // onDraw.
            background = drawable

            updateAnimationState()
        }

        // The load is cancelled on detach, which also ends the launch that waits on it.
        loadJob = deferred
    }


    private fun updateAnimationState() {
        if (isAttachedToWindow && isShown) {
            if (drawable?.isRunning == true) {
                return
            }
            if (drawable == null) {
                loadAVDResource()
                return
            }

            drawable?.let {
                // Unregistering first keeps repeated starts from adding the callback twice.
                it.unregisterAnimationCallback(drawableCallback)
                it.registerAnimationCallback(drawableCallback)
            }

            try {
                drawable?.start()
            } catch (e: Throwable) {
                Logger.instance.e(e, "")
                Firebase.crashlytics.log("")
                Firebase.crashlytics.recordException(e)
            }

        } else {
            // When hidden or detached, the animation stops and its loop callback is dropped so
            // onAnimationEnd cannot restart it.
            drawable?.unregisterAnimationCallback(drawableCallback)
            drawable?.stop()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimationState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob?.cancel()
        drawable?.unregisterAnimationCallback(drawableCallback)
        drawable?.stop()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        Logger.instance.i("onVisibilityChanged $changedView ${isAttachedToWindow} $visibility")
        updateAnimationState()
    }
}
