/*
 * Declares the Retrofit endpoints the app calls, in two families. Methods whose paths start with
 * ?action= pick the server operation through that query value and take the session token as a sess
 * argument, sent either in the URL or in a form-encoded body. Methods posted to "." all hit the
 * base URL and are told apart only by the command query value, whose defaults come from the
 * private constants in the companion object. Results arrive as RxJava Single or Completable,
 * except for a few that return a Retrofit Call, which the caller must execute or enqueue itself.
 */
package com.peldenia.tis_manager.data.api

import com.google.gson.JsonObject
import com.peldenia.tis_manager.data.api.entity.request.PositionSend
import com.peldenia.tis_manager.data.api.entity.response.CarPosResponse
import com.peldenia.tis_manager.data.api.entity.response.CarsListResponse
import com.peldenia.tis_manager.data.api.entity.response.CheckPhoneResponse
import com.peldenia.tis_manager.data.api.entity.response.DefaultResponse
import com.peldenia.tis_manager.data.api.entity.response.InitResponse
import com.peldenia.tis_manager.data.api.entity.response.LoginResponse
import com.peldenia.tis_manager.data.api.entity.response.MessageResponse
import com.peldenia.tis_manager.data.api.entity.response.MoSensorsInfoResponse
import com.peldenia.tis_manager.data.api.entity.response.MonStatsListResponse
import com.peldenia.tis_manager.data.api.entity.response.NotificationResponse
import com.peldenia.tis_manager.data.api.entity.response.OrgListResponse
import com.peldenia.tis_manager.data.api.entity.response.RouteResponse
import com.peldenia.tis_manager.data.api.entity.response.TaskFullInfoResponse
import com.peldenia.tis_manager.data.api.entity.response.TaskResponse
import com.peldenia.tis_manager.data.api.entity.response.TaskResponseMap
import com.peldenia.tis_manager.data.api.entity.response.TaskStatsResponse
import com.peldenia.tis_manager.data.api.entity.response.TrackWithStatsResponse
import com.peldenia.tis_manager.data.api.entity.response.UpdatesResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * Wire names for command values and query keys; as private constants they can only be used
     * inside this interface, so callers pass a command string themselves only where a method gives
     * no default.
     */
    companion object {
        private const val COMMAND_AUTH_FIRST = "authFirst"
        private const val COMMAND_AUTH = "auth"
        private const val COMMAND_CHECK_PHONE = "checkPhone"
        private const val COMMAND_GET_ROUTE_LIST = "getRouteList"
        private const val COMMAND_GET_REQUEST_LIST = "getRequestList"
        private const val COMMAND_GET_REQUEST_LIST_FOR_MAP = "getRequestListForMap"
        private const val COMMAND_CHOOSE_ROUTE_LIST = "chooseRouteList"
        private const val COMMAND_GET_REQUEST = "getRequest"
        private const val COMMAND_STATISTIC = "statistic"
        private const val COMMAND_APP_INIT = "appInit"
        private const val COMMAND_LOGOUT = "logout"
        private const val COMMAND_GET_MESSAGES = "getMessages"
        private const val COMMAND_GET_NEW_MESSAGES = "getNewMessages"
        private const val COMMAND_GET_OLD_MESSAGES = "getOldMessages"
        private const val COMMAND_SEND_MESSAGE = "sendMessage"
        private const val COMMAND_SET_MESSAGES_VIEWED = "setMessagesViewed"
        private const val COMMAND_GET_NOTIFIED_LIST = "getNotifiedList"
        private const val COMMAND_SEND_POSITION = "sendPosition"
        private const val COMMAND_GET_GENERAL_INFO = "getGeneralInfo"
        private const val COMMAND_SEND_SOS = "sendSos"
        private const val COMMAND_REQUEST_HISTORY = "requestHistory"
        private const val COMMAND_REQUEST_REJECT = "requestReject"
        private const val COMMAND_RECOVERY_PIN_CODE = "recoveryPincode"
        private const val COMMAND_CHANGE_PIN_CODE = "changePincode"
        private const val COMMAND_SET_NOTIFICATIONS_VIEWED = "setNotificationsViewed"
        private const val COMMAND_GET_MO_SENSORS_INFO = "getMoSensorsInfo"

        private const val PARAM_COMMAND = "command"
        private const val PARAM_ID = "id"
        private const val PARAM_OFFSET = "offset"
        private const val PARAM_LIMIT = "limit"
        /**
         * PARAM_TIME and PARAM_MESSAGE_TIME both send the key time, so the message calls and the
         * request-status calls all put their timestamp under one key, and the server tells its
         * meaning from the command.
         */
        private const val PARAM_TIME = "time"
        private const val PARAM_MESSAGE_TIME = "time"
        /**
         * PARAM_CHAT_MESSAGE and PARAM_MESSAGE both send the key message; sendMessage and sendSos
         * use the first, cancelRequest the second.
         */
        private const val PARAM_CHAT_MESSAGE = "message"
        private const val PARAM_PHONE = "phone"
        private const val PARAM_PIN_CODE = "pincode"
        private const val PARAM_START_DATE = "startDate"
        private const val PARAM_END_DATE = "endDate"
        private const val PARAM_TASK_NUMBER = "taskNumber"
        private const val PARAM_ADDRESS = "address"
        private const val PARAM_MESSAGE = "message"
        private const val PARAM_TIME_STAMP = "timeStamp"
        private const val PARAM_LONGITUDE = "lon"
        private const val PARAM_LATITUDE = "lat"
        private const val PARAM_VERSION = "version"
        private const val PARAM_PLATFORM = "platform"
        private const val PARAM_MODEL = "model"

        //Модуль Тис-навигация
        private const val PARAM_SESS = "sess"
        /**
         * Used by getObjInfo as the key of its layer query value.
         */
        private const val PARAM_LAYER = "layer"
    }

    /**
     * First login step: username and password go in a form-encoded body, and the server's reply is
     * parsed into DefaultResponse.
     */
    @FormUrlEncoded
    @POST("?action=PASSWORD_MANAGE&act=checkUser")
    fun authFirst(
            @Field("username") username: String,
            @Field("password") password: String,
    ): Single<DefaultResponse>

    /**
     * Sends the same credentials to the START action, but the raw body comes back through a Call,
     * so the caller decides when it runs and must read and close the ResponseBody itself.
     */
    @FormUrlEncoded
    @POST("?action=START")
    fun authSecond(
            @Field("username") username: String,
            @Field("password") password: String,
    ): Call<ResponseBody>

    /**
     * encoded = true makes Retrofit send lastUpdate exactly as given, without escaping it again,
     * so the escapes in the default reach the server as written and a caller-supplied value must
     * already be escaped.
     */
    @GET("?action=GET_ORG_TREE")
    fun getOrgTree(
            @Query("sess") sess: String,
            @Query("lastUpdate", encoded = true) lastUpdate: String = "16147669593391233929186%3E",
    ): Single<List<OrgListResponse>>

    /**
     * Logout for the action family: only sess travels, as a query value, and Completable reports
     * just success or error.
     */
    @POST("?action=LOGOUT")
    fun logoutTis(@Query("sess") sess: String): Completable

    @GET("?action=GET_MO_SENSORS_INFO")
    fun getMoSensorsInfo(
            @Query("sess") sess: String,
            @Query("idMO") idMO: Int,
    ): Single<MoSensorsInfoResponse>

    /**
     * act has a default but comes before the required from and to, so a Kotlin call that keeps the
     * default must pass from and to by name.
     */
    @GET("?action=MON_STATS")
    fun getMonStats(
            @Query("sess") sess: String,
            @Query("act") act: String = "getStatsOrg",
            @Query("from") from: String,
            @Query("to") to: String,
    ): Single<List<MonStatsListResponse>>

    @FormUrlEncoded
    @POST("?action=GET_MONITORING_TS_LIST")
    fun getCarsList(
            @Field("sess") sess: String,
            @Field("id") id: Int? = null,
            @Field("from") from: String = "01.01.2021 00:00",
            @Field("mobileDevice") mobileDevice: Boolean = false,
            @Field("carGroup") carGroup: String = "-1",
            @Field("idContractor") idContractor: String? = null,
            @Field("activity") activity: String = "[]",
    ): Single<CarsListResponse>

    /**
     * All six values go in the URL as given; the format of from and to is up to the caller.
     */
    @GET("?action=GET_TRACK_WITH_STATS")
    fun getTrackWithStats(
            @Query("sess") sess: String,
            @Query("act") act: String,
            @Query("idMO") idMO: Int,
            @Query("from") from: String,
            @Query("to") to: String,
            @Query("parkingPeriod") parkingPeriod: Int,
    ): Single<TrackWithStatsResponse>

    /**
     * moIds is a single string, so the caller joins several object ids into it before the call.
     */
    @GET("?action=GET_MO_POS")
    fun getCarPos(
            @Query("sess") sess: String,
            @Query("moIds") moIds: String,
            @Query("decorateMobileDevice") decorateMobileDevice: Boolean,
    ): Single<List<CarPosResponse>>

    /**
     * The ids travel as one idsMo form field and the reply stays an untyped JsonObject inside a
     * Call, so the caller runs it and picks out fields by hand; array follows a defaulted act and
     * must be passed by name.
     */
    @FormUrlEncoded
    @POST("?action=PASSPORT_LIST")
    fun getPassportsList(
            @Field("sess") sess: String,
            @Field("act") act: String = "getSecondData",
            @Field("idsMo") array: String,
    ): Call<JsonObject>

    @POST("?action=GET_MONITORING_OBJ_INFO")
    fun getObjInfo(
            @Query("sess") sess: String,
            @Query(PARAM_LAYER) layer: String = "cars",
            @Query("idMo") idMo: Int,
            @Query("classMO") classMo: String = "CAR",
    ): Call<ResponseBody>

    /**
     * Both owner changes send the session and one id as form fields and report only success or
     * failure.
     */
    @FormUrlEncoded
    @POST("?action=CHANGE_OWNER_ORG_ROLE")
    fun changeOwneOrgRole(
            @Field("sess") sess: String,
            @Field("groupId") groupId: Int,
    ): Completable

    @FormUrlEncoded
    @POST("?action=CHANGE_OWNER_ORG")
    fun changeOwner(
            @Field("sess") sess: String,
            @Field("orgId") orgId: Int,
    ): Completable

    /**
     * "." posts to the base URL itself. From here on, calls differ only by the
     * "command" query value, so each request must carry exactly one.
     */
    @POST(".")
    fun login(
            @Query(PARAM_PHONE) phone: String,
            @Query(PARAM_PIN_CODE) pinCode: String,
            @Query(PARAM_COMMAND) command: String = COMMAND_AUTH,
    ): Single<LoginResponse>

    /**
     * Unlike most command methods, command comes first and has no default, so every caller must
     * supply the command name.
     */
    @POST(".")
    fun checkPhone(
            @Query(PARAM_COMMAND) command: String,
            @Query(PARAM_PHONE) phone: String,
    ): Single<CheckPhoneResponse>

    @POST(".")
    fun getRouteList(
            @Query(PARAM_COMMAND) command: String = COMMAND_GET_ROUTE_LIST,
    ): Single<List<RouteResponse>>

    /**
     * routeId goes under the id key; getRequestListForMap sends the same key with another command
     * and maps the reply to TaskResponseMap instead.
     */
    @POST(".")
    fun getRequestList(
            @Query(PARAM_ID) routeId: Int,
            @Query(PARAM_COMMAND) command: String = COMMAND_GET_REQUEST_LIST,
    ): Single<List<TaskResponse>>

    @POST(".")
    fun getRequestListForMap(
            @Query(PARAM_ID) routeId: Int,
            @Query(PARAM_COMMAND) command: String = COMMAND_GET_REQUEST_LIST_FOR_MAP,
    ): Single<List<TaskResponseMap>>

    /**
     * Same id-plus-command shape, telling the server which route was picked.
     */
    @POST(".")
    fun notifyRouteSelected(
            @Query(PARAM_ID) routeId: Int,
            @Query(PARAM_COMMAND) command: String = COMMAND_CHOOSE_ROUTE_LIST,
    ): Single<DefaultResponse>

    @POST(".")
    fun getFullInfoAboutRequest(
            @Query(PARAM_ID) requestId: Int,
            @Query(PARAM_COMMAND) command: String = COMMAND_GET_REQUEST,
    ): Single<TaskFullInfoResponse>

    /**
     * start and end are plain strings, so callers fix their date format.
     */
    @POST(".")
    fun getStatsForPeriod(
            @Query(PARAM_START_DATE) start: String,
            @Query(PARAM_END_DATE) end: String,
            @Query(PARAM_COMMAND) command: String = COMMAND_STATISTIC,
    ): Single<TaskStatsResponse>

    @POST(".")
    fun init(
            @Query(PARAM_VERSION) version: String,
            @Query(PARAM_PLATFORM) platform: String,
            @Query(PARAM_MODEL) model: String,
            @Query(PARAM_COMMAND) command: String = COMMAND_APP_INIT,
    ): Single<InitResponse>

    @POST(".")
    fun logOut(
            @Query(PARAM_COMMAND) command: String = COMMAND_LOGOUT,
    ): Completable

    /**
     * Pages by position: offset skips messages and limit caps the count, so offset 40 with limit
     * 20 asks for the third page of 20.
     */
    @POST(".")
    fun getMessages(
            @Query(PARAM_OFFSET) offset: Int,
            @Query(PARAM_LIMIT) count: Int,
            @Query(PARAM_COMMAND) command: String = COMMAND_GET_MESSAGES,
    ): Single<List<MessageResponse>>

    /**
     * Pages by time instead: before goes under the time key and limit caps how many older messages
     * come back.
     */
    @POST(".")
    fun getOldMessages(
            @Query(PARAM_MESSAGE_TIME) before: Long,
            @Query(PARAM_LIMIT) count: Int,
            @Query(PARAM_COMMAND) command: String = COMMAND_GET_OLD_MESSAGES,
    ): Single<List<MessageResponse>>

    /**
     * after uses the same time key as getOldMessages; only the command tells the server to return
     * newer messages, and no limit is sent.
     */
    @POST(".")
    fun getNewMessages(
            @Query(PARAM_TIME) after: Long,
            @Query(PARAM_COMMAND) command: String = COMMAND_GET_NEW_MESSAGES,
    ): Single<List<MessageResponse>>

    @POST(".")
    fun sendMessage(
            @Query(PARAM_MESSAGE_TIME) time: Long,
            @Query(PARAM_CHAT_MESSAGE) message: String,
            @Query(PARAM_COMMAND) command: String = COMMAND_SEND_MESSAGE,
    ): Single<DefaultResponse>

    /**
     * The ids go in the request body, serialized by the converter Retrofit is built with, while
     * command stays in the URL; an empty list still makes the call.
     */
    @POST(".")
    fun markMessagesRead(
            @Body body: List<Int>,
            @Query(PARAM_COMMAND) command: String = COMMAND_SET_MESSAGES_VIEWED,
    ): Single<DefaultResponse>

    @POST(".")
    fun getNotifications(
            @Query(PARAM_OFFSET) offset: Int,
            @Query(PARAM_LIMIT) count: Int,
            @Query(PARAM_COMMAND) command: String = COMMAND_GET_NOTIFIED_LIST,
    ): Single<List<NotificationResponse>>

    /**
     * Same body-plus-command shape as markMessagesRead, for notification ids.
     */
    @POST(".")
    fun markNotificationsRead(
            @Body body: List<Int>,
            @Query(PARAM_COMMAND) command: String = COMMAND_SET_NOTIFICATIONS_VIEWED,
    ): Single<DefaultResponse>

    /**
     * Positions go as one list in the body, so several fixes travel in a single request.
     */
    @POST(".")
    fun sendPosition(
            @Body body: List<PositionSend>,
            @Query(PARAM_COMMAND) command: String = COMMAND_SEND_POSITION,
    ): Single<DefaultResponse>

    @POST(".")
    fun getGeneralInfo(
            @Query(PARAM_COMMAND) command: String = COMMAND_GET_GENERAL_INFO,
    ): Single<UpdatesResponse>

    /**
     * lat and lon are Doubles written into the URL as text, next to the SOS message and its
     * timestamp.
     */
    @POST(".")
    fun sendSos(
            @Query(PARAM_CHAT_MESSAGE) message: String,
            @Query(PARAM_TIME_STAMP) time: Long,
            @Query(PARAM_LATITUDE) lat: Double,
            @Query(PARAM_LONGITUDE) lon: Double,
            @Query(PARAM_COMMAND) command: String = COMMAND_SEND_SOS,
    ): Single<DefaultResponse>

    @POST(".")
    fun getHistory(
            @Query(PARAM_START_DATE) startDate: Long?,
            @Query(PARAM_END_DATE) endDate: Long?,
            @Query(PARAM_TASK_NUMBER) taskNumber: String?,
            @Query(PARAM_ADDRESS) address: String?,
            @Query(PARAM_COMMAND) command: String = COMMAND_REQUEST_HISTORY,
    ): Single<List<TaskResponse>>

    @POST(".")
    fun recoveryPinCode(
            @Query(PARAM_PHONE) phone: String,
            @Query(PARAM_COMMAND) command: String = COMMAND_RECOVERY_PIN_CODE,
    ): Single<DefaultResponse>

    /**
     * Sends the phone and the new pin code under the same pincode key that login uses.
     */
    @POST(".")
    fun changePinCode(
            @Query(PARAM_PHONE) phone: String,
            @Query(PARAM_PIN_CODE) pinCode: String,
            @Query(PARAM_COMMAND) command: String = COMMAND_CHANGE_PIN_CODE,
    ): Single<DefaultResponse>

    /**
     * command has no default, so the caller picks which status change is made.
     */
    @POST(".")
    fun changeRequestStatus(
            @Query(PARAM_ID) requestId: Int,
            @Query(PARAM_TIME) time: Long,
            @Query(PARAM_COMMAND) command: String,
    ): Single<DefaultResponse>

    /**
     * Rejection adds a message and a default command to the same id and time keys as
     * changeRequestStatus.
     */
    @POST(".")
    fun cancelRequest(
            @Query(PARAM_ID) requestId: Int,
            @Query(PARAM_TIME) time: Long,
            @Query(PARAM_MESSAGE) message: String,
            @Query(PARAM_COMMAND) command: String = COMMAND_REQUEST_REJECT,
    ): Single<DefaultResponse>
}
