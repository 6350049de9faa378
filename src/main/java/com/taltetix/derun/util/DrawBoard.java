/*
 * Builds a scratch-drawing dialog around a DrawView and wires four buttons to it: close, undo,
 * clear and redo. board returns the dialog and keeps both it and the DrawView in fields, which the
 * click listeners read at click time.
 */
package com.taltetix.derun.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.byox.drawview.views.DrawView;
import com.taltetix.derun.R;
import com.taltetix.first.util.Help;

public class DrawBoard {

    AlertDialog alertDialog;
    DrawView mDrawView;

    public AlertDialog board(Context context) {
        alertDialog = Help.getHelp().showDialog(R.layout.dialog_draft, context, R.style.DialogStyle);
        // Looked up straight after showDialog, so the dialog must already have its layout attached
        // there, or this and the findViewById calls below return null.
        mDrawView = alertDialog.findViewById(R.id.draw_view);

        alertDialog.findViewById(R.id.ly_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.findViewById(R.id.ly_upper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Undo here and redo below are guarded by canUndo and canRedo, so a click with no
                // history does nothing.
                if (mDrawView.canUndo()) {
                    mDrawView.undo();

                }
            }
        });


        alertDialog.findViewById(R.id.ly_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDrawView.restartDrawing();
            }
        });


        alertDialog.findViewById(R.id.ly_lower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDrawView.canRedo()) {
                    mDrawView.redo();
                }

            }
        });
        return alertDialog;
    }

}
