/*
 * Subclass of SelectImplementation constructed with a null argument. m always throws
 * NullPointerException, and j catches whatever its try block raises and throws a new
 * NullPointerException in its place.
 */
package kotlinx.coroutines.selects

import java.util.Collections

import kotlin.PublishedApi

@PublishedApi
internal open class UnbiasedSelectImplementation<R> protected constructor() : SelectImplementation<R>(null) {
    final override fun <Q> m(clause: SelectClause1<Q>, block: suspend (Q) -> R) {
        throw NullPointerException()
    }

    @PublishedApi
    final override suspend fun j(): R {
        try {
            Collections.shuffle(null)
            throw NullPointerException()
        } catch (e: Throwable) {
            throw NullPointerException()
        }
    }
}
