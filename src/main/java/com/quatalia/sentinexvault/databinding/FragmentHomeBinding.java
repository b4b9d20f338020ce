/*
 * Gives typed access to the root and the thirteen named children of the fragment_home layout:
 * eight MaterialCardView cards and five TextView labels. Both inflate overloads end in bind, and
 * bind can also take a view that was inflated elsewhere. bind resolves every id before the private
 * constructor runs, so a returned binding never holds a null field. If any view is absent, bind
 * throws instead of returning a partial object.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quatalia.sentinexvault.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView; getRoot exposes it, narrowing ViewBinding's View return
   * type to this layout's root class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is final and set once by the constructor, so it names the same view
   * instance for the whole life of the binding.
   */
  @NonNull
  public final MaterialCardView cardAudio;

  @NonNull
  public final MaterialCardView cardDocuments;

  @NonNull
  public final MaterialCardView cardFiles;

  @NonNull
  public final MaterialCardView cardIdentity;

  @NonNull
  public final MaterialCardView cardPhotos;

  @NonNull
  public final MaterialCardView cardProtection;

  @NonNull
  public final MaterialCardView cardRecent;

  @NonNull
  public final MaterialCardView cardVideos;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvProtectionDetail;

  @NonNull
  public final TextView tvProtectionStatus;

  @NonNull
  public final TextView tvRecent;

  @NonNull
  public final TextView tvTagline;

  /**
   * Private so that bind is the only way to build an instance; it only stores views that bind has
   * already checked for null.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull MaterialCardView cardAudio,
      @NonNull MaterialCardView cardDocuments, @NonNull MaterialCardView cardFiles,
      @NonNull MaterialCardView cardIdentity, @NonNull MaterialCardView cardPhotos,
      @NonNull MaterialCardView cardProtection, @NonNull MaterialCardView cardRecent,
      @NonNull MaterialCardView cardVideos, @NonNull TextView tvGreeting,
      @NonNull TextView tvProtectionDetail, @NonNull TextView tvProtectionStatus,
      @NonNull TextView tvRecent, @NonNull TextView tvTagline) {
    this.rootView = rootView;
    this.cardAudio = cardAudio;
    this.cardDocuments = cardDocuments;
    this.cardFiles = cardFiles;
    this.cardIdentity = cardIdentity;
    this.cardPhotos = cardPhotos;
    this.cardProtection = cardProtection;
    this.cardRecent = cardRecent;
    this.cardVideos = cardVideos;
    this.tvGreeting = tvGreeting;
    this.tvProtectionDetail = tvProtectionDetail;
    this.tvProtectionStatus = tvProtectionStatus;
    this.tvRecent = tvRecent;
    this.tvTagline = tvTagline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout parameters for the root, so layout_
   * attributes on the root element are not applied, and nothing is attached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters but attachToRoot is kept false, because with true
    // LayoutInflater would return the parent rather than this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; attaching by hand here keeps root, not
      // parent, as the view handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ScrollView; otherwise the cast at construction throws
   * ClassCastException even after every child is found.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the earliest one,
      // cardAudio first, is named in the exception.
      id = R.id.cardAudio;
      // findChildViewById gives null when no view under rootView has the id; a view of another
      // class fails with ClassCastException at this assignment.
      MaterialCardView cardAudio = ViewBindings.findChildViewById(rootView, id);
      if (cardAudio == null) {
        break missingId;
      }

      id = R.id.cardDocuments;
      MaterialCardView cardDocuments = ViewBindings.findChildViewById(rootView, id);
      if (cardDocuments == null) {
        break missingId;
      }

      id = R.id.cardFiles;
      MaterialCardView cardFiles = ViewBindings.findChildViewById(rootView, id);
      if (cardFiles == null) {
        break missingId;
      }

      id = R.id.cardIdentity;
      MaterialCardView cardIdentity = ViewBindings.findChildViewById(rootView, id);
      if (cardIdentity == null) {
        break missingId;
      }

      id = R.id.cardPhotos;
      MaterialCardView cardPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cardPhotos == null) {
        break missingId;
      }

      id = R.id.cardProtection;
      MaterialCardView cardProtection = ViewBindings.findChildViewById(rootView, id);
      if (cardProtection == null) {
        break missingId;
      }

      id = R.id.cardRecent;
      MaterialCardView cardRecent = ViewBindings.findChildViewById(rootView, id);
      if (cardRecent == null) {
        break missingId;
      }

      id = R.id.cardVideos;
      MaterialCardView cardVideos = ViewBindings.findChildViewById(rootView, id);
      if (cardVideos == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvProtectionDetail;
      TextView tvProtectionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProtectionDetail == null) {
        break missingId;
      }

      id = R.id.tvProtectionStatus;
      TextView tvProtectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProtectionStatus == null) {
        break missingId;
      }

      id = R.id.tvRecent;
      TextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }

      id = R.id.tvTagline;
      TextView tvTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvTagline == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; returning from inside the block skips
      // the throw below.
      return new FragmentHomeBinding((ScrollView) rootView, cardAudio, cardDocuments, cardFiles,
          cardIdentity, cardPhotos, cardProtection, cardRecent, cardVideos, tvGreeting,
          tvProtectionDetail, tvProtectionStatus, tvRecent, tvTagline);
    }
    // getResourceName gives the "package:type/entry" form, e.g.
    // "com.quatalia.sentinexvault:id/cardAudio".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
