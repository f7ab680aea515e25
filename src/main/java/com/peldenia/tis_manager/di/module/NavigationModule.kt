package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.router.NavRouter

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder

fun navigationModule() = Kodein.Module("navModule") {

    bind<NavRouter>() with singleton { NavRouter() }
    // Wraps the NavRouter singleton, so an injected NavRouter sends commands to this Cicerone's
    // NavigatorHolder.
    bind<Cicerone<NavRouter>>() with singleton { Cicerone.create(instance<NavRouter>()) }
    // Kodein 6 finds no generic binding when asked from an Activity's context, so the holder wraps
    // the NavRouter singleton itself rather than asking for the Cicerone binding.
    bind<NavigatorHolder>() with singleton { Cicerone.create(instance<NavRouter>()).navigatorHolder }


}
