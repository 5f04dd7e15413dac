/*
 * Builds the two navigation actions that leave the name generator: an argument-free one to
 * settings, and one to the name editor that carries a nameToEdit string. The editor action starts
 * empty from its factory, takes the name through the chained setNameToEdit, and turns it into a
 * fresh Bundle in getArguments when the navigation controller asks. Unlike the favourites and
 * suggested-name routes, this setter rejects null, so the only way to send no real name is to
 * leave it unset.
 */
package app.rentezo.alias.views.name_generator;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.rentezo.alias.R;

import java.util.HashMap;

public class NameGeneratorFragmentDirections {
  private NameGeneratorFragmentDirections() {
  }

  @NonNull
  public static ActionNameGeneratorFragmentToNameEditorFragment actionNameGeneratorFragmentToNameEditorFragment(
      ) {
    return new ActionNameGeneratorFragmentToNameEditorFragment();
  }

  @NonNull
  public static NavDirections actionNameGeneratorFragmentToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_nameGeneratorFragment_to_settingsFragment);
  }

  public static class ActionNameGeneratorFragmentToNameEditorFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNameGeneratorFragmentToNameEditorFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNameGeneratorFragmentToNameEditorFragment setNameToEdit(
        @NonNull String nameToEdit) {
      // The @NonNull annotation is not enforced at run time. This check makes a null fail here,
      // when the action is built, rather than letting it reach the editor.
      if (nameToEdit == null) {
        throw new IllegalArgumentException("Argument \"nameToEdit\" is marked as non-null but was passed a null value.");
      }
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
        // An unset name reaches the editor as "null", as on the other routes to the editor.
        __result.putString("nameToEdit", "null");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNameToEdit() {
      // Returns null if setNameToEdit was never called, even though getArguments then sends "null".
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
      ActionNameGeneratorFragmentToNameEditorFragment that = (ActionNameGeneratorFragmentToNameEditorFragment) object;
      // Because presence is compared first, an unset action differs from one set to the text
      // "null", although getArguments gives both the same Bundle content.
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
      // Example: with nameToEdit set to "a" (hashCode 97), the result is 31 * (31 + 97) + actionId
      // = 3968 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNameGeneratorFragmentToNameEditorFragment(actionId=" + getActionId() + "){"
          + "nameToEdit=" + getNameToEdit()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nameGeneratorFragment_to_nameEditorFragment;
    }
  }
}
