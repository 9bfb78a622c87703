/*
 * Drives ListItemAdapter through a real RecyclerView laid out by Robolectric, so the rows read
 * back are the ones the adapter binds after filtering. The anonymous subclass supplies the filter
 * rule, a substring match on each item's title, with null meaning no filter. One test shows that
 * items added after filter() still pass through the stored filter text. The other shows that a
 * click on a row reports the item from the filtered list, not the item at that position in the
 * whole list.
 */
package no.syrorix.android.architectureutils.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import no.syrorix.android.architectureutils.R
import no.syrorix.android.architectureutils.model.Listable
import no.syrorix.mobillett.model.ListData

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The zone search narrows the list by the typed text; a tap reports the row shown. */
@RunWith(RobolectricTestRunner::class)
class ListItemAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private val adapter = object : ListItemAdapter(context) {
        // contains is case-sensitive, so "ber" would match none of the test items; a null
        // constraint keeps every item of originalItems.
        override fun getFilteredItems(constraint: String?): List<Listable> =
            originalItems.filter { constraint == null || it.getTitle(context).contains(constraint) }
    }

    private fun rows(): List<View> {
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = this@ListItemAdapterTest.adapter }
        // Without an exact measure and a layout pass the RecyclerView creates no child views, and
        // childCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun titles() = rows().map { it.findViewById<TextView>(R.id.title).text.toString() }

    @Test
    fun filterTextStaysForItemsAddedLater() {
        adapter.addAll(listOf(ListData("Oslo", null, 0), ListData("Bergen", null, 0)))
        adapter.filter("Ber")
        // Added after filter("Ber"): the expected titles show that the stored text is applied to
        // new items too.
        adapter.add(ListData("Berlevåg", null, 0))

        assertEquals(listOf("Bergen", "Berlevåg"), titles())
        adapter.filter(null)
        assertEquals(listOf("Oslo", "Bergen", "Berlevåg"), titles())
    }

    @Test
    fun tapReportsTheItemOfTheFilteredRow() {
        val tapped = mutableListOf<String>()
        adapter.setOnItemClickListener { _, _, item -> tapped.add(item.getTitle(context)) }
        adapter.addAll(listOf(ListData("Oslo", null, 0), ListData("Bergen", null, 0)))
        adapter.filter("Ber")

        // Row 0 of the filtered list is Bergen, while index 0 of the whole list is Oslo, so the
        // recorded title tells which list the click used.
        rows()[0].performClick()

        assertEquals(listOf("Bergen"), tapped)
    }
}
