package com.pelleza.ribs.android

import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class DependencyFragment<Self : DependencyFragment<Self, C>, C : DependencyComponent<C, Self>> : Fragment() {
    abstract fun createComponent(activity: RibActivity<*, *>): C

    var component: C? = null

    fun attachActivity(activity: RibActivity<*, *>) {
        component = createComponent(activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Retained across configuration changes; the component is rebuilt for each new activity.
        retainInstance = true

        // On first creation the component is built; after a configuration change the component
        // is rebuilt so that the new activity is handed over.
        if (component == null) {
            component = createComponent(activity as RibActivity<*, *>)
        } else {
            attachActivity(activity as RibActivity<*, *>)
        }
        // Injection runs on every activity creation, before the activity attaches its rib.
        component!!.inject(this as Self)

        (activity as RibActivity<*, *>?)?.attachRib()
    }
}
