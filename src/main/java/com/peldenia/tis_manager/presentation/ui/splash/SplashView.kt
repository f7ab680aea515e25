/*
 * Lists what the splash presenter can ask its screen to do, on top of BaseView. The four screen
 * and error calls are one-shot and not replayed on reattach, while the connection-listening pair
 * is queued with AddToEndStrategy.
 */
package com.peldenia.tis_manager.presentation.ui.splash

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface SplashView : BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMenuScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAuthScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNeedUpdateMessage()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError()

    fun startListeningToConnectionChange()

    fun stopListeningToConnectionChange()
}
