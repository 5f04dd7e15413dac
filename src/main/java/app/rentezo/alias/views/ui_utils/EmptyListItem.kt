/*
 * Holds the optional text for an empty-list entry, which may be null.
 */
package app.rentezo.alias.views.ui_utils

data class EmptyListItem(val text:String?)
