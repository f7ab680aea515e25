package com.peldenia.tis_manager.presentation.ui.menu

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.domain.interactor.TaskInteractor
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.ui.router.NavScreens

/**
 * Commands to MenuView go through its view state.
 */
@InjectViewState
class MenuPresenter(
    private val navRouter: NavRouter,
    private val taskInteractor: TaskInteractor

) : BaseMenuPresenter<MenuView>() {


    /**
     * Makes the monitoring screen the new root screen.
     */
    fun onNeedForRootScreen() {
        // newRootScreen clears the back stack, leaving the monitoring screen as the only entry.
        navRouter.newRootScreen(NavScreens.getMonitoringScreen())
    }

    /**
     * Navigates to the help screen.
     */
    fun onHelpClick() = navRouter.openHelpScreen()


    /**
     * Navigates to the chat screen.
     */
    fun onNeedToOpenChat() {
        navRouter.openChatScreen()
    }

}
