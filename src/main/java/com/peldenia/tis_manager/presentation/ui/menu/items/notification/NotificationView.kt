package com.peldenia.tis_manager.presentation.ui.menu.items.notification

import com.peldenia.tis_manager.presentation.ui.base.BaseView
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiNotification

/**
 * Вью, отвечающая за работу с разделом "Уведомления".
 *
 */
interface NotificationView : BaseView {

    /**
     * Метод, передающий спсиок уведомлений для отображения.
     *
     * @param notifications - список уведомлений для отображения,  [List] of [UiNotification].
     */
    fun showNotifications(notifications: List<UiNotification>)

    /**
     *  Метод, использующийся для прокрутки списка уведомлений к началу.
     */
    fun scrollToTop()
}
