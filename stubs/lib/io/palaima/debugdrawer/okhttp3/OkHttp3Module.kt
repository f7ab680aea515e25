// Stand-in for io.palaima.debugdrawer.okhttp3.OkHttp3Module (library not served).
package io.palaima.debugdrawer.okhttp3

import okhttp3.OkHttpClient

class OkHttp3Module(client: OkHttpClient)
