/*
 * Collects the screen objects that NavRouter passes to Cicerone, so every screen is built in one
 * place. Each function builds and returns a new instance on every call, and no instance is cached
 * or shared. Screens that need data take it as constructor arguments, so the data travels with the
 * navigation command rather than through shared state.
 */
package com.peldenia.tis_manager.presentation.ui.router

import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterScreen
import com.peldenia.tis_manager.presentation.ui.auth.pin_enter.PinEnterScreen
import com.peldenia.tis_manager.presentation.ui.auth.sms.SmsScreen
import com.peldenia.tis_manager.presentation.ui.help.HelpScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.CarScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel.CancelScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.SettingsScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step.ChangePinFirstStepScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step.ChangePinSecondStepScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.sos.SosScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.stats.StatsScreen
import com.peldenia.tis_manager.presentation.ui.menu.items.status.StatusesScreen

object NavScreens {

    //основное меню
    fun getMonitoringScreen() = MonitoringScreen()

    fun getNotificationScreen() = NotificationScreen()

    fun getChatScreen() = ChatScreen()

    fun getStatsScreen() = StatsScreen()

    fun getStatusScreen() = StatusesScreen()

    /**
     * Returns the SettingsScreen from the settings.app package, which is a different class from
     * the one getSettingScreen returns.
     */
    fun getSettingsScreen() = SettingsScreen()

    /**
     * Returns the SettingScreen from the settings package; NavRouter.openSettingsScreen opens this
     * one.
     */
    fun getSettingScreen() = SettingScreen()

    fun getSosScreen() = SosScreen()

    /**
     * The arguments are passed by position, so their order must match CarScreen's constructor.
     */
    fun getCarScreen(idMo: Int, classMo: String, moUid: String, driver: String) = CarScreen(idMo, classMo, moUid, driver)


    fun getCancelScreen(requestId: Int) = CancelScreen(requestId)

    fun getChangePinFirstStepScreen() = ChangePinFirstStepScreen()

    fun getChangePinSecondStepScreen() = ChangePinSecondStepScreen()

    //авторизация
    fun getPhoneEnterScreen() = PhoneEnterScreen()

    /**
     * The phone number is passed as a named argument.
     */
    fun getPinEnterScreen(phone: String) = PinEnterScreen(phone = phone)

    fun getHelpScreen() = HelpScreen()

    fun getSmsScreen(phone: String) = SmsScreen(phone = phone)
}
