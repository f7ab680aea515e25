/*
 * Declares task access by integer id: a plain list, a map variant and full details. It also
 * declares status changes and cancellation, each stamped with a Long time and answered by a
 * ServerMessage.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.ServerMessage
import com.peldenia.tis_manager.domain.entity.Task
import com.peldenia.tis_manager.domain.entity.TaskFullInfo
import com.peldenia.tis_manager.domain.entity.TaskMap
import com.peldenia.tis_manager.domain.entity.TaskStatusChangeCommand
import io.reactivex.Single

interface TaskRepository {
  fun getRequestList(id: Int): Single<List<Task>>
  fun getRequestListForMap(id: Int): Single<List<TaskMap>>
  fun getFullInfoAboutRequest(id: Int): Single<TaskFullInfo>
  /**
   * A status change takes a TaskStatusChangeCommand plus a time. Cancellation below is a separate
   * call that takes a text message instead of a command.
   */
  fun changeRequestStatus(command: TaskStatusChangeCommand, id: Int, time: Long): Single<ServerMessage>
  fun cancelRequest(id: Int, time: Long, message: String): Single<ServerMessage>
}
