/*
 * Stores the home screen's generated list, typed name, symbols and edited name in a
 * SavedStateHandle, so they can be restored after the process is recreated. Each property reads
 * and writes its own key, and a key never set returns null. Stored values must be types a Bundle
 * can hold.
 */
package app.rentezo.alias.domain.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.rentezo.alias.domain.models.GeneratedName

class HomeStateHandlerViewModel(private val state: SavedStateHandle) : ViewModel() {

    /**
     * Renaming any key string drops whatever was saved under the old key.
     */
    companion object {
        private const val LIST_STATE = "list"
        private const val START_SYMBOL_STATE = "start_symbol_state"
        private const val MIDDLE_SYMBOL_STATE = "middle_symbol_state"
        private const val END_SYMBOL_STATE = "end_symbol_state"
        private const val NAME_INPUT = "name_input_gen"
        private const val EDIT_NAME_STATE = "name_edited"
    }

    /**
     * Assigning null stores null, so the getter returns null both when nothing was saved and when
     * the value was cleared.
     */
    var nameStateList: List<GeneratedName>?
        get() = state.get(LIST_STATE)
        set(value) = state.set(LIST_STATE, value)

    var nameInput: String?
        get() = state.get(NAME_INPUT)
        set(value) = state.set(NAME_INPUT, value)

    var startSymbol: String?
        get() = state.get(START_SYMBOL_STATE)
        set(value) = state.set(START_SYMBOL_STATE, value)

    var endSymbol: String?
        get() = state.get(END_SYMBOL_STATE)
        set(value) = state.set(END_SYMBOL_STATE, value)

    var nameEdited: String?
        get() = state.get(EDIT_NAME_STATE)
        set(value) = state.set(EDIT_NAME_STATE, value)


}
