/*
 * Builds a NotificationPresenter as the function a Kodein binding invokes with its
 * NoArgBindingKodein.
 */
package com.peldenia.tis_manager.di.module

import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object NotificationPresenterProvider : (NoArgBindingKodein<Any?>) -> NotificationPresenter {
    /**
     * Five dependencies come from dkodein, each by a TypeToken from its Ref class and a null tag.
     * They are passed in constructor order: interactor, converter, router, task interactor,
     * changes.
     */
    override fun invoke(provider: NoArgBindingKodein<Any?>): NotificationPresenter =
            NotificationPresenter(
                    provider.dkodein.Instance(TT(NotificationPresenterInteractorRef()), null),
                    provider.dkodein.Instance(TT(NotificationPresenterConverterRef()), null),
                    provider.dkodein.Instance(TT(NotificationPresenterRouterRef()), null),
                    provider.dkodein.Instance(TT(NotificationPresenterTaskInteractorRef()), null),
                    provider.dkodein.Instance(TT(NotificationPresenterChangesRef()), null)
            )
}
