// Stand-in for the AppMetrica SDK: it takes the configuration and reports nothing anywhere.
package com.yandex.metrica

import android.app.Application
import android.content.Context

object YandexMetrica {
    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {}

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {}
}
