/*
 * Registers the presenter bindings in a Kodein builder. Each provider binding calls its provider
 * object on every retrieval, while each factory binding builds a presenter from an argument passed
 * at retrieval. The module is a plain function value over Kodein.Builder, so it only takes effect
 * when invoked on a builder. The dependencies that the providers and factories resolve must be
 * bound in the same container. Every binding uses a null tag and a null override flag, so it
 * follows the container's default override rule.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.auth.AuthPresenter
import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterPresenter
import com.peldenia.tis_manager.presentation.ui.auth.pin_enter.PinEnterPresenter
import com.peldenia.tis_manager.presentation.ui.auth.sms.SmsPresenter
import com.peldenia.tis_manager.presentation.ui.drawer.DrawerPresenter
import com.peldenia.tis_manager.presentation.ui.help.HelpPresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuPresenter
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiConverter
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.CarPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel.CancelPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.SettingsPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step.ChangePinFirstStepPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step.ChangePinSecondStepPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis.SettingsTisPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.sos.SosPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.stats.StatsPresenter
import com.peldenia.tis_manager.presentation.ui.menu.items.status.StatusesPresenter
import com.peldenia.tis_manager.presentation.ui.splash.SplashPresenter

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

/**
 * Callers must hand this a Kodein.Builder, such as the receiver of a Kodein construction block,
 * and call it once per container.
 */
internal val PresenterModuleInit = object : (Kodein.Builder) -> Unit {
    // Provider bindings come before factory bindings, but the order does not change resolution.
    // Nothing is looked up until an instance is retrieved from the built container.
    override fun invoke(kodein: Kodein.Builder) {

        //Providers block
        with(kodein) {
            // A null tag makes these the untagged bindings that lookups with tag = null resolve
            // to, as in ChatPresenterProvider.
            bind<AuthPresenter>(null, null) with provider(AuthPresenterProvider)
            bind<PhoneEnterPresenter>(null, null) with provider(PhoneEnterPresenterProvider)
            bind<MenuPresenter>(null, null) with provider(MenuPresenterProvider)
            // Nothing is cached, so two retrievals of ChatPresenter give two separate presenters,
            // each with its own freshly resolved dependencies.
            bind<ChatPresenter>(null, null) with provider(ChatPresenterProvider)
            bind<CarsListPresenter>(null, null) with provider(CarsListPresenterProvider)
            bind<MonitoringPresenter>(null, null) with provider(MonitoringPresenterProvider)
            bind<NotificationPresenter>(null, null) with provider(NotificationPresenterProvider)
            bind<StatusesPresenter>(null, null) with provider(StatusesPresenterProvider)
            bind<StatsPresenter>(null, null) with provider(StatsPresenterProvider)
            bind<SettingPresenter>(null, null) with provider(SettingPresenterProvider)
            bind<SettingsPresenter>(null, null) with provider(SettingsPresenterProvider)
            bind<SettingsTisPresenter>(null, null) with provider(SettingsTisPresenterProvider)
            bind<ChangePinFirstStepPresenter>(null, null) with provider(ChangePinFirstStepPresenterProvider)
            bind<ChangePinSecondStepPresenter>(null, null) with provider(ChangePinSecondStepPresenterProvider)
            bind<HelpPresenter>(null, null) with provider(HelpPresenterProvider)
            bind<DrawerPresenter>(null, null) with provider(DrawerPresenterProvider)
            bind<SosPresenter>(null, null) with provider(SosPresenterProvider)
            // UiConverter is not a presenter, but it is bound here so ChatPresenterProvider can
            // resolve it through UiConverterTypeRef.
            bind<UiConverter>(null, null) with provider(UiConverterProvider)
            // SplashPresenterProvider needs InitInteractor and Prefs to be resolvable in the same
            // container when a SplashPresenter is first retrieved.
            bind<SplashPresenter>(null, null) with provider(SplashPresenterProvider)
        }
        //Providers block END

        //Factories block
        with(kodein) {
            // Factory bindings need an argument at retrieval. Callers must pass a String phone,
            // and a lookup without an argument or with another argument type will not match this
            // binding.
            bind<SmsPresenter>(null, null) with factory(SmsPresenterFactory)
            // Same argument rule as SmsPresenter: a String phone.
            bind<PinEnterPresenter>(null, null) with factory(PinEnterPresenterFactory)
            // The key is an Int carId; CarPresenter's constructor takes no id.
            bind<CarPresenter>(null, null) with factory { carId: Int ->
                CarPresenter(instance(), instance(), instance(), instance(), instance())
            }
            // The Int argument passes through as orderId, so retrieving with 42 builds
            // CancelPresenter(x, y, 42). The two instance() calls take their types from the
            // matching constructor parameters.
            bind<CancelPresenter>(null, null) with factory { orderId: Int ->
                CancelPresenter(instance(), instance(), orderId)
            }
        }
        //Factories block END

    }
}
