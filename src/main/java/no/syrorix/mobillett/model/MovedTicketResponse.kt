/*
 * Marks a moved-ticket response that adds no fields beyond what Resource holds.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.Resource

class MovedTicketResponse : Resource()
