package no.syrorix.android.architectureutils.activityarguments

import android.content.Intent

/**
 * Puts the arguments into the extras, where ActivityArgumentsDelegate reads them.
 */
fun Intent.putArguments(arguments: BundleData, key: String = ACTIVITY_ARGUMENTS_KEY): Intent =
    putExtra(key, arguments)
