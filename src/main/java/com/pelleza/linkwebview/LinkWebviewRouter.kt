/*
 * Turns interactor outcomes into activity actions: it either opens a URL with an ACTION_VIEW
 * intent, or stores the outcome under the "link_result" extra, sets a result code and finishes the
 * hosting activity. The codes are 100 for a connection, 101 for a cancellation, 102 for an API
 * error and -100 for an exception.
 */
package com.pelleza.linkwebview

import android.content.Intent
import android.net.Uri
import com.pelleza.linkbase.models.LinkCancellation
import com.pelleza.linkbase.models.LinkConnection
import com.pelleza.linkbase.models.PlaidApiError
import com.pelleza.linkwebview.LinkWebviewBuilder.LinkWebviewBuilderFactory
import com.pelleza.ribs.ViewRouter

internal class LinkWebviewRouter(component: LinkWebviewBuilderFactory, interactor: LinkWebViewRibInteractor, view: LinkWebview) : ViewRouter<LinkWebviewRouter, LinkWebviewBuilderFactory, LinkWebViewRibInteractor, LinkWebview>(component, interactor, view) {

    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // If no installed activity handles the intent, startActivity throws
        // ActivityNotFoundException.
        component.getActivity().startActivity(intent)
    }

    fun finishWithConnection(linkConnection: LinkConnection) {
        val intent = Intent()
        intent.putExtra("link_result", linkConnection)
        finishWithResult(100, intent)
    }

    fun finishWithCancellation(linkCancellation: LinkCancellation) {
        val intent = Intent()
        intent.putExtra("link_result", linkCancellation)
        finishWithResult(101, intent)
    }

    fun finishWithApiError(error: PlaidApiError) {
        val intent = Intent()
        intent.putExtra("link_result", error)
        finishWithResult(102, intent)
    }

    fun finishWithException(t: Throwable) {
        val intent = Intent()
        // The throwable travels as a Serializable extra, since Throwable implements Serializable.
        intent.putExtra("link_result", t)
        finishWithResult(-100, intent)
    }

    fun finishWithResult(resultCode: Int, intent: Intent) {
        // The result is set before finish so the calling activity receives this code and intent.
        component.getActivity().setResult(resultCode, intent)
        component.getActivity().finish()
    }

    override fun getSelf(): LinkWebviewRouter = this
}
