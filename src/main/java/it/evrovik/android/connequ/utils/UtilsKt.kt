@file:JvmName("UtilsKt")

package it.evrovik.android.connequ.utils

import android.content.res.Resources

val Int.dpToPx: Int
    get() {
        // Uses system density, not the activity's configuration. Truncates, e.g. 20 at density
        // 2.75 gives 55.
        val metrics = Resources.getSystem().displayMetrics
        return (this * metrics.density).toInt()
    }
