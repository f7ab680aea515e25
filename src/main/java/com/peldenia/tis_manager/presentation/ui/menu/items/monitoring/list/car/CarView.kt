/*
 * Lists what CarPresenter calls to fill the car screen: the map positions, the sensor list and the
 * formatted object info.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.peldenia.tis_manager.data.api.entity.response.AtEq
import com.peldenia.tis_manager.domain.entity.CarPosData
import com.peldenia.tis_manager.presentation.ui.base.BaseView

interface CarView : BaseView {
    fun setMoSensors(moSensors: List<AtEq>)

    fun setObjInfo(info: String)

    /**
     * AddToEndSingleStrategy keeps only the latest title call in the view state and replays it
     * when a view attaches.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTitle(moUid: String, driver: String)

    fun showCarMap(carPositions: List<CarPosData>)
}
