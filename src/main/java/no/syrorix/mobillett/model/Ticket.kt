/*
 * Holds one ticket as Gson reads it from the JSON keys named in each SerializedName annotation,
 * and as a Resource it can look up the ticket's links by name. Its computed properties compare
 * validFrom, validTo and latestActivationTime with Time.nowAdjusted(), so their values change each
 * time they are read. Whether it can be rebought, activated or have a receipt sent depends only on
 * whether the matching link lookup throws NoSuchLinkException.
 */
package no.syrorix.mobillett.model

import android.content.Context
import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.text.NumberFormat
import java.util.Date
import kotlin.math.max
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link
import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.R
import no.syrorix.mobillett.utility.Time
import no.syrorix.mobillett.view.TransportMean

/**
 * Private fields are reached only through getters that convert them, such as getControlColor and
 * getCipherinoId.
 */
data class Ticket(
        @SerializedName("id")
        val id: String,
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("validFrom")
        val validFrom: Date?,
        @SerializedName("validTo")
        val validTo: Date?,
        @SerializedName("controlCode")
        val controlCode: String,
        @SerializedName("controlColor")
        private val controlColor: String,
        @SerializedName("activatedTime")
        val activatedTime: Date? = null,
        @SerializedName("status")
        val status: Status,
        @SerializedName("categoryName")
        val categoryName: String,
        @SerializedName("title")
        val title: String?,
        @SerializedName("serial")
        val serial: String,
        @SerializedName("purchaseTime")
        val purchaseTime: Date,
        @SerializedName("vatPercentage")
        val vatPercentage: Double,
        @SerializedName("vatAmount")
        val vatAmount: Double,
        @SerializedName("vatBase")
        val vatBase: Double,
        @SerializedName("canBeSent")
        val canBeSent: Boolean,
        @SerializedName("maximumNumberOfMoves")
        val maximumNumberOfMoves: Int,
        @SerializedName("numberOfMoves")
        val numberOfMoves: Int,
        @SerializedName("numberOfZones")
        val numberOfZones: Int,
        @SerializedName("paymentChannelName")
        private val paymentChannelName: String?,
        @SerializedName("companyName")
        val companyName: String,
        @SerializedName("companyOrgNr")
        val companyOrgNr: String,
        @SerializedName("ticketItems")
        private val ticketElements: List<TicketElement>?,
        @SerializedName("disclaimer")
        val disclaimer: String?,
        @SerializedName("cipherinoId")
        private val cipherinoId: String?,
        @SerializedName("ticketTypeCategoryId")
        private val ticketTypeCategoryId: String?,
        @SerializedName("countdown")
        val countDown: CountDown?,
        @SerializedName("latestActivationTime")
        val latestActivationTime: Date?,
        @SerializedName("purchaseId")
        val purchaseId: String,
        @SerializedName("fees")
        val fees: List<OrderSummaryResponse.DiscountOrFeeElement>?,
        @SerializedName("discounts")
        val discounts: List<OrderSummaryResponse.DiscountOrFeeElement>?,
        @SerializedName("newTitle")
        val newTitle: String?,
        @SerializedName("ticketProduct")
        val ticketProduct: TicketProduct?,
        @SerializedName("ticketHolderName")
        val ticketHolderName: String?,
        @SerializedName("comments")
        val comments: String?,
        @SerializedName("routes")
        val routes: List<Route>?,
        @SerializedName("transportMeans")
        val transportMeans: List<TransportMean>?,
        @SerializedName("moreInfo")
        val moreInfo: MoreInfo?
) : Resource() {
    companion object {
        const val EXTRA_TICKET_ID = "no.syrorix.mobillett.model.Ticket.extra.TICKET_ID"
        const val EXTRA_TICKET = "no.syrorix.mobillett.model.Ticket.extra.TICKET"
    }

    // Only INACTIVE, REFUNDED and OWNED_BY_OTHER_DEVICE are tested by name in this class.
    enum class Status {
        INACTIVE,
        COMPLETED,
        PENDING,
        OWNED_BY_OTHER_DEVICE,
        REFUNDED,
        FAILED,
    }

    fun isSendable(): Boolean {
        return canBeSent
    }

    @Throws(NoSuchLinkException::class)
    fun getSecurityAnimationLink(): Link<ByteArray> {
        return getLink(ByteArray::class.java, "securityAnimation")
    }

    fun isActive(): Boolean {
        // A COMPLETED ticket whose validTo has passed counts as not active, because secondsLeft is
        // then 0.
        return Status.INACTIVE != status && Status.REFUNDED != status && secondsLeft > 0
    }

    val durationInSeconds: Int
        get() = maxOf(0L, ((validTo?.time ?: 0L) - (validFrom?.time ?: 0L)) / 1000).toInt()

    val elements: List<TicketElement>
        get() = ticketElements ?: ArrayList()

    fun getControlColor(): Int {
        // A value such as "FF0000" becomes "#FF0000". Color.parseColor throws
        // IllegalArgumentException if the result is not a colour it can parse.
        return Color.parseColor("#" + this.controlColor)
    }

    val isOwnedByOtherDevice: Boolean
        get() = Status.OWNED_BY_OTHER_DEVICE == status

    /**
     * False only while the ticket waits to be activated (INACTIVE), as the current inactive overlay
     * reads it.
     */
    fun isActivated(): Boolean {
        return Status.INACTIVE != status
    }

    /**
     * The countdown's description, as CountDownView shows it; null when the ticket has no
     * countdown.
     */
    val timeLeftToStartText: String?
        get() = countDown?.description

    fun getTicketTypeCategoryId(): Int {
        // A null id gives 0, while a non-numeric string makes toInt throw NumberFormatException.
        return ticketTypeCategoryId?.toInt() ?: 0
    }

    fun getCipherinoId(): Int {
        return cipherinoId?.toInt() ?: 0
    }

    val timeLeftInHalfQuartersOfHours: Int
        get() {
            // Integer division drops the partial minute, and the next line rounds down to a
            // multiple of 15. For example, 2000 s gives 33 min, which becomes 30.
            val mins = (secondsLeft / 60)
            return mins - (mins % 15)
        }

    fun getVatPercentageFormatted(ctx: Context): String {
        val percentFormat = NumberFormat.getInstance()
        // The value is stored as a fraction, so 0.25 shows as 25 and 0.125 as 12.5, with
        // separators taken from the device locale.
        percentFormat.maximumFractionDigits = 2
        percentFormat.minimumFractionDigits = 0
        return ctx.getString(R.string.x_percent, percentFormat.format(vatPercentage * 100))
    }


    fun getPaymentChannelName(context: Context): String {
        // Gives an empty string rather than null when no payment channel is given.
        return if (paymentChannelName != null) {
            String.format(context.getString(R.string.paid_by_x), this.paymentChannelName)
        } else {
            ""
        }
    }

    val secondsLeftToStart: Int
        get() = ((validFrom?.time ?: 0L) / 1000 - Time.nowAdjusted().time / 1000).toInt()

    val secondsLeft: Int
        get() {
            val validToSeconds = (validTo?.time ?: 0L) / 1000L
            val nowAdjusted = Time.nowAdjusted().time / 1000
            // A missing validTo yields 0 instead of a huge negative difference. The ticket then
            // reads as expired, and isActive is false.
            if (validToSeconds == 0L) {
                return 0
            }
            // If validTo is 1000 s from now, the result is 1000. Once validTo is past, the result
            // stays at 0.
            return max(0L, (validToSeconds - nowAdjusted)).toInt()
        }

    val secondsPassed: Int
        get() = durationInSeconds - secondsLeft

    val isReBuyable: Boolean
        get() {
            var result: Boolean
            try {
                // The value is read only to see whether the lookup throws.
                this.rebuyLink
                result = true
            } catch (ignored: NoSuchLinkException) {
                result = false
            }

            return result
        }

    fun canBeActivated(): Boolean {
        try {
            // The activate link must exist before the deadline is checked. Without the link, the
            // catch below returns false.
            getActivateTicketLink()
            val latestActivationTime = latestActivationTime
            // A null deadline or a zero deadline both mean there is no limit. Otherwise,
            // activation is allowed up to and including the deadline.
            return (latestActivationTime?.time ?: 0L) == 0L || ((latestActivationTime?.time ?: 0L) >= Time.nowAdjusted().time)
        } catch (ignored: NoSuchLinkException) {
            return false
        }

    }

    fun canSendReceipt(): Boolean {
        var result:Boolean
        try {
            // Only whether this lookup throws matters; the link itself is discarded.
            getReceiptLink()
            result = true
        } catch (ignored: NoSuchLinkException) {
            result = false
        }
        return result
    }

    override fun toString(): String {
        return "Status: " + status + " PaymentChannelType: " + categoryName + " Purchasetime: " + purchaseTime
    }

    /**
     * Convenience method to determine if ticket is schooltickets
     *
     * @return true if it is school ticket
     */
    val isSchoolPermit: Boolean
        get() = ticketProduct?.type == TicketProductType.SCHOOL

}
