/*
 * Forwards task reads, cancellations and status changes to the task repository, and orders a
 * route's task lists by status. getTasksSortedByStatus and getTasksSortedByStatusMap each fetch
 * their own list type and pass it through a matching private sort, so callers get in-work tasks at
 * the top and finished ones at the bottom.
 */
package com.peldenia.tis_manager.domain.interactor

import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.entity.Task
import com.peldenia.tis_manager.domain.entity.TaskFullInfo
import com.peldenia.tis_manager.domain.entity.TaskMap
import com.peldenia.tis_manager.domain.entity.TaskStatus
import com.peldenia.tis_manager.domain.entity.TaskStatusChangeCommand
import com.peldenia.tis_manager.domain.repository.TaskRepository

import io.reactivex.Single

class TaskInteractor (
        private val taskRepository: TaskRepository
) {
    fun getFullInfoAboutTask(taskId: Int): Single<TaskFullInfo> =
            taskRepository.getFullInfoAboutRequest(taskId)

    fun cancelTask(id: Int,
                   time: Long,
                   message: String
    ): Single<ServerMessage> =
            taskRepository.cancelRequest(id, time, message)

    fun mapTask(id: Int,
                time: Long,
                message: String
    ): Single<ServerMessage> =
            taskRepository.cancelRequest(id, time, message)

    fun changeTaskStatus(command: TaskStatusChangeCommand,
                         id: Int,
                         time: Long
    ): Single<ServerMessage> =
            taskRepository.changeRequestStatus(command, id, time)

    fun getTasksSortedByStatus(
            routeId: Int?
    ): Single<List<Task>> {
        // A null route id yields an empty list without calling the repository.
        val requestList = routeId?.let {
            taskRepository.getRequestList(it)
        } ?: Single.just(listOf<Task>())

        return requestList.map { sortByStatus(it) }
    }

    // In-work tasks first, then the rest, finished last; each group by planned time
    private fun sortByStatus(tasks: List<Task>): List<Task> {
        val done = mutableListOf<Task>()
        val inWork = mutableListOf<Task>()
        val other = mutableListOf<Task>()

        tasks.forEach {
            // The status is a string matched against each TaskStatus's toString value; any status
            // matching neither, including unknown ones, lands in the middle group.
            when(it.status) {
                TaskStatus.FINISHED.toString -> { done.add(it) }
                TaskStatus.IN_WORK.toString -> { inWork.add(it) }
                else -> { other.add(it) }
            }
        }

        // sortedBy is stable, so equal planned times keep their input order. Example: FINISHED at
        // 1, another status at 3, IN_WORK at 5 and IN_WORK at 2 come out as IN_WORK 2, IN_WORK 5,
        // the other at 3, then FINISHED 1.
        return inWork.sortedBy { it.plannedAtPointTime } +
                other.sortedBy { it.plannedAtPointTime } +
                done.sortedBy { it.plannedAtPointTime }
    }

    fun getTasksSortedByStatusMap(
            routeId: Int?
    ): Single<List<TaskMap>> {
        // As with the plain list, a null route id skips the repository and gives an empty list.
        val requestListForMap = routeId?.let {
            taskRepository.getRequestListForMap(it)
        } ?: Single.just(listOf<TaskMap>())

        return requestListForMap.map { sortByStatusMap(it) }
    }

    /**
     * Applies the same grouping and ordering as sortByStatus, but to map items.
     */
    private fun sortByStatusMap(tasks: List<TaskMap>): List<TaskMap> {
        val done = mutableListOf<TaskMap>()
        val inWork = mutableListOf<TaskMap>()
        val other = mutableListOf<TaskMap>()

        tasks.forEach {
            when (it.status) {
                TaskStatus.FINISHED.toString -> done.add(it)
                TaskStatus.IN_WORK.toString -> inWork.add(it)
                else -> other.add(it)
            }
        }

        return inWork.sortedBy { it.plannedAtPointTime } +
                other.sortedBy { it.plannedAtPointTime } +
                done.sortedBy { it.plannedAtPointTime }
    }

}
