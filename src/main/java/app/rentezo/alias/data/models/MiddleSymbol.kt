package app.rentezo.alias.data.models

/**
 * Holds a left and right symbol string; category is an Int here.
 */
data class MiddleSymbol(
    val id_symbol: Int,
    val symbols_left: String,
    val symbol_right: String,
    val category: Int,
    val unlock: Boolean
)
