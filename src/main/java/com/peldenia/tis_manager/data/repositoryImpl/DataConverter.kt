package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.entity.request.PositionSend
import com.peldenia.tis_manager.data.api.entity.response.AuthFinalResponse
import com.peldenia.tis_manager.data.api.entity.response.CarPosResponse
import com.peldenia.tis_manager.data.api.entity.response.CarsListResponse
import com.peldenia.tis_manager.data.api.entity.response.DefaultResponse
import com.peldenia.tis_manager.data.api.entity.response.InitResponse
import com.peldenia.tis_manager.data.api.entity.response.MessageResponse
import com.peldenia.tis_manager.data.api.entity.response.MoSensorsInfoResponse
import com.peldenia.tis_manager.data.api.entity.response.MonStatsListResponse
import com.peldenia.tis_manager.data.api.entity.response.NotificationResponse
import com.peldenia.tis_manager.data.api.entity.response.OrgListResponse
import com.peldenia.tis_manager.data.api.entity.response.PassportsListResponse
import com.peldenia.tis_manager.data.api.entity.response.RouteResponse
import com.peldenia.tis_manager.data.api.entity.response.TaskFullInfoResponse
import com.peldenia.tis_manager.data.api.entity.response.TaskResponse
import com.peldenia.tis_manager.data.api.entity.response.TaskResponseMap
import com.peldenia.tis_manager.data.api.entity.response.TaskStatsResponse
import com.peldenia.tis_manager.data.api.entity.response.UpdatesResponse
import com.peldenia.tis_manager.data.database.model.DbPosition
import com.peldenia.tis_manager.domain.entity.CarPosData
import com.peldenia.tis_manager.domain.entity.CarsListData
import com.peldenia.tis_manager.domain.entity.FinalMessage
import com.peldenia.tis_manager.domain.entity.InitData
import com.peldenia.tis_manager.domain.entity.Message
import com.peldenia.tis_manager.domain.entity.MessageDirection
import com.peldenia.tis_manager.domain.entity.MoSensorsData
import com.peldenia.tis_manager.domain.entity.MonStatsListData
import com.peldenia.tis_manager.domain.entity.Notification
import com.peldenia.tis_manager.domain.entity.OrgListData
import com.peldenia.tis_manager.domain.entity.PassportsListData
import com.peldenia.tis_manager.domain.entity.Position
import com.peldenia.tis_manager.domain.entity.Route
import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.entity.Statistics
import com.peldenia.tis_manager.domain.entity.Task
import com.peldenia.tis_manager.domain.entity.TaskFullInfo
import com.peldenia.tis_manager.domain.entity.TaskMap
import com.peldenia.tis_manager.domain.entity.Updates

/**
 * Has no fields, so any instance gives the same output for the same input and calls can come in
 * any order.
 */
class DataConverter {

    /**
     * Maps one notification per response and keeps the list order; an empty list gives an empty
     * list.
     */
    fun toDomainNotifications(list: List<NotificationResponse>) = list.map {
        Notification(
            it.id,
            it.requestId,
            it.status,
            it.number,
            it.time,
            it.description,
            it.viewed,
            it.changes
        )
    }

    /**
     * The last two values are percentages of request over shift. For example, shiftDistance 200
     * and requestDistance 50 give 50f / 200 = 0.25, times 100 = 25f. A zero shift total gives 0f
     * instead of dividing by zero. Nothing caps the result, so a request total above the shift
     * total gives more than 100.
     */
    fun toDomainStatistics(statistics: TaskStatsResponse): Statistics {
        return Statistics(
            statistics.shiftDistance,
            statistics.shiftTime,
            statistics.requestDistance,
            statistics.requestTime,
            (if (statistics.shiftDistance != 0) statistics.requestDistance.toFloat() / statistics.shiftDistance else 0f) * 100f,
            (if (statistics.shiftTime != 0) statistics.requestTime.toFloat() / statistics.shiftTime else 0f) * 100f
        )
    }


    fun toDomainServerMessageValue(defaultResponse: DefaultResponse) = defaultResponse.message

    fun toDomainServerMessage(defaultResponse: DefaultResponse) =
        ServerMessage(defaultResponse.code, defaultResponse.message)

    fun toDomainRoutes(routes: List<RouteResponse>) = routes.map {
        Route(
            it.brandAndModel,
            it.date,
            it.id,
            it.number,
            it.regNumber,
            it.serial
        )
    }

    /**
     * Each direction string goes through toMessageDirection. One unknown value throws and ends the
     * mapping of the whole list, so no partial list comes back.
     */
    fun toDomainMessages(messages: List<MessageResponse>) = messages.map {
        Message(
            it.id,
            toMessageDirection(it.direction),
            it.text,
            it.time,
            it.viewed,
        )
    }

    /**
     * Searches the enum constants in declaration order and matches their value string exactly, so
     * a difference in case or spacing counts as unknown.
     */
    private fun toMessageDirection(value: String) = MessageDirection.values()
        .firstOrNull { it.value == value }
        ?: throw IllegalArgumentException("Unknown message direction: $value")

    /**
     * The last two arguments are passed by name; the first seven are matched by position to
     * InitData's constructor order.
     */
    fun toDomainInitData(initResponse: InitResponse) =
        InitData(
            initResponse.supportPhone,
            initResponse.latest,
            initResponse.period,
            initResponse.phone,
            initResponse.dispatcher,
            initResponse.pinCodeType,
            initResponse.workMode,
            verifiedDevice = initResponse.verifiedDevice,
            coordinate = initResponse.coordinate
        )

    fun toDomainLoginData(defaultResponse: DefaultResponse) =
        ServerMessage(defaultResponse.code, defaultResponse.message)

    /**
     * Only the doc field is carried into FinalMessage.
     */
    fun toDomainLoginFinalData(authFinalResponse: AuthFinalResponse) =
        FinalMessage(authFinalResponse.doc)

    /**
     * Copies each domain position into the send form with the same seven fields and keeps the list
     * order.
     */
    fun toApiPositions(data: List<Position>) = data.map {
        PositionSend(
            it.id,
            it.lat,
            it.lon,
            it.seaLevel,
            it.speed,
            it.timeStamp,
            it.trackAngle
        )
    }

    /**
     * The paging values and rows are passed through as they are; the rows get no further
     * conversion.
     */
    fun toCarsList(carsListResponse: CarsListResponse) = CarsListData(
        carsListResponse.page,
        carsListResponse.records,
        carsListResponse.total,
        carsListResponse.userdata,
        carsListResponse.rows
    )

    /**
     * Like toCarsList, but it also carries the selected id and sync time.
     */
    fun toMoSensors(moSensorsInfoResponse: MoSensorsInfoResponse) = MoSensorsData(
        moSensorsInfoResponse.page,
        moSensorsInfoResponse.records,
        moSensorsInfoResponse.total,
        moSensorsInfoResponse.userdata,
        moSensorsInfoResponse.rows,
        moSensorsInfoResponse.selectedId,
        moSensorsInfoResponse.syncTime
    )

    /**
     * Copies each statistics entry field by field. The children value is passed as it is, with no
     * recursive mapping.
     */
    fun toMonStats(monStatsListResponse: List<MonStatsListResponse>) =
        monStatsListResponse.map {
            MonStatsListData(
                it.orgId,
                it.orgName,
                it.tsCount,
                it.activeCount,
                it.level,
                it.children,
                it.run,
                it.timeMove,
                it.timeEng,
                it.timeEquip,
                it.timeEquipMove,
                it.spend,
                it.avgSpend,
                it.avgSpendKm,
                it.chg,
                it.dch,
                it.a
            )
        }

    fun toPassportsList(passportsListResponse: PassportsListResponse) =
        PassportsListData(
            passportsListResponse.passport
        )

    fun toDbPositions(positions: List<Position>) = positions.map {
        DbPosition(it.id, it.lat, it.lon, it.seaLevel, it.speed, it.timeStamp, it.trackAngle)
    }

    fun toDomainPositions(positions: List<DbPosition>) = positions.map {
        Position(it.id, it.lat, it.lon, it.seaLevel, it.speed, it.timeStamp, it.trackAngle)
    }

    /**
     * A null messagesCount becomes 0. Routes and notifications go through their own mappers, so
     * they follow the same rules and keep their order.
     */
    fun toDomainUpdates(updates: UpdatesResponse) = Updates(
        updates.messagesCount ?: 0,
        toDomainRoutes(updates.routeList),
        toDomainNotifications(updates.notifications)
    )

    /**
     * Copies eighteen fields one to one; the route, track and planned-route values keep their
     * response form.
     */
    fun toDomainTaskFullInfo(info: TaskFullInfoResponse) = TaskFullInfo(
        info.atPointTime,
        info.comment,
        info.endTime,
        info.id,
        info.number,
        info.passengerName,
        info.passengerPhone,
        info.plannedDistance,
        info.plannedRoute,
        info.plannedTime,
        info.route,
        info.startTime,
        info.statisticDistance,
        info.statisticTime,
        info.status,
        info.plannedAtPointTime,
        info.statusComment,
        info.track
    )

    /**
     * The children value is copied as it is, not mapped into OrgListData.
     */
    fun toDomainOrgList(list: List<OrgListResponse>) = list.map {
        OrgListData(
            it.name,
            it.id,
            it.iconSkin,
            it.open,
            it.children
        )
    }

    /**
     * The constructor takes longitude before latitude, the reverse of the order in the position
     * mappers.
     */
    fun toDomainCarPos(list: List<CarPosResponse>) = list.map {
        CarPosData(
            it.lon,
            it.lat,
            it.properties
        )
    }

    fun toDomainTasks(tasks: List<TaskResponse>) = tasks.map {
        Task(
            it.id,
            it.number,
            it.plannedAtPointTime,
            it.route,
            it.status
        )
    }

    fun toDomainTasksMap(tasksmap: List<TaskResponseMap>) = tasksmap.map {
        TaskMap(
            it.id,
            it.number,
            it.plannedAtPointTime,
            it.route,
            it.status,
            it.plannedRoute
        )
    }
}
