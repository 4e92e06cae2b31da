/*
 * KeyboardView that can be brought in through an animation and only becomes visible once that
 * animation ends.
 */
package com.quabetec.logotexture.hdlogomaker.customKeyboardView;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.animation.Animation;

public class CustomKeyboardView extends KeyboardView
{


  public CustomKeyboardView(Context context,AttributeSet attrs){
    super(context,attrs);
  }

  public void animateIn(Animation animation)
  {
    // Replaces any listener already on the animation. The view keeps its current visibility until
    // onAnimationEnd runs.
    animation.setAnimationListener(new Animation.AnimationListener()
    {
      @Override
      public void onAnimationEnd(Animation animation) {
        setVisibility(VISIBLE);
      }
      public void onAnimationRepeat(Animation animation) {}
      public void onAnimationStart(Animation animation) {}
    });
    setAnimation(animation);
  }

}
