/*
 * Binds the item_trash card layout to typed fields for its restore and delete-forever buttons,
 * thumbnail, action row, selection marker and two text labels. inflate always inflates without
 * attaching, adds the root to the parent itself if asked, and then hands the root to bind. bind
 * finds each child by id in a fixed order and builds the binding only when all of them are found.
 * Otherwise control leaves the labelled block and a NullPointerException reports the first missing
 * id.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quatalia.sentinexvault.R;

public final class ItemTrashBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDeleteForever;

  @NonNull
  public final ImageButton btnRestore;

  /**
   * Refers to the same object as rootView, since bind assigns the root itself rather than looking
   * up a child.
   */
  @NonNull
  public final MaterialCardView cardTrashItem;

  @NonNull
  public final ImageView imgTrashThumbnail;

  @NonNull
  public final LinearLayout layoutTrashActions;

  @NonNull
  public final TextView tvSelectedCheck;

  @NonNull
  public final TextView tvTrashFileInfo;

  @NonNull
  public final TextView tvTrashFileName;

  private ItemTrashBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDeleteForever, @NonNull ImageButton btnRestore,
      @NonNull MaterialCardView cardTrashItem, @NonNull ImageView imgTrashThumbnail,
      @NonNull LinearLayout layoutTrashActions, @NonNull TextView tvSelectedCheck,
      @NonNull TextView tvTrashFileInfo, @NonNull TextView tvTrashFileName) {
    this.rootView = rootView;
    this.btnDeleteForever = btnDeleteForever;
    this.btnRestore = btnRestore;
    this.cardTrashItem = cardTrashItem;
    this.imgTrashThumbnail = imgTrashThumbnail;
    this.layoutTrashActions = layoutTrashActions;
    this.tvSelectedCheck = tvSelectedCheck;
    this.tvTrashFileInfo = tvTrashFileInfo;
    this.tvTrashFileName = tvTrashFileName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent's layout params without
    // adding the view. The add happens below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break from inside this labelled block skips the return and lands on the error path below,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.btnDeleteForever;
      ImageButton btnDeleteForever = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteForever == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      ImageButton btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      // The card is the root view itself, so it needs no lookup and id is not updated. This cast
      // fails with ClassCastException if the layout's root is some other view type.
      MaterialCardView cardTrashItem = (MaterialCardView) rootView;

      id = R.id.imgTrashThumbnail;
      ImageView imgTrashThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgTrashThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutTrashActions;
      LinearLayout layoutTrashActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrashActions == null) {
        break missingId;
      }

      // Lookup order decides the message: if both tvSelectedCheck and tvTrashFileName are absent,
      // only tvSelectedCheck is reported, because the block breaks at the first null.
      id = R.id.tvSelectedCheck;
      TextView tvSelectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCheck == null) {
        break missingId;
      }

      id = R.id.tvTrashFileInfo;
      TextView tvTrashFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTrashFileInfo == null) {
        break missingId;
      }

      id = R.id.tvTrashFileName;
      TextView tvTrashFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrashFileName == null) {
        break missingId;
      }

      return new ItemTrashBinding((MaterialCardView) rootView, btnDeleteForever, btnRestore,
          cardTrashItem, imgTrashThumbnail, layoutTrashActions, tvSelectedCheck, tvTrashFileInfo,
          tvTrashFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
