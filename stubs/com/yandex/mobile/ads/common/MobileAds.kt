// Stand-in for the Yandex Mobile Ads SDK, an ad service that no package registry serves: it
// starts at once and serves no ads.
package com.yandex.mobile.ads.common

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, onInitializationCompleted: () -> Unit) {
        onInitializationCompleted()
    }
}
