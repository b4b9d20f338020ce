/*
 * Binds the fragment_vault_list layout: a ConstraintLayout root with an add button, an empty-state
 * card, a RecyclerView and three text views. Callers inflate through either overload or pass an
 * inflated view to bind. bind resolves the six ids in order and builds the binding only when every
 * view is found; otherwise it throws naming the first missing id. FragmentVideosBinding uses the
 * same field and id names, minus tvVaultListTip.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quatalia.sentinexvault.R;

public final class FragmentVaultListBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; getRoot returns it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddVaultFile;

  /**
   * The empty state here is a MaterialCardView, so card APIs apply to it directly.
   */
  @NonNull
  public final MaterialCardView emptyVaultState;

  @NonNull
  public final RecyclerView recyclerVaultFiles;

  @NonNull
  public final TextView tvVaultListSubtitle;

  /**
   * This is the only field without a counterpart in FragmentVideosBinding, so code shared across
   * both bindings cannot rely on it.
   */
  @NonNull
  public final TextView tvVaultListTip;

  @NonNull
  public final TextView tvVaultListTitle;

  private FragmentVaultListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddVaultFile, @NonNull MaterialCardView emptyVaultState,
      @NonNull RecyclerView recyclerVaultFiles, @NonNull TextView tvVaultListSubtitle,
      @NonNull TextView tvVaultListTip, @NonNull TextView tvVaultListTitle) {
    this.rootView = rootView;
    this.btnAddVaultFile = btnAddVaultFile;
    this.emptyVaultState = emptyVaultState;
    this.recyclerVaultFiles = recyclerVaultFiles;
    this.tvVaultListSubtitle = tvVaultListSubtitle;
    this.tvVaultListTip = tvVaultListTip;
    this.tvVaultListTitle = tvVaultListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVaultListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root element are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVaultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachToRoot false makes the call return
    // this layout's root, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_vault_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the constructor call casts it once all lookups
   * succeed.
   */
  @NonNull
  public static FragmentVaultListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // btnAddVaultFile is checked first and must be a MaterialButton, or the assignment throws
      // ClassCastException.
      id = R.id.btnAddVaultFile;
      MaterialButton btnAddVaultFile = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVaultFile == null) {
        break missingId;
      }

      id = R.id.emptyVaultState;
      MaterialCardView emptyVaultState = ViewBindings.findChildViewById(rootView, id);
      if (emptyVaultState == null) {
        break missingId;
      }

      id = R.id.recyclerVaultFiles;
      RecyclerView recyclerVaultFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVaultFiles == null) {
        break missingId;
      }

      id = R.id.tvVaultListSubtitle;
      TextView tvVaultListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVaultListSubtitle == null) {
        break missingId;
      }

      id = R.id.tvVaultListTip;
      TextView tvVaultListTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVaultListTip == null) {
        break missingId;
      }

      id = R.id.tvVaultListTitle;
      TextView tvVaultListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVaultListTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views.
      return new FragmentVaultListBinding((ConstraintLayout) rootView, btnAddVaultFile,
          emptyVaultState, recyclerVaultFiles, tvVaultListSubtitle, tvVaultListTip,
          tvVaultListTitle);
    }
    // For example, a missing tvVaultListTip gives "Missing required view with ID:
    // com.quatalia.sentinexvault:id/tvVaultListTip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
