// Stand-in for the Yandex Mobile Ads SDK's banner size: it keeps the width that it is given.
package com.yandex.mobile.ads.banner

import android.content.Context

class AdSize private constructor(val width: Int) {
    companion object {
        @JvmStatic
        fun stickySize(context: Context, width: Int): AdSize = AdSize(width)
    }
}
