/*
 * Binds the fragment_documents layout to the same five view types and ids as FragmentAudioBinding:
 * a MaterialButton, a MaterialCardView, a RecyclerView and two TextViews under a ConstraintLayout
 * root. inflate builds the tree and passes it to bind. bind checks btnAddVaultFile,
 * emptyVaultState, recyclerVaultFiles, tvVaultListSubtitle and tvVaultListTitle in that order. It
 * then builds the binding, or throws a NullPointerException naming the first missing id.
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

/**
 * Fields are final and set once in the constructor, so a binding stays tied to the tree it was
 * built from.
 */
public final class FragmentDocumentsBinding implements ViewBinding {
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

  @NonNull
  public final TextView tvVaultListTitle;

  private FragmentDocumentsBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Attaching is done by addView below, so
    // the view returned is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_documents, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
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
      // Finding a view with this id that is not a RecyclerView ends in ClassCastException at this
      // assignment, not in the missing-view exception.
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

      // Reached only when all five views were found; the root is cast to ConstraintLayout here.
      return new FragmentDocumentsBinding((ConstraintLayout) rootView, btnAddVaultFile,
          emptyVaultState, recyclerVaultFiles, tvVaultListSubtitle, tvVaultListTitle);
    }
    // getResourceName turns the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
