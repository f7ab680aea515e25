// Stand-in for ru.terrakok.cicerone.Navigator (library not served): applies the Router's commands.
package ru.terrakok.cicerone

interface Navigator {
    fun navigateTo(screen: Screen)
    fun newRootScreen(screen: Screen)
    fun backTo(screen: Screen?)
    fun exit()
}
