/*
 * Inflates or binds the item_photo layout, a MaterialCardView that holds one ImageView, and
 * exposes that image view as a field. Both inflate overloads end in bind, which finds the child by
 * id and either builds the binding or throws an error that names the absent view.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quatalia.sentinexvault.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imagePhoto;

  private ItemPhotoBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imagePhoto) {
    this.rootView = rootView;
    this.imagePhoto = imagePhoto;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent's layout params without
    // adding the view, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.imagePhoto;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a MaterialCardView throws
      // ClassCastException instead of the missing-view error.
      return new ItemPhotoBinding((MaterialCardView) rootView, imagePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
