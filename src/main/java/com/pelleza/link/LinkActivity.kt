/*
 * Hosts the Link root router in an activity started through createIntent, which packs the
 * configuration that onCreate reads back. While open, the activity locks the screen to portrait
 * and restores the earlier orientation in onDestroy. It also listens to activity results and
 * launches a Cancel result for request code 2 unless a redirect flag is set. onNewIntent moves the
 * configuration onto each new intent and finishes with a forwarded result when that intent marks a
 * completed custom tab redirect. onPause and onResume send analytics events.
 */
package com.pelleza.link

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import com.pelleza.link.root.LinkRootBuilder
import com.pelleza.link.root.LinkRootRouter
import com.pelleza.linkbase.LinkResult
import com.pelleza.linkbase.models.BaseLinkConfiguration
import com.pelleza.plog.Plog
import com.pelleza.ribs.android.RibActivity
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The Activity for Link, which hosts a [LinkRootRouter].
 */
internal class LinkActivity : RibActivity<LinkDependencyFragment, LinkRootRouter>() {

    /**
     * Holds the orientation that was requested before the portrait lock, so that onDestroy can put
     * it back.
     */
    private var originalOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    lateinit var config: BaseLinkConfiguration
        private set

    companion object {
        internal fun createIntent(context: Context, config: BaseLinkConfiguration): Intent {
            val intent = Intent(context, LinkActivity::class.java)
            // This key must match the one that onCreate and onNewIntent use for the configuration.
            intent.putExtra("link_configuration", config)
            return intent
        }
    }

    /**
     * Used to determine if the current Link Activity was launched from
     * a browser redirect.
     */
    fun hasRedirectExtras(): Boolean = this.intent.getBooleanExtra("link_cct_complete_redirect", false) ||
        this.intent.getBooleanExtra("link_cct_redirect", false) ||
        this.intent.getBooleanExtra("link_oauth_redirect", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.PlaidTheme)
        super.onCreate(savedInstanceState)
        // The cast throws if the activity was started without this extra, so launch it through
        // createIntent.
        this.config = intent
            .getParcelableExtra<Parcelable>("link_configuration") as BaseLinkConfiguration

        // This must be read before the next line overrides it; otherwise onDestroy would restore
        // portrait instead of the earlier orientation.
        originalOrientation = requestedOrientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        supportActionBar?.hide()

        activityResultStream
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({
                // The check reads the current intent, which onNewIntent may have replaced. If any
                // of the three redirect flags is set, the result is ignored here.
                if (it.requestCode() == 2 && !hasRedirectExtras()) {
                    Plaid.instance.component.linkBase.launch(this, LinkResult.Cancel)
                }
            }, { Plog.error(it) })
    }

    override fun onDestroy() {
        super.onDestroy()
        requestedOrientation = originalOrientation
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.let {
            // Carry the configuration over to the new intent.
            it.putExtra("link_configuration", this.config)
            // After setIntent, later calls to hasRedirectExtras see the flags of this new intent.
            setIntent(it)

            if (handleCctCompleteRedirect(it)) return // Bail if tagged up redirect
        }
    }

    override fun onPause() {
        super.onPause()
        // If the fragment or its component is not ready, the chain stops and nothing is tracked.
        // Otherwise tracking runs on the io scheduler, errors are logged, and the subscription is
        // disposed through AutoDispose.
        ribFragment?.component?.analytics
            ?.track("link_activity_paused")
            ?.subscribeOn(Schedulers.io())
            ?.`as`(AutoDispose.autoDisposable<Any>(this))
            ?.subscribe({}, { Plog.error(it) })
    }

    override fun onResume() {
        super.onResume()
        ribFragment?.component?.analytics
            ?.track("link_activity_resumed")
            ?.subscribeOn(Schedulers.io())
            ?.`as`(AutoDispose.autoDisposable<Any>(this))
            ?.subscribe({}, { Plog.error(it) })
    }

    override fun createFragment(): LinkDependencyFragment {
        return LinkDependencyFragment()
    }

    override fun createRib(parentViewGroup: ViewGroup): LinkRootRouter {
        val component = ribFragment?.component
        // The !! throws if the dependency fragment has not yet created its component.
        return LinkRootBuilder(component!!).build(parentViewGroup)
    }

    /**
     * If the intent carries a custom tab completion redirect, passes its
     * result on as this activity's result and finishes.
     */
    fun handleCctCompleteRedirect(intent: Intent): Boolean {
        // Example: if link_result_code is missing, resultCode stays -100 and link_result is read
        // as a Serializable. If a code such as 0 is present, link_result is read as a Parcelable.
        // The activity result then carries that code, including -100.
        return if (intent.getBooleanExtra("link_cct_complete_redirect", false)) {
            // Retrieve the result code passed with the redirect.
            val resultCode = intent.getIntExtra("link_result_code", -100)
            val resultIntent = Intent()

            if (resultCode == -100) {
                resultIntent.putExtra("link_result", intent.getSerializableExtra("link_result"))
            } else {
                resultIntent.putExtra(
                    "link_result",
                    intent.getParcelableExtra<Parcelable>("link_result")
                )
            }
            // The result must be set before finish so that the calling activity receives it.
            setResult(resultCode, resultIntent)
            finish()
            true
        } else {
            false
        }
    }

    override val fragmentTag: String
        get() = "Link Activity"
}
