/*
 * Minimal ViewHolder that wraps a view, used by InfoboxAdapter for its single infobox row.
 */
package no.syrorix.mobillett.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InfoboxViewHolder(view: View) : RecyclerView.ViewHolder(view)
