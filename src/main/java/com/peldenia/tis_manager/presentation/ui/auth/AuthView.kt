/*
 * Contract for the auth screen, adding nothing to the base view's commands.
 */
package com.peldenia.tis_manager.presentation.ui.auth

import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface AuthView : BaseView
