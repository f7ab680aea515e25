// Stand-in for ru.terrakok.cicerone.Screen (library not served).
package ru.terrakok.cicerone

abstract class Screen {
    abstract fun getScreenKey(): String
}
