/*
 * Moxy presenter for the status screen, with all behaviour inherited from BaseMenuPresenter.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.status

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter

@InjectViewState
class StatusesPresenter : BaseMenuPresenter<StatusesView>()
