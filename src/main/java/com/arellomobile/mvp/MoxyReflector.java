package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity;
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.auth.AuthPresenter;
import com.peldenia.tis_manager.presentation.ui.auth.AuthPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterFragment;
import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterPresenter;
import com.peldenia.tis_manager.presentation.ui.auth.phone_enter.PhoneEnterPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.auth.pin_enter.PinEnterFragment;
import com.peldenia.tis_manager.presentation.ui.auth.pin_enter.PinEnterFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.auth.pin_enter.PinEnterPresenter;
import com.peldenia.tis_manager.presentation.ui.auth.pin_enter.PinEnterPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.auth.sms.SmsFragment;
import com.peldenia.tis_manager.presentation.ui.auth.sms.SmsFragmentPresentersBinder;
import com.peldenia.tis_manager.presentation.ui.auth.sms.SmsPresenter;
import com.peldenia.tis_manager.presentation.ui.auth.sms.SmsPresenterViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.drawer.DrawerFragment;
import com.peldenia.tis_manager.presentation.ui.drawer.DrawerFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.drawer.DrawerPresenter;
import com.peldenia.tis_manager.presentation.ui.drawer.DrawerPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.help.HelpFragment;
import com.peldenia.tis_manager.presentation.ui.help.HelpFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.help.HelpPresenter;
import com.peldenia.tis_manager.presentation.ui.help.HelpPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity;
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.MenuPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.MenuPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.MonitoringPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.CarsListPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.CarFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.CarFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.CarPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.CarPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel.CancelFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel.CancelFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel.CancelPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel.CancelPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.map.MapFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.map.MapFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.SettingPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.SettingsFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.SettingsFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.SettingsPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.SettingsPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step.ChangePinFirstStepFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step.ChangePinFirstStepFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step.ChangePinFirstStepPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step.ChangePinFirstStepPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step.ChangePinSecondStepFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step.ChangePinSecondStepFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step.ChangePinSecondStepPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step.ChangePinSecondStepPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis.SettingsTisFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis.SettingsTisFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis.SettingsTisPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis.SettingsTisPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.sos.SosFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.sos.SosFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.sos.SosPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.sos.SosPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.stats.StatsFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.stats.StatsFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.stats.StatsPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.stats.StatsPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.menu.items.status.StatusesFragment;
import com.peldenia.tis_manager.presentation.ui.menu.items.status.StatusesFragment$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.menu.items.status.StatusesPresenter;
import com.peldenia.tis_manager.presentation.ui.menu.items.status.StatusesPresenter$$ViewStateProvider;
import com.peldenia.tis_manager.presentation.ui.splash.SplashActivity;
import com.peldenia.tis_manager.presentation.ui.splash.SplashActivity$$PresentersBinder;
import com.peldenia.tis_manager.presentation.ui.splash.SplashPresenter;
import com.peldenia.tis_manager.presentation.ui.splash.SplashPresenter$$ViewStateProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Written by hand in place of the class Moxy's annotation processor generates: presenter -> view state, view -> binders, strategy instances.
public final class MoxyReflector {

    private static final Map<Class<?>, ViewStateProvider> viewStateProviders = new HashMap<>();
    private static final Map<Class<?>, List<Object>> presenterBinders = new HashMap<>();
    private static final Map<Class<?>, Object> strategies = new HashMap<>();

    static {
        viewStateProviders.put(AuthPresenter.class, new AuthPresenter$$ViewStateProvider());
        viewStateProviders.put(PhoneEnterPresenter.class, new PhoneEnterPresenter$$ViewStateProvider());
        viewStateProviders.put(PinEnterPresenter.class, new PinEnterPresenter$$ViewStateProvider());
        viewStateProviders.put(SmsPresenter.class, new SmsPresenterViewStateProvider());
        viewStateProviders.put(DrawerPresenter.class, new DrawerPresenter$$ViewStateProvider());
        viewStateProviders.put(HelpPresenter.class, new HelpPresenter$$ViewStateProvider());
        viewStateProviders.put(MenuPresenter.class, new MenuPresenter$$ViewStateProvider());
        viewStateProviders.put(ChatPresenter.class, new ChatPresenter$$ViewStateProvider());
        viewStateProviders.put(MonitoringPresenter.class, new MonitoringPresenter$$ViewStateProvider());
        viewStateProviders.put(CarsListPresenter.class, new CarsListPresenter$$ViewStateProvider());
        viewStateProviders.put(CarPresenter.class, new CarPresenter$$ViewStateProvider());
        viewStateProviders.put(CancelPresenter.class, new CancelPresenter$$ViewStateProvider());
        viewStateProviders.put(NotificationPresenter.class, new NotificationPresenter$$ViewStateProvider());
        viewStateProviders.put(SettingPresenter.class, new SettingPresenter$$ViewStateProvider());
        viewStateProviders.put(SettingsPresenter.class, new SettingsPresenter$$ViewStateProvider());
        viewStateProviders.put(ChangePinFirstStepPresenter.class, new ChangePinFirstStepPresenter$$ViewStateProvider());
        viewStateProviders.put(ChangePinSecondStepPresenter.class, new ChangePinSecondStepPresenter$$ViewStateProvider());
        viewStateProviders.put(SettingsTisPresenter.class, new SettingsTisPresenter$$ViewStateProvider());
        viewStateProviders.put(SosPresenter.class, new SosPresenter$$ViewStateProvider());
        viewStateProviders.put(StatsPresenter.class, new StatsPresenter$$ViewStateProvider());
        viewStateProviders.put(StatusesPresenter.class, new StatusesPresenter$$ViewStateProvider());
        viewStateProviders.put(SplashPresenter.class, new SplashPresenter$$ViewStateProvider());

        presenterBinders.put(AuthActivity.class, Collections.<Object>singletonList(new AuthActivity$$PresentersBinder()));
        presenterBinders.put(PhoneEnterFragment.class, Collections.<Object>singletonList(new PhoneEnterFragment$$PresentersBinder()));
        presenterBinders.put(PinEnterFragment.class, Collections.<Object>singletonList(new PinEnterFragment$$PresentersBinder()));
        presenterBinders.put(SmsFragment.class, Collections.<Object>singletonList(new SmsFragmentPresentersBinder()));
        presenterBinders.put(DrawerFragment.class, Collections.<Object>singletonList(new DrawerFragment$$PresentersBinder()));
        presenterBinders.put(HelpFragment.class, Collections.<Object>singletonList(new HelpFragment$$PresentersBinder()));
        presenterBinders.put(MenuActivity.class, Collections.<Object>singletonList(new MenuActivity$$PresentersBinder()));
        presenterBinders.put(ChatFragment.class, Collections.<Object>singletonList(new ChatFragment$$PresentersBinder()));
        presenterBinders.put(MonitoringFragment.class, Collections.<Object>singletonList(new MonitoringFragment$$PresentersBinder()));
        presenterBinders.put(CarsListFragment.class, Collections.<Object>singletonList(new CarsListFragment$$PresentersBinder()));
        presenterBinders.put(MapFragment.class, Collections.<Object>singletonList(new MapFragment$$PresentersBinder()));
        presenterBinders.put(CarFragment.class, Collections.<Object>singletonList(new CarFragment$$PresentersBinder()));
        presenterBinders.put(CancelFragment.class, Collections.<Object>singletonList(new CancelFragment$$PresentersBinder()));
        presenterBinders.put(NotificationFragment.class, Collections.<Object>singletonList(new NotificationFragment$$PresentersBinder()));
        presenterBinders.put(SettingFragment.class, Collections.<Object>singletonList(new SettingFragment$$PresentersBinder()));
        presenterBinders.put(SettingsFragment.class, Collections.<Object>singletonList(new SettingsFragment$$PresentersBinder()));
        presenterBinders.put(ChangePinFirstStepFragment.class, Collections.<Object>singletonList(new ChangePinFirstStepFragment$$PresentersBinder()));
        presenterBinders.put(ChangePinSecondStepFragment.class, Collections.<Object>singletonList(new ChangePinSecondStepFragment$$PresentersBinder()));
        presenterBinders.put(SettingsTisFragment.class, Collections.<Object>singletonList(new SettingsTisFragment$$PresentersBinder()));
        presenterBinders.put(SosFragment.class, Collections.<Object>singletonList(new SosFragment$$PresentersBinder()));
        presenterBinders.put(StatsFragment.class, Collections.<Object>singletonList(new StatsFragment$$PresentersBinder()));
        presenterBinders.put(StatusesFragment.class, Collections.<Object>singletonList(new StatusesFragment$$PresentersBinder()));
        presenterBinders.put(SplashActivity.class, Collections.<Object>singletonList(new SplashActivity$$PresentersBinder()));

        strategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        strategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        strategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        strategies.put(SkipStrategy.class, new SkipStrategy());
    }

    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider provider = viewStateProviders.get(presenterClass);
        return provider == null ? null : provider.getViewState();
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return presenterBinders.get(delegated);
    }

    public static Object getStrategy(Class<?> strategyClass) {
        return strategies.get(strategyClass);
    }
}
