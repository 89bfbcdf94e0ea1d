/*
 * Shows a key-driven list of accounts inside a ViewportView, with a synthetic "add account" item
 * at index 0 outside edit mode. dispatchKeyEvent sends each key-down to a handler. Arrows and
 * center go to the viewport while focus is in the list, Menu toggles edit mode, and Down/Up move
 * focus between the list and the complete button. Each change to the item list builds a fresh
 * AccountListAdapter, registers it with the viewport, restores offset and focus, and then lets
 * updateButtons sync the hint, the button and the arrows. historyMode comes from page params or
 * setPageType and changes back handling, margins and which controls appear.
 */
package com.quadarix.baseView.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.account.AccountInfo;
import com.quadarix.account.adapter.AccountItemListener;
import com.quadarix.account.adapter.AccountListAdapter;
import com.quadarix.baseCtrl.support.ViewportView;
import com.quadarix.model.AccountItem;
import com.quadarix.model.PageParams;
import com.quadarix.app.AppContext;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountManageView extends RelativeLayout{

	/**
	 * History mode places the viewport and both arrows 30 scaled units lower than setting mode
	 * (222 vs 192, 327 vs 297); updateLayoutForPageType applies these.
	 */
	private static final int historyViewportTopMargin = ScreenAdapter.scale(222);
	private static final int settingViewportTopMargin = ScreenAdapter.scale(192);
	private static final int historyArrowTopMargin = ScreenAdapter.scale(327);
	private static final int settingArrowTopMargin = ScreenAdapter.scale(297);

	private View contentView;
	ImageView prevPageArrow;
	ImageView nextPageArrow;
	private TextView loginText;
	private TextView editHintText;
	private TextView completeText;
	private ViewportView viewport;
	AccountManageCallback callback;

	/**
	 * Amount the complete button grows when it takes focus. Half is taken off the left and top
	 * margins so it grows about its center; for example, a width delta of 24 moves the left edge
	 * 12 to the left. handleUp and exitEditMode undo exactly this change.
	 */
	private final int focusWidthDelta;
	private final int focusHeightDelta;
	private int focusedPosition;
	private int lastPosition;
	private int scrollOffset;
	/**
	 * 0 while key focus is in the account list, 1 while the complete button holds it; only
	 * handleDown in edit mode sets 1.
	 */
	private int focusState;
	private boolean historyMode;
	private boolean inEditMode;

	private String pageType;
	private AccountItem addAccountItem;
	/**
	 * AccountItem entries; index 0 is addAccountItem whenever edit mode is off, and edit mode
	 * works on the list with that item removed.
	 */
	private List accountItems;

	private AccountListAdapter listAdapter;

	private AccountItemListener itemListener;

	/**
	 * Always consumes the key: it leaves edit mode first, otherwise hides this view in history
	 * mode, and otherwise asks the app to go back.
	 */
	private boolean handleBack()
	{
		if(this.inEditMode)
		{
			exitEditMode();
		}else if(this.historyMode)
		{
			setVisibility(View.GONE);
		}else
		{
			AppContext.goBack();
		}
		return true;
	}

	/**
	 * Forwarded to the viewport while the list has focus; on the complete button it ends edit mode
	 * instead.
	 */
	private boolean handleEnter(KeyEvent event)
	{
		if(0 == this.focusState)
		{
			this.viewport.dispatchKeyEvent(event);
		}else
		{
			exitEditMode();
		}
		return true;
	}

	private boolean handleMenu()
	{
		// Edit mode exists only in setting mode, with an account besides the add item. Otherwise
		// the key is still consumed but does nothing.
		if(!this.historyMode && !this.inEditMode && this.accountItems.size() > 1)
		{
			this.inEditMode = true;

			// Drops the add item so only real accounts can be picked for deletion, and rebuilds
			// the adapter in edit mode.
			removeFirstItem();

		}else if(this.inEditMode)
		{
			exitEditMode();
		}
		return true;
	}

	/**
	 * Horizontal keys only move within the list; while the complete button has focus they are
	 * swallowed.
	 */
	private boolean handleRight(KeyEvent event)
	{
		if(0 == this.focusState)
		{
			this.viewport.dispatchKeyEvent(event);
		}
		return true;
	}

	/**
	 * Moves focus from the list to the complete button, enlarges it, gives it the focus
	 * background, and clears the adapter's item highlight. It returns false even when it acts, so
	 * the key is reported as unhandled.
	 */
	private boolean handleDown()
	{
		if(!this.historyMode && this.inEditMode && 0 == this.focusState)
		{
			this.focusState = 1;
			RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.completeText.getLayoutParams();
			localLayoutParams.width += focusWidthDelta;
			localLayoutParams.height += this.focusHeightDelta;
			localLayoutParams.leftMargin -= this.focusWidthDelta / 2;
			localLayoutParams.topMargin -= this.focusHeightDelta / 2;
			Drawable d = AnimationHelper.getDrawable(AppContext.getContext(),R.drawable.btn_focus_9);
			this.completeText.setLayoutParams(localLayoutParams);
			this.completeText.setBackgroundDrawable(d);
			this.completeText.setTextColor(AppContext.getContext().getResources().getColor(R.color.account_color_txt_normal));
			if(null != this.listAdapter)
			{
				this.listAdapter.clearItemFocus();
			}
		}
		return false;
	}

	private boolean handleLeft(KeyEvent event)
	{
		if(0 == this.focusState)
		{
			this.viewport.dispatchKeyEvent(event);
		}
		return true;
	}

	/**
	 * Reverses handleDown: shrinks the button by the same deltas, restores its plain background
	 * and text color, and hands the highlight back to the adapter.
	 */
	private boolean handleUp()
	{
		if(!this.historyMode && this.inEditMode && 1 == this.focusState && this.accountItems != null && this.accountItems.size() > 0)
		{
			this.focusState = 0;
			RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.completeText.getLayoutParams();
			localLayoutParams.width -= this.focusWidthDelta;
			localLayoutParams.height -= this.focusHeightDelta;
			localLayoutParams.leftMargin += this.focusWidthDelta / 2;
			localLayoutParams.topMargin += this.focusHeightDelta / 2;
			this.completeText.setLayoutParams(localLayoutParams);
			this.completeText.setBackgroundResource(R.drawable.btn_bg);
			this.completeText.setTextColor(0xb2efefef);
			if(null != this.listAdapter)
			{
				this.listAdapter.restoreItemFocus();
			}
		}
		return false;
	}

	/**
	 * Undoes any button focus, puts the add item back at index 0, and rebuilds a non-edit adapter
	 * whose focus is shifted by one so it stays on the same account.
	 */
	private void exitEditMode()
	{
		this.editHintText.setVisibility(View.VISIBLE);
		this.completeText.setVisibility(View.INVISIBLE);
		this.inEditMode = false;
		int _offset = 0;
		int _focus = 0;
		if(1 == this.focusState)
		{
			this.focusState = 0;
			this.completeText.setBackgroundResource(R.drawable.btn_bg);
			this.completeText.setTextColor(0xb2efefef);
			RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.completeText.getLayoutParams();
			localLayoutParams.width -= this.focusWidthDelta;
			localLayoutParams.height -= this.focusHeightDelta;
			localLayoutParams.leftMargin += this.focusWidthDelta / 2;
			localLayoutParams.topMargin += this.focusHeightDelta / 2;
			if(null != this.listAdapter)
			{
				this.listAdapter.restoreItemFocus();
			}
		}
		if(this.listAdapter != null)
		{
			_offset = this.listAdapter.getOffset();
			_focus = this.listAdapter.getFocusIndex();
		}
		this.accountItems.add(0,this.addAccountItem);
		// Offsets are zero or negative; a positive value is clamped to the top.
		if(_offset > 0)
		{
			_offset = 0;
		}
		// The reinserted add item pushes every account down one index (focus 4 becomes 5), and the
		// result is then clamped to the last index.
		_focus = _focus + 1;
		if(_focus >= this.accountItems.size())
		{
			_focus = this.accountItems.size() - 1;
		}
		// Once focus passes index 3, the list scrolls one more row of 250 scaled units; for
		// example, focus 5 with offset -250 gives -500.
		if(_focus > 3)
		{
			_offset -= ScreenAdapter.scale(250);
		}
		this.listAdapter = new AccountListAdapter(getContext(),this.accountItems);
		this.listAdapter.setEditMode(false);
		this.viewport.setShowListener(this.listAdapter);
		this.listAdapter.setItemListener(this.itemListener);
		// With only the add item left, focus goes straight to it.
		if(this.accountItems.size() > 1)
		{
			this.listAdapter.setOffsetAndFocus(_offset,_focus);
		}else
		{
			this.listAdapter.setFocusIndex(0);
		}
		updateButtons();
	}

	/**
	 * All three constructors set the same defaults before initViews; this pageType is only a
	 * fallback that page params may replace.
	 */
	public AccountManageView(Context context) {
		super(context);

		focusWidthDelta = ScreenAdapter.scale(24);
		focusHeightDelta = ScreenAdapter.scale(32);

		focusedPosition = -1;
		lastPosition = -1;
		scrollOffset = 0;
		focusState = 0;

		pageType = "setting_account_manage";

		this.itemListener = new AccountItemClickListener(this);
		initViews();
	}

	public AccountManageView(Context context, AttributeSet attrs) {
		super(context, attrs);


		focusWidthDelta = ScreenAdapter.scale(24);
		focusHeightDelta = ScreenAdapter.scale(32);

		focusedPosition = -1;
		lastPosition = -1;
		scrollOffset = 0;
		focusState = 0;

		pageType = "setting_account_manage";

		this.itemListener = new AccountItemClickListener(this);
		initViews();
	}

	public AccountManageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		focusWidthDelta = ScreenAdapter.scale(24);
		focusHeightDelta = ScreenAdapter.scale(32);

		focusedPosition = -1;
		lastPosition = -1;
		scrollOffset = 0;
		focusState = 0;

		pageType = "setting_account_manage";

		this.itemListener = new AccountItemClickListener(this);
		initViews();
	}

	private void initViews()
	{
		this.contentView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.view_account_manage, this);
		this.prevPageArrow = (ImageView)this.contentView.findViewById(R.id.view_account_manage_img_prepage);
		this.nextPageArrow = (ImageView)this.contentView.findViewById(R.id.view_account_manage_img_nextpage);
		this.loginText = (TextView)this.contentView.findViewById(R.id.view_account_manage_text_login);
		this.editHintText = (TextView)this.contentView.findViewById(R.id.view_account_manage_text_edit);
		// The hint is HTML so the key name can be drawn in its own color.
		this.editHintText.setText(Html.fromHtml("按<font color='#dbb643'>‘菜单’</font>键删除帐户"));
		this.completeText = (TextView)this.contentView.findViewById(R.id.view_account_manage_text_complete);
		this.viewport = (ViewportView)this.contentView.findViewById(R.id.view_account_manage_viewport);
		// Page params, when present, choose history or setting mode; any other page type keeps
		// setting mode. Margins are not applied here, only in setPageType.
		PageParams localPageParams = AppContext.getPageParams();
		this.historyMode = false;
		this.inEditMode = false;
		this.addAccountItem = new AccountItem();
		this.addAccountItem.isAddItem = true;
		this.addAccountItem.isCurrent = false;
		this.addAccountItem.info = new AccountInfo();
		this.addAccountItem.info.name = AppContext.getString(R.string.account_setting_text_accountmanagepage_new);
		if(null != localPageParams)
		{
			this.pageType = localPageParams.pageType;
			if(this.pageType.equals("history_account_manage"))
			{
				this.historyMode = true;
			}else if(this.pageType.equals("setting_account_manage"))
			{
				this.historyMode = false;
			}
		}
		this.accountItems = new ArrayList();
	}

	/**
	 * Shows the login text in history mode. In setting mode it shows the complete button during
	 * edit mode, or else the menu hint when there is at least one real account besides the add
	 * item.
	 */
	private void updateButtons()
	{
		if(this.historyMode)
		{
			this.loginText.setVisibility(View.VISIBLE);
			this.editHintText.setVisibility(View.INVISIBLE);
			this.completeText.setVisibility(View.INVISIBLE);
		}else
		{
			this.loginText.setVisibility(View.INVISIBLE);
			if(this.inEditMode)
			{
				this.editHintText.setVisibility(View.INVISIBLE);
				this.completeText.setVisibility(View.VISIBLE);
			}else
			{
				this.completeText.setVisibility(View.INVISIBLE);
				if(this.accountItems.size() > 1)
				{
					this.editHintText.setVisibility(View.VISIBLE);
				}else
				{
					this.editHintText.setVisibility(View.INVISIBLE);
				}

			}
		}
		// Arrows appear only with more than four items. Focus 0–3 shows only next, focus on the
		// last item shows only previous, and anything between shows both; for example, 6 items
		// with focus 5 shows only previous.
		if(this.accountItems.size() > 4)
		{
			if(null != this.listAdapter)
			{
				int focus = this.listAdapter.getFocusIndex();
				if(focus >= 0 && 3 >= focus)
				{
					this.prevPageArrow.setVisibility(View.INVISIBLE);
					this.nextPageArrow.setVisibility(View.VISIBLE);
				}else if(this.accountItems.size() - 1 == focus)
				{
					this.prevPageArrow.setVisibility(View.VISIBLE);
					this.nextPageArrow.setVisibility(View.INVISIBLE);
				}else
				{
					this.prevPageArrow.setVisibility(View.VISIBLE);
					this.nextPageArrow.setVisibility(View.VISIBLE);
				}
			}else
			{
				this.prevPageArrow.setVisibility(View.INVISIBLE);
				this.nextPageArrow.setVisibility(View.VISIBLE);
			}
		}else
		{
			this.prevPageArrow.setVisibility(View.INVISIBLE);
			this.nextPageArrow.setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * Removes the add item at index 0 and rebuilds the adapter in edit mode, moving focus and
	 * scroll back by one row so the same account stays selected.
	 */
	private void removeFirstItem()
	{
		int offset = 0;
		int focus = 0;
		if(null != this.listAdapter)
		{
			offset = this.listAdapter.getOffset();
			focus = this.listAdapter.getFocusIndex();
		}
		this.accountItems.remove(0);
		// The offset moves one row of 250 scaled units toward 0 and is then capped at 0: -500
		// becomes -250, and 0 stays 0.
		if(offset <= 0)
		{
			offset += ScreenAdapter.scale(250);
		}
		if(offset > 0 )
		{
			offset = 0;
		}
		// Focus follows the removal up one index and is clamped into the shorter list; focus 0
		// stays 0.
		if(--focus < 0)
			focus = 0;
		if(focus >= this.accountItems.size())
			focus = this.accountItems.size() - 1;
		this.listAdapter = new AccountListAdapter(getContext(),this.accountItems);
		this.listAdapter.setEditMode(true);
		this.viewport.setShowListener(this.listAdapter);
		this.listAdapter.setItemListener(this.itemListener);
		this.listAdapter.setOffsetAndFocus(offset,focus);
		updateButtons();
	}
	/**
	 * Applies the margins for the current mode. History mode also sets a shadow background color,
	 * which setting mode does not reset.
	 */
	private void updateLayoutForPageType() {
		RelativeLayout.LayoutParams prevPageArrowParams = (RelativeLayout.LayoutParams)this.prevPageArrow.getLayoutParams();
		RelativeLayout.LayoutParams nextPageArrowParams = (RelativeLayout.LayoutParams)this.nextPageArrow.getLayoutParams();
		RelativeLayout.LayoutParams viewportParams = (RelativeLayout.LayoutParams)this.viewport.getLayoutParams();
		if(this.historyMode)
		{
			prevPageArrowParams.topMargin = historyArrowTopMargin;
			viewportParams.topMargin = historyViewportTopMargin;
			nextPageArrowParams.topMargin = historyArrowTopMargin;

			setBackgroundColor(getResources().getColor(R.color.color_account_shadow));
		}else
		{
			prevPageArrowParams.topMargin = settingArrowTopMargin;
			viewportParams.topMargin = settingViewportTopMargin;
			nextPageArrowParams.topMargin = settingArrowTopMargin;
		}
		this.prevPageArrow.setLayoutParams(prevPageArrowParams);
		this.nextPageArrow.setLayoutParams(nextPageArrowParams);
		this.viewport.setLayoutParams(viewportParams);
	}

	/**
	 * Removes the first item whose accountId equals account, so account must be non-null. With no
	 * match the list is unchanged, but the adapter is still rebuilt.
	 */
	public void removeAccount(String account) {
		for (int i = 0; i < this.accountItems.size(); i++) {
			AccountItem item = (AccountItem)this.accountItems.get(i);
			if (item != null && item.info != null && account.equals(item.info.accountId)) {
				this.accountItems.remove(i);
				break;
			}
		}
		// no accounts left: leave edit mode
		if (this.accountItems != null && this.accountItems.size() <= 0) {
			exitEditMode();
			return;
		}
		int offset = 0;
		int focus = 0;
		if (null != this.listAdapter)
		{
			offset = this.listAdapter.getOffset();
			focus = this.listAdapter.getFocusIndex();
		}
		// If focus now lies past the end, it moves to the new last index and the list scrolls back
		// one row, capped at the top; for example, focus 5 in a list shrunk to 5 becomes 4.
		if (focus >= this.accountItems.size()) {
			focus = this.accountItems.size() - 1;
			offset = offset + ScreenAdapter.scale(250);
			if (offset > 0 ) {
				offset = 0;
			}
		}

		this.listAdapter = new AccountListAdapter(getContext(),this.accountItems);
		this.listAdapter.setEditMode(true);
		this.viewport.setShowListener(this.listAdapter);
		this.listAdapter.setItemListener(this.itemListener);
		this.listAdapter.setOffsetAndFocus(offset,focus);
		if (this.accountItems.size() <= 0) {
			focusState = 1;
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.completeText.getLayoutParams();
		localLayoutParams.width += ScreenAdapter.scale(17);
		localLayoutParams.height += ScreenAdapter.scale(34);
		localLayoutParams.leftMargin -= ScreenAdapter.scale(17) / 2;
		localLayoutParams.topMargin -= ScreenAdapter.scale(34) / 2;
		Drawable d = AnimationHelper.getDrawable(AppContext.getContext(),R.drawable.btn_focus_9);
		this.completeText.setBackgroundDrawable(d);
		this.completeText.setLayoutParams(localLayoutParams);
		this.completeText.setTextColor(AppContext.getContext().getResources().getColor(R.color.account_color_txt_normal));
	}
	}

	/**
	 * Rebuilds the list from AccountInfo objects, with the add item first unless edit mode is on,
	 * and marks the entry whose accountId equals curAccount as current (curAccount must be
	 * non-null). Focus starts at index 1, which is the first real account when the add item is
	 * present, with no scroll.
	 */
	public void setAccounts(ArrayList accountArray,String curAccount)
	{
		this.accountItems.clear();
		int accountSize = accountArray.size();
		if(!this.inEditMode)
		{
			this.accountItems.add(this.addAccountItem);
		}
		for(int i=0;i<accountSize;i++)
		{
			AccountItem item = new AccountItem();
			item.info = (AccountInfo)accountArray.get(i);
			if(curAccount.equals(item.info.accountId))
			{
				item.isCurrent = true;
			}else
			{
				item.isCurrent = false;
			}
			item.isAddItem = false;
			this.accountItems.add(item);
		}
		this.listAdapter = new AccountListAdapter(getContext(),this.accountItems);
		this.viewport.setShowListener(this.listAdapter);
		this.listAdapter.setItemListener(this.itemListener);
		this.listAdapter.setOffsetAndFocus(0, 1);
		updateButtons();
	}

	/**
	 * Acts only on key-down; key-up and unlisted keys return false. super is not called, so child
	 * views receive keys only through the viewport forwarding in the handlers.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean result = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (event.getKeyCode())
			{
				case KeyEvent.KEYCODE_BACK:
				{
					result = handleBack();
					break;
				}
				case KeyEvent.KEYCODE_DPAD_CENTER:
				{
					result = handleEnter(event);
					break;
				}
				case KeyEvent.KEYCODE_MENU:
				{
					result = handleMenu();
					break;
				}
				case KeyEvent.KEYCODE_DPAD_DOWN:
				{
					result = handleDown();
					break;
				}
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				{
					result = handleRight(event);
					break;
				}
				case KeyEvent.KEYCODE_DPAD_LEFT:
				{
					result = handleLeft(event);
					break;
				}
				case KeyEvent.KEYCODE_DPAD_UP:
				{
					result = handleUp();
					break;
				}
				default:
				{
					break;
				}
			}
		}
		return result;
	}

	public void setCallback(AccountManageCallback callback) {
		this.callback = callback;
	}

	/**
	 * Maps the type to historyMode as initViews does, then applies the matching margins; an
	 * unknown type keeps the previous mode.
	 */
	public void setPageType(String type)
	{
		this.pageType = type;
		if(this.pageType.equals("history_account_manage"))
		{
			this.historyMode = true;
		}else if(this.pageType.equals("setting_account_manage"))
		{
			this.historyMode = false;
		}
		updateLayoutForPageType();

	}

}
