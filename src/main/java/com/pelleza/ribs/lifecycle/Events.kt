/*
 * Plain enums with no behaviour; ordinals follow declaration order, so ActivityLifecycleEvent runs
 * from CREATE at 0 to DESTROY at 5.
 */
package com.pelleza.ribs.lifecycle

/** Lifecycle events of the RIB parts and of the hosting activity. */
enum class InteractorEvent { ACTIVE, INACTIVE }

enum class PresenterEvent { LOADED, UNLOADED }

enum class RouterEvent { ATTACHED, DETACHED }

enum class WorkerEvent { STARTED, STOPPED }

enum class ActivityLifecycleEvent { CREATE, START, RESUME, PAUSE, STOP, DESTROY }
