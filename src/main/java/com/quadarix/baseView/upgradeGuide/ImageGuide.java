/*
 * Plays a two-step picture guide shown during an upgrade, advancing one step per center key press.
 * reset() loads the two pictures, rebuilds the progress dots with three places and sets step back
 * to 0. The first press animates the first image, whose listener advances the dots and hides it.
 * The second press animates the second image, whose listener advances the dots, hides it and
 * reports onGuideEnd through the callback.
 */
package com.quadarix.baseView.upgradeGuide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.moons.tether.wifi.R;

/**
 * 升级时图片向导
 */
public class ImageGuide extends AbsoluteLayout {

    private Context context;

    /**
     * Package-private so the animation listeners can hide these images and reach dots and
     * callback.
     */
    ImageView firstImage;
    ImageView secondImage;

    ProgressDots dots;

    /**
     * Number of animations started since reset: 0 before any, 1 after the first, 2 after both.
     */
    private int step=0;

    ImageGuideCallback callback;
    public ImageGuide(Context context){
        super(context);
        this.context=context;
        initView();
    }

    public ImageGuide(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context=context;
        initView();
    }

    public ImageGuide(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        this.context=context;
        initView();
    }


    private void playFirstStep(){
        Animation hyperspaceJumpAnimation = AnimationUtils
                .loadAnimation(context, R.anim.anim_upgrade_image);
        hyperspaceJumpAnimation.setAnimationListener(new FirstImageListener(this));
        firstImage.startAnimation(hyperspaceJumpAnimation);
        // Counted when the animation starts, not when it ends, so a second press during the first
        // animation already starts the second step.
        step++;
    }

    private void playSecondStep(){
        Animation hyperspaceJumpAnimation = AnimationUtils
                .loadAnimation(context, R.anim.anim_upgrade_image);
        hyperspaceJumpAnimation.setAnimationListener(new SecondImageListener(this));
        secondImage.startAnimation(hyperspaceJumpAnimation);
        step++;
    }

    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.view_upgrade_view_image,this,true);
        firstImage=(ImageView)findViewById(R.id.image_guide_frist);
        secondImage=(ImageView)findViewById(R.id.image_guide_second);

        dots=(ProgressDots)findViewById(R.id.image_guide_dots);

    }

    public void reset(){
        step=0;
        secondImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.update_guide_2));
        firstImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.update_guide_1));

        dots.setData(3);
    }

    public void finish(){

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            if(event.getKeyCode()== KeyEvent.KEYCODE_DPAD_CENTER){
                // From step 2 on neither case matches, so further center presses are consumed
                // without effect.
                switch (step){
                    case 0:
                        playFirstStep();
                        break;
                    case 1:
                        playSecondStep();
                        break;
                }
                return true;
            }
        }

        // Other keys and non-down events are left unhandled and, since super is not called, are
        // not passed on to the children.
        return false;
    }

    public void setCallBack(ImageGuideCallback cb){
        this.callback=cb;
    }
}
