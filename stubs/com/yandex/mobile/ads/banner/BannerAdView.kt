// Stand-in for the Yandex Mobile Ads SDK's banner: a plain view that layouts can hold; loadAd
// shows no ad.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.yandex.mobile.ads.common.AdRequest

class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    fun setAdUnitId(adUnitId: String) {}

    fun setAdSize(adSize: AdSize) {}

    fun loadAd(adRequest: AdRequest) {}
}
