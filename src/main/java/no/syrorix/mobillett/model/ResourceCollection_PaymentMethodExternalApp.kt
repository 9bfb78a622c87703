/*
 * Names a concrete ResourceCollection of PaymentMethodExternalApp, fixing its element type.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_PaymentMethodExternalApp : ResourceCollection<PaymentMethodExternalApp>()
