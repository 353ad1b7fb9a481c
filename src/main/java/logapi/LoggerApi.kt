/*
 * A logger's interface: its name, a trace check, and one call for each level from trace to error.
 */
package logapi

interface LoggerApi {
    fun getName(): String?
    fun isTraceEnabled(): Boolean
    fun trace(msg: String?)
    fun debug(format: String?, arg: Any?)
    fun info(msg: String?)
    fun warn(msg: String?)
    fun error(msg: String?, t: Throwable?)
}
