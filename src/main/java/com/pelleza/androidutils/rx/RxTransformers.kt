package com.pelleza.androidutils.rx

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shared rx transformers: subscribe on the io scheduler and observe on the main thread.
 */
class RxTransformers {
    companion object {
        /**
         * Use with compose(): upstream work runs on io, and downstream callbacks run on the main
         * thread.
         */
        fun <T> applySchedulers(): ObservableTransformer<T, T> {
            return ObservableTransformer { upstream ->
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }
    }
}
