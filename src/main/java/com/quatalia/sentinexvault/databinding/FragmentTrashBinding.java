/*
 * Binds the fragment_trash layout: a ConstraintLayout root holding header texts, a selection
 * toolbar card, two text views named as selection buttons, an empty-state LinearLayout, a
 * RecyclerView and a Barrier. Both inflate overloads funnel into bind, which checks the nine ids
 * in a fixed order and builds the binding only when all are present. A missing id ends in an
 * exception, so callers can use every field without null checks.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quatalia.sentinexvault.R;

public final class FragmentTrashBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that class and bind casts the passed view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnSelectionBack and btnSelectionDelete are typed TextView, so only TextView members are
   * reachable through them without a cast.
   */
  @NonNull
  public final TextView btnSelectionBack;

  @NonNull
  public final TextView btnSelectionDelete;

  @NonNull
  public final LinearLayout emptyTrashState;

  @NonNull
  public final RecyclerView recyclerTrash;

  @NonNull
  public final MaterialCardView selectionToolbar;

  /**
   * A Barrier is a ConstraintLayout helper that is itself a View with an id, so it is found and
   * required like any other child.
   */
  @NonNull
  public final Barrier trashHeaderBarrier;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvTrashSubtitle;

  @NonNull
  public final TextView tvTrashTitle;

  private FragmentTrashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSelectionBack, @NonNull TextView btnSelectionDelete,
      @NonNull LinearLayout emptyTrashState, @NonNull RecyclerView recyclerTrash,
      @NonNull MaterialCardView selectionToolbar, @NonNull Barrier trashHeaderBarrier,
      @NonNull TextView tvSelectedCount, @NonNull TextView tvTrashSubtitle,
      @NonNull TextView tvTrashTitle) {
    this.rootView = rootView;
    this.btnSelectionBack = btnSelectionBack;
    this.btnSelectionDelete = btnSelectionDelete;
    this.emptyTrashState = emptyTrashState;
    this.recyclerTrash = recyclerTrash;
    this.selectionToolbar = selectionToolbar;
    this.trashHeaderBarrier = trashHeaderBarrier;
    this.tvSelectedCount = tvSelectedCount;
    this.tvTrashSubtitle = tvTrashSubtitle;
    this.tvTrashTitle = tvTrashTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's ConstraintLayout, which bind
    // needs; attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout; a different root class fails at the
   * cast even after all children resolve.
   */
  @NonNull
  public static FragmentTrashBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // btnSelectionBack is looked up first, so it is the id named when it is absent, whatever
      // else is missing.
      id = R.id.btnSelectionBack;
      TextView btnSelectionBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectionBack == null) {
        break missingId;
      }

      id = R.id.btnSelectionDelete;
      TextView btnSelectionDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectionDelete == null) {
        break missingId;
      }

      id = R.id.emptyTrashState;
      LinearLayout emptyTrashState = ViewBindings.findChildViewById(rootView, id);
      if (emptyTrashState == null) {
        break missingId;
      }

      id = R.id.recyclerTrash;
      RecyclerView recyclerTrash = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrash == null) {
        break missingId;
      }

      id = R.id.selectionToolbar;
      MaterialCardView selectionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (selectionToolbar == null) {
        break missingId;
      }

      id = R.id.trashHeaderBarrier;
      // A view with this id that is not a Barrier fails with ClassCastException at this
      // assignment.
      Barrier trashHeaderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (trashHeaderBarrier == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tvTrashSubtitle;
      TextView tvTrashSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrashSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTrashTitle;
      TextView tvTrashTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrashTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; returning from inside the block skips the
      // throw.
      return new FragmentTrashBinding((ConstraintLayout) rootView, btnSelectionBack,
          btnSelectionDelete, emptyTrashState, recyclerTrash, selectionToolbar, trashHeaderBarrier,
          tvSelectedCount, tvTrashSubtitle, tvTrashTitle);
    }
    // For example, a missing tvSelectedCount gives a message ending
    // "com.quatalia.sentinexvault:id/tvSelectedCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
