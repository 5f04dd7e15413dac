package app.rentezo.alias.data.models

/**
 * Category is a String here, while MiddleSymbol and StartEndSymbol use Int.
 */
data class Symbol(
    val id_symbol: Int,
    val symbol: String,
    val category: String
)
