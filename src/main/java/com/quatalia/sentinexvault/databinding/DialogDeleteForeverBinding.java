/*
 * Binds the dialog_delete_forever layout, whose root must be a LinearLayout, to four TextView
 * references. inflate builds the tree and passes it to bind. bind checks btnDialogCancel,
 * btnDialogDelete, tvDialogMessage and tvDialogTitle in that order and throws a
 * NullPointerException naming the first id it cannot find. The two views named as buttons are
 * typed as plain TextViews, so callers get only the TextView API on them.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatalia.sentinexvault.R;

public final class DialogDeleteForeverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the layout may use any TextView subclass here, MaterialButton included;
   * an element that is not a TextView fails the cast in bind.
   */
  @NonNull
  public final TextView btnDialogCancel;

  @NonNull
  public final TextView btnDialogDelete;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogDeleteForeverBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDialogCancel, @NonNull TextView btnDialogDelete,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogDelete = btnDialogDelete;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteForeverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteForeverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_forever, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before any
      // lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteForeverBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnDialogCancel;
      TextView btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btnDialogDelete;
      TextView btnDialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogDelete == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout comes last, after all four lookups have succeeded.
      return new DialogDeleteForeverBinding((LinearLayout) rootView, btnDialogCancel,
          btnDialogDelete, tvDialogMessage, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName makes the message show the full package:id/name form rather than the integer
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
