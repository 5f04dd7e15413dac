/*
 * Abstract base exposing a mutable, nullable favourite id and name.
 */
package app.rentezo.alias.data.base_models

abstract class BaseFavouriteName {
    abstract var idFavoutite: Int?
    abstract var nameFavoutite: String?
}
