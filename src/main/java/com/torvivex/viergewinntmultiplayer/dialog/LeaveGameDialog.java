/*
 * Asks whether to leave the game. No closes the dialog, and yes calls the caller's LeaveListener.
 * Both act on the first touch down rather than on release.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.torvivex.fourinarow.R;

@SuppressLint("ValidFragment")
public class LeaveGameDialog extends BaseDialog
{
	private LeaveListener listener;
	
	
	public LeaveGameDialog ()
	{}
	
	public LeaveGameDialog (String title, LeaveListener listener)
	{		
		super(title);
		
		this.listener = listener;
	}
	
	@Override
	public void inflateContent (LayoutInflater inflater)
	{
		View v = inflater.inflate(R.layout.dialog_leave_game, null);
		
		
		
		// Returning false leaves the touch unconsumed, so the button still gets its usual touch
		// handling afterwards.
		v.findViewById(R.id.leave_bt_no).setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN)
					closeDialog();
				
				return false;
			}
		});
		
		
		v.findViewById(R.id.leave_bt_yes).setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Yes does not close the dialog; the listener decides what follows, and with no
				// listener a press does nothing.
				if (event.getAction()==MotionEvent.ACTION_DOWN)
				{
					if (listener!=null)
						listener.onConfirm();
				}
					
				
				return false;
			}
		});
		
		
		addContentView(v,null);		
	}
	
	
	public interface LeaveListener
	{
		public void onConfirm();
	}
	
	
}
