// Stand-in for ru.terrakok.cicerone.Router (library not served): commands wait until a navigator is set.
package ru.terrakok.cicerone

open class Router {

    private var navigator: Navigator? = null
    private val pending = ArrayList<(Navigator) -> Unit>()

    internal fun setNavigator(navigator: Navigator?) {
        this.navigator = navigator
        if (navigator != null) {
            val commands = ArrayList(pending)
            pending.clear()
            commands.forEach { it(navigator) }
        }
    }

    private fun execute(command: (Navigator) -> Unit) {
        val navigator = navigator
        if (navigator != null) command(navigator) else pending.add(command)
    }

    fun navigateTo(screen: Screen) = execute { it.navigateTo(screen) }

    /**
     * The library sends BackTo(null) and Replace commands; this stub makes one navigator call.
     */
    fun newRootScreen(screen: Screen) = execute { it.newRootScreen(screen) }

    fun backTo(screen: Screen?) = execute { it.backTo(screen) }

    fun exit() = execute { it.exit() }
}
