/*
 * Forwards each task request to the matching ApiService call and maps the single emitted response
 * into a domain entity via DataConverter; the two injected collaborators are the only state.
 */
package com.peldenia.tis_manager.data.repositoryImpl

import com.peldenia.tis_manager.data.api.ApiService
import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.entity.Task
import com.peldenia.tis_manager.domain.entity.TaskFullInfo
import com.peldenia.tis_manager.domain.entity.TaskMap
import com.peldenia.tis_manager.domain.entity.TaskStatusChangeCommand
import com.peldenia.tis_manager.domain.repository.TaskRepository

import io.reactivex.Single

class TaskRepositoryImpl(
    private val apiService: ApiService,
    private val dataConverter: DataConverter
) : TaskRepository {
    override fun getFullInfoAboutRequest(id: Int): Single<TaskFullInfo> {
        return apiService.getFullInfoAboutRequest(id)
            .map(dataConverter::toDomainTaskFullInfo)
    }

    /**
     * Cancel and status-change calls both reduce their reply to a ServerMessage through the same
     * converter method.
     */
    override fun cancelRequest(id: Int, time: Long, message: String): Single<ServerMessage> {
        return apiService.cancelRequest(id, time, message)
            .map(dataConverter::toDomainServerMessage)
    }

    override fun changeRequestStatus(
        command: TaskStatusChangeCommand,
        id: Int,
        time: Long
    ): Single<ServerMessage> {
        // The API takes id and time first and receives only the command's value, not the command.
        return apiService.changeRequestStatus(id, time, command.value)
            .map(dataConverter::toDomainServerMessage)

    }

    override fun getRequestList(id: Int): Single<List<Task>> {
        return apiService.getRequestList(id)
            .map(dataConverter::toDomainTasks)
    }

    /**
     * A separate endpoint and converter from getRequestList yield TaskMap items instead of Task.
     */
    override fun getRequestListForMap(id: Int): Single<List<TaskMap>> {
        return apiService.getRequestListForMap(id)
            .map(dataConverter::toDomainTasksMap)
    }
}
