/*
 * Provides the one argument-free navigation action from the Google account screen to the favorite
 * games screen, as NavDirections built from its R action ID.
 */
package app.rentezo.alias.views.user_account;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.rentezo.alias.R;

public class UserAccountGoogleFragmentDirections {
  private UserAccountGoogleFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionUserAccountGoogleFragmentToFavoriteGamesFragment() {
    return new ActionOnlyNavDirections(R.id.action_userAccountGoogleFragment_to_favoriteGamesFragment);
  }
}
