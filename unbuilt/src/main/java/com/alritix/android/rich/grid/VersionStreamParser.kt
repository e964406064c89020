/*
 * Packs three untyped values and a mode into a one-argument function. Mode 0 passes an activity, a
 * chance grid, a player and a Boolean to ChanceGridView.onIgnoreStream. Any other mode scans a
 * text stream for the first line holding three dot-separated numbers in quotes inside double
 * brackets. It reports that version, or the exception it caught, through two Ref holders supplied
 * by the caller.
 */
package com.alritix.android.rich.grid

import android.app.Activity
import com.alritix.android.rich.main.Player
import kotlin.jvm.internal.Ref
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.regex.Matcher
import java.util.regex.Pattern

class VersionStreamParser(

        @JvmField val first: Any,
        @JvmField val second: Any,
        @JvmField val third: Any,
        @JvmField val mode: Int

) : (Any?) -> Any {

    // reads the stream line by line and stores the first "[["x.y.z"]]" version found into result
    private fun handleStream(result: Ref.ObjectRef<String?>, exception: Ref.ObjectRef<Exception?>, stream: InputStream?) {
        // Closed in finally whether or not a version was found.
        var reader: BufferedReader? = null

        try {
            // A null stream makes the reader constructor throw NullPointerException, which ends up
            // in exception.
            reader = BufferedReader(InputStreamReader(stream))
            var matcher: Matcher

            // Builds a regex for three dot-separated digit runs in double quotes inside double
            // square brackets.
            val patternStr = StringBuilder().apply {
                append("\\[\\[\"")
                for (i in 0 until 2) {
                    append("\\d+\\.")
                }
                append("\\d+\"\\]\\]")
            }

            val pattern = Pattern.compile(patternStr.toString())

            while (true) {
                val line = reader.readLine() ?: break
                matcher = pattern.matcher(line)

                // Only the first matching line counts; reading stops there, and result stays
                // untouched if no line matches.
                if (matcher.find()) {
                    // For a line holding [["1.20.3"]] the brackets and quotes are stripped,
                    // leaving 1.20.3; result briefly holds the half-stripped value.
                    val version = matcher.group(0)
                    var value = version?.replace("[[\"", "")
                    result.element = value
                    value = value?.replace("\"]]", "")
                    result.element = value
                    break
                }
            }
        } catch (e: Exception) {
            // Errors are stored rather than thrown; result keeps whatever was written before the
            // error.
            exception.element = e
        } finally {
            // A failure while closing is dropped so it cannot replace the outcome.
            try {
                reader?.close()
            } catch (ex: Exception) {
            }

        }
    }

    /**
     * Other modes return Unit; the caller reads the outcome from the two refs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        // Mode 0 forwards value to ChanceGridView.onIgnoreStream as a Boolean. Any other mode treats
        // second and third as result and exception refs, and value as the stream.
        return if (mode==0) ChanceGridView.onIgnoreStream(this.first as Activity, this.second as ChanceGridView, this.third as Player, value as Boolean) else this.handleStream(this.second as Ref.ObjectRef<String?>, this.third as Ref.ObjectRef<Exception?>, value as InputStream?)
    }
}
