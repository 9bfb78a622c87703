package no.syrorix.android.architectureutils.activityarguments

import java.io.Serializable

/**
 * Extras key under which an activity's arguments travel in its Intent.
 */
const val ACTIVITY_ARGUMENTS_KEY = "activity_arguments"

/**
 * Bundle key under which an activity keeps its state across recreation.
 */
const val SAVED_STATE_KEY = "saved_instance_state"

/**
 * Base of the data classes that carry an activity's arguments or saved state. They are stored as
 * Serializable extras, so every field must be Serializable too.
 */
abstract class BundleData : Serializable
