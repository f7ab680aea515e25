package com.peldenia.tis_manager.presentation.ui.help

import androidx.fragment.app.Fragment

import ru.terrakok.cicerone.android.support.SupportAppScreen

class HelpScreen : SupportAppScreen() {

    // Описание экрана, объединяет фрагмент и его идентификатор для навигации (создание фрагмента и т.п.)

    override fun getFragment(): Fragment = HelpFragment.getInstance()

    /**
     * The key is the fragment class name, so every HelpScreen shares one key during navigation.
     */
    override fun getScreenKey(): String = HelpFragment::class.java.name
}
