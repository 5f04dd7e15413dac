/*
 * Records user actions as Firebase Analytics events. Each function gets the FirebaseAnalytics
 * instance for the given context, puts the action's details into a fresh Bundle and logs it under
 * one of the event names declared below. The functions share no state, so they can be called in
 * any order.
 */
package app.rentezo.alias.views.ui_utils

import android.content.Context
import android.os.Bundle

import app.rentezo.alias.data.models.MiddleSymbol
import app.rentezo.alias.data.models.StartEndSymbol
import app.rentezo.alias.domain.models.GeneratedName

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * These strings are sent as written, so renaming one makes its events show up under a new name in
 * reports.
 */
private const val EVENT_TYPE_AUTH = "autentication_type"
private const val EVENT_SCREEN_SET_VALUE = "screen_value_change"
private const val EVENT_GENERADED_NAME_ADD_FAV = "name_added_favorites"
private const val EVENT_NAME_TYPED = "user_name_input"
private const val EVENT_MIDDLE_SYMBOL_CHOOSE = "middle_symbol_choose"
private const val EVENT_START_END_SYMBOL_CHOOSE = "start_end_symbol_choose"

fun LogEventMiddleSymbol(context: Context, middleSymbol: MiddleSymbol) {
    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val bundle = Bundle()
    bundle.putInt("symbol_id", middleSymbol.id_symbol)
    // Joins the left and right symbols with " - ", so "[" and "]" are sent as "[ - ]".
    bundle.putString("symbol_value", middleSymbol.symbols_left + " - " + middleSymbol.symbol_right)
    mFirebaseAnalytics.logEvent(EVENT_MIDDLE_SYMBOL_CHOOSE, bundle)
}

fun LogSymbolStartEndSelected(context: Context, symbol: StartEndSymbol) {
    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val bundle = Bundle()
    // Uses the same keys as the middle-symbol event, so only the event name tells the two apart.
    bundle.putInt("symbol_id", symbol.id)
    bundle.putString("symbol_value", symbol.symbol)
    mFirebaseAnalytics.logEvent(EVENT_START_END_SYMBOL_CHOOSE, bundle)
}


fun LogNameTyped(context: Context, name: String) {
    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val bundle = Bundle()
    // Sends the typed text exactly as entered.
    bundle.putString("name_typed", name)
    mFirebaseAnalytics.logEvent(EVENT_NAME_TYPED, bundle)
}

fun LogGeneratedNameAddedToFavourites(context: Context, genName: GeneratedName) {
    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val bundle = Bundle()
    bundle.putString("generated_name", genName.nameGen)
    mFirebaseAnalytics.logEvent(EVENT_GENERADED_NAME_ADD_FAV, bundle)
}

fun LogScreenModeChange(context: Context, value: Int) {
    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val bundle = Bundle()
    bundle.putInt("screen_constant_val", value)
    mFirebaseAnalytics.logEvent(EVENT_SCREEN_SET_VALUE, bundle)
}

fun LogAuthType(context: Context, type: String) {
    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val bundle = Bundle()
    bundle.putString("auth_type", type)
    mFirebaseAnalytics.logEvent(EVENT_TYPE_AUTH, bundle)
}
