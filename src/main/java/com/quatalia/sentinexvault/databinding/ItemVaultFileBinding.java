/*
 * Binds the item_vault_file layout, a MaterialCardView with three TextViews for an icon, metadata
 * and a file name, to typed fields. inflate creates the view without attaching, adds it to the
 * parent if asked, and passes it to bind. bind finds each child by id and throws an error that
 * names the first one missing.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quatalia.sentinexvault.R;

public final class ItemVaultFileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvFileIcon;

  @NonNull
  public final TextView tvFileMetadata;

  @NonNull
  public final TextView tvFileName;

  private ItemVaultFileBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvFileIcon,
      @NonNull TextView tvFileMetadata, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.tvFileIcon = tvFileIcon;
    this.tvFileMetadata = tvFileMetadata;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVaultFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVaultFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent fails at addView, so callers that attach
    // must supply the parent.
    View root = inflater.inflate(R.layout.item_vault_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVaultFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run icon, metadata, then name, and any null breaks out with id set to that view. For
    // example, the error names tvFileMetadata when only that view is missing.
    missingId: {
      id = R.id.tvFileIcon;
      TextView tvFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvFileIcon == null) {
        break missingId;
      }

      id = R.id.tvFileMetadata;
      TextView tvFileMetadata = ViewBindings.findChildViewById(rootView, id);
      if (tvFileMetadata == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // Casting the root succeeds only if the layout's root is a MaterialCardView.
      return new ItemVaultFileBinding((MaterialCardView) rootView, tvFileIcon, tvFileMetadata,
          tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
