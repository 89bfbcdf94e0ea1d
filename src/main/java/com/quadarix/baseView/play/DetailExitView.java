/*
 * Builds and drives the panel shown when leaving playback: show() lays it out, dispatchKeyEvent
 * moves focus, and the results go to DetailExitListener and DetailItemClickListener. show() clears
 * all children and re-adds an exit button. It then adds either a praise/tread pair with a row of
 * five recommendation posters, or a next-episode button, plus an optional QR code. Focus is kept
 * in shared fields: focusArea picks the buttons or the posters, focusIndex the highlighted button,
 * pendingIndex the button to restore and focusedPoster the poster. updateButtonState swaps button
 * styles and records focusIndex, and most D-pad keys and the focusX methods go through it.
 */
package com.quadarix.baseView.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.ImageLoadView;
import com.quadarix.baseCtrl.common.PosterFocusView;
import com.quadarix.baseCtrl.ProgramPosterView;
import com.quadarix.common.ProgramItem3;
import com.quadarix.listener.DetailItemClickListener;
import com.quadarix.app.AppContext;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.EventTracker;
import com.quadarix.helper.LabelDims;
import com.quadarix.helper.PosterGridAltDims;
import com.quadarix.helper.PosterGridDims;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.StatsReporter;

import java.util.List;

public class DetailExitView extends RelativeLayout {

	Animation alphaAnim;
	/**
	 * Shadow under the focused poster. Each show() with the praise panel recreates it, and
	 * slidePosters shifts it by altGap per poster step.
	 */
	View shadowView;
	/**
	 * Given to exitButton so the praise, tread and next buttons can be placed BELOW it and aligned
	 * to its edges.
	 */
	private final int exitViewId = 0x01022110;
	private final int praiseViewId = 0x01022111;
	private TextView exitButton,nextButton;
	private LinearLayout praiseLayout,treadLayout;
	private TextView treadText;
	private ImageView treadIcon;
	private TextView praiseText;
	private ImageView praiseIcon;
	private DetailExitListener listener;
	private DetailItemClickListener itemClickListener;

	private RelativeLayout.LayoutParams nextParams, exitParams,praiseParams,treadParams;
	private TextView tipText;
	/**
	 * Decides what focusIndex 1 means: the praise button while true, the next button otherwise.
	 */
	private boolean showPraise = true;
	private boolean isLastEpisode = false;
	/**
	 * 0=exitBtn
	 * 1=PraiseBtn
	 * 2=TreadBtn
	 */
	private int focusIndex,pendingIndex;
	/**
	 * -1=not vote
	 * 0=praise
	 * 1=tread
	 */
	private int userVote = -1;
	/**
	 * Frame drawn over the focused poster; slidePosters moves it one poster width per step.
	 */
	private View focusView;
	/**
	 * Entries stay null until a show() call with the praise panel, which replaces all five each
	 * time.
	 */
	private ProgramPosterView[] posterViews = new ProgramPosterView[5];
	/**
	 * Index 0..4 into posterViews; movePoster changes it and resetState returns it to 0.
	 */
	private int focusedPoster = 0;
	/**
	 * 0 = exitBtn
	 * 1 = posters
	 */
	int focusArea = 0;

	public DetailExitView(Context context) {
		super(context);
	}

	public DetailExitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailExitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Rebuilds the panel for the given flags. A vote already held in userVote, such as one made
	 * with DPAD_CENTER, wins over the vote argument. Focus goes back to the exit button, but
	 * focusArea and focusedPoster are left alone; resetState clears those.
	 */
	public void show(boolean showPraise,boolean isLastEpisode, int vote, String qrcodeUrl) {

		// 仅在尚未投票时采用传入的投票状态
		if (userVote == -1) {
			userVote = vote;
		}

		focusIndex = 0;
		pendingIndex = 0;
		this.showPraise = showPraise;
		this.isLastEpisode = isLastEpisode;

		// Detaches everything first, because cached buttons are added again below and Android
		// refuses to add a view that still has a parent.
		this.removeAllViews();

		if (exitButton == null) {

			exitButton = new TextView(getContext());
			exitButton.setGravity(Gravity.CENTER);
			exitButton.setText("退出视频");
			exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scale(30));
			exitButton.setTextColor(this.getResources().getColor(R.color.detail_button_focus));
			// Built only together with the button, so the exit button keeps the placement chosen
			// by the flags of the show() call that first created it.
			exitParams = new RelativeLayout.LayoutParams(ScreenAdapter.scale(274), ScreenAdapter.scale(112));

			if (showPraise) {

				exitParams.leftMargin = ScreenAdapter.scale(64);
				exitParams.topMargin = ScreenAdapter.scale(248);

			} else {

				exitParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

				if (!isLastEpisode) {
					// 当前按钮位置在中间，有“下一集”按钮
					exitParams.topMargin = ScreenAdapter.scale(248);
				} else {
					// 当前按钮位置在底部，无“下一集”按钮
					exitParams.topMargin = ScreenAdapter.scale(304);
				}
			}
		}

		// Always styled as focused here, matching focusIndex being reset to 0 above.
		exitButton.setBackgroundResource(R.drawable.ic_exit_btn_focus);
		exitButton.setTextColor(this.getResources().getColor(R.color.detail_button_focus));
		exitButton.setId(exitViewId);
		exitButton.getPaint().setAntiAlias(true);
		addView(exitButton, exitParams);

		if (showPraise) {

			if (praiseLayout == null) {
				
				praiseLayout = new LinearLayout(getContext());
				praiseParams = new RelativeLayout.LayoutParams(ScreenAdapter.scale(142), ScreenAdapter.scale(112));

				// The -19 top margin pulls the row up so it overlaps the exit button. Praise lines
				// up with the button's left edge and tread with its right edge, so two 142-wide
				// buttons span 284 against the button's 274.
				praiseParams.setMargins(0, ScreenAdapter.scale(-19), 0, 0);
				praiseParams.addRule(RelativeLayout.BELOW, exitViewId);
				praiseParams.addRule(RelativeLayout.ALIGN_LEFT, exitViewId);

				// 布局
				praiseLayout.setOrientation(LinearLayout.HORIZONTAL);
				praiseLayout.setGravity(Gravity.CENTER);
				// 赞icon
				praiseIcon = new ImageView(getContext());
				praiseLayout.addView(praiseIcon, new LinearLayout.LayoutParams(ScreenAdapter.scale(36), ScreenAdapter.scale(36)));
				// 赞文字
				praiseText = new TextView(getContext());
				praiseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scale(30));
				praiseText.getPaint().setAntiAlias(true);
				praiseLayout.addView(praiseText);
			}

			if (userVote == 0) {
				praiseText.setText("已顶");
			} else {
				praiseText.setText("顶");
			}
			praiseText.setTextColor(this.getResources().getColor(R.color.detail_button_normal_70));

			praiseLayout.setBackgroundResource(R.drawable.ic_praise_btn_normal);
			praiseIcon.setBackgroundResource(R.drawable.ic_praise_normal);
			praiseLayout.setId(praiseViewId);
			this.addView(praiseLayout, praiseParams);

			if (treadLayout == null) {

				treadLayout = new LinearLayout(getContext());
				treadParams = new RelativeLayout.LayoutParams(ScreenAdapter.scale(142), ScreenAdapter.scale(112));

				treadParams.setMargins(0, ScreenAdapter.scale(-19), 0, 0);
				treadParams.addRule(RelativeLayout.BELOW, exitViewId);
				treadParams.addRule(RelativeLayout.ALIGN_RIGHT, exitViewId);

				// 布局
				treadLayout.setOrientation(LinearLayout.HORIZONTAL);
				treadLayout.setGravity(Gravity.CENTER);

				// icon
				treadIcon = new ImageView(getContext());
				treadLayout.addView(treadIcon, new LinearLayout.LayoutParams(ScreenAdapter.scale(36), ScreenAdapter.scale(36)));

				// text
				treadText = new TextView(getContext());
				treadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scale(30));
				treadText.getPaint().setAntiAlias(true);
				treadLayout.addView(treadText);
			}

			if (userVote == 1) {
				treadText.setText("已踩");
			} else {
				treadText.setText("踩");
			}
			treadText.setTextColor(this.getResources().getColor(R.color.detail_button_normal_70));

			treadLayout.setBackgroundResource(R.drawable.ic_praise_btn_normal);
			treadIcon.setBackgroundResource(R.drawable.ic_tread_normal);
			this.addView(treadLayout, treadParams);

			/*
			 * 添加提示文字
			 */
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(PosterGridAltDims.altPaddingB,
					PosterGridAltDims.altPaddingC);
			rlp.leftMargin = PosterGridAltDims.altOffsetC;
			rlp.topMargin = PosterGridAltDims.altPaddingA;
			if (tipText == null){
				tipText = new TextView(getContext());
			}
			addView(tipText, rlp);
			tipText.setText(getContext().getString(R.string.exit_page_movie_tip));
			tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LabelDims.labelTextSize);

			// 推荐海报
			ScreenAdapter screenAdapter = ScreenAdapter.getInstance(getContext());
			// Fresh poster views on every call, spaced altWidthD apart: poster i sits at
			// altPaddingF + i * altWidthD. Data must be bound afterwards with setData.
			for (int i = 0; i < 5; i++) {
				posterViews[i] = new ProgramPosterView(getContext());
				screenAdapter.adaptView(posterViews[i]);
				posterViews[i].initLayout();
				rlp = new RelativeLayout.LayoutParams(PosterGridAltDims.altPaddingD, PosterGridAltDims.altPaddingE);
				rlp.leftMargin = PosterGridAltDims.altPaddingF + (PosterGridAltDims.altWidthD * i);
				rlp.topMargin = PosterGridAltDims.altPaddingG;
				addView(posterViews[i], rlp);
			}

			// The shadow and the focus frame start hidden at the first poster's position. RIGHT
			// shows them when focus enters the poster row.
			shadowView = new View(getContext());
			shadowView.setBackgroundDrawable(AnimationHelper.getDrawable(AppContext.getContext(), R.drawable.nohome_poster_shadow));
			shadowView.setVisibility(View.INVISIBLE);

			rlp = new RelativeLayout.LayoutParams(PosterGridAltDims.altHeightB, PosterGridAltDims.altHeightC);
			rlp.leftMargin = PosterGridAltDims.altHeightD;
			rlp.topMargin = PosterGridAltDims.altHeightE;
			addView(shadowView, rlp);

			focusView = new PosterFocusView(getContext());
			rlp = new RelativeLayout.LayoutParams(PosterGridAltDims.altWidthA, PosterGridAltDims.altWidthB);
			rlp.leftMargin = PosterGridAltDims.altWidthC;
			rlp.topMargin = PosterGridAltDims.altHeightA;
			addView(focusView, rlp);

			focusView.setVisibility(View.INVISIBLE);

			alphaAnim = new AlphaAnimation(0, 1);
			alphaAnim.setDuration(200);

		} else if (!isLastEpisode) {

			// 添加“下一集”按钮
			if(nextButton == null){
				nextButton = new TextView(getContext());
				nextButton.setText("下一集");
				nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scale(30));
				nextButton.setGravity(Gravity.CENTER);
				nextParams = new RelativeLayout.LayoutParams(ScreenAdapter.scale(274), ScreenAdapter.scale(112));
				nextParams.setMargins(0, ScreenAdapter.scale(-19), 0, 0);
				nextParams.addRule(RelativeLayout.BELOW, exitViewId);
				nextParams.addRule(RelativeLayout.ALIGN_LEFT, exitViewId);
			}
			nextButton.setTextColor(this.getResources().getColor(R.color.detail_button_normal_70));
			nextButton.setBackgroundResource(R.drawable.ic_exit_btn_normal);
			nextButton.getPaint().setAntiAlias(true);
			addView(nextButton, nextParams);

		}

		// 二维码
		if (!TextUtils.isEmpty(qrcodeUrl)) {
			// The QR view is built even with the praise panel, only kept invisible.
			ImageLoadView qrcodeView = new ImageLoadView(getContext());
			// 没有赞踩内容窗口时，显示二维码和提示语
			if (showPraise) {
				qrcodeView.setVisibility(View.INVISIBLE);
			}

            StatsReporter.logDebug("----QRCodeUrl----DetailExitView----url----",qrcodeUrl);
            try {
				// If createQrCode throws WriterException, the view is still added, just without an
				// image.
				qrcodeView.setImageBitmap(ApiRequester.getInstance().createQrCode(qrcodeUrl));
			} catch (com.google.zxing.WriterException e) {}

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ScreenAdapter.scale(205),ScreenAdapter.scale(205));
			rlp.leftMargin = ScreenAdapter.scale(1061);
			rlp.topMargin = ScreenAdapter.scale(450);
			addView(qrcodeView,rlp);

			TextView qrcodeText = new TextView(getContext());
			if (showPraise) {
				qrcodeText.setVisibility(View.INVISIBLE);
			}

			qrcodeText.setText(getContext().getString(R.string.play_exit_qrcode));
			qrcodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scale(20));
			qrcodeText.setGravity(Gravity.CENTER);
			qrcodeText.setTextColor(getContext().getResources().getColor(R.color.exit_page_eixt_focused));
			rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.leftMargin = ScreenAdapter.scale(1057);
			rlp.topMargin = ScreenAdapter.scale(660);
			addView(qrcodeText, rlp);

		}
	}

	/**
	 * Highlights the praise button, coming from whichever button had focus, and logs an "Enter"
	 * event.
	 */
	public void focusPraise() {

		// 如果当前菜单没有赞踩窗口或者当前已经赞踩过了，不处理操作
		if (!showPraise || userVote != -1) {
			return;
		}

		updateButtonState(focusIndex,1);
		EventTracker.getInstance().trackEvent("Enter");
	}

	/**
	 * Restores the normal look of the old button, gives the new one its focused look, then stores
	 * newState in focusIndex. Index 1 styles praise when showPraise is set and next otherwise.
	 * With neither shown (last episode, no praise), states 1 and 2 change no view but are still
	 * stored. A value outside 0..2 changes nothing and is still stored. Needs the views created by
	 * show().
	 */
	public void updateButtonState(int oldState,int newState){

		//失去焦点时恢复样式
		switch(oldState){

		case 0:
			exitButton.setBackgroundResource(R.drawable.ic_exit_btn_normal);
			exitButton.setTextColor(this.getResources().getColor(R.color.detail_button_normal_70));
			break;
		case 1:
			if(showPraise){
				praiseLayout.setBackgroundResource(R.drawable.ic_praise_btn_normal);
				praiseIcon.setBackgroundResource(R.drawable.ic_praise_normal);
				praiseText.setTextColor(this.getResources().getColor(R.color.detail_button_normal_70));
			}else if(!isLastEpisode){
				nextButton.setBackgroundResource(R.drawable.ic_exit_btn_normal);
				nextButton.setTextColor(this.getResources().getColor(R.color.detail_button_normal_70));
			}
			break;
		case 2:
			if(showPraise){
				treadLayout.setBackgroundResource(R.drawable.ic_praise_btn_normal);
				treadIcon.setBackgroundResource(R.drawable.ic_tread_normal);
				treadText.setTextColor(this.getResources().getColor(R.color.detail_button_normal_70));
			}
			break;
		}

		//获取焦点时改变样式
		switch(newState){

		case 0:
			exitButton.setBackgroundResource(R.drawable.ic_exit_btn_focus);
			exitButton.setTextColor(this.getResources().getColor(R.color.detail_button_focus));
			break;

		case 1:
			if(showPraise){
				praiseLayout.setBackgroundResource(R.drawable.ic_praise_btn_focus);
				praiseIcon.setBackgroundResource(R.drawable.ic_praise_focus);
				praiseText.setTextColor(this.getResources().getColor(R.color.detail_button_focus));
			}else if(!isLastEpisode){
				nextButton.setBackgroundResource(R.drawable.ic_exit_btn_focus);
				nextButton.setTextColor(this.getResources().getColor(R.color.detail_button_focus));
			}
			break;
		case 2:
			if(showPraise){
				treadLayout.setBackgroundResource(R.drawable.ic_praise_btn_focus);
				treadIcon.setBackgroundResource(R.drawable.ic_tread_focus);
				treadText.setTextColor(this.getResources().getColor(R.color.detail_button_focus));
			}
			break;
		}

		focusIndex = newState;
	}

	/**
	 * Same as focusPraise, but for the tread button (index 2).
	 */
	public void focusTread() {

		// 如果当前菜单没有赞踩窗口或者当前已经赞踩过了，不处理操作
		if (!showPraise || userVote != -1) {
			return;
		}

		updateButtonState(focusIndex,2);
		EventTracker.getInstance().trackEvent("Enter");
	}

	/**
	 * Unlike the vote buttons, allowed whatever the vote state or panel.
	 */
	public void focusExit() {

		updateButtonState(focusIndex,0);
		EventTracker.getInstance().trackEvent("Enter");
	}

	/**
	 * Acts only while the last show() put up nextButton: no praise and not the last episode.
	 */
	public void confirmNext() {

		if (nextButton != null && !showPraise && !isLastEpisode && listener != null) {
			listener.onNext();

		}
	}


	/**
	 * Acts on key-down only, then passes the event to super unless a branch returned first. While
	 * the praise panel is up and the focused poster isn't visible, every key gets false and is not
	 * passed on.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		if (showPraise && !isPosterVisible(focusedPoster)) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			Log.i("tag", "keyCode:" + keyCode);
			switch (keyCode) {
			
			case KeyEvent.KEYCODE_DPAD_UP:
				// UP from either lower button returns to exit; in the poster area it does nothing.
				if(focusArea ==0){
					if(focusIndex == 0){

					}else{
						pendingIndex = 0;
						updateButtonState(focusIndex,pendingIndex);
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// Worked case: no praise panel, not the last episode, focus on exit, so lastChoice
				// is true and DOWN highlights next (index 1). With the praise panel, DOWN goes to
				// praise from any button while no vote is held, including from tread.
				boolean lastChoice = focusIndex == 0 && !isLastEpisode;
				if (focusArea == 0 && (showPraise || lastChoice) && (!showPraise || userVote == -1)) {
					// 如果当前菜单有赞踩窗口且已经赞踩过了，不处理操作

					// 当前按钮位置在中间，有“下一集”按钮，单纯移动焦点
					pendingIndex = 1;
					updateButtonState(focusIndex,pendingIndex);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (focusArea == 1) {
					// Leaving the first poster restyles the button named by pendingIndex, normally
					// the one that had focus before entering the posters. focusIndex still names
					// that button, because entering only restyled it. The key then ends with
					// false.
					if(focusedPoster ==0){
						focusArea = 0;
						updateButtonState(focusIndex,pendingIndex);
						shadowView.setVisibility(View.INVISIBLE);
						focusView.setVisibility(View.INVISIBLE);
						posterViews[0].setFocus(false);
					}
					switch (focusedPoster) {
					case 1:
					case 2:
					case 3:
					case 4:
						// Steps left only onto a visible poster; otherwise the key ends with false
						// and super is skipped.
						if (isPosterVisible(focusedPoster - 1)) {
							movePoster(focusedPoster, focusedPoster - 1);
							return true;
						}
						break;

					default:
						break;
					}
					return false;
				}else if(focusArea == 0){
					if (focusIndex == 2) {
						// 不考虑没有赞踩条目的情况下
						// 当焦点在踩按钮时，按“←”键，焦点上移到“顶”
						pendingIndex = 1;
						updateButtonState(focusIndex,pendingIndex);
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(focusArea == 0){
					if (showPraise) {
						// From exit or tread, the button is restyled directly and focusIndex is
						// left unchanged, so that LEFT from the first poster can restore it;
						// poster 0 gets focus.
						if (focusIndex == 0) {
							exitButton.setBackgroundResource(R.drawable.ic_exit_btn_normal);
							exitButton.setTextColor(this.getResources().getColor(R.color.detail_button_normal_70));
							focusArea = 1;
							shadowView.setVisibility(View.VISIBLE);
							focusView.setVisibility(View.VISIBLE);
							posterViews[0].setFocus(true);
						} else if (focusIndex == 1) {
							pendingIndex = 2;
							updateButtonState(focusIndex,pendingIndex);
						} else if (focusIndex == 2) {
							treadLayout.setBackgroundResource(R.drawable.ic_praise_btn_normal);
							treadIcon.setBackgroundResource(R.drawable.ic_tread_normal);
							treadText.setTextColor(this.getResources().getColor(R.color.detail_button_normal_70));
							focusArea = 1;
							shadowView.setVisibility(View.VISIBLE);
							focusView.setVisibility(View.VISIBLE);
							posterViews[0].setFocus(true);
						}
					}
				}else if(focusArea ==1){
					// Steps right only onto a visible poster; poster 4, or a hidden neighbour,
					// ends the key with false.
					switch (focusedPoster) {
					case 0:
					case 1:
					case 2:
					case 3:
						if (isPosterVisible(focusedPoster + 1)) {
							movePoster(focusedPoster, focusedPoster + 1);
							return true;
						}

						break;

					default:
						break;
					}
					return false;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				if(focusArea == 0){

					if (focusIndex == 0) {
						if (listener != null) {
							listener.onExit();
						}
					}else if(!showPraise){
						if (listener != null) {
							listener.onNext();
						}
					} else {

						//赞踩
						if (focusIndex == 1) {
							praiseText.setText("已顶");
							userVote = 0;
							if (listener != null) {
								listener.onPraise();
							}
						}

						if(focusIndex == 2){
							treadText.setText("已踩");
							userVote = 1;
							if (listener != null) {
								listener.onTread();
							}
						}
						
						pendingIndex = 0;
						
						updateButtonState(focusIndex,pendingIndex);
					}
				}else if (focusArea ==1) {
					if (isPosterVisible(focusedPoster)) {
						if (itemClickListener != null) {
							// First argument 2, second the index of the focused poster.
							itemClickListener.onItemClick(2, focusedPoster);

						}
					}

				}
				break;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	private boolean isPosterVisible(int focus) {
		// The bounds check comes first, so a neighbour lookup of -1 or 5 yields false instead of
		// indexing outside the array.
		return focus >= 0 && focus < 5 && posterViews[focus].getVisibility() == View.VISIBLE;
	}

	/**
	 * Updates focusedPoster, swaps the focus flags, raises the new poster to the top of the
	 * z-order and slides the frame in the direction of the move.
	 */
	private void movePoster(int oldFocus, int newFocus) {
		focusedPoster = newFocus;
		posterViews[oldFocus].clearAnimation();
		posterViews[newFocus].bringToFront();
		posterViews[oldFocus].setFocus(false);
		posterViews[newFocus].setFocus(true);

		if (oldFocus > newFocus) {
			// 左移
			slidePosters(false);
		} else {
			// 右移
			slidePosters(true);
		}
	}

	/**
	 * The frame's leftMargin jumps a full altWidthD at once, while a 100 ms TranslateAnimation
	 * that starts at -altWidthD (or +altWidthD when moving left) draws it from the old spot to the
	 * new one. Example: one step right from poster 0 turns altWidthC into altWidthC + altWidthD.
	 * The shadow shifts by altGap and is hidden.
	 */
	private void slidePosters(boolean next) {
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) shadowView.getLayoutParams();
		if (next) {
			rlp.leftMargin += PosterGridAltDims.altGap;
		} else {
			rlp.leftMargin -= PosterGridAltDims.altGap;
		}
		shadowView.clearAnimation();
		shadowView.setLayoutParams(rlp);
		shadowView.setVisibility(View.INVISIBLE);

		rlp = (LayoutParams) focusView.getLayoutParams();
		Animation transAnim = null;
		if (next) {
			rlp.leftMargin += PosterGridAltDims.altWidthD;
			transAnim = new TranslateAnimation(-PosterGridAltDims.altWidthD, 0, 0, 0);
		} else {
			rlp.leftMargin -= PosterGridAltDims.altWidthD;
			transAnim = new TranslateAnimation(PosterGridAltDims.altWidthD, 0, 0, 0);
		}
		transAnim.setDuration(100);
		focusView.setLayoutParams(rlp);
		transAnim.setAnimationListener(animListener);
		focusView.startAnimation(transAnim);
	}

	/**
	 * One listener, holding this view, shared by every frame slide.
	 */
	private Animation.AnimationListener animListener = new ExitAnimationListener(DetailExitView.this);

	/**
	 * Resets only the focus indices; no view is restyled or hidden. Calling it before show() makes
	 * the next panel open on the exit button and poster 0.
	 */
	public void resetState() {
		focusArea = 0;
		focusIndex = 0;
		pendingIndex = 0;
		focusedPoster = 0;

	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setData(List list){
		// Binds item i to poster i for the first min(size, 5) items. For example, a 3-item list
		// leaves posters 3 and 4 unchanged, and items past the fifth are ignored. Items are cast
		// to ProgramItem3, and the posters exist only after a show() call with the praise panel.
		if (list == null || list.isEmpty()){
			return;
		}
		for (int i = 0; i < posterViews.length; i ++){
			if (i < list.size()){
				posterViews[i].bindData((ProgramItem3) list.get(i));
				posterViews[i].setProgramTag(false);
			}else {
				break;
			}
		}
	}

	/**
	 * Receives onExit, onNext, onPraise and onTread; every call site checks for null, so it may
	 * stay unset.
	 */
	public void setListener(DetailExitListener li) {

		listener = li;
	}

	public void setOnItemClickListener(DetailItemClickListener listener) {
		itemClickListener = listener;
	}

}
