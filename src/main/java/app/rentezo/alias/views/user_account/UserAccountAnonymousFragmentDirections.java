/*
 * Provides the one argument-free navigation action from the anonymous account screen to the splash
 * screen, as NavDirections built from its R action ID.
 */
package app.rentezo.alias.views.user_account;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.rentezo.alias.R;

public class UserAccountAnonymousFragmentDirections {
  private UserAccountAnonymousFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionUserAccountAnonymousFragmentToSplashScreenFragment() {
    return new ActionOnlyNavDirections(R.id.action_userAccountAnonymousFragment_to_splashScreenFragment);
  }
}
