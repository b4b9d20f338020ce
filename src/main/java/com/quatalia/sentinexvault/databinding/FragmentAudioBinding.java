/*
 * Binds the fragment_audio layout to five typed views under a ConstraintLayout root: a
 * MaterialButton, a MaterialCardView, a RecyclerView and two TextViews. inflate builds the tree
 * and hands it to bind, which looks the five ids up in a fixed order and throws a
 * NullPointerException naming the first one missing. The id names are the same as those
 * FragmentDocumentsBinding uses, so both classes read the same R.id constants, while each lookup
 * runs only against the tree passed in.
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

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddVaultFile;

  /**
   * Required like every other field: bind fails if the layout leaves this card out, even if a
   * caller would keep it hidden.
   */
  @NonNull
  public final MaterialCardView emptyVaultState;

  @NonNull
  public final RecyclerView recyclerVaultFiles;

  @NonNull
  public final TextView tvVaultListSubtitle;

  @NonNull
  public final TextView tvVaultListTitle;

  private FragmentAudioBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this line ties the class to fragment_audio; bind accepts any tree with a
    // ConstraintLayout root that holds the five ids.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out of this block with id naming the view that was not found.
    missingId: {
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

      // The root cast comes after all five lookups, so a missing view is reported before a wrong
      // root type.
      return new FragmentAudioBinding((ConstraintLayout) rootView, btnAddVaultFile, emptyVaultState,
          recyclerVaultFiles, tvVaultListSubtitle, tvVaultListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
