/*
 * Abstract base for the download_progress_content_dialog binding. It exposes no view fields, and
 * the 0 passed to ViewDataBinding means no observable fields are tracked.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of download_progress_content_dialog that have ids.
 */
public abstract class DownloadProgressContentDialogBinding extends ViewDataBinding {

    protected DownloadProgressContentDialogBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
