/*
 * Records each ChatView call as a command object in a queue and also forwards it to any attached
 * views, so a view that attaches later is brought up to date by replaying the queue. Every
 * overridden method takes the same path: it builds a command, lets mViewCommands fit it into the
 * queue by its strategy, stops if no view is attached, and otherwise calls the method on each view
 * before calling afterApply. Each inner command class pairs a tag with one strategy.
 * AddToEndStrategy keeps every call, AddToEndSingleStrategy keeps only the latest command of a
 * type, and OneExecutionStateStrategy drops a command once it has run.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.chat

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.ChatElement

class `ChatView$$State` : MvpViewState<ChatView>(), ChatView {
  override fun showChatInChangeError() {
    // The command is built before the view check, so the call is queued even when nothing is
    // attached.
    val command = ShowChatInChangeErrorCommand()
    // beforeApply must come first because it lets the command's strategy edit the queue; without
    // it the call would be missing from any later replay.
    mViewCommands.beforeApply(command)

    // Returning here also skips afterApply, so a one-shot command stays queued and runs when a
    // view attaches.
    if (hasNotView()) return

    // Live views get the call directly; the queue is not replayed here.
    for (view in mViews) {
      view.showChatInChangeError()
    }
    // afterApply runs only after live views have had the call; under OneExecutionStateStrategy it
    // removes the command so that it is not replayed.
    mViewCommands.afterApply(command)
  }

  override fun scrollTo(index: Int) {
    // The index is stored in the command, so scrollTo(5) is replayed as scrollTo(5) to a view that
    // attaches later.
    val command = ScrollToCommand(index)
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.scrollTo(index)
    }
    mViewCommands.afterApply(command)
  }

  override fun startSoundNotification() {
    // If no view is attached, this one-shot command waits in the queue, plays once when a view
    // attaches, and is then removed.
    val command = StartSoundNotificationCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.startSoundNotification()
    }
    mViewCommands.afterApply(command)
  }

  override fun insertMessageOption(option: CharSequence) {
    val command = InsertMessageOptionCommand(option)
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.insertMessageOption(option)
    }
    mViewCommands.afterApply(command)
  }

  override fun enableSend() {
    val command = EnableSendCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.enableSend()
    }
    mViewCommands.afterApply(command)
  }

  override fun disableSend() {
    val command = DisableSendCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.disableSend()
    }
    mViewCommands.afterApply(command)
  }

  override fun callToDispatcher() {
    val command = CallToDispatcherCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.callToDispatcher()
    }
    mViewCommands.afterApply(command)
  }

  override fun scrollToLast() {
    val command = ScrollToLastCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.scrollToLast()
    }
    mViewCommands.afterApply(command)
  }

  override fun showMessages(messages: List<ChatElement>) {
    // Each call appends another command under AddToEndStrategy, so every list shown so far is
    // replayed in turn to a newly attached view.
    val command = ShowMessagesCommand(messages)
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.showMessages(messages)
    }
    mViewCommands.afterApply(command)
  }

  override fun clearFocus() {
    val command = ClearFocusCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.clearFocus()
    }
    mViewCommands.afterApply(command)
  }

  override fun showError(errorMessage: String) {
    val command = ShowErrorCommand(errorMessage)
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.showError(errorMessage)
    }
    mViewCommands.afterApply(command)
  }

  override fun showError(errorMessage: Int) {
    // The Int overload needs its own command type, ShowError1Command, because the command must
    // hold an Int rather than a String.
    val command = ShowError1Command(errorMessage)
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.showError(errorMessage)
    }
    mViewCommands.afterApply(command)
  }

  override fun showNoConnectionError() {
    val command = ShowNoConnectionErrorCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.showNoConnectionError()
    }
    mViewCommands.afterApply(command)
  }

  override fun showBaseError() {
    val command = ShowBaseErrorCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.showBaseError()
    }
    mViewCommands.afterApply(command)
  }

  override fun hideError() {
    val command = HideErrorCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.hideError()
    }
    mViewCommands.afterApply(command)
  }

  override fun showLoading() {
    // The loading commands replace only their own type, so the queue keeps one show and one hide,
    // and their order follows the latest calls.
    val command = ShowLoadingCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.showLoading()
    }
    mViewCommands.afterApply(command)
  }

  override fun hideLoading() {
    val command = HideLoadingCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.hideLoading()
    }
    mViewCommands.afterApply(command)
  }

  override fun onBackPressed() {
    val command = OnBackPressedCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.onBackPressed()
    }
    mViewCommands.afterApply(command)
  }

  override fun logOut() {
    // Logging out is one-shot: it reaches the views now, or the first view to attach if none is
    // attached yet.
    val command = LogOutCommand()
    mViewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in mViews) {
      view.logOut()
    }
    mViewCommands.afterApply(command)
  }

  /**
   * Removed by afterApply after it has reached a view, so a reattached view does not log out
   * again.
   */
  inner class LogOutCommand : ViewCommand<ChatView>("logOut", OneExecutionStateStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.logOut()
    }
  }

  /**
   * Runs once and is not replayed, so a view that attaches later does not go back again.
   */
  inner class OnBackPressedCommand : ViewCommand<ChatView>("onBackPressed", OneExecutionStateStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.onBackPressed()
    }
  }

  /**
   * Show then hide leaves [Show, Hide]; a further show removes the old Show and appends one,
   * giving [Hide, Show], so a replay ends with loading visible.
   */
  inner class HideLoadingCommand : ViewCommand<ChatView>("hideLoading", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.hideLoading()
    }
  }

  inner class ShowLoadingCommand : ViewCommand<ChatView>("showLoading", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.showLoading()
    }
  }

  /**
   * Hide and show error commands are different types, so both stay queued and the one called last
   * wins on replay.
   */
  inner class HideErrorCommand : ViewCommand<ChatView>("hideError", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.hideError()
    }
  }

  inner class ShowBaseErrorCommand : ViewCommand<ChatView>("showBaseError", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.showBaseError()
    }
  }

  inner class ShowNoConnectionErrorCommand : ViewCommand<ChatView>("showNoConnectionError", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.showNoConnectionError()
    }
  }

  /**
   * Being a separate type from ShowErrorCommand, an Int error and a String error can both sit in
   * the queue under the same tag.
   */
  inner class ShowError1Command(val errorMessage: Int) : ViewCommand<ChatView>("showError", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.showError(errorMessage)
    }
  }

  inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<ChatView>("showError", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.showError(errorMessage)
    }
  }

  /**
   * Every clearFocus call is kept and replayed, not collapsed to one.
   */
  inner class ClearFocusCommand : ViewCommand<ChatView>("clearFocus", AddToEndStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.clearFocus()
    }
  }

  inner class ShowMessagesCommand(val messages: List<ChatElement>) : ViewCommand<ChatView>("showMessages", AddToEndStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.showMessages(messages)
    }
  }

  inner class ScrollToLastCommand : ViewCommand<ChatView>("scrollToLast", AddToEndStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.scrollToLast()
    }
  }

  /**
   * Enable and disable both use AddToEndStrategy, so a replay walks through every toggle in order
   * and ends on the latest one.
   */
  inner class DisableSendCommand : ViewCommand<ChatView>("disableSend", AddToEndStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.disableSend()
    }
  }

  /**
   * Each scroll position is kept and replayed in call order, so a new view ends at the last
   * requested index.
   */
  inner class ScrollToCommand(val index: Int) : ViewCommand<ChatView>("scrollTo", AddToEndStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.scrollTo(index)
    }
  }

  inner class EnableSendCommand : ViewCommand<ChatView>("enableSend", AddToEndStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.enableSend()
    }
  }

  /**
   * The option text is held in the command and inserted again on each replay.
   */
  inner class InsertMessageOptionCommand(val option: CharSequence) : ViewCommand<ChatView>("insertMessageOption", AddToEndStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.insertMessageOption(option)
    }
  }

  /**
   * Like the sound command, this runs once and is not replayed to views that attach afterwards.
   */
  inner class CallToDispatcherCommand : ViewCommand<ChatView>("callToDispatcher", OneExecutionStateStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.callToDispatcher()
    }
  }

  /**
   * Runs once, so a view that attaches later does not play the notification again.
   */
  inner class StartSoundNotificationCommand : ViewCommand<ChatView>("startSoundNotification", OneExecutionStateStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.startSoundNotification()
    }
  }

  /**
   * Unlike the one-shot commands, every occurrence of this error is kept and shown again to views
   * that attach later.
   */
  inner class ShowChatInChangeErrorCommand : ViewCommand<ChatView>("showChatInChangeError", AddToEndStrategy::class.java) {
    override fun apply(mvpView: ChatView) {
      mvpView.showChatInChangeError()
    }
  }
}
