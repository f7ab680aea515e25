// Stand-in for io.palaima.debugdrawer.DebugDrawer (library not served): a debug UI, not rebuilt.
package io.palaima.debugdrawer

import android.app.Activity

class DebugDrawer private constructor() {

    class Builder(activity: Activity) {
        fun modules(vararg modules: Any) = this

        fun build() = DebugDrawer()
    }
}
