/*
 * Supplies the two navigation actions that leave the splash screen, one to sign-in and one
 * straight to the name generator. Each is an argument-free NavDirections holding only its action
 * id, so the caller chooses the route by which method it calls.
 */
package app.rentezo.alias.views.auntentication;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.rentezo.alias.R;

public class SplashScreenFragmentDirections {
  private SplashScreenFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSplashScreenFragmentToSignInFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashScreenFragment_to_signInFragment);
  }

  @NonNull
  public static NavDirections actionSplashScreenFragmentToNameGeneratorFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashScreenFragment_to_nameGeneratorFragment);
  }
}
