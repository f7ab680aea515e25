package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.peldenia.tis_manager.data.api.entity.response.AtEq
import com.peldenia.tis_manager.domain.entity.CarPosData

/**
 * Queues every CarView call as a command, so a view that attaches later is brought up to date.
 */
class `CarView$$State` : MvpViewState<CarView>(), CarView {

    override fun setMoSensors(moSensors: List<AtEq>) {
        val command = SetMoSensorsCommand(moSensors)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.setMoSensors(moSensors) }

        mViewCommands.afterApply(command)
    }

    override fun setObjInfo(info: String) {
        val command = SetObjInfoCommand(info)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.setObjInfo(info) }

        mViewCommands.afterApply(command)
    }

    override fun setTitle(moUid: String, driver: String) {
        val command = SetTitleCommand(moUid, driver)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.setTitle(moUid, driver) }

        mViewCommands.afterApply(command)
    }

    override fun showCarMap(carPositions: List<CarPosData>) {
        val command = ShowCarMapCommand(carPositions)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showCarMap(carPositions) }

        mViewCommands.afterApply(command)
    }

    override fun showError(errorMessage: String) {
        val command = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showError(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun showError(errorMessage: Int) {
        val command = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showError(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showNoConnectionError() }

        mViewCommands.afterApply(command)
    }

    override fun showBaseError() {
        val command = ShowBaseErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showBaseError() }

        mViewCommands.afterApply(command)
    }

    override fun hideError() {
        val command = HideErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.hideError() }

        mViewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.showLoading() }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.hideLoading() }

        mViewCommands.afterApply(command)
    }

    override fun onBackPressed() {
        val command = OnBackPressedCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.onBackPressed() }

        mViewCommands.afterApply(command)
    }

    override fun logOut() {
        val command = LogOutCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach { it.logOut() }

        mViewCommands.afterApply(command)
    }

    inner class SetMoSensorsCommand(val moSensors: List<AtEq>) : ViewCommand<CarView>("setMoSensors", AddToEndStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.setMoSensors(moSensors)
        }
    }

    inner class SetObjInfoCommand(val info: String) : ViewCommand<CarView>("setObjInfo", AddToEndStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.setObjInfo(info)
        }
    }

    inner class SetTitleCommand(val moUid: String, val driver: String) : ViewCommand<CarView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.setTitle(moUid, driver)
        }
    }

    inner class ShowCarMapCommand(val carPositions: List<CarPosData>) : ViewCommand<CarView>("showCarMap", AddToEndStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showCarMap(carPositions)
        }
    }

    inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<CarView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowError1Command(val errorMessage: Int) : ViewCommand<CarView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showError(errorMessage)
        }
    }

    inner class ShowNoConnectionErrorCommand : ViewCommand<CarView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showNoConnectionError()
        }
    }

    inner class ShowBaseErrorCommand : ViewCommand<CarView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showBaseError()
        }
    }

    inner class HideErrorCommand : ViewCommand<CarView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.hideError()
        }
    }

    inner class ShowLoadingCommand : ViewCommand<CarView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<CarView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.hideLoading()
        }
    }

    inner class OnBackPressedCommand : ViewCommand<CarView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.onBackPressed()
        }
    }

    inner class LogOutCommand : ViewCommand<CarView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarView) {
            mvpView.logOut()
        }
    }
}
