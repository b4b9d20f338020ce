/*
 * Binds the activity_welcome layout to its single typed view, btnGetStarted, alongside the
 * ConstraintLayout root. inflate builds the tree and delegates to bind, which looks the button up
 * below the root and throws a NullPointerException naming the id when it is absent. A returned
 * binding therefore always holds both views.
 */
package com.quatalia.sentinexvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quatalia.sentinexvault.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGetStarted;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGetStarted) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching, if asked for, happens through addView, and
    // a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnGetStarted;
      MaterialButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      // The root is cast only after the button is found, so a missing button is reported before a
      // root of the wrong type.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, btnGetStarted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
