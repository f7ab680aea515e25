/*
 * Declares the monitoring screen's view contract, adding nothing to BaseView's methods.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring

import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface MonitoringView : BaseView {}
