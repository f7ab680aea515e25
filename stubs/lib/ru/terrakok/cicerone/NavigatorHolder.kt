// Stand-in for ru.terrakok.cicerone.NavigatorHolder (library not served).
package ru.terrakok.cicerone

class NavigatorHolder internal constructor(private val router: Router) {

    fun setNavigator(navigator: Navigator) = router.setNavigator(navigator)

    fun removeNavigator() = router.setNavigator(null)
}
