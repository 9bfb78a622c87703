/*
 * Carries the figures for a flex discount information page: current and maximum discount, progress
 * toward the maximum, period totals, a comparison price with its location, disclaimer texts and
 * explanation elements.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.resource.Resource

/**
 * Every parameter has a default (zero, null or an empty list), so Kotlin also generates a
 * no-argument constructor for this class.
 */
data class FlexDiscountInfoPage(val maxDiscount: Double = 0.0,
                                val currentDiscount: Double = 0.0,
                                val maxDiscountAtCount: Int = 0,
                                val numberOfDaysInPeriod: Int = 0,
                                val countLeftToMaxDiscount: Int = 0,
                                val totalPeriodOriginalPrice: Double = 0.0,
                                val totalPeriodFlexDiscountedPrice: Double = 0.0,
                                val totalPeriodQuantity: Int = 0,
                                val totalAmountSaved: Double = 0.0,
                                val comparePrice: Double = 0.0,
                                val locationForComparePrice: String? = null,
                                val periodDisclaimerText: String? = null,
                                val statisticsDisclaimerText: String? = null,
                                val explanationElements: List<ExplanationElement> = emptyList()) : Resource() {
}
