/*
 * Sets up the app when its process starts: it initializes the Yandex Mobile Ads SDK with an empty
 * completion callback, then activates AppMetrica with a key-based config and turns on automatic
 * activity tracking.
 */
package ru.dalvozo.dmitry.photo

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.mobile.ads.common.MobileAds

class PhotoPuzzleApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        MobileAds.initialize(this) {}

        val configBuilder = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
        val appMetricaConfig: YandexMetricaConfig = configBuilder.build()
        YandexMetrica.activate(
            applicationContext,
            appMetricaConfig
        )
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
