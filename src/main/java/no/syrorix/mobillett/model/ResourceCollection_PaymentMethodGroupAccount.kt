/*
 * Names a concrete ResourceCollection of PaymentMethodGroupAccount, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_PaymentMethodGroupAccount :
    ResourceCollection<PaymentMethodGroupAccount>()
