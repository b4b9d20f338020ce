/*
 * Binds the fragment_videos layout: a ConstraintLayout root with an add button, an empty-state
 * card, a RecyclerView and two text views. It uses the same field names as
 * FragmentVaultListBinding, and because R.id constants are per name, the lookups use the same id
 * values. It does not look up tvVaultListTip. Both inflate overloads end in bind, which either
 * builds the binding from five found views or throws for the first missing one.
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

public final class FragmentVideosBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns this class and bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddVaultFile;

  @NonNull
  public final MaterialCardView emptyVaultState;

  @NonNull
  public final RecyclerView recyclerVaultFiles;

  @NonNull
  public final TextView tvVaultListSubtitle;

  /**
   * Only two text views are bound here, so any tip text the layout holds has no field in this
   * binding.
   */
  @NonNull
  public final TextView tvVaultListTitle;

  private FragmentVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddVaultFile, @NonNull MaterialCardView emptyVaultState,
      @NonNull RecyclerView recyclerVaultFiles, @NonNull TextView tvVaultListSubtitle,
      @NonNull TextView tvVaultListTitle) {
    this.rootView = rootView;
    this.btnAddVaultFile = btnAddVaultFile;
    this.emptyVaultState = emptyVaultState;
    this.recyclerVaultFiles = recyclerVaultFiles;
    this.tvVaultListSubtitle = tvVaultListSubtitle;
    this.tvVaultListTitle = tvVaultListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_videos rather than the vault list layout, so the shared ids are resolved
    // inside this layout's own tree; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of fragment_videos; a different root class fails at
   * the cast.
   */
  @NonNull
  public static FragmentVideosBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the same order as in FragmentVaultListBinding, so btnAddVaultFile is named
      // first when it is absent.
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

      id = R.id.tvVaultListTitle;
      TextView tvVaultListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVaultListTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new FragmentVideosBinding((ConstraintLayout) rootView, btnAddVaultFile, emptyVaultState,
          recyclerVaultFiles, tvVaultListSubtitle, tvVaultListTitle);
    }
    // The message uses the shared id names, e.g.
    // "com.quatalia.sentinexvault:id/emptyVaultState", so it does not say which layout the view
    // is missing from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
