package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * A preference that edits its value in a dialog of its own layout; subclasses fill the layout in
 * onBindDialogView and take the value in onDialogClosed.
 */
public abstract class DialogPreferenceBase extends DialogPreference {
    public DialogPreferenceBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showDialog(PreferenceFragmentCompat fragment) {
        Context context = fragment.requireContext();
        View view = LayoutInflater.from(context).inflate(getDialogLayoutResource(), null);
        onBindDialogView(view);
        new AlertDialog.Builder(context)
                .setTitle(getDialogTitle())
                .setView(view)
                .setPositiveButton(getPositiveButtonText(), (dialog, which) -> onDialogClosed(true))
                .setNegativeButton(getNegativeButtonText(), (dialog, which) -> onDialogClosed(false))
                .show();
    }

    protected void onBindDialogView(View view) {
    }

    protected void onDialogClosed(boolean positiveResult) {
    }
}
