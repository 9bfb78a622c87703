package no.syrorix.android.architectureutils.activityarguments

import android.os.Bundle

import kotlin.reflect.KClass

/**
 * Null when the bundle holds no state of that class under the key.
 */
fun <T : BundleData> Bundle.getSavedStateWithExplicitKClass(stateClass: KClass<T>, key: String = SAVED_STATE_KEY): T? {
    val value = getSerializable(key)
    return if (stateClass.java.isInstance(value)) stateClass.java.cast(value) else null
}

inline fun <reified T : BundleData> Bundle.getSavedState(key: String = SAVED_STATE_KEY): T? =
    getSavedStateWithExplicitKClass(T::class, key)

fun Bundle.putSavedState(state: BundleData, key: String = SAVED_STATE_KEY) {
    putSerializable(key, state)
}
