package no.syrorix.mobillett.interfaces

/** Told what happened in the purchase code dialog: the code entered, then whether it matched. */
interface PurchaseCodeListener {
    fun onPurchaseCodeEntered(code: String)
    fun onPurchaseCodeValid()
    fun onPurchaseCodeInvalid()
    fun onPurchaseCodeCanceled()
}
