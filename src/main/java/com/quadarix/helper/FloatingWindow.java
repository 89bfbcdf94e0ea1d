/*
 * Shows one tip overlay at the top centre of the screen through the system WindowManager, with
 * sizes given in base units and converted by ScreenAdapter.scale. show gets the window manager,
 * builds the layout params and adds a FloatingTipView, but only when no window is showing.
 * adjustWidth resizes the window to fit a measured title and calls show first if needed. hide
 * removes the view and clears both the view and the manager, so the next show builds everything
 * again. setItems uses the view directly, and the view is null before show and after hide.
 */
package com.quadarix.helper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.quadarix.baseView.FloatingTipView;

import java.util.ArrayList;

public class FloatingWindow {
	
	private Context context = null;
	/**
	 * One shared instance; the Context from the first getInstance call is kept and later contexts
	 * are ignored.
	 */
	private static FloatingWindow instance = null;
	private FloatingTipView view = null;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	
	private FloatingWindow(Context context)
	{
		this.context = context;
	}
	
	public static FloatingWindow getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new FloatingWindow(context);
		}
		return instance;
	}
	
	public void show()
	{
		// A non-null windowManager means the view has been added, so repeated show calls do
		// nothing.
		if (windowManager == null)
		{
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.width = ScreenAdapter.scale(690);
			layoutParams.height = ScreenAdapter.scale(56);
			layoutParams.y = ScreenAdapter.scale(16);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.alpha = 0.8f;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager
					.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			if (view == null)
				view = new FloatingTipView(context);
			windowManager.addView(view, layoutParams);
		}
	}
	
	public void adjustWidth(String title)
	{
		// Widths here are base units, scaled only when written to layoutParams; for example, a
		// title measuring 300 plus 55 padding gives 355, which is raised to the 424 minimum.
		int minWidth = 424;
		int maxWidth = 690;
		int padding = 55;
		AnimationHelper.init();
		int width = AnimationHelper.measureWidth(title, 24.0f);
		width += padding;
		if (width > maxWidth)
			width = maxWidth;
		if (width < minWidth)
			width = minWidth;
		
		// show must run first so that layoutParams and view exist before updateViewLayout uses
		// them.
		if (windowManager == null)
			this.show();
		layoutParams.width = ScreenAdapter.scale(width);
		windowManager.updateViewLayout(view, layoutParams);
	}
	
	public void setItems(ArrayList items)
	{
		this.view.setData(items);
	}
	
	public void hide()
	{
		if (windowManager != null)
		{
			if (view != null)
			{
				windowManager.removeView(view);
				// Nulling the view makes the next show create a fresh FloatingTipView.
				view = null;
			}
			windowManager = null;
		}
	}
}
