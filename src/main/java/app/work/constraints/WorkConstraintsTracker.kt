/*
 * Merges several constraint controllers into one decision that is passed to a scheduler callback.
 * Met work is re-checked against every controller before it is forwarded, while unmet work is
 * forwarded at once. replaceWorkSpecs hands specs to the controllers and registers this class as
 * their listener. One lock covers every entry point, and because JVM monitors are reentrant,
 * onConstraintsMet can call isUnconstrained while already holding it.
 */
package app.work.constraints

import androidx.work.Logger
import controllers.BatteryChargingController
import controllers.BatteryNotLowController
import controllers.ConstraintController
import controllers.NetworkConnectedController
import controllers.NetworkMeteredController
import controllers.NetworkNotRoamingController
import controllers.NetworkUnmeteredController
import controllers.StorageNotLowController
import trackers.ConstraintTrackers
import model.WorkSpec

/**
 * With a null callback, filtering and logging still run, but the results are dropped.
 */
class WorkConstraintsTracker(
    private val callback: WorkConstraintsScheduler?,
    private val controllers: Array<ConstraintController<*>>
) :
    WorkConstraintsListener, ConstraintController.ConstraintControllerListener {
    /**
     * Every method synchronizes on this object, so spec replacement, resets and controller
     * callbacks never interleave on this instance.
     */
    private val lock = Any()

    /**
     * The four network controllers share networkStateTracker. Array order is the order in which
     * isUnconstrained checks them, so it decides which controller gets logged.
     */
    constructor(trackers: ConstraintTrackers, callback: WorkConstraintsScheduler?) : this(
        callback,
        arrayOf(
            BatteryChargingController(trackers.batteryChargingTracker),
            BatteryNotLowController(trackers.batteryNotLowTracker),
            StorageNotLowController(trackers.storageNotLowTracker),
            NetworkConnectedController(trackers.networkStateTracker),
            NetworkNotRoamingController(trackers.networkStateTracker),
            NetworkUnmeteredController(trackers.networkStateTracker),
            NetworkMeteredController(trackers.networkStateTracker)
        )
    ) {
    }

    /**
     * Resets every constraint controller.
     */
    override fun reset() {
        synchronized(lock) {
            for (controller in controllers) {
                controller.reset()
            }
        }
    }

    /**
     * Replaces the tracked [WorkSpec]s.
     *
     * @param workSpecs [WorkSpec]s to track.
     */
    override fun replaceWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        // Callbacks are cleared on all controllers before any of them gets the new specs, and
        // restored only after all have them, so no controller is wired to this tracker partway
        // through the swap.
        synchronized(lock) {
            for (controller in controllers) {
                controller.setCallback(null)
            }
            for (controller in controllers) {
                controller.replaceWorkSpecs(workSpecs)
            }
            for (controller in controllers) {
                controller.setCallback(this)
            }
        }
    }

    /**
     * Notifies this class that [WorkSpec] constraints have been met. In this implementation
     * we only forward the unconstrained work specs.
     *
     * @param workSpecs A list of constrained work specs.
     */
    override fun onConstraintsMet(workSpecs: List<WorkSpec>) {
        synchronized(lock) {
            // Each spec is re-checked against all controllers. If charging is reported met but
            // another controller still constrains the spec, the spec is left out, and an empty
            // list is still forwarded.
            val unconstrainedSpecs: MutableList<WorkSpec> = mutableListOf()
            for (workSpec in workSpecs) {
                if (isUnconstrained(
                        workSpec.id
                    )
                ) {
                    unconstrainedSpecs.add(workSpec)
                }
            }

            for (spec in unconstrainedSpecs) {
                Logger.get().a(WorkConstraintsTags.TAG, "Constraints met for $spec")
            }

            // Forward the unconstrained specs to the callback
            callback?.onConstraintsMet(unconstrainedSpecs)
        }
    }

    /**
     * Notifies this class that [WorkSpec] constraints have been unmet
     *
     * @param workSpecs A list of constrained work specs.
     */
    override fun onConstraintsUnmet(workSpecs: List<WorkSpec>) {
        synchronized(lock) {
            // Forwarded unfiltered, because one unmet condition is already enough to stop the
            // work.
            callback?.onConstraintsUnmet(workSpecs)
        }
    }

    /**
     * @param workSpecId the id of the work spec to check.
     * @return   `true` if the [WorkSpec] with this ID is not currently
     * constrained.
     */
    fun isUnconstrained(workSpecId: String): Boolean {
        synchronized(lock) {
            var constraintController: ConstraintController<*>? =
                null
            // Stops at the first constraining controller in array order.
            for (controller in controllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    constraintController = controller
                    break
                }
            }
            if (constraintController != null) {
                Logger.get().a(
                    WorkConstraintsTags.TAG, ("Work " + workSpecId + " constrained by "
                            + constraintController.javaClass.simpleName)
                )
            }
            // True only when no controller constrains the id.
            return constraintController == null
        }
    }
}
