/*
 * A two-pane settings panel. A left menu lists setting names with their current values, and six
 * right option lists plus a local live channel view offer the choices for the selected item.
 * setData stores the label and value lists and a mode (0 play, 1 system), then resetState reads
 * the current choices from AppPreferences, builds the left values and binds each right list. Key
 * events are routed by focusState: up, down and OK go to the focused pane, and left and right
 * switch panes. PlaySettingMoveListener swaps the visible right list when the left selection
 * moves, and PlaySettingChooseListener writes a chosen value back through applyChoice.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.OnChooseListener;
import com.quadarix.baseCtrl.OnOperationMoveListener;
import com.quadarix.baseCtrl.SettingAccountLeft;
import com.quadarix.baseCtrl.SettingRight;
import com.quadarix.helper.AppPreferences;

import java.util.ArrayList;

public class PlaySettingAccountView extends AbsoluteLayout implements OnOperationMoveListener{
	
	private com.quadarix.baseCtrl.OnItemMoveListener operateListener = new PlaySettingMoveListener(this);	//左侧列表项上下移动操作值改变监听
	private OnChooseListener chooseListener = new PlaySettingChooseListener(this);					//右侧列表项选择操做值改变监听
	private View rootView = null;																	//根View，用于加载资源
	/**
	 * Stays -1 until resetState runs; while it is -1, every key handler returns false and the
	 * panel ignores keys.
	 */
	private int focusState = -1;																	//焦点位置：0为左边，1为右边
	private int defaultIconRes = R.drawable.setting_icon_selected;									//右侧列表选中图标资源ID
	private ImageView upArrow;																		//向上箭头图片资源
	private ImageView downArrow;																	//向下箭头图片资源
	
	/**
	 * Filled in initViews in layout order right1 to right6, so index i is the option list for left
	 * item i. Key handlers index it by leftMenu.getSelectedIndex().
	 */
	ArrayList rightMenus = new ArrayList();															//保存右侧控件的集合															
	SettingAccountLeft leftMenu;																	//左侧控件
	SettingLocalLiveChannelView localLiveChannelView = null;										//本地直播频道设置控件
	private ArrayList leftTitles = new ArrayList();													//左侧标题集合
	ArrayList menuItems = new ArrayList();															//左侧项名称集合
	private ArrayList selectedValues = new ArrayList();												//左侧项值选中集合
	private ArrayList firstGroupValues = new ArrayList();											//右侧第一个列表项值集合
	private ArrayList secondGroupValues = new ArrayList();											//右侧第二个列表项值集合
	private ArrayList thirdGroupValues = new ArrayList();											//右侧第三个列表项值集合
	private ArrayList fourthGroupValues = new ArrayList();											//右侧第四个列表项值集合
	private ArrayList fifthGroupValues = new ArrayList();											//右侧第五个列表项值集合
	private ArrayList groupTitles = new ArrayList();												//右侧列表项标题集合
	private ArrayList sixthGroupValues = new ArrayList();											//右侧第六个列表项值集合
	private int firstItemIndex;																		//第一个列表项选择索引
	private int secondItemIndex;																	//第二个列表项选择索引
	private int thirdItemIndex;																		//第三个列表项选择索引
	private int fourthItemIndex;																	//第四个列表项选择索引
	private int fifthItemIndex;																		//第五个列表项选择索引
	private int sixthItemIndex;																		//第六个列表项索引
	/**
	 * Written by PlaySettingMoveListener and read by PlaySettingChooseListener as the left item
	 * whose choice is applied.
	 */
	int lastMovedIndex = 0;																			//上次操作的左侧列表项索引
	private AppPreferences settingHelper = null;													//系统设置工具类
	/**
	 * Any value other than 0 or 1 makes getSelectedIndex and applyChoice do nothing.
	 */
	int menuMode = -1;																				//菜单模式：0为播放设置项，1为系统设置项
	
	OnOperationMoveLastListener moveLastListener;
	OnOperationMoveTopListener moveTopListener;
	private Context context = null;																	//上下文
	
	public PlaySettingAccountView(Context context){
		super(context);
		this.context = context;
		// The layout is inflated at construction, but focusState stays -1 until setData, so keys
		// are ignored before then.
		initViews();
	}
	
	private void initViews(){
		// With attachToRoot true, inflate returns this view itself, so the lookups below search
		// this panel's own children.
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_play_setting_account_layout, this, true);
		settingHelper = AppPreferences.getInstance();
		leftMenu = (SettingAccountLeft)rootView.findViewById(R.id.play_setting_left1);
		leftMenu.setOnOperationMoveListener(this);
		rightMenus.add((SettingRight)rootView.findViewById(R.id.play_setting_right1));
		rightMenus.add((SettingRight)rootView.findViewById(R.id.play_setting_right2));
		rightMenus.add((SettingRight)rootView.findViewById(R.id.play_setting_right3));
		rightMenus.add((SettingRight)rootView.findViewById(R.id.play_setting_right4));
		rightMenus.add((SettingRight)rootView.findViewById(R.id.play_setting_right5));
		rightMenus.add((SettingRight)rootView.findViewById(R.id.play_setting_right6));
		upArrow = (ImageView)rootView.findViewById(R.id.setting_general_up);
		downArrow = (ImageView)rootView.findViewById(R.id.setting_general_down);
		// May be null; resetState and refreshItems check for that before touching it.
		localLiveChannelView = (SettingLocalLiveChannelView)rootView.findViewById(R.id.play_setting_right7);
	}
	
	//设置包含配置key值的数据集合,用于初始化左右两侧控件的显示
	public void setData(ArrayList lt, ArrayList ms, ArrayList fg, ArrayList sg, ArrayList tg, ArrayList gt,
			ArrayList ffg, ArrayList ssg, int mode){
		// The lists are kept by reference, not copied, so the clear calls in clearData also empty
		// the caller's lists.
		leftTitles = lt;
		menuItems = ms;
		firstGroupValues = fg;
		secondGroupValues = sg;
		thirdGroupValues = tg;
		groupTitles = gt;
		fourthGroupValues = ffg;
		fifthGroupValues = fg;
		sixthGroupValues = ssg;
		menuMode = mode;
		// Runs after all fields are assigned, because it reads them to rebuild both panes.
		resetState();
	}
	
	//重置所有状态
	private void resetState(){
		lastMovedIndex = 0;
		firstItemIndex = 0;
		secondItemIndex = 0;
		thirdItemIndex = 0;
		fifthItemIndex = 0;
		fourthItemIndex = 0;
		sixthItemIndex = 0;
		// Must be emptied first, because refreshItems only appends to it.
		selectedValues.clear();
		// Indices are read first; refreshItems then uses them to pick the labels shown beside each
		// left item.
		getSelectedIndex();
		refreshItems();
		// Focus starts on the left with only the first right list visible, which matches
		// lastMovedIndex 0.
		focusState = 0;
		leftMenu.setFocus(true);
		((SettingRight)rightMenus.get(0)).setVisibility(View.VISIBLE);
		for(int i = 1;i < rightMenus.size();i++){
			((SettingRight)rightMenus.get(i)).setVisibility(View.INVISIBLE);
		}
		if(localLiveChannelView != null){		
			localLiveChannelView.setVisibility(View.INVISIBLE);
		}
	}

	//获取左右两侧控件list集合中每个控件获取焦点的默认索引
	private void getSelectedIndex(){
		if(menuMode == 0){
			getPlaySelectedIndex();
		}
		else if(menuMode == 1){
			getSysSelectedIndex();
		}
	}
	
	//获取播放设置菜单选中索引
	private void getPlaySelectedIndex(){
		// Boolean settings map true to index 0 and false to index 1; the apply methods use the
		// same mapping in reverse.
		if(settingHelper.isVideoSkip()){                		
			firstItemIndex = 0;
        }
        else{
        	firstItemIndex = 1;
        }
		// Integer preferences are used directly as list indices, so each stored value must lie
		// within its value list, or refreshItems' get will throw.
		secondItemIndex = settingHelper.getVideoProportion();
		thirdItemIndex = settingHelper.getVideoSharpness();
		if(settingHelper.isChangeChannelDirection()){                		
        	fifthItemIndex = 0;
        }
        else{
        	fifthItemIndex = 1;
        }
		fourthItemIndex = settingHelper.getVideoDecode();
		if(settingHelper.isAudioEnabled()){
			sixthItemIndex = 0;
		}
		else{
			sixthItemIndex = 1;
		}
	}
	
	//获取系统设置菜单选中索引
	private void getSysSelectedIndex(){
		if(settingHelper.isAudioEnabled()){                		
        	firstItemIndex = 0;
        }
        else{
        	firstItemIndex = 1;
        }
		if(settingHelper.isMessagePrompt()){                		
        	secondItemIndex = 0;
        }
        else{
        	secondItemIndex = 1;
        }
		if(settingHelper.isStartupManager()){                		
        	thirdItemIndex = 0;
        }
        else{
        	thirdItemIndex = 1;
        }
		// This one is inverted: on gives index 1 and off gives 0, which matches applySysChoice
		// case 3, where index 0 stores false.
		if(settingHelper.isDirectionKeyVolumeOn()){                		
        	fourthItemIndex = 1;
        }
        else{
        	fourthItemIndex = 0;
        }
		fifthItemIndex = settingHelper.getDefaultRecommend();
	}

	//重置左右两侧控件显示状态及值
	private void refreshItems(){
		// selectedValues holds one entry per left item, in order: the current value label, or ""
		// where none is shown. Example: mode 0 with six items gives first, second, third, "",
		// fourth, fifth; mode 1 with four items gives second, third, sixth, "".
		if(menuMode == 0){
			selectedValues.add((String)firstGroupValues.get(firstItemIndex));
		}		
		selectedValues.add((String)secondGroupValues.get(secondItemIndex));
		selectedValues.add((String)thirdGroupValues.get(thirdItemIndex));
		if(menuMode == 1){
			// The arrow hints are opposite per mode: mode 1 shows the up arrow, and mode 0 shows
			// the down arrow.
			upArrow.setVisibility(View.VISIBLE);
			downArrow.setVisibility(View.GONE);
			if(menuItems.size() == 3){
				selectedValues.add((String)fourthGroupValues.get(fourthItemIndex));
			}
			if(menuItems.size() >= 4){
				selectedValues.add((String)sixthGroupValues.get(fifthItemIndex));
				selectedValues.add("");
				if(menuItems.size() == 5){
					selectedValues.add("");
				}
			}
		}
		else{
			upArrow.setVisibility(View.GONE);
			downArrow.setVisibility(View.VISIBLE);
			if(menuItems.size() == 4){
				selectedValues.add("");
			}
			if(menuItems.size() >= 5){
				selectedValues.add("");
				selectedValues.add((String)fourthGroupValues.get(fourthItemIndex));
				if(menuItems.size() == 6){
					selectedValues.add((String)fifthGroupValues.get(sixthItemIndex));
				}
			}
		}
		leftMenu.setData(leftTitles, menuItems, selectedValues, R.drawable.arrow_right_focus, R.drawable.arrow_right_normal);
		leftMenu.setMenuMode(menuMode);
		// In mode 1 the right lists start from secondGroupValues, because system left item 0 is
		// the message prompt and applySysChoice reads it from that list.
		if(menuMode == 0){
			((SettingRight)rightMenus.get(0)).setData(defaultIconRes, 
					firstGroupValues, (String)groupTitles.get(0), firstItemIndex,false);
			((SettingRight)rightMenus.get(1)).setData(defaultIconRes, 
					secondGroupValues, (String)groupTitles.get(1), secondItemIndex,false);
			((SettingRight)rightMenus.get(2)).setData(defaultIconRes, 
					thirdGroupValues, (String)groupTitles.get(2), thirdItemIndex,false);
		}
		else{
			((SettingRight)rightMenus.get(0)).setData(defaultIconRes, 
					secondGroupValues, (String)groupTitles.get(0), secondItemIndex,false);
			((SettingRight)rightMenus.get(1)).setData(defaultIconRes, 
					thirdGroupValues, (String)groupTitles.get(1), thirdItemIndex,false);
			((SettingRight)rightMenus.get(2)).setData(defaultIconRes, 
					thirdGroupValues, (String)groupTitles.get(2), fifthItemIndex,false);
		}				
		// In mode 1 the third right list is bound again with true as the last argument. Its title
		// is groupTitles 2 when the current index is 0 and groupTitles 3 when it is 1.
		if(menuMode == 1){
			if(menuItems.size() == 3){
				if(fourthItemIndex == 0){
					((SettingRight)rightMenus.get(2)).setData(defaultIconRes, 
							fourthGroupValues, (String)groupTitles.get(2), fourthItemIndex, true);
				}
				else if(fourthItemIndex == 1){
					((SettingRight)rightMenus.get(2)).setData(defaultIconRes, 
							fourthGroupValues, (String)groupTitles.get(3), fourthItemIndex,true);
				}
				
			}
			if(menuItems.size() >= 4){
				if(fifthItemIndex == 0){
					((SettingRight)rightMenus.get(2)).setData(defaultIconRes, 
							sixthGroupValues, (String)groupTitles.get(2), fifthItemIndex,true);
				}
				else if(fifthItemIndex == 1){
					((SettingRight)rightMenus.get(2)).setData(defaultIconRes, 
							sixthGroupValues, (String)groupTitles.get(3), fifthItemIndex,true);
				}
				((SettingRight)rightMenus.get(3)).setData(defaultIconRes, 
						fourthGroupValues, (String)groupTitles.get(4), fourthItemIndex,false);
				// With five items the channel view is reset and hidden; PlaySettingMoveListener
				// shows it when the left selection reaches index 4.
				if(menuItems.size() == 5){
					localLiveChannelView.resetData();
					localLiveChannelView.setVisibility(View.INVISIBLE);
				}
			}
		}
		else{
			if(menuItems.size() == 4){
				((SettingRight)rightMenus.get(3)).setData(defaultIconRes, 
						sixthGroupValues, (String)groupTitles.get(3), fifthItemIndex,false);
			}
			if(menuItems.size() >= 5){
				((SettingRight)rightMenus.get(3)).setData(defaultIconRes, 
						sixthGroupValues, (String)groupTitles.get(3), fifthItemIndex, false);
				((SettingRight)rightMenus.get(4)).setData(defaultIconRes, 
						fourthGroupValues, (String)groupTitles.get(4), fourthItemIndex,false);
				((SettingRight)rightMenus.get(5)).setData(defaultIconRes, 
						fifthGroupValues, (String)groupTitles.get(5), sixthItemIndex, false);
			}
		}
		// At five items or fewer the channel view ends up GONE here, including the five-item case
		// above.
		if(menuItems.size() <= 5){
			if(localLiveChannelView != null){		
				localLiveChannelView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * lastIndex is a left menu item index; each mode maps it to its own setting.
	 */
	final void applyChoice(int lastIndex, String chooseValue){
		if(menuMode == 0){
			applyPlayChoice(lastIndex, chooseValue);
		}
		else if(menuMode == 1){
			applySysChoice(lastIndex, chooseValue);
		}		
	}
	
	//根据选择项值应用播放设置转修改
	private void applyPlayChoice(int itemIndex, String value){
		// Each case looks up the chosen value's index in the list bound to that left item and
		// stores it. indexOf gives -1 for a value not in the list: integer cases store -1, and
		// boolean cases treat it as false.
		switch(itemIndex){
			case 0:
				if(firstGroupValues.indexOf(value) == 0){
					settingHelper.setVideoSkip(true);
				}
				else{
	                settingHelper.setVideoSkip(false);
				}
				break;
			case 1:
				settingHelper.setVideoProportion(
						secondGroupValues.indexOf(value));
				break;
			case 2:
				settingHelper.setVideoSharpness(
						thirdGroupValues.indexOf(value));
				break;
			case 3:
				if(sixthGroupValues.indexOf(value) == 0){
					settingHelper.setChangeChannelDirection(true);
				}
				else{
	                settingHelper.setChangeChannelDirection(false);
				}
				break;
			case 4:
				// A label containing the fixed marker text stores decode mode 1; any other label
				// stores 0.
				if(value.contains("软解")){
					settingHelper.setVideoDecode(1);
				}
				else{
	                settingHelper.setVideoDecode(0);
				}
				break;
			case 5:
				if(firstGroupValues.indexOf(value) == 0){
					settingHelper.setAudioEnabled(true);
				}
				else{
	                settingHelper.setAudioEnabled(false);
				}
				break;
		}
	}
	
	//根据选中项值执行系统设置选项修改
	private void applySysChoice(int itemIndex, String value){
		// Left index 4, the local live channel item, has no case, so choices there store nothing
		// through this method.
		switch(itemIndex){
			case 0:
				if(secondGroupValues.indexOf(value) == 0){
					settingHelper.setMessagePrompt(true);
				}
				else{
	                settingHelper.setMessagePrompt(false);
				}
				break;
			case 1:
				if(thirdGroupValues.indexOf(value) == 0){
					settingHelper.setStartupManager(true);
				}
				else{
	                settingHelper.setStartupManager(false);
				}
				break;
			case 2:
				settingHelper.setDefaultRecommend(
						sixthGroupValues.indexOf(value));
				break;
			case 3:
				if(fourthGroupValues.indexOf(value) == 0){
					settingHelper.setDirectionKeyVolume(false);
				}
				else{
	                settingHelper.setDirectionKeyVolume(true);
				}
				break;
		}
	}
	
	//左侧最后一项向下越界监听触发
	@Override
	public void onMoveLast() {
		// With no listener set, edge moves past the last item are dropped.
		if(moveLastListener != null){
			moveLastListener.onMoveLast();
		}		
	}

	//左侧菜单向上越界监听触发
	@Override
	public void onMoveTop() {
		if(moveTopListener != null){
			moveTopListener.onMoveTop();
		}		
	}
	
	//释放资源
	public void clearData(){
		// Removes all child views and empties the shared lists, then drops the helper, context and
		// choose listener references.
		this.removeAllViews();
		leftTitles.clear();
		menuItems.clear();
		selectedValues.clear();
		firstGroupValues.clear();
		secondGroupValues.clear();
		thirdGroupValues.clear();
		fourthGroupValues.clear();
		fifthGroupValues.clear();
		groupTitles.clear();
		settingHelper = null;
		context = null;	
		chooseListener = null;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key-up is consumed, so each handler runs once per press, on key-down only; unhandled
		// keys return false to the parent.
		if(event.getAction() == KeyEvent.ACTION_UP){
			return true;
		}
		switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return onLeftKey(event);
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return onRightKey(event);
			case KeyEvent.KEYCODE_DPAD_UP:
				return onUpKey(event);
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return onDownKey(event);
			case KeyEvent.KEYCODE_DPAD_CENTER:
				return onOkKey(event);
		}
		return false;
	}
	
	//按上下键，判断焦点在何处并通知各子控件处理上下键事件
	private boolean onUpKey(KeyEvent event){
		// The left menu handles the move, then the move listener is passed to it again so the
		// right pane can follow the new selection.
		if(focusState ==0){
			leftMenu.dispatchKeyEvent(event);
			leftMenu.setOperateVisibility(operateListener);
		}
		else if(focusState == 1){
			if(menuMode == 0){
				((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).dispatchKeyEvent(event);
				((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).setOperateChosen(chooseListener);
			}
			else{
				// In system mode index 4 is the channel view, not a right list, so it gets the key
				// directly; indices above 4 get nothing.
				if(leftMenu.getSelectedIndex() < 4){
					((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).dispatchKeyEvent(event);
					((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).setOperateChosen(chooseListener);
				}
				else if(leftMenu.getSelectedIndex() == 4){
					localLiveChannelView.dispatchKeyEvent(event);
				}
			}			
		}else {
			return false;
		}
		return true;
	}
	
	//按下下键，判断焦点在何处并通知各子控件处理下键事件
	private boolean onDownKey(KeyEvent event){
		if(focusState ==0){
			leftMenu.dispatchKeyEvent(event);
			leftMenu.setOperateVisibility(operateListener);
		}
		else if(focusState == 1){
			if(menuMode == 0){
				((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).dispatchKeyEvent(event);
				((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).setOperateChosen(chooseListener);
			}
			else{
				if(leftMenu.getSelectedIndex() < 4){
					((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).dispatchKeyEvent(event);
					((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).setOperateChosen(chooseListener);
				}
				else if(leftMenu.getSelectedIndex() == 4){
					localLiveChannelView.dispatchKeyEvent(event);
				}
			}			
		}else {
			return false;
		}
		return true;
	}
	
	//按下左键，判断焦点应在何处并执行相应操作
	private boolean onLeftKey(KeyEvent event){
		// Left on the left pane is consumed with no effect, so it does not move focus out of the
		// panel.
		if(focusState == 0){          //原本焦点在左仍处理
			return true;
		}
		else if(focusState == 1){     //原本在右，则焦点移到左并处理
			
			if(menuMode == 0){
				((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).setFocus(false);
				leftMenu.setFocus(true);
				focusState = 0;
			}
			else{
				if(leftMenu.getSelectedIndex() < 4){
					((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).setFocus(false);
					leftMenu.setFocus(true);
					focusState = 0;
				}
				else if(leftMenu.getSelectedIndex() == 4){
					// The channel view gets the left key first; focus returns to the left menu
					// only if the channel view does not consume it.
					if(!localLiveChannelView.dispatchKeyEvent(event)){
						leftMenu.setFocus(true);
						focusState = 0;
					}
				}
			}				
			return true;
		}
		return false;
	}
	
	//按下右键，判断焦点应在何处并执行相应操作
	private boolean onRightKey(KeyEvent event){
		if(focusState == 0){     //原本在左，则焦点移到右并处理
			leftMenu.setFocus(false);
			if(menuMode == 0){
				((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).setFocus(true);
				((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).setOperateChosen(chooseListener);
			}
			else{
				if(leftMenu.getSelectedIndex() < 4){
					((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).setFocus(true);
					((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).setOperateChosen(chooseListener);
				}
				else if(leftMenu.getSelectedIndex() == 4){
					// Focus is set only when the channel view does not already hold it.
					if(!localLiveChannelView.getFocus()){
						localLiveChannelView.setFocus(true);
					}									
				}
			}			
			focusState = 1;
			return true;
		}else if(focusState == 1){          //原本焦点在右仍处理
			// While focus is on the right, only the channel view uses right presses; other right
			// lists ignore them.
			if(menuMode == 1){
				if(leftMenu.getSelectedIndex() == 4){
					localLiveChannelView.dispatchKeyEvent(event);
				}
			}
			return true;
		}
		return false;
	}
	
	//处理确定键事件
	private boolean onOkKey(KeyEvent event){
		if(focusState == 0){           //原本焦点在左仍处理
			return true;
		}
		else if(focusState == 1){
			// OK goes to the focused right list, on which chooseListener was registered when focus
			// moved right.
			if(menuMode == 0){
				((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).dispatchKeyEvent(event);
			}
			else{
				if(leftMenu.getSelectedIndex() < 4){
					((SettingRight)rightMenus.get(leftMenu.getSelectedIndex())).dispatchKeyEvent(event);
				}
				else if(leftMenu.getSelectedIndex() == 4){
					localLiveChannelView.dispatchKeyEvent(event);
				}
			}			
			return true;
		}
		return false;
	}
	
	//设置下越界监听
	public void setOnOperationMoveLast(OnOperationMoveLastListener lastListener){
		moveLastListener = lastListener;
	}
	
	//设置上越界监听
	public void setOnOperationMoveTop(OnOperationMoveTopListener topListener){
		moveTopListener = topListener;
	}
}
