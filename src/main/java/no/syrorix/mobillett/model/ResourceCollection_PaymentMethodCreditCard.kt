/*
 * Names a concrete ResourceCollection of PaymentMethodCreditCard, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_PaymentMethodCreditCard : ResourceCollection<PaymentMethodCreditCard>()
