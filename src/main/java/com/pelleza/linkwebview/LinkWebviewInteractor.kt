/*
 * Presenter for a web view that shows the link page. onLoad registers it as the view's listener
 * and sets the log level; loadLinkUrl builds the page URI from the configuration and metadata and
 * loads it in the view. URL requests from the page go to the delegate, and an exit from the view
 * becomes a cancellation sent to the listener. fillField turns a code into a script for the
 * autofill stream, and PermissionRationale asks the user before an SMS permission request goes
 * ahead.
 */
package com.pelleza.linkwebview

import android.app.AlertDialog
import android.net.Uri
import com.pelleza.androidutils.Optional
import com.pelleza.linkbase.internal.InternalDelegate
import com.pelleza.linkbase.internal.LinkUrlParser
import com.pelleza.linkbase.models.LinkCancellation
import com.pelleza.linkbase.models.LinkConfigurationState
import com.pelleza.linkbase.models.PlaidMetadata
import com.pelleza.linkbase.models.PlaidOptions
import com.pelleza.linkwebview.LinkWebview.LinkWebviewListener
import com.pelleza.ribs.Presenter
import com.pelleza.ribs.android.RibActivity
import com.pelleza.ribs.android.permission.RationaleHandler
import com.uber.autodispose.AutoDispose
import com.pelleza.networking.HostSettings
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

internal class LinkWebviewInteractor(
  view: LinkWebview,
  private val listener: LinkWebviewInteractorListener,
  private val linkUrlParser: InternalDelegate,
  private val plaidMetadata: PlaidMetadata,
  private val plaidOptions: PlaidOptions,
  private val autofillStream: AutofillStream
) : Presenter<LinkWebview>(view), LinkWebviewListener {
  interface LinkWebviewInteractorListener : LinkUrlParser.Listener

  /**
   * The delegate's Boolean is returned to the view unchanged.
   */
  override fun onUrlRequested(url: String): Boolean = linkUrlParser.handleUrl(url)

  fun fillField(code: String) {
    // Passed as a quoted string: a number would lose leading zeros, and text would run as script.
    val js = """setNativeValue(code, ${JSONObject.quote(code)})
code.dispatchEvent(new Event('input', {bubbles:true}));"""

    // For code "012345" the script calls setNativeValue(code, "012345"). The script needs the page
    // to define setNativeValue and code. The input event bubbles so handlers on parent elements
    // see the new value.
    autofillStream.emitValue(js)
  }

  override fun onLoad() {
    super.onLoad()
    // The view's callbacks, such as onUrlRequested and onExit, reach this presenter only after it
    // is set here.
    view.listener = this
    view.configure(plaidOptions.logLevel)
  }

  override fun onExit() {
    // With no session id yet, the cancellation carries an empty id, so the listener is still told.
    val cancellation = LinkCancellation(linkUrlParser.linkSessionId() ?: "")
    listener.onLinkCancellation(cancellation)
  }

  fun loadLinkUrl(
    config: LinkConfigurationState,
    oauthIdOptional: Optional<String>
  ) {
    // The URI is handled on the main thread, where the view must be touched. The subscription ends
    // with this presenter's lifecycle.
    Single.just(config.getUri(HostSettings.resolve(LINK_URL), plaidMetadata, oauthIdOptional))
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(Consumer<Uri> {
          view.loadUrl(it.toString())
        }, LinkUrlErrorLogger)
  }

  internal class PermissionRationale(
    private val activity: RibActivity<*, *>,
    private val listener: PermissionRationaleListener
  ) : RationaleHandler {
    internal interface PermissionRationaleListener {
      fun onAllowed()
    }

    override fun showRationale(permissionNames: List<String>) {
      // Only the positive button calls onAllowed; deny just closes the dialog.
      AlertDialog.Builder(activity)
          .setTitle(activity.getString(R.string.sms_permission_rationale_title))
          .setMessage(activity.getString(R.string.sms_permission_rationale_message))
          .setPositiveButton(activity.getString(R.string.sms_permission_rationale_allow)) { _, _ ->
            listener.onAllowed()
          }
          .setNegativeButton(activity.getString(R.string.sms_permission_rationale_deny), DismissClickListener)
          .show()
    }
  }

  companion object {
    private const val LINK_URL = "https://cdn.linkhost.example/link/v2/stable/link.html"
  }
}
