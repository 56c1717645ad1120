/*
 * A Robolectric test that wires up the device pieces and the playback service, then launches the
 * app's launcher activity and drives it with text steps. It keeps its own stack of activity
 * controllers: follow() pushes the activities the app starts and tears down the ones that are
 * finishing. After every step, settle() lets clock and real time run, and report() prints the top
 * activity, the visible fragments of the app, the texts shown and the notifications. Views are
 * looked up across the activity window, its dialogs and popups, topmost first.
 */
package scanner.host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.media.MediaBrowserServiceCompat
import app.settings.AppSettings
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.media.ScannerPlaybackService
import recorder.RecordingsDirectoryProvider

/**
 * The host of tools/start: runs the app under Robolectric from its launcher activity, follows the
 * activities it starts, runs the steps of the file that -Dstart.steps names (one a line) and prints
 * what the user sees after each.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = [RealtimeAudioTrack::class, SessionMediaController::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartHost {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The activities started, topmost last, so current is null once all of them have finished.
     */
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val current get() = stack.lastOrNull()?.get()

    @Test
    fun run() {
        // Runs before the launcher starts, so the app's first bind and session already reach the
        // installed device pieces.
        bindPlaybackService(app)
        // Writes provisioned = 1 when start.onboarded is "true", before any activity reads it. An
        // empty start.device_id writes nothing.
        if (System.getProperty("start.onboarded") == "true") AppSettings.putLong("provisioned", 1L)
        System.getProperty("start.device_id")?.takeIf { it.isNotEmpty() }?.let { AppSettings.putString("device_id", it) }
        // Takes the first launcher activity in the package, and first() throws if the package has
        // none.
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo.name
        start(Intent(Intent.ACTION_MAIN).setClassName(app, launcher))
        settle(1500)
        report("launch")
        // Without start.steps only the launch report prints, and blank lines are skipped.
        val steps = System.getProperty("start.steps")?.let { File(it).readLines() }.orEmpty()
        for (step in steps.filter { it.isNotBlank() }) {
            runStep(step.trim())
            settle(1500)
            report(step.trim())
        }
    }

    private fun runStep(step: String) {
        // Splits at the first colon only, so "idle:2.5" gives verb idle and arg "2.5", while a
        // step without a colon gets an empty arg.
        val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        // A target is "#name" for a view's id entry name or otherwise an exact text or content
        // description, as find matches it. "type:#q=abc" uses the part before "=" as the target.
        // "idle:2.5" runs settle(2500). "log:TAG" prints what was logged under that tag.
        // "grant:CAMERA" grants android.permission.CAMERA, and a name containing a dot is used as
        // written.
        when (verb) {
            // taps:N:TARGET taps N times in quick succession.
            "taps" -> arg.split(":", limit = 2).let { (n, target) -> repeat(n.toInt()) { runStep("tap:$target") } }
            "tap" -> (find(arg) ?: error("nothing to tap: $arg")).let { view ->
                // A row of a list (a dialog's choices) is tapped through its list.
                val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is AdapterView<*> }
                // From the found view, the walk climbs to the ancestor whose parent is the list,
                // because performItemClick needs that row's position.
                val list = row?.parent as? AdapterView<*>
                // Outside a list, the view itself or its nearest clickable ancestor gets the
                // click.
                if (list != null) list.getPositionForView(row).let { list.performItemClick(row, it, list.getItemIdAtPosition(it)) }
                else generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
                    ?: error("not clickable: $arg")
            }
            "type" -> {
                // SearchView's setQuery with true also submits, whereas an EditText only gets its
                // text set.
                val (id, text) = arg.split("=", limit = 2)
                when (val view = find(id) ?: error("no view $id")) {
                    is SearchView -> view.setQuery(text, true)
                    is EditText -> view.setText(text)
                    else -> error("cannot type into $id")
                }
            }
            "back" -> dialogs().lastOrNull()?.cancel()
                ?: current?.let { (it as? FragmentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: it.onBackPressed() }
            "idle" -> settle((arg.toDouble() * 1000).toLong())
            "log" -> ShadowLog.getLogsForTag(arg).forEach { println("log ${it.tag}: ${it.msg}") }
            "grant" -> shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(if ('.' in arg) arg else "android.permission.$arg")
            "location" -> {
                // For example, "location:1.5, 2.25" gives latitude 1.5 and longitude 2.25.
                val (lat, lng) = arg.split(",").map { it.trim().toDouble() }
                val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Both providers are enabled and given the fix, so the app sees it whichever
                // provider it asks.
                for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                    shadowOf(manager).setProviderEnabled(provider, true)
                    shadowOf(manager).simulateLocation(Location(provider).apply {
                        latitude = lat
                        longitude = lng
                        accuracy = 10f
                        time = System.currentTimeMillis()
                    })
                }
            }
            "shot" -> {
                // The topmost window is drawn, which is a dialog or popup when one is showing, and
                // with no activity last() throws.
                val view = windows().last()
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                FileOutputStream(File(arg)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // recording:NAME leaves NAME.mp3 in the app's recordings folder, as a finished recording would
            // (nothing in the app starts one); the screen reads only its name, size and time.
            "recording" -> File(RecordingsDirectoryProvider(app as Application)(), "$arg.mp3").writeBytes(ByteArray(48_000))
            else -> error("unknown step: $step")
        }
    }

    /** Lets the app run for [millis] of real and clock time, following the activities it starts. */
    private fun settle(millis: Long) {
        // For example, settle(1500) runs about 30 slices of 50 ms each.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // Each slice advances the main looper's clock 50 ms and sleeps 50 ms of real time, so
            // background threads move along with the clock. Started or finishing activities are
            // picked up after every slice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            follow()
        }
        // Frames are drawn, as a device draws them, so scrolls and animations that end on a draw end.
        repeat(3) {
            // Zero-size windows are skipped because a bitmap needs positive sizes, and three
            // rounds let work posted by one draw get a frame of its own.
            windows().filter { it.width > 0 && it.height > 0 }
                .forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun follow() {
        // nextStartedActivity hands out one started intent per read, so at most one activity
        // starts per slice.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { start(it) }
        // Finishing activities are destroyed from the top down, and the one beneath is brought
        // back to resumed each time.
        while (stack.isNotEmpty() && stack.last().get().isFinishing) {
            stack.removeLast().pause().stop().destroy()
            stack.lastOrNull()?.restart()?.start()?.resume()
        }
    }

    /**
     * An implicit intent has no component, so it counts as another app's and is only printed.
     */
    private fun start(intent: Intent) {
        // Another app's screen (a share target, the store, mail) is only reported.
        if (intent.component?.packageName != app.packageName) {
            println("intent to another app: ${intent.action} ${intent.dataString ?: ""} package=${intent.`package`}" +
                (intent.getStringExtra(Intent.EXTRA_TEXT)?.let { " text=$it" } ?: ""))
            return
        }
        // A top activity that is already finishing is left alone, since follow() destroys it.
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() takes the new activity through create, start and resume until it is visible.
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
    }

    /** The root views the user sees: the activity's window, its dialogs and popup menus, topmost last. */
    private fun windows(): List<View> {
        val activity = current ?: return emptyList()
        // distinct keeps a window that is reached two ways only once.
        return (listOf(activity.window.decorView) + dialogs().mapNotNull { it.window?.decorView } + popups()).distinct()
    }

    /** The popup windows showing (a popup menu's items), from the window manager's root views. */
    private fun popups(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { global ->
        global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
    }.filterIsInstance<View>().filter { it.javaClass.name == "android.widget.PopupWindow\$PopupDecorView" && it.isShown }

    /** The dialogs showing over the activity, topmost last. */
    private fun dialogs(): List<android.app.Dialog> {
        // Dialogs come from DialogFragments anywhere in the fragment tree plus Robolectric's list
        // of shown dialogs, and a dialog found both ways is kept once.
        val fragmentDialogs = (current as? FragmentActivity)?.supportFragmentManager?.let(::fragments).orEmpty()
            .filterIsInstance<DialogFragment>().mapNotNull { f -> f.dialog?.takeIf { it.isShowing } }
        return (fragmentDialogs + ShadowDialog.getShownDialogs().filter { it.isShowing }).distinct()
    }

    /**
     * Depth-first, with each fragment before its children.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Pre-order, so a parent comes before its children.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    /**
     * The topmost window is searched first and only shown views count. runCatching covers ids
     * without a resource entry, such as generated ids, for which getResourceEntryName throws.
     */
    private fun find(target: String): View? = windows().reversed().asSequence().flatMap { views(it) }.filter { it.isShown }.firstOrNull {
        if (target.startsWith("#")) {
            it.id != View.NO_ID && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == target.substring(1)
        } else {
            (it as? TextView)?.text?.toString() == target || it.contentDescription?.toString() == target
        }
    }

    private fun report(step: String) {
        val activity = current
        println("== $step")
        println("activity: ${activity?.javaClass?.simpleName ?: "(none: the app has closed)"}")
        // Only resumed, visible fragments whose classes are in the app's package are listed, so
        // library fragments are left out.
        val visible = (activity as? FragmentActivity)?.supportFragmentManager?.let(::fragments).orEmpty()
            .filter { it.isResumed && it.isVisible && it.javaClass.name.startsWith(app.packageName) }
        println("fragments: ${visible.joinToString { it.javaClass.simpleName }}")
        // getGlobalVisibleRect is false for views that are clipped or scrolled fully out, so those
        // texts are not reported.
        val texts = windows().flatMap { views(it) }.filter { it.isShown && it.getGlobalVisibleRect(Rect()) }
            .mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) }
        println("texts: ${texts.joinToString(" | ")}")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        for (n in notifications) {
            val extras = n.extras
            println("notification: ${extras.getCharSequence(Notification.EXTRA_TITLE)} | ${extras.getCharSequence(Notification.EXTRA_TEXT)}" +
                " | actions: ${n.actions.orEmpty().joinToString { it.title }}")
        }
    }

    companion object {
        /** Lets the app bind its playback service, as the device would. */
        fun bindPlaybackService(app: Context): ScannerPlaybackService {
            // Install runs before the service is built, so the media session the service creates
            // goes through MediaSessionService.
            Device.install(app)
            // The store is there from boot on a device; here it comes after the app, which connects again.
            (app.applicationContext as ScannerApp).billingRepository.reconnectBillingClient()
            val service = Robolectric.buildService(ScannerPlaybackService::class.java).create().get()
            // Robolectric answers a bindService to this component with the binder the service
            // returns for the media browser interface.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                ComponentName(app, ScannerPlaybackService::class.java),
                service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
            )
            return service
        }
    }
}
