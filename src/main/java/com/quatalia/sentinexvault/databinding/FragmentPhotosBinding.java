/*
 * Binds the fragment_photos layout: a LinearLayout root holding an add button, two cards and a
 * RecyclerView. Both inflate overloads end in bind, which resolves all four ids in order and
 * either builds the binding or throws for the first missing id, so an instance never carries a
 * null view.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quatalia.sentinexvault.R;

public final class FragmentPhotosBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout; bind casts the passed view to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddPhotos;

  @NonNull
  public final MaterialCardView cardAddPhotos;

  @NonNull
  public final MaterialCardView cardEmptyPhotos;

  @NonNull
  public final RecyclerView recyclerPhotos;

  private FragmentPhotosBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddPhotos, @NonNull MaterialCardView cardAddPhotos,
      @NonNull MaterialCardView cardEmptyPhotos, @NonNull RecyclerView recyclerPhotos) {
    this.rootView = rootView;
    this.btnAddPhotos = btnAddPhotos;
    this.cardAddPhotos = cardAddPhotos;
    this.cardEmptyPhotos = cardEmptyPhotos;
    this.recyclerPhotos = recyclerPhotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root; attaching, when asked for,
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the LinearLayout root of this layout, not a parent that contains
   * it, or the cast before construction fails.
   */
  @NonNull
  public static FragmentPhotosBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // btnAddPhotos is checked first, so it is the one reported if it and any later view are both
      // absent.
      id = R.id.btnAddPhotos;
      // The result must be a MaterialButton; a view of another class with this id fails here with
      // ClassCastException.
      MaterialButton btnAddPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhotos == null) {
        break missingId;
      }

      id = R.id.cardAddPhotos;
      MaterialCardView cardAddPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cardAddPhotos == null) {
        break missingId;
      }

      id = R.id.cardEmptyPhotos;
      MaterialCardView cardEmptyPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cardEmptyPhotos == null) {
        break missingId;
      }

      id = R.id.recyclerPhotos;
      RecyclerView recyclerPhotos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPhotos == null) {
        break missingId;
      }

      // Only reached after all four views were found.
      return new FragmentPhotosBinding((LinearLayout) rootView, btnAddPhotos, cardAddPhotos,
          cardEmptyPhotos, recyclerPhotos);
    }
    // For example, a missing recyclerPhotos gives a message ending
    // "com.quatalia.sentinexvault:id/recyclerPhotos".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
