/*
 * Models a payment channel resource read from JSON, whose type decides which typed collection
 * behind its "data" link holds the user's payment methods. The paymentMethods getter switches on
 * the type, picks the matching link and copies that collection's items into a new list. The
 * companion finds a channel by id in the logged-in user's payment channel collection, finds the
 * channel of the method stored in preferences, and builds display names. Group accounts take their
 * name from the payment method rather than from the channel.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link
import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.exception.NotLoggedInException
import no.syrorix.mobillett.exception.PaymentChannelNotFoundException
import no.syrorix.mobillett.interfaces.PaymentMethod
import no.syrorix.mobillett.utility.MobillettApplication

data class PaymentChannel(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    private val _name: String? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("sortOrder")
    private val _sortOrder: Int = 0,
    @SerializedName("typeString")
    private val _type: PaymentChannelType? = null,
    @SerializedName("canUseForRefill")
    val canUseForRefill: Boolean = false
) : Resource() {
    /**
     * A missing type string falls back to UNKNOWN, so every when over type has a value to match.
     */
    val type: PaymentChannelType get() {
         return _type ?: PaymentChannelType.UNKNOWN
    }

    val paymentMethods: MutableList<PaymentMethod>
        @Throws(NoSuchLinkException::class, LinkNotResolvedException::class)
        get() {
        // Each read builds a fresh list from the resolved link; UNKNOWN leaves it empty, and link
        // errors propagate to the caller.
        val paymentMethods: MutableList<PaymentMethod> = ArrayList()
        when (type) {
            PaymentChannelType.CREDITCARD -> {
                val cardsResource = creditCardLink.resource
                paymentMethods.addAll(cardsResource.items)
            }
            PaymentChannelType.ACCOUNT -> {
                val accountResource = accountLink.resource
                paymentMethods.addAll(accountResource.items)
            }
            PaymentChannelType.SMS -> {
                val smsResource = smsLink.resource
                paymentMethods.addAll(smsResource.items)
            }
            PaymentChannelType.EXTERNAL_APP -> {
                val paymentMethodLink: Link<ResourceCollection_PaymentMethodExternalApp> = externalPaymentAppLink
                val externalAppResource = paymentMethodLink.resource
                paymentMethods.addAll(externalAppResource.items)
            }
            PaymentChannelType.GROUP_ACCOUNT -> {
                val paymentMethodLinkGroupAccount: Link<ResourceCollection_PaymentMethodGroupAccount> = groupAccountLink
                val groupAccountResource = paymentMethodLinkGroupAccount.resource
                paymentMethods.addAll(groupAccountResource.items)
            }
            PaymentChannelType.UNKNOWN -> {

            }
        }
        return paymentMethods
    }

    /**
     * All five typed links use the same "data" relation and differ only in the collection type. A
     * caller must use the one that matches type, as paymentMethods does.
     */
    val creditCardLink: Link<ResourceCollection_PaymentMethodCreditCard>
        @Throws(NoSuchLinkException::class)
        get() {
            return getLink(ResourceCollection_PaymentMethodCreditCard::class.java, "data")
        }
    val smsLink: Link<ResourceCollection_PaymentMethodSms>
        @Throws(NoSuchLinkException::class)
        get() {
            return getLink(ResourceCollection_PaymentMethodSms::class.java, "data")
        }
    val accountLink: Link<ResourceCollection_PaymentMethodAccount>
        @Throws(NoSuchLinkException::class)
        get() {
            return getLink(ResourceCollection_PaymentMethodAccount::class.java, "data")
        }
    val externalPaymentAppLink: Link<ResourceCollection_PaymentMethodExternalApp>
        @Throws(NoSuchLinkException::class)
        get() {
            return getLink(ResourceCollection_PaymentMethodExternalApp::class.java, "data")
        }
    val groupAccountLink: Link<ResourceCollection_PaymentMethodGroupAccount>
        @Throws(NoSuchLinkException::class)
        get() {
            return getLink(ResourceCollection_PaymentMethodGroupAccount::class.java, "data")
        }
    /**
     * Untyped, so the caller decides how to read the icon resource.
     */
    val iconLink: Link<*>
        @Throws(NoSuchLinkException::class)
        get() {
            return getLink<Any>("icon")
        }

    /**
     * Shows "?" when the server sent no name.
     */
    val name: String
        get() = _name ?: "?"

    /**
     * Sorting uses the server's sortOrder, which defaults to 0 when absent.
     */
    override fun getSortOrder(): Int =
        _sortOrder

    companion object {
        const val EXTRA_PAYMENT_CHANNEL = "no.syrorix.mobillett.model.PaymentChannel.extra.PAYMENT_CHANNEL"

        /**
         * Get the payment channel of the payment method selected by the user
         *
         * @return PaymentChannel matching the payment channel id stored in the preferences
         */
        @Throws(
            NotLoggedInException::class,
            NoSuchLinkException::class,
            LinkNotResolvedException::class,
            PaymentChannelNotFoundException::class
        )
        fun getSelectedPaymentChannel(app: MobillettApplication): PaymentChannel {
            // The first element of the stored selection is used as the channel id; lookup failures
            // surface as the declared exceptions.
            val selectedPaymentChannel = app.prefs.selectedPaymentMethod
            return getPaymentChannelById(app, selectedPaymentChannel.first)
        }

        /**
         * Get the PaymentChannel object for a given payment channel id
         *
         * @param id The id of the payment channels
         * @return PaymentChannel for the id
         */
        @Throws(
            NotLoggedInException::class,
            NoSuchLinkException::class,
            LinkNotResolvedException::class,
            PaymentChannelNotFoundException::class
        )
        fun getPaymentChannelById(app: MobillettApplication, id: String): PaymentChannel {
            // Linear scan of the user's channels where the first id match wins; no match throws
            // PaymentChannelNotFoundException instead of returning null.
            val paymentChannelsLink: Link<ResourceCollection_PaymentChannel> = app.user.getPaymentChannelsLink()
            val resourceCollection_paymentChannel: ResourceCollection_PaymentChannel = paymentChannelsLink.resource
            for (paymentChannel in resourceCollection_paymentChannel.items) {
                if (id == paymentChannel.id) {
                    return paymentChannel
                }
            }
            throw PaymentChannelNotFoundException()
        }

        /**
         * Get the display name of the payment channel
         *
         * @param paymentChannel The PaymentChannel object to get name for
         * @param paymentMethod  PaymentMethod, used for the name of group accounts
         * @return the name, or null if none is known
         */
        fun getPaymentChannelName(
            paymentChannel: PaymentChannel,
            paymentMethod: PaymentMethod?
        ): String? {
            // Any exception while reading the name is swallowed and reported as null.
            return try {
                when (paymentChannel.type) {
                    PaymentChannelType.CREDITCARD, PaymentChannelType.ACCOUNT, PaymentChannelType.SMS, PaymentChannelType.EXTERNAL_APP -> {
                        paymentChannel.name
                    }
                    PaymentChannelType.GROUP_ACCOUNT -> {
                        // A group account is named only when the matching method is a
                        // PaymentMethodGroupAccount. Otherwise it is null, even if the channel
                        // itself has a name.
                        if (paymentMethod is PaymentMethodGroupAccount) {
                            paymentMethod.name
                        } else null
                    }
                    PaymentChannelType.UNKNOWN -> null
                }
            } catch (e: Exception) {
                null
            }
        }

        @Throws(LinkNotResolvedException::class, NoSuchLinkException::class)
        fun getPaymentChannelName(
            paymentChannel: PaymentChannel,
            paymentMethodId: String?
        ): String? {
            // Unlike the other overload, this one lets link errors from loading the methods
            // escape. The first method whose id equals paymentMethodId is used; if none matches,
            // null is passed on, which gives null for group accounts.
            val paymentMethods: List<PaymentMethod> = paymentChannel.paymentMethods
            var paymentMethod: PaymentMethod? = null
            for (matchingPaymentMethod in paymentMethods) {
                if (matchingPaymentMethod.paymentMethodId == paymentMethodId) {
                    paymentMethod = matchingPaymentMethod
                    break
                }
            }
            return getPaymentChannelName(paymentChannel, paymentMethod)
        }
    }
}
