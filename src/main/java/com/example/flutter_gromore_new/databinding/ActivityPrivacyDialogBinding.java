/*
 * Binds the privacy dialog layout, a ConstraintLayout root holding a single FlutterView, to typed
 * fields. It uses the same inflate-then-bind path as the splash binding, so a missing flutter_view
 * child ends in a NullPointerException that names its resource.
 */
package com.example.flutter_gromore_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.flutter_gromore_new.R;

import io.flutter.embedding.android.FlutterView;

public final class ActivityPrivacyDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlutterView flutterView;

  public ActivityPrivacyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlutterView flutterView) {
    this.rootView = rootView;
    this.flutterView = flutterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, so bind can cast it; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_privacy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the error path can report only flutter_view.
    missingId: {
      id = R.id.flutter_view;
      FlutterView flutterView = ViewBindings.findChildViewById(rootView, id);
      if (flutterView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws before the binding is built.
      return new ActivityPrivacyDialogBinding((ConstraintLayout) rootView, flutterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
