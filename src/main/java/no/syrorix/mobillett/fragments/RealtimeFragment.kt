/*
 * Declares an empty plain Fragment with no layout or behavior.
 */
package no.syrorix.mobillett.fragments

import androidx.fragment.app.Fragment

class RealtimeFragment : Fragment()
