/*
 * Holds tickets plus a nullable flex-discount-info flag that can be set only within the class.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_Ticket : ResourceCollection<Ticket>() {
    var showFlexDiscountInfo: Boolean? = null
      private set

}
