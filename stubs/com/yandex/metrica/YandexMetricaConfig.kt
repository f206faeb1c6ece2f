// Stand-in for the AppMetrica SDK's configuration. The served SDK rejects the placeholder key that
// the app passes, so the app could not start with it; this one keeps the key as it is given.
package com.yandex.metrica

class YandexMetricaConfig private constructor(val apiKey: String) {

    class Builder internal constructor(private val apiKey: String) {
        fun build(): YandexMetricaConfig = YandexMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}
