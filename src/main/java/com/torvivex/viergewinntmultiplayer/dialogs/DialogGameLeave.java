/*
 * Shows a yes/no confirmation for leaving a game. "No" closes the dialog, and "yes" only reports
 * to the listener given at construction, which decides what happens next.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.torvivex.viergewinntmultiplayer.R;

public class DialogGameLeave extends MyDialogFragment {

    /**
     * Null when the dialog is rebuilt through the empty constructor, so the yes button then does
     * nothing.
     */
    private onLeaveClickListener _listener;

    // must have
    public DialogGameLeave() {
    }

    public DialogGameLeave(String title, onLeaveClickListener listener) {
        super(title);
        _listener = listener;

    }

    @Override
    public void init(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.dialog_leave_game, null);

        layout.findViewById(R.id.leave_bt_no).setOnTouchListener(new View.OnTouchListener() {            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts on the first touch down rather than on release. Returning false leaves
                // the event unconsumed for the view's own handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    close();
                }
                return false;
            }
        });

        layout.findViewById(R.id.leave_bt_yes).setOnTouchListener(new View.OnTouchListener() {            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The dialog stays open here, so closing after "yes" is the listener's job.
                    if (_listener != null) _listener.yes();
                }
                return false;
            }
        });

        addLayout(layout, null);
    }

    public interface onLeaveClickListener {
        void yes();
    }

}
