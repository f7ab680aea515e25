/*
 * Extends Cicerone's Router with one method per app screen, and each screen object comes from
 * NavScreens. openPhoneEnterScreen replaces the whole back stack with the phone screen, while
 * every other method pushes a screen with navigateTo, so back returns to the previous one.
 */
package com.peldenia.tis_manager.presentation.ui.router

import ru.terrakok.cicerone.Router

class NavRouter : Router() {

    //авторизация
    fun openPhoneEnterScreen() {
        // newRootScreen clears the stack, so after this the user cannot go back to an earlier
        // screen.
        newRootScreen(NavScreens.getPhoneEnterScreen())
    }

    fun openPinEnterScreen(phone: String) {
        navigateTo(NavScreens.getPinEnterScreen(phone))
    }

    fun openSmsScreen(phone: String) {
        navigateTo(NavScreens.getSmsScreen(phone))
    }

    fun openPinChangeScreen(phone: String) {

    }

    //Меню
    fun openMonitoringScreen() {
        navigateTo(NavScreens.getMonitoringScreen())
    }

    fun openNotificationScreen() {
        navigateTo(NavScreens.getNotificationScreen())
    }

    fun openChatScreen() {
        navigateTo(NavScreens.getChatScreen())
    }

    fun openStatsScreen() {
        navigateTo(NavScreens.getStatsScreen())
    }

    fun openStatusScreen() {
        navigateTo(NavScreens.getStatusScreen())
    }

    fun openSettingsScreen() {
        // This uses getSettingScreen, which builds the menu-level SettingScreen rather than the
        // app-level SettingsScreen.
        navigateTo(NavScreens.getSettingScreen())
    }

    fun openSosScreen() {
        navigateTo(NavScreens.getSosScreen())
    }

    //Экран машины
    fun openChildCarScreen(idMo: Int, classMo: String, moUid: String, driver: String) {
        println("опенчайлд")
        // The four values are handed to the car screen unchanged and in the same order.
        navigateTo(NavScreens.getCarScreen(idMo, classMo, moUid, driver))
    }

    //Экран отмены заявки
    fun openChildCancelScreen(requestId: Int) {
        navigateTo(NavScreens.getCancelScreen(requestId))
    }

    //Экран помощи(справки)
    fun openHelpScreen() {
        navigateTo(NavScreens.getHelpScreen())
    }

    fun openChangePinFirstStepScreen() {
        navigateTo(NavScreens.getChangePinFirstStepScreen())
    }

    fun openChangePinSecondStepScreen() {
        navigateTo(NavScreens.getChangePinSecondStepScreen())
    }
}
