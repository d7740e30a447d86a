/*
 * Launches the app the way the tests do and prints a text outline of what is visible. The
 * activity's content prints first, then each dialog that is still showing. Each level of nesting
 * adds one space of indent.
 */
package com.beldario.constructionconcretecalculator;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in its host here (README): launches MainActivity from the launcher intent in
 * Robolectric and prints the screen, then any dialog on it, one visible view a line.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppTestBase.launch();
        print(activity.findViewById(android.R.id.content), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog --");
                print(dialog.findViewById(android.R.id.content), "");
            }
        }
    }

    private static void print(View view, String indent) {
        // A hidden view also keeps its whole subtree out of the outline.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // A spinner prints its selected item in angle brackets, and its children are not walked.
        if (view instanceof Spinner) {
            System.out.println(indent + "<" + ((Spinner) view).getSelectedItem() + ">");
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in parentheses. A view with neither prints no
            // line, but its children still print.
            String shown = text.length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            // EditText and Button both extend TextView, so these marks tell them apart: _field_
            // and [button].
            if (view instanceof EditText)
                shown = "_" + shown + "_";
            else if (view instanceof Button)
                shown = "[" + shown + "]";
            if (!shown.isEmpty())
                System.out.println(indent + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                print(group.getChildAt(i), indent + " ");
        }
    }
}
