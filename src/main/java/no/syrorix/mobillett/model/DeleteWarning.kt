/*
 * Deletion warning data: a title, a message and a nullable, mutable flag saying whether deletion
 * is blocked.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link
import no.syrorix.android.restserviceutils.resource.Resource

data class DeleteWarning(val title: String?, val message: String?, var preventsDeletion: Boolean?) : Resource() {

    @Throws(NoSuchLinkException::class)
    fun getIconLink(): Link<*> {
        // Looks up the link named "icon", with Unit as its type argument; declared to throw
        // NoSuchLinkException.
        return getLink<Unit>("icon")
    }
}
