/*
 * Wraps a fixed string as a function returning it on each call.
 */
package com.peldenia.tis_manager.presentation.ui.auth.sms

class InitPresenterArgFunction(private val arg: String) : () -> String { override fun invoke(): String = arg }
