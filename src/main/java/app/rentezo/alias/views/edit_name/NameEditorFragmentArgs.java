/*
 * Holds nameToEdit, the one argument the name editor screen receives, in a string-keyed map and
 * converts it to and from a Bundle. fromBundle reads an incoming Bundle, Builder assembles a value
 * by hand, and toBundle writes it back out. Both conversions substitute the literal text "null"
 * when the key is absent, so fromBundle always leaves the key present. equals and hashCode look at
 * the key's presence and its string value.
 */
package app.rentezo.alias.views.edit_name;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NameEditorFragmentArgs implements NavArgs {
  /**
   * Keyed by the Bundle key "nameToEdit". fromBundle always stores that key, but an instance built
   * from an empty Builder has no entry at all.
   */
  private final HashMap arguments = new HashMap();

  private NameEditorFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private NameEditorFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NameEditorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NameEditorFragmentArgs __result = new NameEditorFragmentArgs();
    // The class loader is set before any value is read, so parcelled contents of the Bundle unpack
    // with this app's classes.
    bundle.setClassLoader(NameEditorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("nameToEdit")) {
      String nameToEdit;
      nameToEdit = bundle.getString("nameToEdit");
      __result.arguments.put("nameToEdit", nameToEdit);
    } else {
      // A Bundle without the key yields the four-character string "null", not a Java null, so
      // getNameToEdit returns text in this case.
      __result.arguments.put("nameToEdit", "null");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getNameToEdit() {
    // Returns null only for an instance from a Builder whose setNameToEdit was never called, or
    // when the Bundle held the key with a null value.
    return (String) arguments.get("nameToEdit");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("nameToEdit")) {
      String nameToEdit = (String) arguments.get("nameToEdit");
      __result.putString("nameToEdit", nameToEdit);
    } else {
      __result.putString("nameToEdit", "null");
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
    NameEditorFragmentArgs that = (NameEditorFragmentArgs) object;
    // Key presence is compared first. An instance with no entry therefore differs from one holding
    // an explicit null, even though both getters return null.
    if (arguments.containsKey("nameToEdit") != that.arguments.containsKey("nameToEdit")) {
      return false;
    }
    if (getNameToEdit() != null ? !getNameToEdit().equals(that.getNameToEdit()) : that.getNameToEdit() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getNameToEdit() != null ? getNameToEdit().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NameEditorFragmentArgs{"
        + "nameToEdit=" + getNameToEdit()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull NameEditorFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public NameEditorFragmentArgs build() {
      // The constructor copies the builder's map, so later setter calls on this builder do not
      // change an instance already built.
      NameEditorFragmentArgs result = new NameEditorFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNameToEdit(@NonNull String nameToEdit) {
      this.arguments.put("nameToEdit", nameToEdit);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNameToEdit() {
      return (String) arguments.get("nameToEdit");
    }
  }
}
