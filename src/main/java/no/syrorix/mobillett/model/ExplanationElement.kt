/*
 * One explanation entry: a type, optional text data, and an optional href that defaults to null.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.Resource

data class ExplanationElement(val type: Type,
                              val data: String?,
                              val href: String? = null) : Resource() {

}
