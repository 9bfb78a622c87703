/*
 * Runs a block and returns null if it throws an Exception. When exception classes are given, only
 * exact class matches are swallowed and the rest are rethrown.
 */
package no.syrorix.mobillett.utility.ext

import kotlin.reflect.KClass

inline fun <T> tryOrNull(vararg ignoredExceptions: KClass<out Exception>, block: () -> T?): T? {
    try {
        return block()
    } catch (e: Exception) {
        if (ignoredExceptions.isNotEmpty()) {
            // Exact class comparison, so subclasses of a listed exception are rethrown.
            if (e::class !in ignoredExceptions) {
                throw e
            }
        }
        return null
    }
}
