/*
 * Shows the signed-in user's flex discount status. On each resume it binds the login view and,
 * when the user is logged in, loads a FlexDiscountInfoPage in the background through
 * BackgroundLoader. The load first hides the content and shows a progress overlay. On success,
 * bind fills percentage labels, a progress bar, the period start date, statistics rows,
 * disclaimers and explanation paragraphs, and the content is then revealed. The callbacks check
 * isAdded before touching views, because the fragment may be detached before the load finishes,
 * and returning from RegisterActivity resumes the fragment, which triggers a fresh load.
 */
package no.syrorix.mobillett.fragments

import android.os.Build
import android.os.Bundle
import android.view.View
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.Toast

import java.text.DateFormat
import java.text.DecimalFormat
import java.util.Calendar

import kotlin.math.roundToInt

import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.exceptions.RestServiceException
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.RegisterActivity
import no.syrorix.mobillett.databinding.FlexDiscountFragmentBinding
import no.syrorix.mobillett.exception.NotLoggedInException
import no.syrorix.mobillett.model.FlexDiscountInfoPage
import no.syrorix.mobillett.model.flexDiscountInfoLink
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.RoundedCornersOutlineProvider
import no.syrorix.mobillett.utility.Time
import no.syrorix.mobillett.view.FlexDiscountListItemView
import no.syrorix.mobillett.view.ParagraphItemView

class FlexDiscountFragment :
    MobillettFragment(R.layout.flex_discount_fragment) {

    private val viewBinding by FragmentViewBindingDelegate(FlexDiscountFragmentBinding::class.java, this)

    private val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
    /**
     * Always two decimals with at least one integer digit, so a discount of 7.5 shows as 7.50,
     * with the separator taken from the default locale.
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("0.00")

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // The outline alone changes nothing; clipToOutline on the next line is what actually trims
        // the progress container to rounded corners.
        viewBinding.discountProgress.outlineProvider = RoundedCornersOutlineProvider(R.dimen.flex_discount_progress_corner_radius)
        viewBinding.discountProgress.clipToOutline = true

        viewBinding.loginView.setLoginClickListener {
            val activity = requireActivity()
            RegisterActivity::class.intent(activity).startForResult(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on every resume lets the login view reflect a login made in RegisterActivity;
        // signed-out users get no fetch, so the content keeps whatever state it had.
        viewBinding.loginView.bind(app, null)
        if (app.isLoggedIn) {
            fetchDiscountInfo()
        }
    }

    private fun fetchDiscountInfo() {
        BackgroundLoader(
            object : SimpleBackgroundTask<FlexDiscountInfoPage>() {
                @Throws(NoSuchLinkException::class, RestServiceException::class, NotLoggedInException::class)
                override fun onLoadExecute(): FlexDiscountInfoPage {
                    return app.user.flexDiscountInfoLink.httpGet(api)
                }

                override fun onLoadStart() {
                    super.onLoadStart()
                    // The content stays GONE until a load succeeds, so after an error it remains
                    // hidden.
                    viewBinding.contentWrapper?.setVisibility(View.GONE)
                    viewBinding.progressOverlay?.show()
                }

                override fun onLoadSuccess(data: FlexDiscountInfoPage) {
                    super.onLoadSuccess(data)
                    // The load can finish after the fragment is detached or its view destroyed,
                    // and touching viewBinding then would fail, so the result is dropped.
                    if (!isAdded || view == null) {
                        return
                    }
                    bind(data)
                    viewBinding.contentWrapper?.setVisibility(View.VISIBLE)
                }

                override fun onLoadError(e: Exception) {
                    // A NotLoggedInException is dropped silently; any other error shows its
                    // message, or "Unknown error" when the message is null, and only while a
                    // context exists.
                    if (e !is NotLoggedInException) {
                        val c = context
                        if (c != null) {
                            Toast.makeText(
                                c,
                                e.message ?: "Unknown error",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onLoadEnd() {
                    super.onLoadEnd()
                    // The overlay is left alone once the fragment is detached from its activity.
                    if (!isAdded) {
                        return
                    }
                    viewBinding.progressOverlay?.hide()
                }
            }
        ).start()
    }

    private fun bind(data: FlexDiscountInfoPage) = viewBinding.apply {
        discountCurrent.text = getString(
            R.string.x_percent,
            decimalFormat.format(data.currentDiscount)
        )

        ticketsRequiredForMaxDiscount.text = resources.getQuantityString(
            R.plurals.x_tickets_required_for_max_discount_plurals,
            data.countLeftToMaxDiscount,
            data.countLeftToMaxDiscount
        )

        // The lower label of the scale is fixed at 0 percent.
        discountMin.text = getString(
            R.string.x_percent,
            0.0.roundToInt().toString()
        )
        discountMax.text = getString(
            R.string.x_percent,
            data.maxDiscount.roundToInt().toString()
        )
        // The midpoint label is half the maximum, truncated: a maximum of 35.0 gives 17.5 and
        // shows 17, while the maximum label rounds to 35.
        discountMid.text = getString(
            R.string.x_percent,
            ((data.maxDiscount + 0) / 2).toInt().toString()
        )

        // ProgressBar.min exists only from API 26; older versions start the bar at 0 anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            discountProgressBar?.min = 0
        }
        // Both values are truncated to integers, so a current 12.75 against a maximum of 40.0
        // draws 12 of 40.
        discountProgressBar?.max = data.maxDiscount.toInt()
        discountProgressBar?.progress = data.currentDiscount.toInt()

        // The period start is the adjusted current time moved back numberOfDaysInPeriod days; with
        // 30, the label shows the date 30 days before today.
        val start = Calendar.getInstance()
        start.time = Time.nowAdjusted()
        start.add(Calendar.DATE, -data.numberOfDaysInPeriod)

        discountStart?.text = getString(
            R.string.flex_discount_start_date,
            dateFormat.format(start.time)
        )
        // This single spoken summary covers the whole discount block and joins the current
        // discount, the tickets left and the maximum discount.
        val discountContentDescription = getString(R.string.current_discount_is_x_percent, data.currentDiscount) + " " + resources.getQuantityString(
            R.plurals.x_tickets_required_for_max_discount_plurals, data.countLeftToMaxDiscount, data.countLeftToMaxDiscount
        ) + ". " + getString(R.string.max_discount_is, data.maxDiscount.toInt())
        viewBinding.discountWrapper.contentDescription = discountContentDescription


        lastXDaysHeader?.bind(getString(R.string.the_last_x_days, data.numberOfDaysInPeriod))
        disclaimer?.text = data.periodDisclaimerText
        // A null or empty disclaimer collapses its view so it leaves no blank gap.
        disclaimer?.visibility = if (!data.periodDisclaimerText.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        statsDisclaimer?.text = data.statisticsDisclaimerText
        statsDisclaimer?.visibility = if (!data.statisticsDisclaimerText.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        statsTicketCount?.bind(
            R.drawable.ic_my_tickets_black_24dp,
            getString(R.string.you_have_purchased),
            resources.getQuantityString(R.plurals.x_tickets_plurals, data.totalPeriodQuantity, data.totalPeriodQuantity),
            null,
            getString(R.string.you_have_purchased) + " " + resources.getQuantityString(R.plurals.x_tickets_plurals, data.totalPeriodQuantity, data.totalPeriodQuantity)
        )
        // The last argument repeats the title and the amount as one spoken string, and it uses
        // monetaryAccessibility instead of the visual "kr" text.
        statsSum?.bind(
            R.drawable.ic_credit_card_black_24dp,
            getString(R.string.you_have_paid),
            "kr " + FormatTools.monetary(data.totalPeriodFlexDiscountedPrice),
            null,
            getString(R.string.you_have_paid) + " " + FormatTools.monetaryAccessibility(requireContext(), data.totalPeriodFlexDiscountedPrice)
        )

        // The compare location becomes " (name)" with a leading space, or an empty string when the
        // location is null.
        val location = if (data.locationForComparePrice != null) " (${data.locationForComparePrice})" else ""
        statsSumComparable?.bind(
            R.drawable.ic_auto_receipt_black_24dp,
            getString(R.string.without_discount_this_would_cost),
            "kr " + FormatTools.monetary(data.totalPeriodOriginalPrice),
            getString(R.string.in_comparison_price_of_travelcard_is_x, location, "kr " + FormatTools.monetary(data.comparePrice)),
            getString(R.string.without_discount_this_would_cost) + " " +
                FormatTools.monetaryAccessibility(requireContext(), data.totalPeriodOriginalPrice) + ". " + getString(
                R.string.in_comparison_price_of_travelcard_is_x_accessibility,
                location,
                FormatTools.monetaryAccessibility(requireContext(), data.comparePrice)
            )
        )

        statsSavings?.bind(
            R.drawable.ic_piggy_bank_outline,
            getString(R.string.you_have_saved),
            "kr " + FormatTools.monetary(data.totalAmountSaved),
            null,
            getString(R.string.you_have_saved) + " " + FormatTools.monetaryAccessibility(requireContext(), data.totalAmountSaved) + ". "
        )

        // remove all views first
        flexDiscountInfo.removeAllViews()
        // Each resume can trigger another successful load, so clearing first keeps exactly one
        // ParagraphItemView per explanation element instead of appending duplicates.
        for (explanationElement in data.explanationElements) {
            val view = ParagraphItemView(requireContext())
            view.bind(explanationElement)
            flexDiscountInfo.addView(view)
        }
    }
}
