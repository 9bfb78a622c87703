/*
 * Names a concrete ResourceCollection of PaymentMethodSms, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_PaymentMethodSms : ResourceCollection<PaymentMethodSms>()
