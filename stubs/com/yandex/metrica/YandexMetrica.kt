// Stand-in for the AppMetrica SDK: it takes the configuration and reports nothing anywhere.
package com.yandex.metrica

import android.app.Application
import android.content.Context

object YandexMetrica {
    private var config: YandexMetricaConfig? = null

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        this.config = config
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {}
}
