/*
 * Plain Java-serializable ticket line; unlike its neighbours it carries no Gson name annotations.
 */
package no.syrorix.mobillett.model

import java.io.Serializable

data class TicketElement(

        val quantity: Int,
        val price: Float,
        val name: String?,
        val isQuantityVisible: Boolean) : Serializable
