package com.pelleza.link.root

import com.pelleza.ribs.RibFactory

/** What a root plugin creates: the factory of the child RIB. */
internal typealias Builder<R, D> = RibFactory<R, D>
