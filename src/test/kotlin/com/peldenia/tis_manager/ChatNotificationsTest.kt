/*
 * Robolectric tests for the background service, the notifications and chat screens, and the unread
 * badges in the drawer. The computation scheduler is replaced by a TestScheduler, so the service
 * polls only when a test advances it by 60 seconds after queuing new data with Stub.call.
 * RxJavaPlugins is reset after each test. Each test signs in, and most then start the service from
 * the intent that the menu sent. Results are checked against flags on the stub account, the posted
 * system notifications and the screens' adapters.
 */
package com.peldenia.tis_manager

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.location.Location
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.peldenia.tis_manager.domain.interactor.NotificationInteractor
import com.peldenia.tis_manager.presentation.service.UpdatesServiceImpl
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.base.ProgressDialogFragment
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatAdapter
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.ChatFragment
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.ChatMessage
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.DateHeader
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.MyMessage
import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationAdapter
import com.peldenia.tis_manager.presentation.ui.menu.items.notification.NotificationFragment
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowNetwork
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChatNotificationsTest {
    /** Stands for the computation scheduler, so the service's 60 s poll runs when the test moves the clock. */
    private val clock = TestScheduler()
    /**
     * A getter, so each use wraps the current NotificationManager through which the posted
     * notifications are read.
     */
    private val notificationManager get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        Stub.reset()
        // Every request for the computation scheduler returns the same clock, so time moves only
        // through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun serviceStartedByMenuPollsServerPostsNotificationsAndFeedsBadges() {
        val menu = signIn()
        val service = startService().get()
        // The service runs in the foreground under the geo notification title.
        assertEquals(app.getString(R.string.title_geo_notification), shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        // The first poll must post two task notifications and one chat notification, and must set
        // a chosen route on the stub account.
        waitUntil { tasks().size == 2 && chatNotification() != null && !Stub.account("petrov")["chosenRoute"].isJsonNull }
        assertEquals(502, Stub.account("petrov")["chosenRoute"].asInt)
        // Every notification the stub held is flagged reported once the service has fetched it.
        assertTrue(Stub.account("petrov").getAsJsonArray("notifications").all { it.asJsonObject["reported"].asBoolean })
        // Each task notification opens MenuActivity with ACTION_OPEN_TASK and task id 3003; the
        // default of -1 makes a missing extra fail.
        tasks().forEach {
            val open = shadowOf(it.contentIntent).savedIntent
            assertEquals(MenuActivity::class.java.name, open.component!!.className)
            assertEquals("ACTION_OPEN_TASK", open.action)
            assertEquals(3003, open.getIntExtra("EXTRA_TASK_ID", -1))
        }
        // badge returns an empty string while a counter is hidden, so these values also prove that
        // both counters are visible.
        waitUntil { badge(menu, R.string.notification_toolbar) == "2" && badge(menu, R.string.chat_toolbar) == "3" }

        Stub.call("POST", "/admin/notification", """{"requestId": 3004, "status": "Изменено", "number": "1044", "description": "Заявка изменена", "changes": ["Адрес: ул. Тверская 9"]}""")
        Stub.call("POST", "/admin/message", """{"text": "Подъезжайте к воротам."}""")
        // Advancing the clock by 60 seconds fires one poll, which picks up the notification and
        // the message queued above.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        waitUntil { tasks().size == 3 && badge(menu, R.string.chat_toolbar) == "4" }
        // After that poll the notification badge reads 1 while three task notifications are
        // posted.
        assertEquals("1", badge(menu, R.string.notification_toolbar))

        val openChat = shadowOf(chatNotification()!!.contentIntent).savedIntent
        assertEquals("ACTION_OPEN_CHAT", openChat.action)
        // MenuActivity is singleTop, so a tap while it is on top arrives through onNewIntent,
        // which the test calls directly.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.packageManager.getActivityInfo(ComponentName(app, MenuActivity::class.java), 0).launchMode)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(menu, openChat)
        screen(menu, ChatFragment::class)
        // With the menu closed, the tap creates it, and it opens the chat too.
        chatNotification()!!.contentIntent.send()
        screen(nextActivity() as MenuActivity, ChatFragment::class)
    }

    @Test
    fun chatLoadsPagesMarksReadReceivesAndSends() {
        val menu = signIn()
        startService()
        waitUntil { chatNotification() != null }
        val chat = open(menu, R.string.chat_toolbar, ChatFragment::class)
        val list = chat.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Both lambdas read the adapter's current list at each call, since the list is replaced as
        // pages load.
        val shown = { (list.adapter as ChatAdapter).currentList }
        val messages = { shown().filterIsInstance<ChatMessage>() }
        waitUntil { messages().size >= 15 }
        // The first page holds the 15 newest messages, ids 6 to 20, in ascending order.
        assertEquals((6..20).toList(), messages().map { it.id })
        // Each shown day gets one header, named from the message's own time, at whatever hour the test runs.
        val day = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        val yesterday = day.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time)
        // drop(5) leaves the stub messages that match the shown ids 6 to 20, and each is mapped to
        // its expected header.
        val headers = Stub.account("petrov").getAsJsonArray("messages").drop(5).map {
            when (val d = day.format(it.asJsonObject["time"].asLong)) {
                day.format(Date()) -> app.getString(R.string.today)
                yesterday -> app.getString(R.string.yesterday)
                else -> d
            }
        }
        // distinct keeps one header per day in the order first seen, which must match the headers
        // in the list.
        assertEquals(headers.distinct(), shown().filterIsInstance<DateHeader>().map { it.date })
        assertTrue(shown().first() is DateHeader)
        // Only ids 18 to 20 are required to be flagged viewed in the stub.
        waitUntil { viewed("messages").containsAll(listOf(18, 19, 20)) }

        // Scrolling to the top loads the older page, which gives 20 messages, ids 1 to 20.
        list.scrollToPosition(0)
        waitUntil { messages().size == 20 }
        assertEquals((1..20).toList(), messages().map { it.id })

        // The device has a notification sound, played when a message arrives out of view.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), ShadowMediaPlayer.MediaInfo())
        val players = mutableListOf<MediaPlayer>()
        // Every MediaPlayer created from here on is collected, to count how often the sound plays.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        Stub.call("POST", "/admin/message", """{"text": "Подъезжайте к воротам."}""")
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        // The incoming message shows last as id 21 and is flagged viewed, and exactly one player
        // was created for it.
        waitUntil { messages().last().text == "Подъезжайте к воротам." && 21 in viewed("messages") }
        assertEquals(1, players.size)

        val text = chat.requireView().findViewById<EditText>(R.id.etComment)
        val send = chat.requireView().findViewById<View>(R.id.ibSend)
        // Text made only of whitespace keeps Send disabled.
        text.setText("   ")
        assertFalse(send.isEnabled)
        text.setText("Буду через 5 минут. ")
        // btnAccept appends its text right after what was typed, including the trailing space.
        chat.requireView().findViewById<View>(R.id.btnAccept).performClick()
        assertEquals("Буду через 5 минут. Принято", text.text.toString())
        assertTrue(send.isEnabled)
        send.performClick()
        waitUntil { messages().last().let { it is MyMessage && it.text == "Буду через 5 минут. Принято" } }
        // The stub stores the sent message as OUT with the full text, and the input field is then
        // cleared.
        val stored = Stub.account("petrov").getAsJsonArray("messages").last().asJsonObject
        assertEquals("OUT", stored["direction"].asString)
        assertEquals("Буду через 5 минут. Принято", stored["text"].asString)
        assertEquals("", text.text.toString())

        // A dialer for ACTION_DIAL with a tel: scheme is registered so that the chat's call item
        // has an activity to resolve to.
        val dialer = ComponentName("com.example.dialer", "com.example.dialer.Dial")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        // The toolbar's call item is handed directly to the fragment's onOptionsItemSelected.
        chat.onOptionsItemSelected(menu.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.call))
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("+7 495 555-01-00", dial.data!!.schemeSpecificPart)

        // Turned, the chat neither calls nor sounds again; the sound's player was let go.
        screen(rotate(menu) as MenuActivity, ChatFragment::class)
        settle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(1, players.size)
        // State END means that the player was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
    }

    @Test
    fun leavingTheChatWhileItLoadsLeavesNoSpinnerOnReturn() {
        val menu = signIn()
        // The chat is opened through the NavRouter from DI, and pending transactions run so that
        // findFragmentById finds it at once.
        di.instance<NavRouter>().openChatScreen()
        menu.supportFragmentManager.executePendingTransactions()
        val chat = menu.supportFragmentManager.findFragmentById(R.id.windowInsetsFrameLayout) as ChatFragment
        // Going home and back while the first load may still be running must leave no
        // ProgressDialogFragment among the chat's children.
        home()
        comeBack()
        settle()
        assertTrue(chat.childFragmentManager.fragments.none { it is ProgressDialogFragment })
    }

    @Test
    fun notificationsPageMarkReadTakeNewOnesInFrontAndFetchTheRequestOnTap() {
        val menu = signIn()
        startService()
        // The screen is opened after the first poll; its first page has 15 rows.
        waitUntil { tasks().size == 2 }
        val screen = open(menu, R.string.notification_toolbar, NotificationFragment::class)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val numbers = { rows(list).map { it.findViewById<TextView>(R.id.tvTaskNumber).text.toString() } }
        waitUntil { list.adapter!!.itemCount == 15 && rows(list).isNotEmpty() }
        // Newest first: the top row shows task 1047.
        assertEquals("${app.getString(R.string.title_task)} 1047", numbers().first())
        val icons = rows(list).map { shadowOf(it.findViewById<ImageView>(R.id.ivStatus).drawable).createdFromResId }
        // Ids count down from 18 to 4: ids 14 and above show the new icon and lower ids the read
        // icon, cut to the rows laid out. For example, 6 visible rows give ids 18 to 13, so five
        // new icons and one read icon.
        assertEquals((18 downTo 4).map { if (it >= 14) R.drawable.ic_email_new else R.drawable.ic_email_draft }.take(icons.size), icons)
        // Only ids 14 to 18 must be flagged viewed.
        waitUntil { viewed("notifications").containsAll((14..18).toList()) }

        // Scrolling to the last row loads the remaining 3, which makes 18.
        list.scrollToPosition(14)
        waitUntil { list.adapter!!.itemCount == 18 }

        Stub.call("POST", "/admin/notification", """{"requestId": 3004, "status": "Изменено", "number": "1044", "description": "Заявка изменена", "changes": ["Адрес: ул. Тверская 9"]}""")
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        val shown = { (list.adapter as NotificationAdapter).currentList }
        // The polled notification goes in front as id 19 with task 1044 and is flagged viewed; the
        // next wait checks that the drawn row catches up.
        waitUntil { shown().size == 19 && shown().first().taskNumber == 1044 && 19 in viewed("notifications") }
        waitUntil { numbers().firstOrNull() == "${app.getString(R.string.title_task)} 1044" }

        // A row tap shows a ProgressDialogFragment while the request is fetched; it must go away
        // with no AlertDialog shown.
        rows(list).first().performClick()
        screen.childFragmentManager.executePendingTransactions()
        val loading = screen.childFragmentManager.fragments.single { it is ProgressDialogFragment }
        waitUntil { !loading.isAdded }
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog })
        // Back on the screen, the rows are drawn read.
        home()
        comeBack()
        waitUntil { rows(list).all { shadowOf(it.findViewById<ImageView>(R.id.ivStatus).drawable).createdFromResId == R.drawable.ic_email_draft } }

        // A page past the cached ones, as after the cache is cleared, comes from the server.
        val notifications = di.instance<NotificationInteractor>()
        // With the cache cleared, all 18 items are fetched as one page to give the full id list.
        notifications.clear()
        val all = notifications.getNotifications(0, 18).blockingGet().map { it.id }
        notifications.clear()
        // The page at offset 15 with size 3 must equal the last three ids of that full list.
        assertEquals(all.drop(15), notifications.getNotifications(15, 3).blockingGet().map { it.id })
    }

    @Test
    fun removingTheTaskSendsLastPositionAndLogsOutThenA403OpensSignInOnlyWithTheAppInFront() {
        signIn()
        val service = startService()
        // A GPS fix is simulated and the main looper idled, so the position is delivered before
        // the task is removed.
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62; time = System.currentTimeMillis() })
        shadowOf(Looper.getMainLooper()).idle()
        // Removing the task must send the last position, log out at the stub and stop the service.
        service.get().onTaskRemoved(null)
        waitUntil { shadowOf(service.get()).isStoppedBySelf }
        service.destroy()
        val petrov = Stub.account("petrov")
        assertEquals(55.75, petrov.getAsJsonArray("positions").last().asJsonObject["lat"].asDouble, 1e-6)
        assertEquals("logout", Stub.state().getAsJsonArray("logouts").last().asJsonObject["via"].asString)

        // Cleared so that the next check sees only what the second service starts.
        shadowOf(app).clearNextStartedActivities()
        // A second service, started without the menu's intent, runs after the logout above; once a
        // network comes up it stops itself and opens AuthActivity.
        val again = Robolectric.buildService(UpdatesServiceImpl::class.java).create().startCommand(0, 2)
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Every registered network callback is told that a network is available.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitUntil { shadowOf(again.get()).isStoppedBySelf }
        assertTrue(nextActivity() is AuthActivity)

        again.destroy()
        // The same sequence with the app sent home: the service stops but no activity starts.
        val third = Robolectric.buildService(UpdatesServiceImpl::class.java).create().startCommand(0, 3)
        home()
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitUntil { shadowOf(third.get()).isStoppedBySelf }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Task notifications are told apart from the others only by their title.
     */
    private fun tasks() = notificationManager.allNotifications.filter { it.extras.getString(Notification.EXTRA_TITLE) == app.getString(R.string.title_new_notif) }

    /**
     * The chat notification is found by its literal title.
     */
    private fun chatNotification() = notificationManager.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Новое сообщение" }

    /**
     * Ids of the stub account's entries under the given key whose viewed flag is true.
     */
    private fun viewed(what: String) = Stub.account("petrov").getAsJsonArray(what).map { it.asJsonObject }.filter { it["viewed"].asBoolean }.map { it["id"].asInt }

    /**
     * Only children that are laid out are returned, not every adapter item.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Returns the counter text, or an empty string while the counter is hidden.
     */
    private fun badge(menu: MenuActivity, title: Int) =
        drawerRow(menu, title).findViewById<TextView>(R.id.tvBadgeCounter).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    /** Starts the service from the intent that the menu sent. */
    private fun startService(): ServiceController<UpdatesServiceImpl> {
        // nextStartedService removes the intent it returns; the service is created with that
        // intent and started with id 1.
        val intent = shadowOf(app).nextStartedService
        assertEquals(UpdatesServiceImpl::class.java.name, intent.component!!.className)
        return Robolectric.buildService(UpdatesServiceImpl::class.java, intent).create().startCommand(0, 1)
    }
}
