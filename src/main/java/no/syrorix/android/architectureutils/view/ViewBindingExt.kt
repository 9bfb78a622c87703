/*
 * Reified helper that builds a CustomViewBindingDelegate for the binding class T.
 */
package no.syrorix.android.architectureutils.view

import android.view.View

import androidx.viewbinding.ViewBinding

inline fun <reified T : ViewBinding> View.viewBinding() = CustomViewBindingDelegate(T::class.java)
