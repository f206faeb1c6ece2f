// Stand-in for the Yandex Mobile Ads SDK's ad request: it carries nothing, since no ad is loaded.
package com.yandex.mobile.ads.common

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
