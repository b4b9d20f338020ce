/*
 * Binds the fragment_settings layout, whose ScrollView root holds one tip card and five row cards,
 * all MaterialCardView. Callers inflate through either overload or pass an existing view to bind.
 * bind looks up the six ids one after another and builds the binding only if every one is found;
 * otherwise it throws naming the first missing id, so no field of a returned instance is null.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quatalia.sentinexvault.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Private and typed as ScrollView; getRoot returns it with that narrower type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView cardSettingsTip;

  /**
   * The rows are typed as MaterialCardView, so card properties and click listeners can be set on
   * them directly without a cast.
   */
  @NonNull
  public final MaterialCardView rowAbout;

  @NonNull
  public final MaterialCardView rowAppearance;

  @NonNull
  public final MaterialCardView rowBackup;

  @NonNull
  public final MaterialCardView rowSecurity;

  @NonNull
  public final MaterialCardView rowTrash;

  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView cardSettingsTip, @NonNull MaterialCardView rowAbout,
      @NonNull MaterialCardView rowAppearance, @NonNull MaterialCardView rowBackup,
      @NonNull MaterialCardView rowSecurity, @NonNull MaterialCardView rowTrash) {
    this.rootView = rootView;
    this.cardSettingsTip = cardSettingsTip;
    this.rowAbout = rowAbout;
    this.rowAppearance = rowAppearance;
    this.rowBackup = rowBackup;
    this.rowSecurity = rowSecurity;
    this.rowTrash = rowTrash;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root element get no layout parameters and are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false yields the root with layout parameters
    // from the parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView, since the constructor call casts it after the lookups succeed.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order decides the report: cardSettingsTip is named before any row if both are
      // absent.
      id = R.id.cardSettingsTip;
      MaterialCardView cardSettingsTip = ViewBindings.findChildViewById(rootView, id);
      if (cardSettingsTip == null) {
        break missingId;
      }

      id = R.id.rowAbout;
      MaterialCardView rowAbout = ViewBindings.findChildViewById(rootView, id);
      if (rowAbout == null) {
        break missingId;
      }

      id = R.id.rowAppearance;
      MaterialCardView rowAppearance = ViewBindings.findChildViewById(rootView, id);
      if (rowAppearance == null) {
        break missingId;
      }

      id = R.id.rowBackup;
      MaterialCardView rowBackup = ViewBindings.findChildViewById(rootView, id);
      if (rowBackup == null) {
        break missingId;
      }

      id = R.id.rowSecurity;
      MaterialCardView rowSecurity = ViewBindings.findChildViewById(rootView, id);
      if (rowSecurity == null) {
        break missingId;
      }

      id = R.id.rowTrash;
      MaterialCardView rowTrash = ViewBindings.findChildViewById(rootView, id);
      if (rowTrash == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views.
      return new FragmentSettingsBinding((ScrollView) rootView, cardSettingsTip, rowAbout,
          rowAppearance, rowBackup, rowSecurity, rowTrash);
    }
    // For example, a missing rowTrash gives "Missing required view with ID:
    // com.quatalia.sentinexvault:id/rowTrash".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
