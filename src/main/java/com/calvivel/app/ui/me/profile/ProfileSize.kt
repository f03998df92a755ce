/*
 * Picks which body-size fields to show for a given scene and turns each field key into its
 * localized label.
 */
package com.calvivel.app.ui.me.profile

import com.calvivel.app.BloomApp
import com.calvivel.app.R

/**
 * "write_review" gets only height and weight. "member" and every other scene, including an empty
 * one, get all six fields.
 */
internal fun sizesFor(fromScene: String): List<String> = when (fromScene) {
  "member" -> arrayListOf("height", "weight", "shoulder", "bust", "waist", "hips")
  "write_review" -> arrayListOf("height", "weight")
  else -> arrayListOf("height", "weight", "shoulder", "bust", "waist", "hips")
}

/**
 * Any key not listed here gets an empty label rather than an error.
 */
internal fun String.labelFor(): String = when (this) {
  "height" -> BloomApp.instance.getString(R.string.height)
  "weight" -> BloomApp.instance.getString(R.string.weight)
  "shoulder" -> BloomApp.instance.getString(R.string.shoulder)
  "bust" -> BloomApp.instance.getString(R.string.bust)
  "hips" -> BloomApp.instance.getString(R.string.hips)
  "waist" -> BloomApp.instance.getString(R.string.waist)
  else -> ""
}
