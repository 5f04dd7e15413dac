/*
 * Builds the navigation action from the suggested-name screen to the name editor, which carries an
 * optional nameToEdit string. The factory returns an empty action and setNameToEdit chains onto
 * it. The navigation controller then reads getActionId and getArguments, and getArguments builds a
 * new Bundle from the map on each call. An unset name is sent as the text "null".
 */
package app.rentezo.alias.views.notifications;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.rentezo.alias.R;

import java.util.HashMap;

public class SuggestedNameFragmentDirections {
  private SuggestedNameFragmentDirections() {
  }

  @NonNull
  public static ActionSuggestedNameFragmentToNameEditorFragment actionSuggestedNameFragmentToNameEditorFragment(
      ) {
    return new ActionSuggestedNameFragmentToNameEditorFragment();
  }

  public static class ActionSuggestedNameFragmentToNameEditorFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSuggestedNameFragmentToNameEditorFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSuggestedNameFragmentToNameEditorFragment setNameToEdit(String nameToEdit) {
      // No null check here: a null is stored as a present key, so getArguments puts a null string
      // under nameToEdit instead of the "null" text.
      this.arguments.put("nameToEdit", nameToEdit);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("nameToEdit")) {
        String nameToEdit = (String) arguments.get("nameToEdit");
        __result.putString("nameToEdit", nameToEdit);
      } else {
        __result.putString("nameToEdit", "null");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public String getNameToEdit() {
      // Returns null when the name is unset, while getArguments sends "null" for the same state.
      return (String) arguments.get("nameToEdit");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSuggestedNameFragmentToNameEditorFragment that = (ActionSuggestedNameFragmentToNameEditorFragment) object;
      if (arguments.containsKey("nameToEdit") != that.arguments.containsKey("nameToEdit")) {
        return false;
      }
      if (getNameToEdit() != null ? !getNameToEdit().equals(that.getNameToEdit()) : that.getNameToEdit() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getNameToEdit() != null ? getNameToEdit().hashCode() : 0);
      // The action id is folded in after the name. Since the id is a fixed constant for this
      // class, only the name changes the hash between instances.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSuggestedNameFragmentToNameEditorFragment(actionId=" + getActionId() + "){"
          + "nameToEdit=" + getNameToEdit()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_suggestedNameFragment_to_nameEditorFragment;
    }
  }
}
