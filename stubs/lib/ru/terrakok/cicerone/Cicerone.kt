// Stand-in for ru.terrakok.cicerone.Cicerone (library not served): ties a Router to its NavigatorHolder.
package ru.terrakok.cicerone

class Cicerone<T : Router> private constructor(router: T) {

    val navigatorHolder = NavigatorHolder(router)

    companion object {
        fun <T : Router> create(router: T) = Cicerone(router)
    }
}
