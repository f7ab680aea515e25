/*
 * Sends SOS signals tagged with the latest known position. After the first view attaches, it keeps
 * currentPosition updated from the changes stream. Each click handler calls sendSos with that
 * position and its message, and locks the view while the request runs. On success it shows a toast
 * and leaves the screen through the router, and all subscriptions are collected in the base
 * presenter's disposable.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.sos

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.domain.entity.Position
import com.peldenia.tis_manager.domain.interactor.SosInteractor
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.ioToMain

import io.reactivex.rxkotlin.plusAssign

@InjectViewState
class SosPresenter(
    private val sosInteractor: SosInteractor,
    private val navRouter: NavRouter,
    private val changes: Changes
) : BaseMenuPresenter<SosView>() {

    /**
     * Stays null until the position stream emits, and until then the send calls fall back to 0.0
     * for both coordinates.
     */
    private var currentPosition: Position? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Subscribed once in onFirstViewAttach rather than on every attach, so the stored position
        // survives view recreation.
        disposable += changes.currentPosition
            .ioToMain()
            .subscribe {
                currentPosition = it
            }
    }

    fun onCrashClick(message: String) {
        // If nothing has been received yet, for example when SOS is tapped before the first
        // emission, the request goes out with lat 0.0 and lon 0.0.
        disposable += sosInteractor.sendSos(currentPosition?.lat ?: 0.0, currentPosition?.lon ?: 0.0, message)
            .ioToMain()
            .doOnSubscribe {
                // Runs on subscription, before the request starts, so the loader and the button
                // lock appear at once.
                viewState.showLoading()
                viewState.disableSosButton(true)
            }
            .doFinally {
                viewState.hideLoading()
                viewState.disableSosButton(false)
            }
            .subscribe({
                viewState.showToast()
                // The screen is left only on success, and on error the user stays here and can
                // retry.
                navRouter.exit()
            }, {
                handleError(it)
            })
    }

    fun onBrokeClick(message: String) {
        disposable += sosInteractor.sendSos(currentPosition?.lat ?: 0.0, currentPosition?.lon ?: 0.0, message)
            .ioToMain()
            .doOnSubscribe {
                viewState.showLoading()
                viewState.disableSosButton(true)
            }
            .doFinally {
                viewState.hideLoading()
                viewState.disableSosButton(false)
            }
            .subscribe({
                viewState.showToast()
                navRouter.exit()
            }, {
                handleError(it)
            })
    }

    fun onBadClick(message: String) {
        disposable += sosInteractor.sendSos(currentPosition?.lat ?: 0.0, currentPosition?.lon ?: 0.0, message)
            .ioToMain()
            .doOnSubscribe {
                viewState.showLoading()
                viewState.disableSosButton(true)
            }
            .doFinally {
                viewState.hideLoading()
                viewState.disableSosButton(false)
            }
            .subscribe({
                viewState.showToast()
                navRouter.exit()
            }, {
                handleError(it)
            })
    }

    fun onAttackClick(message: String) {
        disposable += sosInteractor.sendSos(currentPosition?.lat ?: 0.0, currentPosition?.lon ?: 0.0, message)
            .ioToMain()
            .doOnSubscribe {
                viewState.showLoading()
                viewState.disableSosButton(true)
            }
            .doFinally {
                viewState.hideLoading()
                viewState.disableSosButton(false)
            }
            .subscribe({
                viewState.showToast()
                navRouter.exit()
            }, {
                handleError(it)
            })
    }
}
