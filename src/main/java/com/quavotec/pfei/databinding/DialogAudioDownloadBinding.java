/*
 * Gives typed access to the five child views of the dialog_audio_download layout under its
 * LinearLayout root. Either inflate overload builds the view tree and passes its root to bind,
 * which looks up every child id and only then calls the private constructor, so a binding exists
 * only once all five views were found. bind can also wrap a root inflated elsewhere.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class DialogAudioDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView audioDownloadMessage;

  @NonNull
  public final StyledTextView audioDownloadPercent;

  @NonNull
  public final ProgressBar audioDownloadProgress;

  @NonNull
  public final StyledTextView audioDownloadSkip;

  @NonNull
  public final StyledTextView audioDownloadTitle;

  private DialogAudioDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView audioDownloadMessage, @NonNull StyledTextView audioDownloadPercent,
      @NonNull ProgressBar audioDownloadProgress, @NonNull StyledTextView audioDownloadSkip,
      @NonNull StyledTextView audioDownloadTitle) {
    this.rootView = rootView;
    this.audioDownloadMessage = audioDownloadMessage;
    this.audioDownloadPercent = audioDownloadPercent;
    this.audioDownloadProgress = audioDownloadProgress;
    this.audioDownloadSkip = audioDownloadSkip;
    this.audioDownloadTitle = audioDownloadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters from it, while false keeps the
    // inflater from attaching, so root is always the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_audio_download, parent, false);
    if (attachToParent) {
      // Attaching happens here instead; with attachToParent true, parent must be non-null or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioDownloadBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call, with id left on
    // the failing view; e.g. if only audio_download_percent is absent, the message lookup passes,
    // id is set to the percent id, and the exception names that resource.
    missingId: {
      id = R.id.audio_download_message;
      StyledTextView audioDownloadMessage = ViewBindings.findChildViewById(rootView, id);
      if (audioDownloadMessage == null) {
        break missingId;
      }

      id = R.id.audio_download_percent;
      StyledTextView audioDownloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (audioDownloadPercent == null) {
        break missingId;
      }

      id = R.id.audio_download_progress;
      ProgressBar audioDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioDownloadProgress == null) {
        break missingId;
      }

      id = R.id.audio_download_skip;
      StyledTextView audioDownloadSkip = ViewBindings.findChildViewById(rootView, id);
      if (audioDownloadSkip == null) {
        break missingId;
      }

      id = R.id.audio_download_title;
      StyledTextView audioDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioDownloadTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogAudioDownloadBinding((LinearLayout) rootView, audioDownloadMessage,
          audioDownloadPercent, audioDownloadProgress, audioDownloadSkip, audioDownloadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
