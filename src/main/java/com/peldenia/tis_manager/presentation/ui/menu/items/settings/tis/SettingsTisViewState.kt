/*
 * Passes each view call on to the attached views and keeps a queue of commands for views that
 * attach later. Each method builds a command, hands it to mViewCommands.beforeApply, calls the
 * same method on every view in mViews, then calls afterApply. With no view attached, it returns
 * right after beforeApply, so the command stays queued and is applied when a view attaches. The
 * command's strategy decides what the queue keeps: once-only commands are dropped after they run,
 * single-per-type commands replace an earlier command of the same class, and add-to-end commands
 * all stay, in call order.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis

import androidx.annotation.StringRes
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements SettingsTisView itself, so the presenter calls it as if it were the view.
 */
class `SettingsTisView$$State` : MvpViewState<SettingsTisView>(), SettingsTisView {

    override fun logOut() {
        val logOutCommand = LogOutCommand()
        // Under OneExecution, the command is queued here and removed in afterApply. A logOut sent
        // while no view is attached is therefore delivered once, to the next view that attaches.
        mViewCommands.beforeApply(logOutCommand)

        // Returning here skips afterApply, which is what leaves the command in the queue.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.logOut()
        }

        mViewCommands.afterApply(logOutCommand)
    }

    inner class LogOutCommand : ViewCommand<SettingsTisView>("logOut", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.logOut()
        }
    }

    /**
     * Uses the same once-only handling as logOut, matching the strategy annotation on
     * SettingsTisView.
     */
    override fun showMenuActivity() {
        val showMenuActivityCommand = ShowMenuActivityCommand()
        mViewCommands.beforeApply(showMenuActivityCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMenuActivity()
        }

        mViewCommands.afterApply(showMenuActivityCommand)
    }

    inner class ShowMenuActivityCommand : ViewCommand<SettingsTisView>("showMenuActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.showMenuActivity()
        }
    }

    override fun onBackPressed() {
        val onBackPressedCommand = OnBackPressedCommand()
        mViewCommands.beforeApply(onBackPressedCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.onBackPressed()
        }

        mViewCommands.afterApply(onBackPressedCommand)
    }

    /**
     * Runs once and is not replayed, so a view that attaches later does not go back again.
     */
    inner class OnBackPressedCommand : ViewCommand<SettingsTisView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.onBackPressed()
        }
    }



    override fun showLoading() {
        val showLoadingCommand = ShowLoadingCommand()
        mViewCommands.beforeApply(showLoadingCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(showLoadingCommand)
    }

    /**
     * AddToEndSingle keeps at most one ShowLoadingCommand in the queue. ShowLoading and
     * HideLoading are different classes, so show, hide, show leaves [hide, show], and a view that
     * attaches later ends with the indicator shown.
     */
    inner class ShowLoadingCommand : ViewCommand<SettingsTisView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.showLoading()
        }
    }

    override fun hideLoading() {
        val hideLoadingCommand = HideLoadingCommand()
        mViewCommands.beforeApply(hideLoadingCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideLoading()
        }

        mViewCommands.afterApply(hideLoadingCommand)
    }

    inner class HideLoadingCommand : ViewCommand<SettingsTisView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.hideLoading()
        }
    }

    override fun hideError() {
        val hideErrorCommand = HideErrorCommand()
        mViewCommands.beforeApply(hideErrorCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideError()
        }

        mViewCommands.afterApply(hideErrorCommand)
    }

    /**
     * Only the latest hideError stays queued, so a view that attaches later gets at most one.
     */
    inner class HideErrorCommand : ViewCommand<SettingsTisView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.hideError()
        }
    }

    override fun showBaseError() {
        val showBaseErrorCommand = ShowBaseErrorCommand()
        mViewCommands.beforeApply(showBaseErrorCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showBaseError()
        }

        mViewCommands.afterApply(showBaseErrorCommand)
    }

    inner class ShowBaseErrorCommand : ViewCommand<SettingsTisView>("showBaseError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.showBaseError()
        }
    }

    override fun showNoConnectionError() {
        val showNoConnectionErrorCommand = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(showNoConnectionErrorCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNoConnectionError()
        }

        mViewCommands.afterApply(showNoConnectionErrorCommand)
    }

    /**
     * Repeated no-connection errors collapse to one queued command.
     */
    inner class ShowNoConnectionErrorCommand : ViewCommand<SettingsTisView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.showNoConnectionError()
        }
    }

    override fun showError(@StringRes errorMessage: Int) {
        val showErrorCommand = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(showErrorCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showError(errorMessage)
        }

        mViewCommands.afterApply(showErrorCommand)
    }

    /**
     * Both error commands carry the tag "showError" but are separate classes. Single-per-type
     * matching goes by class, so one resource-id error and one text error can be queued at the
     * same time.
     */
    inner class ShowError1Command(val errorMessage: Int) : ViewCommand<SettingsTisView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.showError(errorMessage)
        }
    }

    override fun showError(errorMessage: String) {
        val showErrorCommand = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(showErrorCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showError(errorMessage)
        }

        mViewCommands.afterApply(showErrorCommand)
    }

    inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<SettingsTisView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.showError(errorMessage)
        }
    }


    override fun showOrgList(list: List<Any>) {
        val showOrgListCommand = ShowOrgListCommand(list)
        mViewCommands.beforeApply(showOrgListCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showOrgList(list)
        }

        mViewCommands.afterApply(showOrgListCommand)
    }

    /**
     * AddToEnd keeps every call: after three showOrgList calls, a view that attaches later
     * receives all three lists in the same order.
     */
    inner class ShowOrgListCommand(val list: List<Any>) : ViewCommand<SettingsTisView>("showOrgList", AddToEndStrategy::class.java) {
        override fun apply(mvpView: SettingsTisView) {
            mvpView.showOrgList(list)
        }
    }


}
