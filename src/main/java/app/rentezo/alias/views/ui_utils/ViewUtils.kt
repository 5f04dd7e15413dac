/*
 * Small view helpers: hide uses GONE so the view takes no space, visible is another name for show,
 * and hideKeyboard closes the soft keyboard for the view's window.
 */
package app.rentezo.alias.views.ui_utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun hide(view: View) {
    view.visibility = View.GONE
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}

fun visible(view: View) = show(view)

fun hideKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
