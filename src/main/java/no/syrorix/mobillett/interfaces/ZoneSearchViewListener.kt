package no.syrorix.mobillett.interfaces

/** Told what the person does in the zone search view: its fields, labels and buttons. */
interface ZoneSearchViewListener {
    fun onSearchViewClick(text: String)
    fun onLabelClick(text: String)
    fun onClearClick()
    fun onSwitchClick()
    fun onDone()
    fun fromTextChanged(text: String)
    fun toTextChanged(text: String)
}
