/*
 * Shows one small poster tile: initViews inflates the tile layout and caches its child views, bind
 * fills them from a ProgramItem3, and setFocus switches between the normal and focused look.
 * Gaining focus scales screamFrame up over 100 ms. The title, cover and zone views change to their
 * focused state only when that scale-up ends with focus still held, through focusAnimatorListener.
 * Losing focus scales the frame back and resets those views at once. The focused field is the
 * state shared between setFocus and that end callback, so a quick focus-then-blur does not leave
 * the tile looking focused.
 */
package com.quadarix.baseView.mv;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.ImageLoadView;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.AnimationHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class PosterItemView extends RelativeLayout {
	private ImageLoadView programTagView;
	private ImageLoadView posterImage;
    private View normalCover;
    private View focusZone;
    private ImageLoadView iconView;
    private TextView durationText;
    private TextView titleText;
    private TextView focusTitleText;
    private View normalView;
    private View focusView;
    private View screamFrame;

    private String contentId = "";

    /**
     * Written by setFocus and read when the scale-up ends; it is true only while the tile holds
     * focus.
     */
    boolean focused = false;

    public PosterItemView(Context context) {
        super(context);
        this.initViews();
    }

    private Animation zoomInAnimation;
    private Animation zoomOutAnimation;

    private void initAnimations() {

        // The last two arguments are absolute pixel pivot coordinates, not fractions, so the tile
        // grows around that point; at these factors a 240 by 150 tile becomes about 262 by 165.
        zoomInAnimation = new ScaleAnimation(1.0f, 1.0909091f, 1.0f, 1.1029412f, 110.0f, 68.0f);
        zoomInAnimation.setDuration(100);
        zoomInAnimation.setFillAfter(true);

        zoomOutAnimation = new ScaleAnimation(1.0909091f, 1.0f, 1.1029412f, 1.0f, 110.0f, 68.0f);
        zoomOutAnimation.setDuration(100);
        // When the shrink finishes, the listener puts back the unfocused views.
        zoomOutAnimation.setAnimationListener(zoomOutListener);

    }

    /**
     * The listener is detached before cancelling so that no end callback can restore the unfocused
     * views after the tile is cleared.
     */
    public void cancelAnimation() {
        zoomOutAnimation.setAnimationListener(null);
        zoomOutAnimation.cancel();
    }

    private Animation.AnimationListener zoomOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            updateFocusState(false);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    /**
     * Both branches hide normalCover. The focused branch shows focusTitleText in opaque light grey
     * over focusZone and focusView. The unfocused branch shows titleText at half alpha (0x80) over
     * normalView.
     */
    private void updateFocusState(boolean focused) {
        if(focused) {
        	focusTitleText.setTextColor(0xffefefef);
        	titleText.setVisibility(View.INVISIBLE);
        	focusTitleText.setVisibility(View.VISIBLE);
        	normalCover.setVisibility(View.INVISIBLE);
        	focusZone.setVisibility(View.VISIBLE);
        	normalView.setVisibility(View.INVISIBLE);
        	focusView.setVisibility(View.VISIBLE);
        } else {
        	titleText.setVisibility(View.VISIBLE);
        	focusTitleText.setVisibility(View.INVISIBLE);
        	titleText.setTextColor(0x80efefef);
        	normalCover.setVisibility(View.INVISIBLE);
        	focusZone.setVisibility(View.INVISIBLE);
        	normalView.setVisibility(View.VISIBLE);
        	focusView.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the root's XML layout params are ignored and the fixed 240
        // by 150 params below decide its size.
        View layout = inflater.inflate(R.layout.view_short_video_first_page_small_item, null);

        programTagView = (ImageLoadView)layout.findViewById(R.id.view_short_video_first_poster_smallitem_program_tag);
        posterImage = (ImageLoadView)layout.findViewById(R.id.view_short_video_first_page_poster_img);
        normalCover = layout.findViewById(R.id.view_short_video_first_page_poster_cover_normal);
        focusZone = layout.findViewById(R.id.view_short_video_first_page_poster_focused_zone);
        iconView = (ImageLoadView)layout.findViewById(R.id.view_short_video_first_page_poster_icon);
        durationText = (TextView)layout.findViewById(R.id.view_short_video_first_page_poster_duration);
        titleText = (TextView)layout.findViewById(R.id.view_short_video_first_page_poster_title);
        focusTitleText = (TextView)layout.findViewById(R.id.view_short_video_first_page_poster_title_focus);
        normalView = (RelativeLayout)layout.findViewById(R.id.normal_view);
        focusView = (RelativeLayout)layout.findViewById(R.id.focus_view);
        screamFrame = (RelativeLayout)layout.findViewById(R.id.screamFrame);

        // Every tile starts in the unfocused state before any data is bound.
        updateFocusState(false);
        
        LinearLayout.LayoutParams contentViewLayout = new LinearLayout.LayoutParams(240, 150);
        this.addView(layout, contentViewLayout);

        this.initAnimations();

    }
    
    public void bind(ProgramItem3 item) {
    	// A null item blanks the texts and forgets contentId. The poster is reset to the default
    	// image only if something was bound before, so an already empty tile is not reloaded
    	// again.
    	if(item == null) {
            if(contentId.length() > 0) {
                posterImage.loadImage("", AnimationHelper.getDefaultPosterResId());
            }

            durationText.setText("");
            titleText.setText("");
            focusTitleText.setText("");
            contentId = "";
    	} else {
        	// Only type 4 items touch the tag: a tagCode maps to a bundled drawable, otherwise a
        	// tagUrl is loaded, otherwise the tag is hidden. For other types the tag keeps
        	// whatever state it had before.
        	if(4 == item.type) {
            	if(!TextUtils.isEmpty(item.tagCode)) {
            		int resId = AnimationHelper.getTagResId(item.tagCode);
            		programTagView.setImageResource(resId);
            		programTagView.setVisibility(VISIBLE);    		
            	} else {
            		if(!TextUtils.isEmpty(item.tagUrl)) { 
            			programTagView.setSrc(item.tagUrl);
            			programTagView.setVisibility(VISIBLE);
            		} else { 
            			programTagView.setVisibility(GONE);    		
            		}
            	}
        	}
    		
        	// contentId is what the null branch checks to decide whether the poster needs
        	// resetting.
        	contentId = item.linkValue;
            bindDetails(item.sid, "", item.imageUrl, item.duration, item.title);
            setBadges(item.iconCode, item.duration);
    	}
    }
    
    public void bindDetails(String contentId, String icon, String imageUrl, int duration, String title) {
        // A default resource id of -1 means there is no placeholder, so the image is loaded with
        // setSrc alone.
        int resId = AnimationHelper.getDefaultPosterResId();
        if(resId != -1) {
            posterImage.loadImage(imageUrl, resId);
        }else {
            posterImage.setSrc(imageUrl);
        }

        // A zero or negative duration leaves the text as it was; setBadges decides whether it is
        // visible.
        if(duration > 0){
            durationText.setText(AnimationHelper.formatDuration(2, duration));
        }
        
        this.titleText.setText(title);
        // The focused title is shortened by truncateText, while the normal title keeps the full
        // text.
        String truncatedTitle = AnimationHelper.truncateText(title, 24, 218, 2);
        this.focusTitleText.setText(truncatedTitle);

    }
    
    private void setBadges(String iconCode, int duration) {
        // With no icon code and a zero duration nothing changes here, so the previous icon and
        // duration visibility carry over. A negative duration does enter the block and hides the
        // duration text.
        if ((iconCode != null && iconCode.length() != 0) || duration !=0) {
        	if(iconCode != null && iconCode.length() > 0) {
                iconView.setBackgroundResource(AnimationHelper.getIconResId(iconCode));
                iconView.setVisibility(View.VISIBLE);
        	} else {
        		iconView.setVisibility(View.INVISIBLE);
        	}
        	if(duration > 0) {
        		durationText.setText(AnimationHelper.formatDuration(2, duration));
        		durationText.setVisibility(TextView.VISIBLE);
        	} else {
        		durationText.setVisibility(TextView.INVISIBLE);
        	}
        }
    }
    
    /**
     * The flag is set before the animation starts so that the end callback sees the latest value.
     */
    public void setFocus(boolean focus) {
    	focused = focus;
    	if(focus) {
            // focusView becomes visible right away; the rest of the focused state waits for the
            // end of the scale-up.
            focusView.setVisibility(View.VISIBLE);
            ViewPropertyAnimator.animate(screamFrame).scaleX(1.0909091f).scaleY(1.1029412f)
					.setListener(focusAnimatorListener).setDuration(100)
					.setInterpolator(new AccelerateDecelerateInterpolator())
					.start();
    	} else {
            normalView.setVisibility(View.VISIBLE);
            // setListener(null) replaces the focus listener, so the scale-down never applies the
            // focused state.
            ViewPropertyAnimator.animate(screamFrame).scaleX(1.0f).scaleY(1.0f)
					.setListener(null).setDuration(100)
					.setInterpolator(new AccelerateDecelerateInterpolator())
					.start();

            updateFocusState(false);
    	}
    }
    
    private Animator.AnimatorListener focusAnimatorListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Skips the swap if focus was lost while the tile was still scaling up.
			if(focused) {
				updateFocusState(true);
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
    	
    };
}
