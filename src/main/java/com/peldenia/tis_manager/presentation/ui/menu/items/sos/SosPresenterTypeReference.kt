/*
 * Gives Kodein SosPresenter's full type for the lookup in SosFragment.initPresenter.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.sos

import org.kodein.di.TypeReference

class SosPresenterTypeReference : TypeReference<SosPresenter>()
