package com.quabetec.logotexture.hdlogomaker.customKeyboardView;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.animation.Animation;

public class CustomKeyboardView extends KeyboardView
{


  public CustomKeyboardView(Context paramContext,AttributeSet paramAttributeSet){
    super(paramContext,paramAttributeSet);
  }

  public void animateIn(Animation paramAnimation)
  {
    // Replaces any listener already on this animation.
    paramAnimation.setAnimationListener(new Animation.AnimationListener()
    {
      @Override
      public void onAnimationEnd(Animation animation) {
        // The view turns visible only when the animation ends, not when it starts.
        setVisibility(VISIBLE);
      }
      public void onAnimationRepeat(Animation paramAnimation) {}
      public void onAnimationStart(Animation paramAnimation) {}
    });
    setAnimation(paramAnimation);
  }

}
