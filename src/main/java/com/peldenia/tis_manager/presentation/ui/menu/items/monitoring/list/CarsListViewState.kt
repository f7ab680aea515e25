/*
 * Sits between a presenter and any attached CarsListView screens, so calls made while no screen is
 * attached are not lost. Each method wraps its arguments in a ViewCommand, records it in the
 * command queue, forwards the call to every attached view, then reports it as applied. The
 * strategy class on each command decides what the queue keeps. When a view attaches, the kept
 * commands are replayed to it in order through each command's apply.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.peldenia.tis_manager.data.api.entity.response.CarsInfoResponse

/**
 * mViews and mViewCommands come from MvpViewState. Every override repeats the same four steps, so
 * adding a view method needs both an override here and a matching command class below.
 */
class `CarsListView$$State` : MvpViewState<CarsListView>(), CarsListView {
    override fun showList(carsInfoResponse: List<CarsInfoResponse>) {
        val command = ShowListCommand(carsInfoResponse)
        // Recording comes before the view check so the call is kept even with no view attached;
        // the command's strategy decides whether it adds to or replaces earlier entries.
        mViewCommands.beforeApply(command)

        // With no view attached the method stops here and skips afterApply, so the command stays
        // queued until a view attaches.
        if (hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showList(carsInfoResponse)
        }

        // With AddToEndStrategy the command stays queued after this: showList(a) then showList(b)
        // leaves both, and a later view receives a, then b, and ends showing b.
        mViewCommands.afterApply(command)

    }

    /**
     * Its commands share the queue with showList commands, so replay keeps the order in which the
     * two were called.
     */
    override fun showListMap(carsInfoResponse: List<CarsInfoResponse>) {
        val command = ShowListMapCommand(carsInfoResponse)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showListMap(carsInfoResponse)
        }

        mViewCommands.afterApply(command)

    }

    override fun setRefreshing(flag: Boolean) {
        // setRefreshing(true) followed by setRefreshing(false) leaves only the false command
        // queued, so a reattached view is not left refreshing.
        val command = SetRefreshingCommand(flag)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.setRefreshing(flag)
        }

        mViewCommands.afterApply(command)

    }

    override fun startSoundNotification() {
        // The command carries no data. If no view is attached it waits in the queue, and the next
        // view to attach runs it once before it is removed.
        val command = StartSoundNotificationCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.startSoundNotification()
        }

        mViewCommands.afterApply(command)

    }

    override fun showError(errorMessage: String) {
        val command = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach {
            it.showError(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    override fun showError(errorMessage: Int) {
        val command = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach {
            it.showError(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach {
            it.showNoConnectionError()
        }

        mViewCommands.afterApply(command)
    }

    override fun showBaseError() {
        val command = ShowBaseErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach {
            it.showBaseError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * hideError uses its own command, so it does not remove a queued showError; after showError
     * then hideError, replay runs both in that order and the view ends with the error hidden.
     */
    override fun hideError() {
        val command = HideErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach {
            it.hideError()
        }

        mViewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach {
            it.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach {
            it.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * onBackPressed and logOut use OneExecutionStateStrategy, so a reattached view does not repeat
     * them; one called with no view attached runs once on the next attach.
     */
    override fun onBackPressed() {
        val command = OnBackPressedCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach {
            it.onBackPressed()
        }

        mViewCommands.afterApply(command)
    }

    override fun logOut() {
        val command = LogOutCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach {
            it.logOut()
        }

        mViewCommands.afterApply(command)

    }


    /**
     * The tag and strategy class passed to ViewCommand decide how the queue treats this command;
     * apply is what replays it to a view that attaches later.
     */
    inner class ShowListCommand internal constructor(val carsInfoResponse: List<CarsInfoResponse>) : ViewCommand<CarsListView>("showList", AddToEndStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.showList(carsInfoResponse)
        }

    }

    inner class ShowListMapCommand internal constructor(val carsInfoResponse: List<CarsInfoResponse>) : ViewCommand<CarsListView>("showListMap", AddToEndStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.showListMap(carsInfoResponse)
        }

    }

    /**
     * Uses AddToEndSingleStrategy, the same as the annotation on setRefreshing in CarsListView;
     * change the two together.
     */
    inner class SetRefreshingCommand internal constructor(val flag: Boolean) : ViewCommand<CarsListView>("setRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.setRefreshing(flag)
        }

    }

    inner class StartSoundNotificationCommand internal constructor() : ViewCommand<CarsListView>("startSoundNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.startSoundNotification()
        }

    }

    inner class ShowErrorCommand internal constructor(val errorMessage: String) : ViewCommand<CarsListView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.showError(errorMessage)
        }
    }

    /**
     * Its tag is also "showError"; only the class tells it apart from ShowErrorCommand.
     */
    inner class ShowError1Command internal constructor(val errorMessage: Int) : ViewCommand<CarsListView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowNoConnectionErrorCommand internal constructor() : ViewCommand<CarsListView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.showNoConnectionError()
        }
    }

    inner class ShowBaseErrorCommand internal constructor() : ViewCommand<CarsListView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.showBaseError()
        }
    }

    inner class HideErrorCommand internal constructor() : ViewCommand<CarsListView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.hideError()
        }
    }

    inner class ShowLoadingCommand internal constructor() : ViewCommand<CarsListView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.showLoading()
        }
    }

    inner class HideLoadingCommand internal constructor() : ViewCommand<CarsListView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.hideLoading()
        }
    }

    inner class OnBackPressedCommand internal constructor() : ViewCommand<CarsListView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.onBackPressed()
        }
    }

    inner class LogOutCommand internal constructor() : ViewCommand<CarsListView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarsListView) {
            mvpView.logOut()
        }
    }
}
