/*
 * Draws a row of equal dots with a highlighted dot that slides along it to show progress.
 * setData() lays out one normal dot per item and places the focus dot over the first; advance()
 * then slides the focus dot one place right per call, stopping after count moves. Dots are 10
 * units square and spaced 24 units apart, all passed through ScreenAdapter.scale.
 */
package com.quadarix.baseView.upgradeGuide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.moons.tether.wifi.R;
import com.quadarix.helper.ScreenAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * 引导图片播放点
 */
public class ProgressDots extends AbsoluteLayout {

    private Context context;

    private ImageView focusDot;

    /**
     * count is the number of dots from setData; position is how many places the focus dot has
     * moved, from 0 up to count.
     */
    private int count=0;
    private int position=0;

    public ProgressDots(Context context){
        super(context);
        this.context=context;
        initView();
    }

    public ProgressDots(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context=context;
        initView();
    }

    public ProgressDots(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        this.context=context;
        initView();
    }

    private void initView(){
       LayoutInflater.from(context).inflate(R.layout.view_progressdots, this);
    }

    public void advance(){
        // Before setData count is 0, so this returns at once and focusDot, still null, is never
        // used.
        if(position<count){
            position++;
        }else{
            return;
        }
        // Target x is scale(position*24), the x of normal dot number position; for example the
        // second call gives position 2 and x scale(48), the third dot.
        ViewPropertyAnimator.animate(focusDot).translationX(ScreenAdapter.scale(position*14+position*10)).setDuration(200).start();

    }

    public void setData(int total){
        count=total;
        position=0;
        // A total of zero or less records the count but adds no normal dots and no focus dot.
        if(count>0){
            for(int i=0;i<total;i++ ){
                ImageView normalDot=new ImageView(context);
                LayoutParams params=new LayoutParams(ScreenAdapter.scale(10),ScreenAdapter.scale(10),ScreenAdapter.scale(i*14+i*10),ScreenAdapter.scale(0));
                normalDot.setBackgroundDrawable(getResources().getDrawable(R.drawable.update_guide_dot_normal));
                this.addView(normalDot,params);
            }

            // Added last so it draws on top of the normal dots, starting over dot 0.
            focusDot=new ImageView(context);
            LayoutParams params=new LayoutParams(ScreenAdapter.scale(10),ScreenAdapter.scale(10),ScreenAdapter.scale(0),ScreenAdapter.scale(0));
            focusDot.setBackgroundDrawable(getResources().getDrawable(R.drawable.update_guide_dot_focus));
            this.addView(focusDot,params);
        }
    }
}
