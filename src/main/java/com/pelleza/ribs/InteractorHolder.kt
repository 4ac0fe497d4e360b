/*
 * Base for types that carry a fixed interactor reference.
 */
package com.pelleza.ribs

abstract class InteractorHolder<I : Interactor<*, *, *>>(val interactor: I)
