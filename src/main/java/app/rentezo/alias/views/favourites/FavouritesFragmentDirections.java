/*
 * Builds the navigation action from the favourites screen to the name editor, which carries an
 * optional nameToEdit string. A caller gets a fresh action from the factory, optionally chains
 * setNameToEdit, and hands it to the navigation controller, which reads getActionId and
 * getArguments. The argument stays in a map until getArguments turns it into a new Bundle on each
 * call.
 */
package app.rentezo.alias.views.favourites;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.rentezo.alias.R;

import java.util.HashMap;

public class FavouritesFragmentDirections {
  private FavouritesFragmentDirections() {
  }

  @NonNull
  public static ActionFavouritesFragmentToNameEditorFragment actionFavouritesFragmentToNameEditorFragment(
      ) {
    return new ActionFavouritesFragmentToNameEditorFragment();
  }

  public static class ActionFavouritesFragmentToNameEditorFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFavouritesFragmentToNameEditorFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFavouritesFragmentToNameEditorFragment setNameToEdit(String nameToEdit) {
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
      ActionFavouritesFragmentToNameEditorFragment that = (ActionFavouritesFragmentToNameEditorFragment) object;
      if (arguments.containsKey("nameToEdit") != that.arguments.containsKey("nameToEdit")) {
        return false;
      }
      if (getNameToEdit() != null ? !getNameToEdit().equals(that.getNameToEdit()) : that.getNameToEdit() != null) {
        return false;
      }
      // The action id is compared as well, but for this class it is the same constant on both
      // sides, so it never decides the result.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getNameToEdit() != null ? getNameToEdit().hashCode() : 0);
      // Example: with nameToEdit unset, the result is 31 * (31 * 1 + 0) + actionId, which is 961 +
      // actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFavouritesFragmentToNameEditorFragment(actionId=" + getActionId() + "){"
          + "nameToEdit=" + getNameToEdit()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_favouritesFragment_to_nameEditorFragment;
    }
  }
}
