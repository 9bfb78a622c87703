/*
 * Shows a bottom-sheet purchase panel with a buy button and a list of payment options, and passes
 * the user's choices to a BuyDrawerListener. The view creates its own BottomSheetBehavior and
 * installs it on its CoordinatorLayout params when attached. After the first layout it sets the
 * peek height from the buy button. Its collapsed and expanded states are switched by the drag
 * handle, by collapse() or expand(), or by dragging. Each settled state change updates the
 * handle's accessibility label and announces whether the payment channels are shown.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.PaymentOptionsAdapter
import no.syrorix.mobillett.databinding.BuyDrawerBinding
import no.syrorix.mobillett.interfaces.PaymentMethod
import no.syrorix.mobillett.interfaces.SlidingView
import no.syrorix.mobillett.model.PaymentChannel
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class BuyDrawer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NestedScrollView(context, attrs, defStyleAttr), SlidingView {

    private val viewBinding by CustomViewBindingDelegate(BuyDrawerBinding::class.java)

    /**
     * Installed only in onAttachedToWindow, so this view must be a direct child of a
     * CoordinatorLayout; otherwise the cast there throws ClassCastException.
     */
    private val bottomSheetBehavior = BottomSheetBehavior<BuyDrawer>()
    /**
     * Holds only the externally supplied callback, so setBottomSheetCallback can remove it again;
     * the accessibility callback added in init is separate and stays registered.
     */
    private var callback: BottomSheetBehavior.BottomSheetCallback? = null
    private val paymentOptionsAdapter = PaymentOptionsAdapter(context)
    var listener: BuyDrawerListener? = null

    init {

        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener at once means the peek height is taken from the first
                // layout only.
                viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The collapsed sheet shows everything from its top down to the buy button's
                // bottom edge, so the button stays reachable while the options list is hidden.
                bottomSheetBehavior.peekHeight = viewBinding.buyButton.bottom
            }
        })

        // The adapter hands over a pair whose first element is the channel and whose second is the
        // possibly null method, matching onPaymentSelected.
        paymentOptionsAdapter.setOnItemClickListener { _, _, paymentOptions ->
            listener?.onPaymentSelected(paymentOptions.first, paymentOptions.second)
        }

        viewBinding.apply {
            paymentOptionsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            paymentOptionsList.addItemDecoration(SilverDividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            paymentOptionsList.adapter = paymentOptionsAdapter

            buyButton.setOnClickListener {
                listener?.onBuyButtonClick()
            }

            buyDrawerDragHandle.setOnClickListener {
                onDragHandleClick()
            }
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reads the behavior's settled state rather than newState; dragging or settling
                // states leave the label and announcement unchanged.
                if (bottomSheetBehavior.state == STATE_COLLAPSED) {
                    viewBinding.buyDrawerDragHandle.contentDescription = context.getString(R.string.show_payment_channel)
                    announceForAccessibility(context.getString(R.string.payment_channels_are_hidden))
                }
                if (bottomSheetBehavior.state == STATE_EXPANDED) {
                    viewBinding.buyDrawerDragHandle.contentDescription = context.getString(R.string.hide_payment_channels)
                    announceForAccessibility(context.getString(R.string.payment_channels_are_visible))
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (layoutParams as CoordinatorLayout.LayoutParams).behavior = bottomSheetBehavior
        // Forces a new layout pass so the behavior assigned just above positions the sheet.
        requestLayout()
    }

    /**
     * The handle is hidden while the adapter is empty, so call this after payment channels are
     * loaded for it to show; setEnabled here is this view's override, not the binding's.
     */
    fun bind(sum: Double, isLoggedIn: Boolean, isEnabled: Boolean, discountInfo: String?, paymentAccountText: String?, paymentAccountContentDescription: String?): BuyDrawerBinding = viewBinding.apply {
        buyDrawerDragHandle.isVisible = isExpandable()
        setEnabled(isEnabled)
        buyButton.bind(sum, isLoggedIn, discountInfo, paymentAccountText, paymentAccountContentDescription)
    }

    /**
     * Returns true only when a change to collapsed was requested, so a caller can tell whether
     * anything happened.
     */
    fun collapse() = if (bottomSheetBehavior.state != STATE_COLLAPSED) {
        bottomSheetBehavior.state = STATE_COLLAPSED
        true
    } else {
        false
    }

    fun expand() = if (bottomSheetBehavior.state != STATE_EXPANDED) {
        bottomSheetBehavior.state = STATE_EXPANDED
        true
    } else {
        false
    }

    fun loadPaymentChannels(isRefillOnly: Boolean) = paymentOptionsAdapter.loadPaymentChannels(isRefillOnly, false)

    /**
     * Replaces any earlier external callback; passing null just removes it.
     */
    fun setBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback?) {
        this.callback?.let {
            bottomSheetBehavior.removeBottomSheetCallback(it)
        }

        callback?.let {
            bottomSheetBehavior.addBottomSheetCallback(it)
        }
        this.callback = callback
    }

    fun isExpandable(): Boolean {
        return paymentOptionsAdapter.itemCount > 0
    }

    override fun setSlideOffset(slideOffset: Float) {
        // Maps the offset onto the handle's rotation, e.g. 0 gives 0°, 0.5 gives 90° and 1 gives
        // 180°.
        viewBinding.buyDrawerDragHandle.rotation = slideOffset * 180
    }

    private fun onDragHandleClick() {
        // Every state other than collapsed, including dragging or settling, leads to collapsing;
        // the listener is told after the state is set.
        if (bottomSheetBehavior.state == STATE_COLLAPSED) {
            bottomSheetBehavior.state = STATE_EXPANDED
        } else {
            bottomSheetBehavior.state = STATE_COLLAPSED
        }
        listener?.onDragHandleClick()
    }

    fun setIsLoadingPayments(isLoading: Boolean) {
        paymentOptionsAdapter.setIsLoading(isLoading)
    }

    fun setIsLoadingPrice(isLoadingPrice: Boolean) {
        viewBinding.buyButton.setLoading(isLoadingPrice)
    }

    /**
     * Only the buy button follows the enabled flag; the options list keeps its own state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        with(viewBinding) {
            buyButton.isEnabled = enabled
        }
    }

    /**
     * Returns 0 until the button has been laid out.
     */
    fun getButtonHeight(): Int {
        return viewBinding.buyButton.height
    }

    interface BuyDrawerListener {
        fun onPaymentSelected(paymentChannel: PaymentChannel, paymentMethod: PaymentMethod?)
        fun onBuyButtonClick()
        fun onDragHandleClick()
    }
}
