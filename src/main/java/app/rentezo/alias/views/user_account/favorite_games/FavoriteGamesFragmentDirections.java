/*
 * Provides the one argument-free action from the favorite games screen back to the Google account
 * screen, as NavDirections built from its R action ID.
 */
package app.rentezo.alias.views.user_account.favorite_games;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.rentezo.alias.R;

public class FavoriteGamesFragmentDirections {
  private FavoriteGamesFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFavoriteGamesFragmentToUserAccountGoogleFragment() {
    return new ActionOnlyNavDirections(R.id.action_favoriteGamesFragment_to_userAccountGoogleFragment);
  }
}
