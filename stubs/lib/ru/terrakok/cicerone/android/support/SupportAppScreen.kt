// Stand-in for ru.terrakok.cicerone.android.support.SupportAppScreen (library not served).
package ru.terrakok.cicerone.android.support

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.Screen

abstract class SupportAppScreen : Screen() {
    abstract fun getFragment(): Fragment?
}
