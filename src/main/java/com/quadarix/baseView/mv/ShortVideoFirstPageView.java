/*
 * Lays out a fixed grid of nine poster tiles on an absolute layout and moves a highlight among
 * them with the D-pad or voice commands. Indices 0 and 1 are the two big posters on top. Indices 2
 * to 6 are the small row from left to right, and 7 and 8 stack upward above tile 6 in the right
 * column. Key presses go through dispatchKeyEvent to the move methods, which only change
 * focusIndex; setFocus then updates every tile and moves the shared focusView and focusFrame.
 * getLastFocus and setLastFocus save and restore the indices and data, and selectCurrent reports
 * the chosen item to the listener.
 */
package com.quadarix.baseView.mv;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.common.PosterFocusView;
import com.quadarix.baseCtrl.support.VoiceListener;
import com.quadarix.baseCtrl.support.VoiceOperation;
import com.quadarix.model.MvPage;
import com.quadarix.common.ProgramItem3;
import com.quadarix.app.AppContext;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.VoiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短视频首页
 * */

public class ShortVideoFirstPageView extends AbsoluteLayout implements VoiceListener{

	/**
	 * Sizes and offsets are unscaled pixels; the tiles are placed with them directly, while getXY
	 * and placeFocusAt multiply by the screen scale when positioning the highlight.
	 */
	private final int bigWidth = 491;
	private final int bigHeight = 155 * 2;
	private final int smallWidth = 240;
	private final int smallHeight = 150;
	private final int rowLeft = 52;
	private final int rowCount = 3;

	/**
	 * Holds the nine tiles in focus-index order, big posters at 0 and 1 and PosterItemView after;
	 * every cast on i == 0 || i == 1 relies on this order.
	 */
	private ArrayList itemViews = new ArrayList();

	private View focusView = null;
	private ImageView focusFrame = null;
	private  Context context;
	private List datas;
	private ShortVideoPageListener listener;
	int focusIndex = 0;
	private int prevFocusIndex = 0;
	/**
	 * Remembers the tile left when moving up or left onto a big poster, so that moving back
	 * returns there. For example, from 3 up goes to 0 with prevPrevIndex 3, and down from 0 goes
	 * back to 3.
	 */
	private int prevPrevIndex = 0;
	private boolean moveAnimating = true;
	boolean repositioning = false;
	/**
	 * Reused by getLastFocus, so every call returns the same map and overwrites what an earlier
	 * caller received.
	 */
	private Map lastFocusState = new HashMap();
	private boolean restored = false;
	/**
	 * Read once when the view is constructed; getXY uses it.
	 */
	float scale = ScreenAdapter.scale;

	public ShortVideoFirstPageView(Context context) {
		super(context);
		this.context = context;
		this.initViews();
	}

	final void placeFocusFrame(float x, float y) {
		AbsoluteLayout.LayoutParams focusFrameLay = (LayoutParams) focusFrame.getLayoutParams();
		// A scale above 1 uses larger frame offsets and sizes. Small tiles (index above 1) get the
		// small frame drawable and big posters the big one. For example, at scale 1 a small tile
		// at (52, 357) puts the frame at (27, 327), sized 290 by 210.
		if (ScreenAdapter.getInstance(context).scale > 1) {
			if (focusIndex > 1) {
				focusFrame.setBackgroundResource(R.drawable.short_video_first_page_small_focus);
				focusFrameLay.x = (int) (x - 38);
				focusFrameLay.y = (int) (y - 45);
				focusFrameLay.width = 435;
				focusFrameLay.height = 315;
				focusFrame.setLayoutParams(focusFrameLay);
			} else  {
				focusFrame.setBackgroundResource(R.drawable.short_video_first_page_big_focus);
				focusFrameLay.x = (int) (x - 51);
				focusFrameLay.y = (int) (y - 54 - 4);
				focusFrameLay.width = 841;
				focusFrameLay.height = 585;
				focusFrame.setLayoutParams(focusFrameLay);
			}
		} else {
			if (focusIndex > 1) {
				focusFrame.setBackgroundResource(R.drawable.short_video_first_page_small_focus);
				focusFrameLay.x = (int) x - 25;
				focusFrameLay.y = (int) y - 30;
				focusFrameLay.width = 290;
				focusFrameLay.height = 210;
				focusFrame.setLayoutParams(focusFrameLay);
			} else {
				focusFrame.setBackgroundResource(R.drawable.short_video_first_page_big_focus);
				focusFrameLay.x = (int) x - 33;
				focusFrameLay.y = (int) y - 38 - 3;
				focusFrameLay.width = 561;
				focusFrameLay.height = 392;
				focusFrame.setLayoutParams(focusFrameLay);
			}
		}
	}

	/**
	 * Places the highlight without animation. For big posters it is shifted 2 pixels right and up
	 * and made 4 unscaled pixels taller than the poster.
	 */
	private void placeFocusAt(float x, float y) {
		repositioning = true;

		focusView.clearAnimation();
		LayoutParams lp = (LayoutParams) focusView
				.getLayoutParams();
		if (focusIndex > 1) {
			lp.x = (int) x;
			lp.y = (int) y;
			lp.width = (int) (smallWidth * ScreenAdapter.getInstance(context).scale);
			lp.height = (int) (smallHeight * ScreenAdapter.getInstance(context).scale);
			focusView.setLayoutParams(lp);
		} else {
			lp.x = (int) x + 2;
			lp.y = (int) y - 2;
			lp.width = (int) (bigWidth * ScreenAdapter.getInstance(context).scale);
			lp.height = (int) ((bigHeight +4) *ScreenAdapter.getInstance(context).scale);
			focusView.setLayoutParams(lp);
		}
		placeFocusFrame(x, y);
	}

	/**
	 * Start and end are absolute child coordinates. For that reason focusView's layout position is
	 * reset to the origin (or to 2, -2 for big posters, as in placeFocusAt) before the
	 * translation, and fillAfter keeps it at the end point.
	 */
	private void animateFocus(float startX, float startY, float endX, float endY,
							  int durationMillis) {
		TranslateAnimation ta = new TranslateAnimation(startX, endX, startY, endY);
		ta.setDuration(durationMillis);
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setFillAfter(true);
		focusFrame.clearAnimation();
		// The frame is hidden during the slide and faded in by fadeInFocusFrame when the
		// translation ends.
		focusFrame.setVisibility(View.INVISIBLE);
		if (focusIndex > 1) {
            LayoutParams lp = (LayoutParams) focusView.getLayoutParams();
            lp.x = 0;
            lp.y = 0;
            lp.width = (int) (smallWidth * ScreenAdapter.getInstance(context).scale);
            lp.height = (int) (smallHeight * ScreenAdapter.getInstance(context).scale);
            focusView.setLayoutParams(lp);
        } else {
            LayoutParams lp = (LayoutParams) focusView.getLayoutParams();
            lp.x = 2;
            lp.y = -2;
            lp.width = (int) (bigWidth * ScreenAdapter.getInstance(context).scale);
            lp.height = (int) ((bigHeight +4) * ScreenAdapter.getInstance(context).scale);
            focusView.setLayoutParams(lp);
        }
		if (!moveAnimating) {
			moveAnimating = true;
		}

		final int targetIndex = focusIndex;
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeInFocusFrame();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		focusView.startAnimation(ta);
	}

	final void fadeInFocusFrame() {
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(200);
        aa.setInterpolator(new AccelerateInterpolator());
        aa.setFillAfter(true);

        focusFrame.startAnimation(aa);
		// The frame is made visible after the fade starts, so it appears through the alpha ramp
		// from 0.
		focusFrame.setVisibility(View.VISIBLE);
	}
	public void setListener(ShortVideoPageListener listener) {
		this.listener = listener;
	}

	/**
	 * focus index is as below graph: 0 1 2 3 4 5 6 7 8
	 */
	private void initViews() {
		// Children are created in focus-index order, and their positions must match what getXY
		// computes.
		this.itemViews.clear();
		for (int i = 0; i < 2; i++) {
			View item = new BigPosterItemView(context);
			LayoutParams focusLayout = new AbsoluteLayout.LayoutParams(0, 0, 0,
					0);
			// Big posters sit at x 38 and 504, so they overlap by 25 pixels, both at y 53.
			focusLayout.x = (38 + i * (bigWidth - 25));
			focusLayout.y = 53;
			focusLayout.width = bigWidth;
			focusLayout.height = bigHeight;
			item.setLayoutParams(focusLayout);
			this.itemViews.add(item);
			this.addView(item);
		}
		// Seven passes. Passes 0 to 4 build the small row at x 52 + i*233, y 357 (indices 2 to 6).
		// Passes 5 and 6 build the right column at x 984 with y 209 and 59 (indices 7 and 8).
		for (int i = 0; i < (2 + rowCount + 2); i++) {
			if (i < (2 + rowCount)) {
				View item = new PosterItemView(context);
				LayoutParams focusLayout = new AbsoluteLayout.LayoutParams(0,
						0, 0, 0);
				focusLayout.x = (rowLeft + i * 233);
				focusLayout.y = 357;
				focusLayout.width = smallWidth;
				focusLayout.height = smallHeight;
				item.setLayoutParams(focusLayout);
				this.itemViews.add(item);
				this.addView(item);
			}
			if (i > (2 + rowCount - 1)) {
				View item = new PosterItemView(context);
				LayoutParams focusLayout = new AbsoluteLayout.LayoutParams(0,
						0, 0, 0);
				focusLayout.x = (984);
				focusLayout.y = 359
						- ((i - 4) * smallHeight);
				focusLayout.width = smallWidth;
				focusLayout.height = smallHeight;
				item.setLayoutParams(focusLayout);
				this.itemViews.add(item);
				this.addView(item);
			}
		}

		// focus frame
		this.focusFrame = new ImageView(context);
		LayoutParams focusLayout = new AbsoluteLayout.LayoutParams(0, 0, 0, 0);
		focusLayout.x = 0;
		focusLayout.y = 0;
		focusLayout.width = 503;
		focusLayout.height = 327;
		this.focusFrame.setLayoutParams(focusLayout);

		this.focusFrame.setBackgroundResource(R.drawable.short_video_first_page_big_focus);
		this.addView(focusFrame);

		// focus view
		this.focusView = new PosterFocusView(context);
		LayoutParams sideSelectorLayout = new AbsoluteLayout.LayoutParams(0, 0,
				0, 0);
		sideSelectorLayout.x = 0;
		sideSelectorLayout.y = 0;
		sideSelectorLayout.width = bigWidth;
		sideSelectorLayout.height = bigHeight;
		this.focusView.setLayoutParams(sideSelectorLayout);
		// Added last, so it draws above the tiles and the frame until setFocus reorders children;
		// both start hidden.
		this.addView(this.focusView);
		this.focusView.setVisibility(View.INVISIBLE);
		this.focusFrame.setVisibility(View.INVISIBLE);

	}

	/**
	 * datas needs at least one entry per tile, in focus-index order, or get throws. After
	 * clearViews the tile list is empty and nothing is bound.
	 */
	public void setDatas(List datas) {
		this.datas = datas;

		for (int i = 0; i < this.itemViews.size(); i++)
        {
			if(i == 0 || i == 1) {
				((BigPosterItemView) this.itemViews.get(i)).bind((ProgramItem3) datas.get(i));
			} else {
				((PosterItemView) this.itemViews.get(i)).bind((ProgramItem3) datas.get(i));
			}
        }
	}

	/**
	 * The top row and the top right tile 8 hand focus to the listener. Tiles 2 and 3 go up to 0
	 * and tiles 4 and 5 go up to 1, remembering where they came from. Tiles 6 and 7 climb the
	 * right column.
	 */
	private void moveUp() {
		switch (focusIndex) {
		case 0:
		case 1:
		case 8: {
			this.listener.onMoveUpOut();
			break;
		}

		case 2:
		case 3: {
			prevPrevIndex = focusIndex;
			focusIndex = 0;
			break;
		}
		case 4:
		case 5: {
			prevPrevIndex = focusIndex;
			focusIndex = 1;
			break;
		}
		case 6:
		case 7: {
			focusIndex += 1;
			break;
		}

		}
	}

	/**
	 * From the right big poster, focus goes to the remembered right-column tile (7 or 8), or else
	 * to 8. Along the top pair and the row the index just increases, and tiles 6 to 8 ignore
	 * right.
	 */
	private void moveRight() {
		switch (focusIndex) {
		case 1:
			if(prevPrevIndex > 6 && prevPrevIndex < 9) {
				focusIndex = prevPrevIndex;
			} else {
				focusIndex = 8;
			}
			break;
		case 0:
		case 2:
		case 3:
		case 4:
		case 5:
			focusIndex += 1;
			break;
		}
	}

	/**
	 * From a big poster, focus returns to the remembered tile below it if it is one of that
	 * poster's two, else to the left one of the pair. Tiles 7 and 8 step down the right column,
	 * and tiles 2 to 6 ignore down.
	 */
	private void moveDown() {
		switch (focusIndex) {
		case 0:
			if(prevPrevIndex > 1 && prevPrevIndex < 4) {
				focusIndex = prevPrevIndex;
			} else {
				focusIndex = 2;
			}
			break;
		case 1:
			if(prevPrevIndex > 3 && prevPrevIndex < 6) {
				focusIndex = prevPrevIndex;
			} else {
				focusIndex = 4;
			}
			break;
		case 7:
		case 8:
			focusIndex -= 1;
			break;
		}
	}

	/**
	 * Left steps along the row and from 1 to 0. The right-column tiles 7 and 8 jump to poster 1
	 * and are remembered for a later right move. Tile 2 and poster 0 ignore left.
	 */
	private void moveLeft() {
		switch (focusIndex) {
		case 1:
			focusIndex -= 1;
			break;
		case 3:
		case 4:
		case 5:
		case 6:
			focusIndex -= 1;
			break;
		case 7:
		case 8:
			prevPrevIndex = focusIndex;
			focusIndex = 1;
			break;
		}
	}

	/**
	 * Type 4 items report focusIndex itself. Other items report focusIndex minus the type 4 items
	 * before it, clamped to 0. Example: focusIndex 5 with two type 4 items among 0 to 4 reports 3.
	 */
	private void selectCurrent() {
		if(null == datas){
			return;
		}
		if(4 == ((ProgramItem3) datas.get(focusIndex)).type) {
			listener.onItemSelected((ProgramItem3) datas
					.get(focusIndex), focusIndex);
		} else {
			int offset = focusIndex - this.getSubjectCount();
			listener.onItemSelected((ProgramItem3) datas
					.get(focusIndex), offset < 0 ? 0 : offset);
		}
	}

	public void setFocus(boolean focus) {
		focusView.setVisibility(View.VISIBLE);
		focusFrame.setVisibility(View.VISIBLE);
		
		if (focus) {
			for (int i = 0; i < this.itemViews.size(); i++) {
				if (focusIndex == i) {
					// Raising the focused tile keeps it above its neighbours while it scales up.
					bringChildToFront((View) this.itemViews.get(i));
					if(i == 0 || i == 1) {
						((BigPosterItemView) this.itemViews.get(i)).setFocus(true);
					} else {
						((PosterItemView) this.itemViews.get(i)).setFocus(true);
					}
				} else {
					if(i == 0 || i == 1) {
						((BigPosterItemView) this.itemViews.get(i)).setFocus(false);
					} else {
						((PosterItemView) this.itemViews.get(i)).setFocus(false);
					}
				}
			}

			// The highlight is first placed at the scaled grid position. The branch below then
			// either re-places it at the tile's laid-out position or slides it from the previous
			// tile.
			int[] pos = getXY();
			placeFocusAt(pos[0], pos[1]);

			// Moving between the big posters and the small tiles changes the highlight size, so it
			// is re-placed without a slide; within a group it slides over 100 ms.
			if((prevFocusIndex < 2 && focusIndex > 1) ||
					(focusIndex < 2 && prevFocusIndex > 1)) {
					placeFocusAt(((View) itemViews.get(focusIndex)).getLeft(), ((View) itemViews
							.get(focusIndex)).getTop());
			}

			else {
				animateFocus(((View) itemViews.get(prevFocusIndex)).getLeft(), ((View) itemViews
								.get(prevFocusIndex)).getTop(),
						((View) itemViews.get(focusIndex)).getLeft(), ((View) itemViews
								.get(focusIndex)).getTop(),
						100);
				repositioning = false;
			}

			// Frame and focusView are raised last, in that order, so they stay above the focused
			// tile.
			this.bringChildToFront(focusFrame);
			this.bringChildToFront(focusView);
		} else {
			for (int i = 0; i < this.itemViews.size(); i++) {
				if(i == 0 || i == 1) {
					((BigPosterItemView) this.itemViews.get(i)).setFocus(false);
				} else {
					((PosterItemView) this.itemViews.get(i)).setFocus(false);
				}
			}
			// Clearing the animations before hiding stops any slide or fade in progress.
			repositioning = true;
			focusView.clearAnimation();
			this.focusFrame.clearAnimation();
			this.focusView.setVisibility(View.INVISIBLE);
			focusFrame.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Does the same tile and highlight update as setFocus, but always places the highlight at the
	 * grid position without sliding.
	 */
	public void updateFocus(boolean focus) {
		focusView.setVisibility(View.VISIBLE);
		focusFrame.setVisibility(View.VISIBLE);

		if (focus) {
			for (int i = 0; i < this.itemViews.size(); i++) {
				if (focusIndex == i) {
					bringChildToFront((View) this.itemViews.get(i));
					if(i == 0 || i == 1) {
						((BigPosterItemView) this.itemViews.get(i)).setFocus(true);
					} else {
						((PosterItemView) this.itemViews.get(i)).setFocus(true);
					}
				} else {
					if(i == 0 || i == 1) {
						((BigPosterItemView) this.itemViews.get(i)).setFocus(false);
					} else {
						((PosterItemView) this.itemViews.get(i)).setFocus(false);
					}
				}
			}
			int[] pos = getXY();
			placeFocusAt(pos[0], pos[1]);

			this.bringChildToFront(focusFrame);
			this.bringChildToFront(focusView);
		} else {
			for (int i = 0; i < this.itemViews.size(); i++) {
				if(i == 0 || i == 1) {
					((BigPosterItemView) this.itemViews.get(i)).setFocus(false);
				} else {
					((PosterItemView) this.itemViews.get(i)).setFocus(false);
				}
			}
			repositioning = true;
			focusView.clearAnimation();
			this.focusFrame.clearAnimation();
			this.focusView.setVisibility(View.INVISIBLE);
			focusFrame.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Computes the scaled top-left of the focused tile from the same constants as initViews. For
	 * example, index 7 gives (984, 209) times scale and index 4 gives (518, 357) times scale.
	 */
	private int[] getXY() {
		int[] pos = new int[2];
		if (focusIndex < 2) {
			pos[0] = (int) ((38 + focusIndex * (bigWidth -25)) * scale);
			pos[1] = (int) (53 * scale);
		}
		if (focusIndex > 1 && focusIndex < 7) {
			pos[0] = (int) ((rowLeft + (focusIndex - 2) * 233) * scale);
			pos[1] = (int) (357 * scale);
		}
		if (focusIndex > 6) {
			pos[0] = (int) (984 * scale);
			pos[1] = (int) ((359 - (focusIndex - 6) * smallHeight) * scale);
		}
		return pos;
	}

	public boolean hasItems() {
		return datas != null && datas.size() != 0;
	}

	public boolean isRestored() {
		return this.restored;
	}

	/**
	 * Children are removed first, then each tile's shrink animation is cancelled and the list
	 * emptied. Later setFocus or setDatas loops then do nothing.
	 */
	public void clearViews() {
		this.removeAllViews();
		if(itemViews == null || itemViews.size() <= 0) {
			return;
		}
		for (int i = 0; i < itemViews.size(); i++) {
			if(i == 0 || i == 1) {
				((BigPosterItemView) this.itemViews.get(i)).cancelAnimation();
			} else {
				((PosterItemView) this.itemViews.get(i)).cancelAnimation();
			}
		}
		itemViews.clear();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down events move focus; the index before the move is kept in prevFocusIndex as
		// the start of the slide.
		if (KeyEvent.ACTION_DOWN == event.getAction()) {
			prevFocusIndex = focusIndex;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				this.moveUp();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				this.moveDown();
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				this.moveLeft();
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				this.moveRight();
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				this.selectCurrent();
				break;
			}
		}
		if (prevFocusIndex != focusIndex) {
			this.setFocus(true);
		}
		// The event always goes on to the default dispatch, whether or not it moved focus.
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Builds the snapshot used to restore the page: the three indices plus the current data list
	 * itself.
	 */
	public Map getLastFocus() {
		lastFocusState.clear();
		lastFocusState.put("prevPrevIndex", prevPrevIndex);
		lastFocusState.put("currentFocusIndex", focusIndex);
		lastFocusState.put("prevFocusIndex", prevFocusIndex);
		lastFocusState.put("listProgramItem",this.datas);
		return lastFocusState;
	}

	public void setLastFocus(Map lastFocus) {
		if (lastFocus != null) {
			// Focus can move away from the saved index. If the saved index points at a non-type-4
			// item in the hot page and restoring the last played item is enabled, focus goes to
			// getLastPlayedIndex.
			MvPage hotPage = ApiRequester.getInstance().getMvPage("hot_jiaodian",1);
			boolean isAdvert = false;
			if(hotPage.items.size() > 0){
				ProgramItem3 item = (ProgramItem3)(hotPage.items.get((Integer)lastFocus.get("currentFocusIndex")));
				if(4 != item.type){
					isAdvert = true;
				}
			}
			prevPrevIndex = (Integer) lastFocus.get("prevPrevIndex");
			if(AppContext.shouldRestoreLastPlayed() && isAdvert){
				focusIndex = getLastPlayedIndex();
			}else{
				focusIndex = (Integer) lastFocus.get("currentFocusIndex");
			}
			prevFocusIndex = (Integer) lastFocus.get("prevFocusIndex");
			// Data is rebound and the highlight placed without calling the tiles' setFocus, so
			// tile focus styling waits for a later setFocus.
			this.setDatas((List) lastFocus.get("listProgramItem"));
			int[] pos = this.getXY();
			placeFocusAt(pos[0], pos[1]);
		}
		// Marked restored even when no state was passed.
		this.restored = true;
	}
	/**
	 * 获得主页上次浏览过的位置
	 */
	public int getLastPlayedIndex(){
		// Returns the index of the first hot page item whose sid equals the stored value, or 0
		// when none matches or the page is empty.
		int currentFocusIndex = 0;
		AppPreferences pre = AppPreferences.getInstance();
		String lastPlayedContentSubject = pre.getExtraInfo("hot_vertical_list");
		MvPage hotPage = ApiRequester.getInstance().getMvPage("hot_jiaodian",1);
		if(hotPage.items.size() > 0){
			for(int i = 0;i < hotPage.items.size();i++){
				if(lastPlayedContentSubject.equals(((ProgramItem3)(hotPage.items.get(i))).sid)){
					currentFocusIndex = i;
					break;
				}
			}
		}
		return currentFocusIndex;
	}

	/**
	 * Counts the type 4 items before focusIndex in the hot page rather than in datas;
	 * selectCurrent subtracts this count from focusIndex.
	 */
	public int getSubjectCount() {
		int count = 0;
		MvPage hotPage = ApiRequester.getInstance().getMvPage("hot_jiaodian",1);
		if(hotPage.items.size() > 0){
			for(int i = 0;i < focusIndex;i++){
				if(4 == ((ProgramItem3)(hotPage.items.get(i))).type){
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public void execute(boolean animated, Object focusChange) {
		// A voice command carries the target index as an Integer. Focus moves only if that index
		// changed, and when a target is given the voice helper is told the command finished.
		if (null != focusChange) {
			prevFocusIndex = focusIndex;
			focusIndex = (Integer) focusChange;
			if (prevFocusIndex != focusIndex) {
				this.setFocus(true);
			}
			VoiceHelper.getInstance().finishVoiceExec();
		}
	}

	@Override
    public void fillOperations(Map map) {
        // Each item title is keyed to its position; with duplicate titles the later item replaces
        // the earlier one in the map.
        if (datas != null) {
            int index = 0;
            for (ProgramItem3 p : (List<ProgramItem3>) datas) {
                map.put(p.title, new VoiceOperation(this, index));
                index++;
            }
        }
    }

	@Override
    public void onItemUnselected(Object object) {
        
    }

}
