/*
 * Dispatches one lambda class on its kind. The Json configuration kinds set ignoreUnknownKeys on
 * the builder, the log kinds write the argument as an info line under their tag, and any other
 * kind does nothing.
 */
package unnamed

import kotlinx.serialization.json.JsonBuilder

/**
 * The one-argument lambdas the code builds by kind: 13 and 17 configure a Json format; 7 and 10
 * are the relay pools' logs, 11 the engine's, 12 the list fetch's.
 */
class KindCallback(@JvmField val kind: Byte) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind.toInt()) {
            // Config and relay events may carry fields this version does not know.
            13, 17 -> (arg as JsonBuilder).ignoreUnknownKeys = true
            7, 10 -> AppLog.writeLog("I", "relay", arg as String)
            // The engine's line for each note it handled.
            11 -> AppLog.writeLog("I", "engine", arg as String)
            12 -> AppLog.writeLog("I", "lists", arg as String)
        }
    }

    fun log(message: String) = invoke(message)
}
