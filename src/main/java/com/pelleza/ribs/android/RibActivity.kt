/*
 * Hosts one router in an activity whose dependencies come from a retained DependencyFragment.
 * onCreate finds that fragment by fragmentTag or adds a new one. Once the fragment has its
 * component, it calls attachRib, which builds the router over the content view, adds a view
 * router's view and attaches the router. Back presses go to the router first; activity results,
 * menu selections and permission results are posted to streams.
 */
package com.pelleza.ribs.android

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.content.PermissionChecker
import com.pelleza.androidutils.wrappers.PermissionsWrapper
import com.pelleza.ribs.Router
import com.pelleza.ribs.ViewRouter
import com.pelleza.ribs.android.activityresult.ActivityResultEvent
import com.pelleza.ribs.android.activityresult.ActivityResultStream
import com.pelleza.ribs.android.menuitem.MenuItemStream
import com.pelleza.ribs.android.permission.PermissionRequestListener
import com.pelleza.ribs.android.permission.PermissionResult
import com.pelleza.ribs.android.permission.PermissionResultStream

abstract class RibActivity<D : DependencyFragment<*, *>, R : Router<R, *, *>> : LifecycleActivity() {
    val activityResultStream: ActivityResultStream
        get() = activityResultRelay

    val permissionStream: PermissionResultStream
        get() = permissionRelay

    private val activityResultRelay = ActivityResultStream()
    private val menuItemDelegate = MenuItemStream()
    private val permissionRelay = PermissionResultStream()
    var rib: R? = null
    var ribFragment: D? = null
    private lateinit var rootViewGroup: ViewGroup
    @get:IdRes
    val viewContainerId: Int
        get() = android.R.id.content
    abstract val fragmentTag: String
    private var permissionChecker: PermissionsWrapper = PermissionsWrapper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragmentManager = supportFragmentManager

        // detect config change
        ribFragment = fragmentManager.findFragmentByTag(fragmentTag) as D?
        if (ribFragment == null) {
            // No fragment under fragmentTag means a first launch; after a configuration change the
            // retained fragment is found and reused.
            ribFragment = createFragment()
            // commit is asynchronous, so the fragment's setup, and through it attachRib, runs
            // after this method returns.
            fragmentManager.beginTransaction()
                .add(ribFragment!!, fragmentTag)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The router is dropped on every destroy, including a configuration change; the next
        // activity builds a new one in attachRib.
        rib?.detach()
        rib = null
    }

    abstract fun createFragment(): D

    abstract fun createRib(viewGroup: ViewGroup): R?

    final override fun onBackPressed() {
        // A true result consumes the press; false or a missing router falls through to the default
        // handling.
        if (rib?.handleBackPress() == true) {
            return
        } else {
            super.onBackPressed()
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultRelay.post(ActivityResultEvent(requestCode, resultCode, data))
    }

    fun attachRib() {
        // Needs the content view to exist; each call builds a new router and replaces rib.
        rootViewGroup = findViewById<View>(viewContainerId) as ViewGroup

        rib = createRib(rootViewGroup)
        val currentRouter = rib

        if (currentRouter is ViewRouter<*, *, *, *>) {
            val view = currentRouter.view
            // Only a view router with a non-null view adds anything to the root.
            if (view != null) {
                rootViewGroup.addView(view)
            }
        }

        // The !! throws NullPointerException if createRib returned null.
        currentRouter!!.attach()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        menuItemDelegate.post(item)
        // Every item is reported as handled.
        return true
    }

    override fun  onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for other request codes are ignored.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as denied for
            // every permission. The results of one request are posted together.
            permissionRelay.post(permissions.mapIndexed { index, permission ->
                PermissionResult(permission, grantResults.size != 0 && grantResults[index] == PackageManager.PERMISSION_GRANTED)
            })
        }
    }

    fun requestPermissions(
            permissions: Array<out String>, permissionRequestListener: PermissionRequestListener?, notifyRationale: Boolean) {
        // If all permissions are already granted, no dialog is shown and all are posted as
        // granted.
        if (!hasPermissions(permissions)) {
            var rationalePermissions : MutableList<String> = ArrayList()
            for (permission in permissions) {
                if (permissionChecker.shouldShowRationale(this, permission)) rationalePermissions.add(
                        permission
                )
            }

            // When notifyRationale is set and some permission needs a rationale, only the listener
            // is told: no request is made and no result is posted. Otherwise the system dialog is
            // shown, and results arrive in onRequestPermissionsResult.
            if (notifyRationale && rationalePermissions.isNotEmpty()) {
                permissionRequestListener?.onShowRationale(rationalePermissions)
            } else {
                permissionChecker.requestPermissions(
                        this, permissions, REQUEST_PERMISSION_CODE
                )
            }
        } else {
            permissionRelay.post(permissions.map { PermissionResult(it, true) })
        }
    }

    fun hasPermissions(
            permissions: Array<out String>): Boolean {
        for (permission in permissions) {
            // A single missing grant fails the whole set; an empty array counts as granted.
            if (!(permissionChecker.checkPermission(this, permission) == PermissionChecker.PERMISSION_GRANTED)) {
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Lets onRequestPermissionsResult recognise requests made by requestPermissions.
         */
        private const val REQUEST_PERMISSION_CODE = 101
    }
}
