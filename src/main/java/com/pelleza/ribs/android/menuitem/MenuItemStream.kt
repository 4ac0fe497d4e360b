/*
 * Same relay pattern as ActivityResultStream: selections posted before anyone subscribes are lost,
 * and observers can't post.
 */
package com.pelleza.ribs.android.menuitem

import android.view.MenuItem
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/** The options menu items selected in a RibActivity. */
class MenuItemStream {
    private val relay = PublishRelay.create<MenuItem>()

    fun post(item: MenuItem) = relay.accept(item)

    fun observe(): Observable<MenuItem> = relay.hide()
}
