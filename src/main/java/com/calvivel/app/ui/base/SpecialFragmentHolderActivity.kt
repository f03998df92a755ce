/*
 * Hosts one fragment in a single container and closes itself once that container is empty. The
 * fragment is named by class in the launching Intent. start() packs the class name and an argument
 * Bundle into the Intent. onCreate instantiates the class by reflection and keeps it only if it is
 * a ClosableFragment, finishing otherwise. When the Intent also carries a non-empty result request
 * key, fragment results under that key are held in pendingResult and returned as the activity
 * result in finish(). showFragment stacks further fragments by hiding the topmost one.
 */
package com.calvivel.app.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calvivel.app.R
import com.calvivel.app.common.util.nullIfEmpty
import app.ui.tracking.ClosableFragment
import app.ui.tracking.TrackableFragment

//A holder activity for a single fragment. All fragments need to implement: ClosableFragment
class SpecialFragmentHolderActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_TARGET_FRAGMENT = "extra_target_fragment"

        private const val EXTRA_FRAGMENT_PARAMS = "extra_fragment_params"

        private const val EXTRA_RESULT_REQUEST_KEY = "extra_fragment_result_request_key"

        /**
         * Runs on every back stack change and finishes the activity once the fragment manager
         * holds no fragments.
         */
        private fun finishIfEmpty(activity: SpecialFragmentHolderActivity) {
            if (activity.supportFragmentManager.fragments.count() == 0) {
                activity.finish()
            }
        }

        /**
         * Keeps only the latest result: each call replaces pendingResult with a new Intent holding
         * the bundle under the request key.
         */
        private fun storeResult(activity: SpecialFragmentHolderActivity, reqKey: String, bundle: Bundle) {
            activity.pendingResult = Intent().apply {
                putExtra(reqKey, bundle)
            }
        }

        /**
         * The class name stored here is loaded back with Class.forName in onCreate; no result
         * request key is put into this Intent.
         */
        fun start(context: Context, fragment: Class<*>, extra: Bundle) {
            val starter = Intent(context, SpecialFragmentHolderActivity::class.java)
            starter.putExtra(EXTRA_FRAGMENT_PARAMS, extra)
            starter.putExtra(EXTRA_TARGET_FRAGMENT, fragment.canonicalName)
            context.startActivity(starter)
        }
    }

    /**
     * Filled by storeResult and read in finish() to choose between RESULT_OK and RESULT_CANCELED.
     */
    private var pendingResult: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.imageviewer_activity)
        // Any failure to load or instantiate the class, including a missing extra or no accessible
        // no-arg constructor, becomes null and falls through to finish().
        kotlin.runCatching { Class.forName(intent.getStringExtra(EXTRA_TARGET_FRAGMENT) ?: "").newInstance() }
            .getOrNull()
            ?.let { instance ->
                if (instance is ClosableFragment) {
                    instance.arguments = intent.getBundleExtra(EXTRA_FRAGMENT_PARAMS)

                    //When all fragments inside this container are removed, close it as well.
                    supportFragmentManager.addOnBackStackChangedListener { finishIfEmpty(this@SpecialFragmentHolderActivity) }

                    // A listener is registered only for a non-empty request key, bound to this
                    // activity's lifecycle; finish() repeats the same check to decide whether to
                    // set a result.
                    intent.getStringExtra(EXTRA_RESULT_REQUEST_KEY)
                        ?.nullIfEmpty()
                        ?.let { reqKey ->  supportFragmentManager.setFragmentResultListener(reqKey, this@SpecialFragmentHolderActivity) { key, bundle -> storeResult(this@SpecialFragmentHolderActivity, key, bundle) } }
                    supportFragmentManager.beginTransaction().replace(R.id.container, instance).commit()
                    // Returning skips the finish() below, which runs whenever no ClosableFragment
                    // could be created.
                    return
                }
            }
        finish()
    }

    override fun finish() {
        // Without a request key no result is set at all; with one, a stored result gives RESULT_OK
        // and no result gives RESULT_CANCELED.
        if (intent.getStringExtra(EXTRA_RESULT_REQUEST_KEY)?.nullIfEmpty() != null) {
            pendingResult?.let {
                setResult(Activity.RESULT_OK, it)
            } ?: run {
                setResult(Activity.RESULT_CANCELED)
            }
        }
        super.finish()
    }

    fun showFragment(fragment: TrackableFragment) {
        val lastFragment: Fragment? = supportFragmentManager.fragments.lastOrNull() as Fragment?
        val transaction = supportFragmentManager.beginTransaction()
        // The current top fragment is hidden rather than removed, so it stays in the manager
        // beneath the newly added one.
        lastFragment?.let(transaction::hide)
        transaction.add(R.id.container, fragment)
        transaction.commit()
    }
}
