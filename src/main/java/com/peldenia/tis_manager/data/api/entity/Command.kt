package com.peldenia.tis_manager.data.api.entity

/**
 * Constant names stay lowercase as written, since Kotlin's name and valueOf use them exactly;
 * renaming one changes every string derived from it, and valueOf rejects unknown strings.
 */
enum class Command{
    checkPhone, //Получение данных для авторизации
    auth,       //Авторизация пользователя
    appInit,    //Инициализация приложения
    getCurrentTS,
    recoveryPincode, //Восстановление пинкода
    changePincode,   //Изменение пинкода

    logout,     //Выход из аккаунта

    sendSos, //Отправка экстренного вызова
    sendPosition, //Отправка позиции

    getRouteList,   //Получение списка рейсов
    getRequest,     //Получение одной заявки
    getRequestList, //Получение списка заявок
    chooseRouteList, //Выбор рейса, начало работы по маршрутному списку
    chooseRequest,  //Выбор заявки, начало работы по заявке

    requestReject, //Отказ от заявки и переход к следущей
    requestToWork, //Выезд на вызов
    requestAtPoint, //На месте вызова
    requestStart,   //Начал рейс
    requestEnd,    //Конец рейса

    getTodayStatistic, //Получить информацию о ТС
    updateTodayStatistic, //Изменить информацию о ТС
}
