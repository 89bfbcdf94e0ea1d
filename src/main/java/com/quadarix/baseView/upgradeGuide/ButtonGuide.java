/*
 * Shows an upgrade prompt image with one or two stacked buttons and turns remote-control key
 * presses into confirm or cancel callbacks. reset() reads the force-update flag from
 * AppUpdateHelper, builds the buttons into the buttons list and puts the selection on index 0.
 * dispatchKeyEvent then moves the highlight between list entries with up and down, and reports the
 * choice through ButtonGuideCallback. reset() has to run before key handling means anything, since
 * the list starts empty.
 */
package com.quadarix.baseView.upgradeGuide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.moons.tether.wifi.R;
import com.quadarix.helper.AppUpdateHelper;
import com.quadarix.helper.EventTracker;
import com.quadarix.helper.ScreenAdapter;

import java.util.ArrayList;

public class ButtonGuide extends AbsoluteLayout {

    private Context context;

    private ImageView notesImage;

    /**
     * Buttons in top-to-bottom order; an entry's index is the selectedIndex value that highlights
     * it, and index 0 confirms while index 1 cancels.
     */
    private ArrayList<UpgradeButton> buttons = new ArrayList<>();

    /**
     * Index into buttons of the highlighted entry; previousIndex holds the entry just left so its
     * highlight can be cleared.
     */
    private int selectedIndex = 0;
    private int previousIndex = 0;

    private ButtonGuideCallback callback;
    public ButtonGuide(Context context){
        super(context);
        this.context=context;
        initView();
    }

    public ButtonGuide(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context=context;
        initView();
    }

    public ButtonGuide(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        this.context=context;
        initView();
    }

    private void initView(){
        // Attaches the layout's children to this view, then sets the picture of the notes image.
        LayoutInflater.from(context).inflate(R.layout.view_buttonguide,this,true);
        notesImage=(ImageView)findViewById(R.id.view_buttonguide_img_notes);
        notesImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.update_guide_3));

    }

    /**
     * Type 1 adds only the first button, type 2 adds a second one below it, and any other value
     * adds nothing. Each AbsoluteLayout.LayoutParams is width, height, x, y: both buttons are 583
     * by 183 at x 349, the first at y 440 and the second at y 519, all passed through
     * ScreenAdapter.scale. The first button starts highlighted to match selectedIndex 0.
     */
    private void setButtonByType(int type) {
        if(1==type){
            UpgradeButton upgradeButton =new UpgradeButton(context);
            LayoutParams params=new LayoutParams(ScreenAdapter.scale(583),ScreenAdapter.scale(183),ScreenAdapter.scale(349),ScreenAdapter.scale(440));
            ScreenAdapter.getInstance(getContext()).adaptView(upgradeButton);
            addView(upgradeButton,params);
            upgradeButton.setButtonText("立即升级");
            upgradeButton.setButtonIsSelected(true);
            buttons.add(upgradeButton);
        }else if(2==type){
            UpgradeButton upgradeButton =new UpgradeButton(context);
            LayoutParams params=new LayoutParams(ScreenAdapter.scale(583),ScreenAdapter.scale(183),ScreenAdapter.scale(349),ScreenAdapter.scale(440));
            ScreenAdapter.getInstance(getContext()).adaptView(upgradeButton);
            addView(upgradeButton,params);
            upgradeButton.setButtonText("立即升级");
            upgradeButton.setButtonIsSelected(true);
            buttons.add(upgradeButton);

            UpgradeButton upgradeButton1 =new UpgradeButton(context);
            LayoutParams params1=new LayoutParams(ScreenAdapter.scale(583),ScreenAdapter.scale(183),ScreenAdapter.scale(349),ScreenAdapter.scale(519));
            ScreenAdapter.getInstance(getContext()).adaptView(upgradeButton1);
            addView(upgradeButton1,params1);
            upgradeButton1.setButtonText("取消");
            upgradeButton1.setButtonIsSelected(false);
            buttons.add(upgradeButton1);
        }

    }

    /**
     * Moves the selection back to the top entry; under a forced update only the confirm button is
     * built, so there is no cancel entry to select.
     */
    public void reset(){
        selectedIndex=0;
        buttons.clear();
        if(AppUpdateHelper.getInstance(context).isForceUpdate())
            setButtonByType(1);
        else
            setButtonByType(2);

    }

    /**
     * Handles key presses itself without calling super, so child views never see them. An up or
     * down press that cannot move returns false and leaves the key to the parent; for example,
     * with two buttons and selectedIndex 1, DPAD_DOWN fails the check 1 < 1 and falls through to
     * return false.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            if(event.getKeyCode()== KeyEvent.KEYCODE_DPAD_DOWN){
                if(selectedIndex<buttons.size()-1){
                    previousIndex =selectedIndex;
                    selectedIndex++;

                    // Clears the old highlight before setting the new one, so only the newly
                    // selected entry stays highlighted.
                    buttons.get(previousIndex).setButtonIsSelected(false);
                    buttons.get(selectedIndex).setButtonIsSelected(true);
                    return true;
                }
            }else if(event.getKeyCode()== KeyEvent.KEYCODE_DPAD_UP){
                if(selectedIndex>0){
                    previousIndex =selectedIndex;
                    selectedIndex--;

                    buttons.get(previousIndex).setButtonIsSelected(false);
                    buttons.get(selectedIndex).setButtonIsSelected(true);
                    return true;
                }
            }else if(event.getKeyCode()== KeyEvent.KEYCODE_DPAD_CENTER){
                // Center is consumed even when no callback is set; with only one button
                // selectedIndex stays 0, so only onConfirm can fire.
                if(selectedIndex==0){
                    if(callback!=null){
                        callback.onConfirm();
                    }
                }else if(1==selectedIndex){
                    if(callback!=null){
                        callback.onCancel();
                    }
                }

                return true;
            }else if(event.getKeyCode()== KeyEvent.KEYCODE_BACK){
                // Under a forced update Back is only recorded with the event tracker and never
                // reaches the callback; otherwise it acts like choosing cancel.
                if(AppUpdateHelper.getInstance(context).isForceUpdate()){
                    EventTracker.getInstance().onForceUpdateBack();
                }else{
                    if(callback!=null){
                        callback.onCancel();
                    }
                }
                return true;
            }
            return false;
        }
        // every non-down event is consumed
        return true;
    }

    public void setCallBack(ButtonGuideCallback cb){
        this.callback=cb;
    }
}
