/*
 * Wraps an AlertDialog around one inflated layout whose title, message, content frame and two
 * buttons are looked up once in the constructor. Each setter fills one part, makes it visible and
 * returns this, so the calls can be chained before show. Parts never set keep whatever visibility
 * the layout gives them. Button clicks go through setButton, which wraps the caller's listener in
 * one that falls back to dismiss.
 */
package com.model.s.launcher.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

/**
 * A dialog with a title, a message or custom view, and up to two buttons. A button's listener
 * decides whether to dismiss; a button without a listener just dismisses.
 */
public class MaterialDialog {
    private final Context mContext;
    private final AlertDialog mDialog;
    private final View mRoot;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mContent;
    private final Button mPositive;
    private final Button mNegative;

    public MaterialDialog(Context context) {
        mContext = context;
        // Inflated with a null parent, so the XML root's layout_ attributes are not applied at
        // this point.
        mRoot = LayoutInflater.from(context).inflate(R.layout.material_dialog_layout, null);
        mTitle = mRoot.findViewById(R.id.material_dialog_title);
        mMessage = mRoot.findViewById(R.id.material_dialog_message);
        mContent = mRoot.findViewById(R.id.material_dialog_content);
        mPositive = mRoot.findViewById(R.id.material_dialog_positive);
        mNegative = mRoot.findViewById(R.id.material_dialog_negative);
        // Built once here with the custom view but not shown; show and dismiss act on this one
        // dialog.
        mDialog = new AlertDialog.Builder(context).setView(mRoot).create();
    }

    public MaterialDialog setTitle(int resId) {
        mTitle.setText(resId);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        mMessage.setText(resId);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setView(View view) {
        // Clearing first makes a second setView replace the earlier view instead of stacking both.
        mContent.removeAllViews();
        mContent.addView(view);
        mContent.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        setButton(mPositive, resId, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        setButton(mNegative, resId, listener);
        return this;
    }

    private void setButton(Button button, int resId, final View.OnClickListener listener) {
        button.setText(resId);
        button.setVisibility(View.VISIBLE);
        // A non-null listener runs alone and must call dismiss itself if the dialog should close;
        // for example, a validating listener can keep the dialog open by not calling it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setBackground(Drawable drawable) {
        // Applies to the inflated root view, not to the dialog window.
        mRoot.setBackground(drawable);
    }

    public Context getContext() {
        return mContext;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
