package no.syrorix.mobillett.interfaces

/** Told when the zone bar's direction switch or its zones are tapped. */
interface ZoneBarListener {
    fun onZoneSwitchDirectionClicked()
    fun onZoneChangeClicked()
}
