// The README's start command: starts the backend stand-in, has Robolectric launch the app, and
// hands the phone to the person at the keyboard, one command a line on standard input.
package host

import android.content.pm.PackageManager
import android.view.inputmethod.EditorInfo
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Console {

    private val help = """
        tap <id>              tap the view with this id name (as 'show' prints it)
        press <text>          tap the view showing this text (a dialog's button, say)
        row <n>               tap row n of the list on show
        swipe <n> left|right  swipe row n of the list
        type <id> <text>      type into a text field
        done <id>             press the keyboard's action key in a text field
        date <yyyy-mm-dd>     pick a day on the calendar on show
        back                  press back
        grant                 grant the permission the app asked for
        gps <lat> <lon>       give a GPS fix
        network on|off        turn the phone's connection on or off
        move <serviceId> <lat> <lon> on|off
                              move a vehicle, ignition on or off (SV100 is driver@example.com's)
        wait <ms>             let time pass
        show                  print what the screen shows, with ids
        png <file>            write a PNG of the window
        quit                  stop
    """.trimIndent()

    @Test
    fun run() {
        val phone = Phone().start()
        println(help)
        println(phone.screen())
        while (true) {
            print("> ")
            System.out.flush()
            val line = readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val words = line.split(Regex("\\s+"), limit = 3)
            try {
                when (words[0]) {
                    "tap" -> phone.tap(words[1])
                    "press" -> phone.tapText(line.substringAfter(' '))
                    "row" -> phone.row(words[1].toInt())
                    "swipe" -> phone.swipe(words[1].toInt(), words[2] == "left")
                    "type" -> phone.type(words[1], words.getOrElse(2) { "" })
                    "done" -> phone.action(words[1], EditorInfo.IME_ACTION_DONE)
                    "date" -> words[1].split("-").map { it.toInt() }.let { phone.pickDate(it[0], it[1], it[2]) }
                    "back" -> phone.back()
                    "grant" -> phone.grant()
                    "gps" -> phone.gps(words[1].toDouble(), words[2].toDouble())
                    "network" -> phone.network(words[1] == "on")
                    "move" -> line.split(Regex("\\s+")).let {
                        Phone.backend.move(it[1], it[2].toDouble(), it[3].toDouble(), if (it[4] == "on") "On" else "Off")
                        phone.settle()
                    }
                    "wait" -> phone.settle(words[1].toLong())
                    "show" -> print(phone.screen())
                    "png" -> phone.png(File(words[1])).also { println("wrote ${words[1]}") }
                    "quit" -> break
                    else -> println(help)
                }
                // What the app handed to another app (a maps app, a browser) shows here.
                shadowOf(phone.activity).nextStartedActivity?.takeIf { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
                    ?.let { println("started for another app: ${it.action} ${it.data}") }
            } catch (e: Exception) {
                println("! ${e.message}")
            }
        }
        // The backend and what the app leaves running end with the process.
        phone.quit()
    }
}

fun main() {
    val result = JUnitCore.runClasses(Console::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
