/*
 * A chat panel that starts hidden, lists ChatMessage entries and hides again when its close button
 * is touched. Outside code reaches the send button and text field through getButton and
 * getEditText. It appends entries with addMessage, which go into the list through MessageAdapter.
 * Whenever the panel becomes GONE, the soft keyboard is dismissed from the message field's window.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivex.fourinarow.R;

import java.util.ArrayList;

public class ChatView extends RelativeLayout{
  private MyButton sendButton;
  private EditText  messageInput;
  private ListView  messageList;
  
  /**
   * Holds this view so that the anonymous listener and the adapter can reach it.
   */
  private ChatView chatView;
  
  public ChatView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    initView();
  }
  
  public ChatView(Context context, AttributeSet attrs){
    super(context, attrs);
    initView();
  }
  
  public ChatView(Context context){
    super(context);
    initView();
  }
  
  private void initView(){
    chatView = this;
    // The panel stays hidden until outside code makes it visible.
    this.setVisibility(View.GONE);
    LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
    inflater.inflate(R.layout.view_chat, this, true);
    
    sendButton = (MyButton) findViewById(R.id.chat_bt_send);
    messageInput = (EditText) findViewById(R.id.chat_et_message);
    messageList = (ListView) findViewById(R.id.chat_listView);
    // Together with stack-from-bottom, this makes the list fill from the bottom and scroll to the
    // newest entry each time one is added.
    messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    messageList.setStackFromBottom(true);
    MessageAdapter adapter = new MessageAdapter(this.getContext(), R.layout.cell_chat, new ArrayList<ChatMessage>());
    messageList.setAdapter(adapter);
    
    ViewMenuButton closeChat = (ViewMenuButton)findViewById(R.id.chat_bt_close);
    closeChat.setOnTouchListener(new OnTouchListener(){
      @Override
      public boolean onTouch(View v, MotionEvent event){
        // Only the down event closes the panel and is consumed; the other events of the touch go
        // on to normal handling.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
          chatView.setVisibility(View.GONE);
          return true;
        }
        return false;
      }
    });
  }
  
  @Override
  protected void onVisibilityChanged(View changedView, int visibility){
    super.onVisibilityChanged(changedView, visibility);
    // Any failure while hiding the keyboard is ignored.
    if(visibility == View.GONE){
      try{
        InputMethodManager imm = (InputMethodManager)chatView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
      }catch(Exception e){}
    }
  }
  
  public MyButton getButton(){
    return sendButton;
  }
  
  public EditText getEditText(){
    return messageInput;
  }
  
  /**
   * Adds a message to the chat list.
   */
  public void addMessage(ChatMessage cm){
    ((MessageAdapter) messageList.getAdapter()).add(cm);
    messageList.invalidate();
  }
  
  /**
   * Adapter for the ListView with the messages
   */
  private class MessageAdapter extends ArrayAdapter<ChatMessage>{
    private Context context;
    private int layoutResId;
    
    public MessageAdapter(Context context, int layoutResourceId,
        ArrayList<ChatMessage> messages) {
      super(context, layoutResourceId, messages);
      this.context = context;
      this.layoutResId = layoutResourceId;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Rows are recycled, so the layout parameters and text are set on every call, not just when
      // a row is inflated. Otherwise a reused row would keep the alignment of its earlier message.
      View row = convertView;

      ChatMessage cm = getItem(position);
      
      if (row == null) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = inflater.inflate(layoutResId, parent, false);
      }

      TextView tv = (TextView) row.findViewById(R.id.cell_chat_message);
      
      // Messages from the other side sit at the left and local ones at the right; the text colour
      // follows the player of the message.
      if(!cm.isLocal()){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 19);
        lp.gravity = Gravity.LEFT;
        tv.setLayoutParams(lp);
      }else{
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 21);
        lp.gravity = Gravity.RIGHT;
        tv.setLayoutParams(lp);
      }

      tv.setText(cm.getText());
      tv.setTextColor(chatView.getResources().getColor(cm.getTextColorResId()));
      
      return row;
    }
    
  }
  
}
