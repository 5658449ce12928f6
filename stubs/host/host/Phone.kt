// The device's part, played under Robolectric (the app's host here): it starts the app through its
// manifest and does what a person does with a phone (tap, swipe, type, back, permissions, a GPS
// fix) and shows what the screen holds. Tests and the README's start command (Console.kt) use it.
package host

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.Backend
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity
import com.ixlavio.kinesisdriver.views.customViews.TitledCancellableEditText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

class Phone {
    private lateinit var controller: ActivityController<KinesisDriverActivity>
    val activity: KinesisDriverActivity get() = controller.get()

    companion object {
        /** One backend for the whole run, on the port the app's server_live names. */
        val backend: Backend by lazy { Backend().start() }
    }

    /** Launches the app as the launcher does and lets it settle on its first screen. */
    fun start(): Phone {
        backend
        controller = Robolectric.buildActivity(KinesisDriverActivity::class.java).setup()
        settle()
        return this
    }

    /** Lets the clock run while the app's network replies and timers arrive. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits, up to a limit, until the condition holds. */
    fun waitFor(millis: Long = 10000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            if (runCatching(condition).getOrDefault(false)) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return runCatching(condition).getOrDefault(false)
    }

    /** The root views on show: the activity's, then any dialog's. */
    private fun roots(): List<View> {
        val dialogs = dialogFragments(activity.supportFragmentManager).mapNotNull { it.dialog?.window?.decorView }
        val alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.window?.decorView
        return listOf(activity.window.decorView) + dialogs + listOfNotNull(alert)
    }

    private fun dialogFragments(manager: FragmentManager): List<DialogFragment> = manager.fragments.flatMap {
        (if (it is DialogFragment && it.dialog?.isShowing == true) listOf(it) else emptyList()) + dialogFragments(it.childFragmentManager)
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun shown(view: View) = view.isShown && view.visibility == View.VISIBLE

    private fun idOf(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)
        .takeIf { it != 0 } ?: activity.resources.getIdentifier(name, "id", "android")

    /** The shown view with this id name (the last one, as it is drawn on top), if any. */
    fun find(name: String): View? {
        val id = idOf(name)
        return roots().flatMap(::all).lastOrNull { it.id == id && shown(it) }
    }

    fun view(name: String): View = find(name) ?: error("No view '$name' on screen:\n${screen()}")

    fun text(name: String): String = (view(name) as TextView).text.toString()

    fun isShown(name: String) = find(name) != null

    fun tap(name: String) {
        view(name).performClick()
        settle()
    }

    /** Taps the shown text, such as a dialog's button: the tap lands on the view that takes it. */
    fun tapText(text: String) {
        var target: View = roots().flatMap(::all).lastOrNull { it is TextView && shown(it) && it.text.toString() == text }
            ?: error("No '$text' on screen:\n${screen()}")
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        settle()
    }

    fun type(name: String, value: String) {
        val target = view(name)
        val edit = if (target is TitledCancellableEditText) target.edit else target as EditText
        edit.setText(value)
        settle(300)
    }

    /** Presses the keyboard's action key (Done, Next, Search) in a text field. */
    fun action(name: String, action: Int) {
        val target = view(name)
        val edit = if (target is TitledCancellableEditText) target.edit else target as EditText
        edit.onEditorAction(action)
        settle()
    }

    fun list(): ListView = roots().flatMap(::all).last { it is ListView && shown(it) } as ListView

    /** The view of row n of the list on show, scrolled into sight. */
    private fun rowView(n: Int): View {
        val list = list()
        fun child() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { list.getPositionForView(it) == n }
        if (child() == null) {
            list.setSelection(n)
            settle(300)
        }
        return child() ?: error("Row $n is not on screen")
    }

    /** Taps row n of the list on show (counting its header rows, as the list does) where a finger would. */
    fun row(n: Int) {
        val row = rowView(n)
        // The finger lands in the middle of the row: a view there that takes taps gets it.
        val own = all(row).lastOrNull { view ->
            val rect = android.graphics.Rect()
            view.getDrawingRect(rect)
            if (view != row) (row as? ViewGroup)?.offsetDescendantRectToMyCoords(view, rect)
            view.hasOnClickListeners() && shown(view) && rect.contains(row.width / 2, row.height / 2)
        }
        if (own != null) own.performClick() else list().performItemClick(row, n, list().adapter.getItemId(n))
        settle()
    }

    /** Drags row n of the list on show a screen's width to the left or the right. */
    fun swipe(n: Int, left: Boolean) {
        val row = rowView(n)
        val target = all(row).firstOrNull { it.id == idOf("swipeable_layout") } ?: row
        val distance = if (left) -800f else 800f
        val time = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 900f, 100f, 0))
        for (step in 1..10) {
            target.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, 900f + distance * step / 10, 100f, 0))
        }
        target.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP, 900f + distance, 100f, 0))
        settle()
    }

    /** Picks a day on the calendar on show. */
    fun pickDate(year: Int, month: Int, day: Int) {
        val picker = roots().flatMap(::all).last { it is android.widget.DatePicker && shown(it) } as android.widget.DatePicker
        picker.updateDate(year, month - 1, day)
        settle(300)
    }

    fun back() {
        activity.onBackPressed()
        settle()
    }

    /** Answers the app's last permission request with a grant. */
    fun grant() {
        val request = shadowOf(activity).lastRequestedPermission ?: error("No permission was asked for")
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        settle()
    }

    fun hasLocationPermission() =
        activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private var savedNetwork: android.net.NetworkInfo? = null

    /** Turns the phone's network connection off or back on, as airplane mode does. */
    fun network(on: Boolean) {
        val manager = activity.getSystemService(android.net.ConnectivityManager::class.java)
        if (!on) savedNetwork = manager.activeNetworkInfo ?: savedNetwork
        shadowOf(manager).setActiveNetworkInfo(if (on) savedNetwork else null)
    }

    /** A GPS fix at this place. */
    fun gps(lat: Double, lon: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lon
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            accuracy = 5f
        }
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(location)
        settle()
    }

    /** The map on show, as the Maps stand-in keeps it. */
    fun map(): GoogleMap? = mapFragments(activity.supportFragmentManager).lastOrNull { it.isVisible }?.let { fragment ->
        var map: GoogleMap? = null
        fragment.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        map
    }

    private fun mapFragments(manager: FragmentManager): List<SupportMapFragment> = manager.fragments.flatMap { f: Fragment ->
        mapFragments(f.childFragmentManager) + (if (f is SupportMapFragment && f.childFragmentManager.fragments.isEmpty()) listOf(f) else emptyList())
    }

    /** Every shown view that has an id or text, one a line, indented by depth, and the map if there is one. */
    fun screen(): String {
        val out = StringBuilder()
        fun walk(view: View, depth: Int) {
            if (!shown(view)) return
            val name = if (view.id > 0) runCatching { activity.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            if (name != null || text != null) {
                out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
                name?.let { out.append(" #").append(it) }
                text?.let { out.append(" \"").append(it.replace("\n", " ")).append('"') }
                if (view is ListView) out.append(" rows=").append(view.adapter?.count ?: 0)
                out.append('\n')
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it), depth + 1) }
        }
        roots().forEach { walk(it, 0) }
        map()?.let { out.append("map: ").append(it).append('\n') }
        return out.toString()
    }

    /** Writes what the window shows to a PNG file. */
    fun png(file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun quit() {
        controller.pause().stop().destroy()
    }
}
