/*
 * Records each call made to the settings view as a command object and forwards it to every
 * attached view, so Moxy can replay the state to views that attach later. Each method builds its
 * command, hands it to mViewCommands.beforeApply, calls the same method on all views in mViews,
 * and then calls afterApply. The strategy named in each command decides what is kept.
 * AddToEndSingleStrategy keeps the latest instance of a command for replay, while
 * OneExecutionStateStrategy drops a command once it has run.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `SettingView$$State` : MvpViewState<SettingView>(), SettingView{
    /**
     * Uses the logOut tag and a one-execution strategy, so a logout reaches a view once and is
     * then discarded rather than kept for replay.
     */
    inner class LogOutCommand : ViewCommand<SettingView>("logOut", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SettingView){
            mvpView.logOut()
        }
    }
    override fun logOut(){
        val command = LogOutCommand()
        // beforeApply runs first, so the command enters the queue even when no view is attached
        // yet.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-execution command stays queued and is
        // delivered when a view next attaches instead of being lost.
        if (hasNotView()) return
        for (view in mViews){
            view.logOut()
        }
        // afterApply lets the strategy clean up; for one-execution commands this removes the
        // command now that every attached view has received it.
        mViewCommands.afterApply(command)
    }

    /**
     * Runs once and is not replayed, so a view that attaches later does not go back again.
     */
    inner class OnBackPressedCommand : ViewCommand<SettingView>("onBackPressed", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SettingView){
            mvpView.onBackPressed()
        }
    }

    override fun onBackPressed(){
        val command = OnBackPressedCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews){
            view.onBackPressed()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Add-to-end-single drops any earlier hideLoading command from the queue and appends this one,
     * so replay holds at most one of it.
     */
    inner class HideLoadingCommand : ViewCommand<SettingView>("hideLoading", AddToEndSingleStrategy::class.java){
        override fun apply(mvpView: SettingView){
            mvpView.hideLoading()
        }
    }

    override fun hideLoading(){
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews){
            view.hideLoading()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * showLoading and hideLoading are kept separately but in call order. For example, show, hide,
     * show leaves hide then show in the queue, and a late view ends up showing loading.
     */
    inner class ShowLoadingCommand : ViewCommand<SettingView>("showLoading", AddToEndSingleStrategy::class.java){
        override fun apply(mvpView: SettingView){
            mvpView.showLoading()
        }
    }

    override fun showLoading(){
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews){
            view.showLoading()
        }
        mViewCommands.afterApply(command)
    }

    inner class HideErrorCommand : ViewCommand<SettingView>("hideError", AddToEndSingleStrategy::class.java){
        override fun apply(mvpView: SettingView){
            mvpView.hideError()
        }
    }

    override fun hideError(){
        val command = HideErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews){
            view.hideError()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowBaseErrorCommand : ViewCommand<SettingView>("showBaseError", AddToEndSingleStrategy::class.java){
        override fun apply(mvpView: SettingView){
            mvpView.showBaseError()
        }
    }

    override fun showBaseError(){
        val command = ShowBaseErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews){
            view.showBaseError()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowNoConnectionErrorCommand : ViewCommand<SettingView>("showNoConnectionError", AddToEndSingleStrategy::class.java){
        override fun apply(mvpView: SettingView){
            mvpView.showNoConnectionError()
        }
    }

    override fun showNoConnectionError(){
        val command = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews){
            view.showNoConnectionError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Carries an Int message; the 1 in the name only separates it from the String variant below,
     * which shares the showError tag.
     */
    inner class ShowError1Command(val errorMessage: Int) : ViewCommand<SettingView>("showError", AddToEndSingleStrategy::class.java){
        override fun apply(mvpView: SettingView){
            mvpView.showError(errorMessage)
        }
    }

    /**
     * Example: showError(42) queues a ShowError1Command holding 42, so a view attaching later
     * receives showError(42) again.
     */
    override fun showError(errorMessage: Int){
        val command = ShowError1Command(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews){
            view.showError(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<SettingView>("showError", AddToEndSingleStrategy::class.java){
        override fun apply(mvpView: SettingView){
            mvpView.showError(errorMessage)
        }
    }

    /**
     * The String overload queues its own command class, so it is tracked apart from the Int
     * variant even though both use the showError tag.
     */
    override fun showError(errorMessage: String){
        val command = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews){
            view.showError(errorMessage)
        }
        mViewCommands.afterApply(command)
    }


}
