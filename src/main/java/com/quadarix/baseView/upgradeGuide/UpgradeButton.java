/*
 * Draws a guide button as a background image with a text label, and switches it between a
 * highlighted look and a plain look.
 */
package com.quadarix.baseView.upgradeGuide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;

public class UpgradeButton extends RelativeLayout {

    private Context context;
    private ImageView background;
    private TextView label;

    public UpgradeButton(Context context){
        super(context);
        this.context=context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.view_upgrade_button,this,true);

        background=(ImageView)findViewById(R.id.view_upgrade_button_bg);
        label=(TextView)findViewById(R.id.view_upgrade_button_text);
        // New buttons start in the plain look; callers highlight the one they select.
        setButtonIsSelected(false);

    }

    @SuppressLint("ResourceAsColor")
    public void setButtonIsSelected(boolean isSelected){
        if(isSelected){
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_btn_bg_selected));
            label.setAlpha(1f);
        }else{
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_btn_bg_normal));
            label.setAlpha(0.5f);
        }
    }

    public void setButtonText(String text){
        // Null or empty text is ignored, so the label keeps whatever text it had.
        if(!TextUtils.isEmpty(text)){
            label.setText(text);
        }
    }
}
