/*
 * Supplies the single navigation action that leaves the name editor: an argument-free
 * NavDirections carrying only the action id that leads to the settings destination.
 */
package app.rentezo.alias.views.edit_name;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.rentezo.alias.R;

public class NameEditorFragmentDirections {
  private NameEditorFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNameEditorFragmentToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_nameEditorFragment_to_settingsFragment);
  }
}
