/*
 * Typed Kodein token for SmsPresenter, used when resolving the presenter.
 */
package com.peldenia.tis_manager.presentation.ui.auth.sms

import org.kodein.di.TypeReference

class InitPresenterSmsPresenterTypeReference : TypeReference<SmsPresenter>()
