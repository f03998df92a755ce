/*
 * Holds the shared log tag, built by Logger.tagWithPrefix, for the constraints tracker.
 */
package app.work.constraints

import androidx.work.Logger

object WorkConstraintsTags {
    val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
