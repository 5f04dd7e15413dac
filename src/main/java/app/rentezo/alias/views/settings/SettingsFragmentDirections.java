/*
 * Each static method wraps one R navigation action ID in an ActionOnlyNavDirections, which carries
 * no arguments, so callers pass the result straight to a NavController. The ID is matched against
 * the navigation graph only when navigation runs.
 */
package app.rentezo.alias.views.settings;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.rentezo.alias.R;

public class SettingsFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToUserAccountAnonymousFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_userAccountAnonymousFragment);
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToUserAccountGoogleFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_userAccountGoogleFragment);
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToAboutFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_aboutFragment);
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToNotificationSettingsFragments() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationSettingsFragments);
  }
}
