/*
 * Holds gamer_name, the one argument the suggested-name screen receives, in a string-keyed map and
 * converts it to and from a Bundle. fromBundle reads an incoming Bundle, Builder assembles a value
 * by hand, and toBundle writes it back out. When the key is absent, both conversions substitute
 * the literal text "null". Both entry points refuse null values, so a stored name is either a real
 * string or absent.
 */
package app.rentezo.alias.views.notifications;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SuggestedNameFragmentArgs implements NavArgs {
  /**
   * The key "gamer_name" uses the Bundle spelling with an underscore, while the getter and
   * toString say gamerName. The map key must match the Bundle key for fromBundle and toBundle to
   * agree.
   */
  private final HashMap arguments = new HashMap();

  private SuggestedNameFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SuggestedNameFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SuggestedNameFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SuggestedNameFragmentArgs __result = new SuggestedNameFragmentArgs();
    bundle.setClassLoader(SuggestedNameFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("gamer_name")) {
      String gamerName;
      gamerName = bundle.getString("gamer_name");
      // A key present with a null value throws IllegalArgumentException instead of being stored. A
      // missing key instead falls back to "null" below.
      if (gamerName == null) {
        throw new IllegalArgumentException("Argument \"gamer_name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("gamer_name", gamerName);
    } else {
      __result.arguments.put("gamer_name", "null");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getGamerName() {
    // Can return null only for an instance from a Builder whose setGamerName was never called,
    // because fromBundle always stores a non-null value.
    return (String) arguments.get("gamer_name");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Example: an instance from an empty Builder has no key, so toBundle writes "null". Reading
    // that Bundle back gives gamer_name equal to "null", which does not equal the original,
    // because key presence differs.
    if (arguments.containsKey("gamer_name")) {
      String gamerName = (String) arguments.get("gamer_name");
      __result.putString("gamer_name", gamerName);
    } else {
      __result.putString("gamer_name", "null");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SuggestedNameFragmentArgs that = (SuggestedNameFragmentArgs) object;
    if (arguments.containsKey("gamer_name") != that.arguments.containsKey("gamer_name")) {
      return false;
    }
    if (getGamerName() != null ? !getGamerName().equals(that.getGamerName()) : that.getGamerName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getGamerName() != null ? getGamerName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SuggestedNameFragmentArgs{"
        + "gamerName=" + getGamerName()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull SuggestedNameFragmentArgs original) {
      // Copies the original's entries into this builder's own map, so edits made here leave the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SuggestedNameFragmentArgs build() {
      SuggestedNameFragmentArgs result = new SuggestedNameFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setGamerName(@NonNull String gamerName) {
      if (gamerName == null) {
        throw new IllegalArgumentException("Argument \"gamer_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gamer_name", gamerName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getGamerName() {
      return (String) arguments.get("gamer_name");
    }
  }
}
