/*
 * Every method funnels into `write` at one of four priorities: debug, info, warn or error. The
 * names differ only in that priority and in whether they accept a throwable. Some names don't
 * match their level: `a` and `log` write DEBUG, `trackEvent` writes INFO, `warnWithError` writes
 * WARN, and `p` and `report` write ERROR.
 */
package logging

import android.util.Log

/**
 * The app's one logger. Callers reach it under several holders
 * (`Logger.instance`, `.tree`, `.logger`, `.logTree`, `.exceptionLogger`), which all are this object.
 * Lines go to logcat.
 */
object Logger {
    /**
     * Every line is written under this single tag, so one logcat filter shows all of them.
     */
    private const val TAG = "Calvivel"

    @JvmField val instance: Logger = this
    @JvmField val tree: Logger = this
    @JvmField val logger: Logger = this
    @JvmField val logTree: Logger = this
    @JvmField val exceptionLogger: Logger = this

    fun d(msg: String?) = write(Log.DEBUG, null, msg)
    fun d(t: Throwable?, msg: String? = null) = write(Log.DEBUG, t, msg)
    fun debug(msg: String?) = write(Log.DEBUG, null, msg)
    fun debug(t: Throwable?, msg: String? = null) = write(Log.DEBUG, t, msg)
    fun a(msg: String?) = write(Log.DEBUG, null, msg)
    fun log(msg: String?) = write(Log.DEBUG, null, msg)
    fun log(t: Throwable?, msg: String? = null) = write(Log.DEBUG, t, msg)

    fun i(msg: String?) = write(Log.INFO, null, msg)
    fun i(t: Throwable?, msg: String? = null) = write(Log.INFO, t, msg)
    fun info(msg: String?) = write(Log.INFO, null, msg)
    fun info(t: Throwable?, msg: String? = null) = write(Log.INFO, t, msg)
    fun logInfo(msg: String?) = write(Log.INFO, null, msg)
    /**
     * Only writes an INFO line to logcat.
     */
    fun trackEvent(msg: String?) = write(Log.INFO, null, msg)

    fun w(msg: String?) = write(Log.WARN, null, msg)
    fun w(t: Throwable?, msg: String? = null) = write(Log.WARN, t, msg)
    fun warn(msg: String?) = write(Log.WARN, null, msg)
    fun warn(t: Throwable?, msg: String? = null) = write(Log.WARN, t, msg)
    /**
     * Logs at WARN, despite the name.
     */
    fun warnWithError(t: Throwable?, msg: String? = null) = write(Log.WARN, t, msg)

    fun e(msg: String?) = write(Log.ERROR, null, msg)
    fun e(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)
    fun error(msg: String?) = write(Log.ERROR, null, msg)
    fun error(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)
    fun p(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)
    fun severe(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)
    fun exception(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)
    fun exceptionTracking(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)
    fun logError(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)
    fun logException(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)
    fun logThrowable(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)
    fun report(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)
    fun reportError(t: Throwable?, msg: String? = null) = write(Log.ERROR, t, msg)

    private fun write(priority: Int, t: Throwable?, msg: String?) {
        // With msg "x" and an exception, the text is "x", a newline, then the stack trace. With
        // both null, an empty line is printed.
        val text = listOfNotNull(msg, t?.let { Log.getStackTraceString(it) }).joinToString("\n")
        Log.println(priority, TAG, text)
    }
}
