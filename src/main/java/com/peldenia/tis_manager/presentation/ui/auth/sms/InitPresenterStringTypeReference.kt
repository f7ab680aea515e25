/*
 * Typed Kodein token for String, the presenter factory's argument type.
 */
package com.peldenia.tis_manager.presentation.ui.auth.sms

import org.kodein.di.TypeReference

class InitPresenterStringTypeReference : TypeReference<String>()
