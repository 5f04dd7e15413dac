/*
 * Supplies the single navigation action that leaves the sign-in screen: an argument-free
 * NavDirections carrying only the action id for the name generator destination.
 */
package app.rentezo.alias.views.auntentication;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.rentezo.alias.R;

public class SignInFragmentDirections {
  private SignInFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSignInFragmentToNameGeneratorFragment() {
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_nameGeneratorFragment);
  }
}
