/*
 * Handles the cancel form's single action. onSendClick cancels the task for the id the presenter
 * was built with, passing the click time and the user's message. On success it shows the success
 * snackbar and goes back to the monitoring screen; on failure it hands the error to handleError.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.domain.interactor.TaskInteractor
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.ui.router.NavScreens
import com.peldenia.tis_manager.presentation.util.ioToMain

import io.reactivex.rxkotlin.plusAssign

import java.util.Date

@InjectViewState
class CancelPresenter(private val taskInteractor: TaskInteractor,
                      private val navRouter: NavRouter,
                      private val requestId: Int) :
        BaseMenuPresenter<CancelView>() {

    fun onSendClick(message: String) {
        // Date().time is milliseconds since the epoch, taken at click time; the subscription joins
        // the presenter's disposable.
        disposable += taskInteractor.cancelTask(requestId, Date().time, message)
                .ioToMain()
                .subscribe(
                        {
                            viewState.showSuccess()
                            navRouter.backTo(NavScreens.getMonitoringScreen())
                        },
                        { handleError(it) }
                )
    }
}
