/*
 * Shows the leaf menu points that sit anywhere below a menu point passed in the launching intent,
 * and hands the tapped one back to the caller. onCreate reads that menu point and wires the list,
 * adapter and click handler. Each onResume then runs a background load that walks the menu tree,
 * shows a progress overlay meanwhile and refills the adapter on success. A click returns the
 * chosen menu point as the activity result under the same extra key and finishes.
 */
package no.syrorix.mobillett.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.adapter.SubMenuAdapter
import no.syrorix.mobillett.databinding.SubmenuSelectionActivityBinding
import no.syrorix.mobillett.model.MenuPoint

class SubMenuSelectionActivity : MobillettActivity() {
    private var menuPoint: MenuPoint? = null
    private val viewBinding by ActivityViewBindingDelegate(SubmenuSelectionActivityBinding::class.java)
    private var adapter = SubMenuAdapter(this);

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent?.extras
        // Null when the intent has no extras or no value under the key; the background load then
        // yields an empty list instead of failing.
        menuPoint = extras?.getSerializable(EXTRA_MENU_POINT) as MenuPoint?

        viewBinding.list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        viewBinding.list.adapter = adapter
        adapter.setOnItemClickListener { _, _, item -> onItemClick(item as MenuPoint) }
    }

    override fun onResume() {
        super.onResume()
        // The load runs on every resume, so returning to this screen rebuilds the list from the
        // same menu point.
        loadTicketTypeCategories()
    }

    private fun loadTicketTypeCategories() {
        BackgroundLoader(object : SimpleBackgroundTask<List<MenuPoint>>() {
            override fun onLoadStart() {
                super.onLoadStart()
                viewBinding.progressOverlay.show()
            }

            override fun onLoadExecute(): List<MenuPoint> {
                // A null menu point gives an empty list, so the adapter is simply cleared.
                return menuPoint?.let { getTicketTypeCategoriesRecursive(it) } ?: emptyList()
            }

            override fun onLoadSuccess(data: List<MenuPoint>) {
                super.onLoadSuccess(data)
                // Clearing first keeps repeated resumes from stacking duplicate rows.
                adapter.clear()
                adapter.addAll(data.toList())
            }

            override fun onLoadError(e: Exception) {
                // No toast is shown once the activity is already finishing.
                if (!isFinishing)
                    Toast.makeText(this@SubMenuSelectionActivity, e.message ?: "Unknown error", Toast.LENGTH_SHORT).show()
            }

            override fun onLoadEnd() {
                super.onLoadEnd()
                viewBinding.progressOverlay.hide()
            }
        }).start()
    }

    // Collects the leaf menu points below the given menu
    private fun getTicketTypeCategoriesRecursive(menu: MenuPoint): List<MenuPoint> {
        val result = mutableListOf<MenuPoint>()
        // Depth-first, in sub-menu order: a menu A with sub-menus B (holding C and D) and E yields
        // [C, D, E]; a menu with no sub-menus yields a list holding only itself.
        if (menu.subMenus.count() > 0) {
            for (sub_menu in menu.subMenus) {
                val list = getTicketTypeCategoriesRecursive(sub_menu)
                result.addAll(list)
            }
        } else {
            result.add(menu)
        }

        return result
    }

    private fun onItemClick(menuPoint: MenuPoint) {
        // The same key serves both for the incoming menu point and for the returned selection.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_MENU_POINT, menuPoint))
        finish()
    }

    companion object {
        const val EXTRA_MENU_POINT = "no.syrorix.mobillett.extra.SUB_MENU_POINT"
    }
}
