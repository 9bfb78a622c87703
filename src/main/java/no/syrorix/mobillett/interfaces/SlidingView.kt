package no.syrorix.mobillett.interfaces

/** A view that follows a bottom sheet as it slides. */
interface SlidingView {
    fun setSlideOffset(slideOffset: Float)
}
