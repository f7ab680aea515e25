/*
 * Ignores each ServerMessage it receives, so a subscription can handle only errors.
 */
package com.peldenia.tis_manager.presentation.ui.auth.sms

import com.peldenia.tis_manager.domain.entity.ServerMessage
import io.reactivex.functions.Consumer

internal object SmsPresenterNoOpConsumer : Consumer<ServerMessage> { override fun accept(value: ServerMessage) {} }
