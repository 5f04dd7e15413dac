package app.rentezo.alias.data.models

/**
 * A single symbol string with an Int category, unlike Symbol's String category.
 */
data class StartEndSymbol(
    val id: Int,
    val symbol: String,
    val category: Int
)
