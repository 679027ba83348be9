/*
 * A layout-based button with an optional text and an optional image, read from the MenuButton
 * styled attributes and arranged by RelativeLayout rules. With both present, the image sits
 * against one side (the left if imageLeft) and the text sits next to it toward the other side,
 * both centred vertically. Text alone is centred, and an image alone fills the view. Any part that
 * is absent is made invisible. Text set later through setText only changes the label and its
 * visibility.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.ResourceAttrs;
import com.torvivex.viergewinntmultiplayer.util.AnimatedLayout;

/**
 * Button with an optional text and an optional image.
 */
public class ViewMenuButton extends AnimatedLayout{
  
  private String  text;
  private float textSize;
  private int imageResId = -1;
  private boolean imageLeft;
  private TextView tvText;
  private ImageView ivImage;

  /**
   * The constructor without attributes skips readAttributes, so text stays null and imageResId
   * stays -1: no text and no image until setText.
   */
  public ViewMenuButton(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    readAttributes(attrs);
    initView();
  }
  
  public ViewMenuButton(Context context, AttributeSet attrs){
    super(context, attrs);
    readAttributes(attrs);
    initView();
  }

  public ViewMenuButton(Context context){
    super(context);
    initView();
  }

  /**
   * An imageResId of -1 means no image, and imageLeft defaults to true.
   */
  private void readAttributes(AttributeSet attrs){
    TypedArray a = this.getContext().obtainStyledAttributes(attrs, ResourceAttrs.Styleable.MenuButton);
    try{
      // A text attribute that is not set leaves text null, which initView treats like an empty
      // text.
      this.text = a.getString(ResourceAttrs.Styleable.MenuButton_text);
    }catch(Resources.NotFoundException e){
      this.text = "";
    }
    try{
      this.imageResId = a.getResourceId(ResourceAttrs.Styleable.MenuButton_image, -1);
    }catch(Resources.NotFoundException e){
      this.imageResId = -1;
    }
    try{
      this.imageLeft = a.getBoolean(ResourceAttrs.Styleable.MenuButton_imageLeft, true);
    }catch(Resources.NotFoundException e){
      this.imageLeft = true;
    }
    try{
      // android:textSize is read as a resource reference. A literal size or no size gives -1, and
      // looking up -1 throws Resources.NotFoundException, so the text size falls back to 10 px.
      int textSizeId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textSize", -1);
      try{
        this.textSize = getResources().getDimensionPixelSize(textSizeId);
      }catch(NullPointerException e){
        this.textSize = 10;
      }
    }catch(Resources.NotFoundException e){
      this.textSize = 10;
    }
    // The array is recycled only after every read, since its values cannot be used afterwards.
    a.recycle();
  }
  
  /**
   * Must run after readAttributes, because it reads text, textSize, imageResId and imageLeft.
   */
  private void initView(){
    final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_menubutton, this, true);
    
    this.setFocusable(true);
    this.setFocusableInTouchMode(true);
        
    //-- Text
    this.tvText = (TextView)this.findViewById(R.id.tvText);
    tvText.setShadowLayer(1.5f, 5, 5, getContext().getResources().getColor(R.color.black_shadow));
    //-- Image
    this.ivImage = (ImageView)this.findViewById(R.id.ivImage);
    ivImage.setScaleType(ImageView.ScaleType.FIT_START );
    ivImage.setAdjustViewBounds(true);
    
    if(this.text != null && !this.text.equals("")){
      tvText.setText(text);
      // The size is applied in pixels, because readAttributes stored a pixel size.
      tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }else{
      tvText.setVisibility(View.INVISIBLE);
    }
    if(imageResId == -1){
      ivImage.setVisibility(View.INVISIBLE);
    }else{
      ivImage.setImageResource(imageResId);
    }
    
    //--Text Layoutparam
    if(this.text != null && !this.text.equals("")){
      // Copying the inflated parameters keeps their width and height but starts with no rules, so
      // only the rules added below apply.
      RelativeLayout.LayoutParams layoutParamsText = new RelativeLayout.LayoutParams(tvText.getLayoutParams());
      if(imageResId != -1){
        // With imageLeft true, the text is pinned to the right edge and placed right of the image;
        // with false, the layout is mirrored.
        layoutParamsText.addRule(imageLeft?RelativeLayout.ALIGN_PARENT_RIGHT:RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsText.addRule(imageLeft?RelativeLayout.RIGHT_OF:RelativeLayout.LEFT_OF, R.id.ivImage);
        layoutParamsText.addRule(RelativeLayout.CENTER_VERTICAL);
      }else{
        layoutParamsText.addRule(RelativeLayout.CENTER_IN_PARENT);
      }
      tvText.setLayoutParams(layoutParamsText);
    }
    //--Image Layoutparam
    if(imageResId != -1){
      RelativeLayout.LayoutParams layoutParamsIv;
      if(text != null && !text.equals("")){
        layoutParamsIv = new RelativeLayout.LayoutParams(ivImage.getLayoutParams());
        layoutParamsIv.addRule(imageLeft?RelativeLayout.ALIGN_PARENT_LEFT:RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsIv.addRule(RelativeLayout.CENTER_VERTICAL);
      }else{
        // An image without text takes the whole view, scaled from the top-left by FIT_START.
        layoutParamsIv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParamsIv.addRule(RelativeLayout.CENTER_IN_PARENT);
      }
      ivImage.setLayoutParams(layoutParamsIv);
    }
    this.requestLayout();
  }

  public TextView getTvText(){
    return tvText;
  }
  
  /**
   * Only the reference is replaced; the given view is not added to this layout and no rules are
   * applied to it.
   */
  public void setTvText(TextView tvText){
    this.tvText = tvText;
  }
  
  public ImageView getIvImage(){
    return ivImage;
  }
  
  public void setIvImage(ImageView ivImage){
    this.ivImage = ivImage;
  }
  
  /**
   * This shows the label even if it was hidden at construction. The size and layout rules from
   * initView are not applied, so the label keeps the parameters it already had.
   */
  public void setText(String text){
    this.tvText.setText(text);
    this.tvText.setVisibility(View.VISIBLE);
  }
}
