/*
 * Names a concrete ResourceCollection of PaymentMethodAccount, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_PaymentMethodAccount : ResourceCollection<PaymentMethodAccount>()
