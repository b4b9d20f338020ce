/*
 * Gives typed, final references to the views of the activity_vault_preview layout, so callers
 * reach each widget as a field instead of repeating id lookups. A caller either calls inflate,
 * which builds the tree from the layout and hands its root to bind, or calls bind on a tree that
 * is already inflated. bind resolves each child id below the root and stops at the first missing
 * one with a NullPointerException naming it. Only when all are found does it pass every view to
 * the private constructor. The root must be a ConstraintLayout, and an instance holds no state
 * beyond the references fixed at construction.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quatalia.sentinexvault.R;

/**
 * Each instance belongs to one inflated tree and its fields never change, so inflating the layout
 * again needs a new binding.
 */
public final class ActivityVaultPreviewBinding implements ViewBinding {
  /**
   * Same object as vaultPreviewRoot, because bind passes the root view for both; getRoot exposes
   * it under the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout audioProgressContainer;

  @NonNull
  public final MaterialButton btnAudioPlayPause;

  @NonNull
  public final MaterialButton btnCloseVaultPreview;

  @NonNull
  public final MaterialButton btnExportVaultFile;

  @NonNull
  public final MaterialButton btnPdfNext;

  @NonNull
  public final MaterialButton btnPdfPrevious;

  @NonNull
  public final MaterialButton btnPdfZoomIn;

  @NonNull
  public final MaterialButton btnPdfZoomOut;

  @NonNull
  public final ImageView imageVaultPreview;

  @NonNull
  public final LinearLayout pdfControls;

  @NonNull
  public final FrameLayout previewFrame;

  @NonNull
  public final ProgressBar progressPreviewLoading;

  @NonNull
  public final ScrollView scrollTextPreview;

  @NonNull
  public final SeekBar seekAudioProgress;

  @NonNull
  public final TextView tvAudioDuration;

  @NonNull
  public final TextView tvAudioElapsed;

  @NonNull
  public final TextView tvAudioPreviewIcon;

  @NonNull
  public final TextView tvAudioPreviewStatus;

  @NonNull
  public final TextView tvPdfPageLabel;

  @NonNull
  public final TextView tvPreviewFileInfo;

  @NonNull
  public final TextView tvPreviewFileName;

  @NonNull
  public final TextView tvTextDocument;

  /**
   * Not found by a child lookup: bind takes it straight from the root view, so it can never be
   * missing the way the other views can.
   */
  @NonNull
  public final ConstraintLayout vaultPreviewRoot;

  @NonNull
  public final VideoView videoVaultPreview;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityVaultPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout audioProgressContainer, @NonNull MaterialButton btnAudioPlayPause,
      @NonNull MaterialButton btnCloseVaultPreview, @NonNull MaterialButton btnExportVaultFile,
      @NonNull MaterialButton btnPdfNext, @NonNull MaterialButton btnPdfPrevious,
      @NonNull MaterialButton btnPdfZoomIn, @NonNull MaterialButton btnPdfZoomOut,
      @NonNull ImageView imageVaultPreview, @NonNull LinearLayout pdfControls,
      @NonNull FrameLayout previewFrame, @NonNull ProgressBar progressPreviewLoading,
      @NonNull ScrollView scrollTextPreview, @NonNull SeekBar seekAudioProgress,
      @NonNull TextView tvAudioDuration, @NonNull TextView tvAudioElapsed,
      @NonNull TextView tvAudioPreviewIcon, @NonNull TextView tvAudioPreviewStatus,
      @NonNull TextView tvPdfPageLabel, @NonNull TextView tvPreviewFileInfo,
      @NonNull TextView tvPreviewFileName, @NonNull TextView tvTextDocument,
      @NonNull ConstraintLayout vaultPreviewRoot, @NonNull VideoView videoVaultPreview) {
    this.rootView = rootView;
    this.audioProgressContainer = audioProgressContainer;
    this.btnAudioPlayPause = btnAudioPlayPause;
    this.btnCloseVaultPreview = btnCloseVaultPreview;
    this.btnExportVaultFile = btnExportVaultFile;
    this.btnPdfNext = btnPdfNext;
    this.btnPdfPrevious = btnPdfPrevious;
    this.btnPdfZoomIn = btnPdfZoomIn;
    this.btnPdfZoomOut = btnPdfZoomOut;
    this.imageVaultPreview = imageVaultPreview;
    this.pdfControls = pdfControls;
    this.previewFrame = previewFrame;
    this.progressPreviewLoading = progressPreviewLoading;
    this.scrollTextPreview = scrollTextPreview;
    this.seekAudioProgress = seekAudioProgress;
    this.tvAudioDuration = tvAudioDuration;
    this.tvAudioElapsed = tvAudioElapsed;
    this.tvAudioPreviewIcon = tvAudioPreviewIcon;
    this.tvAudioPreviewStatus = tvAudioPreviewStatus;
    this.tvPdfPageLabel = tvPdfPageLabel;
    this.tvPreviewFileInfo = tvPreviewFileInfo;
    this.tvPreviewFileName = tvPreviewFileName;
    this.tvTextDocument = tvTextDocument;
    this.vaultPreviewRoot = vaultPreviewRoot;
    this.videoVaultPreview = videoVaultPreview;
  }

  /**
   * Returns the view given to bind, already narrowed to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params declared on the XML root are not resolved against any container,
   * and nothing is attached.
   */
  @NonNull
  public static ActivityVaultPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVaultPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is asked for, so the parent only supplies
    // layout params and the inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_vault_preview, parent, false);
    // When attachToParent is true the parent must be non-null; with a null parent, addView is
    // called on null and a NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching runs before bind, so if bind then throws for a missing view, the root is already a
    // child of the parent.
    return bind(root);
  }

  /**
   * Works on any tree, inflated here or elsewhere, whose root is a ConstraintLayout holding every
   * id below. Ids are checked one at a time in a fixed order, so when several are missing only the
   * first is reported.
   */
  @NonNull
  public static ActivityVaultPreviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the id that failed, and
    // the only way to finish normally is the return at its end.
    missingId: {
      id = R.id.audioProgressContainer;
      // findChildViewById returns null when no view under rootView has the id. The result is
      // assigned to the declared type, so a view of some other class under this id fails with
      // ClassCastException instead of taking the null path.
      LinearLayout audioProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressContainer == null) {
        break missingId;
      }

      id = R.id.btnAudioPlayPause;
      MaterialButton btnAudioPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioPlayPause == null) {
        break missingId;
      }

      id = R.id.btnCloseVaultPreview;
      MaterialButton btnCloseVaultPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseVaultPreview == null) {
        break missingId;
      }

      id = R.id.btnExportVaultFile;
      MaterialButton btnExportVaultFile = ViewBindings.findChildViewById(rootView, id);
      if (btnExportVaultFile == null) {
        break missingId;
      }

      id = R.id.btnPdfNext;
      MaterialButton btnPdfNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPdfNext == null) {
        break missingId;
      }

      id = R.id.btnPdfPrevious;
      MaterialButton btnPdfPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPdfPrevious == null) {
        break missingId;
      }

      id = R.id.btnPdfZoomIn;
      MaterialButton btnPdfZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (btnPdfZoomIn == null) {
        break missingId;
      }

      id = R.id.btnPdfZoomOut;
      MaterialButton btnPdfZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnPdfZoomOut == null) {
        break missingId;
      }

      id = R.id.imageVaultPreview;
      ImageView imageVaultPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageVaultPreview == null) {
        break missingId;
      }

      id = R.id.pdfControls;
      LinearLayout pdfControls = ViewBindings.findChildViewById(rootView, id);
      if (pdfControls == null) {
        break missingId;
      }

      id = R.id.previewFrame;
      FrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      id = R.id.progressPreviewLoading;
      ProgressBar progressPreviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressPreviewLoading == null) {
        break missingId;
      }

      id = R.id.scrollTextPreview;
      ScrollView scrollTextPreview = ViewBindings.findChildViewById(rootView, id);
      if (scrollTextPreview == null) {
        break missingId;
      }

      id = R.id.seekAudioProgress;
      SeekBar seekAudioProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekAudioProgress == null) {
        break missingId;
      }

      id = R.id.tvAudioDuration;
      TextView tvAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDuration == null) {
        break missingId;
      }

      id = R.id.tvAudioElapsed;
      TextView tvAudioElapsed = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioElapsed == null) {
        break missingId;
      }

      id = R.id.tvAudioPreviewIcon;
      TextView tvAudioPreviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPreviewIcon == null) {
        break missingId;
      }

      id = R.id.tvAudioPreviewStatus;
      TextView tvAudioPreviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPreviewStatus == null) {
        break missingId;
      }

      id = R.id.tvPdfPageLabel;
      TextView tvPdfPageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfPageLabel == null) {
        break missingId;
      }

      id = R.id.tvPreviewFileInfo;
      TextView tvPreviewFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewFileInfo == null) {
        break missingId;
      }

      id = R.id.tvPreviewFileName;
      TextView tvPreviewFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewFileName == null) {
        break missingId;
      }

      id = R.id.tvTextDocument;
      TextView tvTextDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDocument == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so vaultPreviewRoot is rootView itself. A root
      // of another type throws ClassCastException here, but only after all the earlier lookups
      // have passed.
      ConstraintLayout vaultPreviewRoot = (ConstraintLayout) rootView;

      // Checked after the cast, so with a wrong root type and no videoVaultPreview, the caller
      // sees the ClassCastException above.
      id = R.id.videoVaultPreview;
      VideoView videoVaultPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoVaultPreview == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is cast again for the first
      // argument, giving the same object as vaultPreviewRoot.
      return new ActivityVaultPreviewBinding((ConstraintLayout) rootView, audioProgressContainer,
          btnAudioPlayPause, btnCloseVaultPreview, btnExportVaultFile, btnPdfNext, btnPdfPrevious,
          btnPdfZoomIn, btnPdfZoomOut, imageVaultPreview, pdfControls, previewFrame,
          progressPreviewLoading, scrollTextPreview, seekAudioProgress, tvAudioDuration,
          tvAudioElapsed, tvAudioPreviewIcon, tvAudioPreviewStatus, tvPdfPageLabel,
          tvPreviewFileInfo, tvPreviewFileName, tvTextDocument, vaultPreviewRoot,
          videoVaultPreview);
    }
    // For a missing btnPdfNext, the message reads "Missing required view with ID:
    // com.quatalia.sentinexvault:id/btnPdfNext". It is thrown as a NullPointerException, so only
    // a handler for that type catches it.
    String missingId = rootView.getResources().getResourceName(id);
    // The local String reuses the label's name without conflict, because Java keeps statement
    // labels and variable names apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
