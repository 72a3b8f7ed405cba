/*
 * Shows a bottom sheet of four radio buttons for picking the browser's search engine, each button
 * tied to a fixed query-URL prefix. The constructor inflates and sizes the view once.
 * prepareUIAndShow then reads the prefix stored under the "browserEngine" key and checks the
 * matching button before showing. A click writes that button's prefix back under the same key,
 * passes the engine's display name to the owning PreferenceActivity through
 * onResponseEngineChoice, and dismisses the dialog.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.selnotix.PreferenceActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;

public class SearchEngineChoiceDialog extends Dialog implements View.OnClickListener
{
	private View mView;
	private RadioButton mRbtBaidu;
	private RadioButton mRbtGoogle;
	private RadioButton mRbtSogou;
	private RadioButton mRbtSoso;
	private PreferenceActivity mActivity;
	
	public SearchEngineChoiceDialog(Context context, int theme)
	{
		super(context, theme);

		// The context must be a PreferenceActivity, because its windowW and windowH size the
		// dialog and it receives the choice; any other context fails here with a
		// ClassCastException.
		mActivity = (PreferenceActivity)context;
		buildComponents();

		this.setCanceledOnTouchOutside(true);
	}
	
	private void buildComponents()
	{
		mView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_searchengine_choice, null);
		mRbtBaidu = (RadioButton) mView.findViewById(R.id.searchengine_choice_baidu);
		mRbtGoogle = (RadioButton) mView.findViewById(R.id.searchengine_choice_google);
		mRbtSogou = (RadioButton) mView.findViewById(R.id.searchengine_choice_sogou);
		mRbtSoso = (RadioButton) mView.findViewById(R.id.searchengine_choice_soso);
		mRbtBaidu.setOnClickListener(this);
		mRbtGoogle.setOnClickListener(this);
		mRbtSogou.setOnClickListener(this);
		mRbtSoso.setOnClickListener(this);
		
		int displayW = mActivity.windowW;
		int displayH = mActivity.windowH;
		// The width is the shorter window side, so the sheet keeps its portrait width when
		// rotated: 1080x1920 and 1920x1080 both give 1080.
		int menuWidth = displayW;
		if (displayW > displayH) menuWidth = displayH;

		this.setContentView(mView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.StyleBottomMenu);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// The y offset is set to the full window height; wl is the window's own attributes object,
		// and onWindowAttributesChanged applies the change.
		wl.y = displayH;
		onWindowAttributesChanged(wl);

		this.setCanceledOnTouchOutside(true);
		mView.setFocusableInTouchMode(true);
	}//end buildComponents
	
	public void prepareUIAndShow()
	{
		mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
		String defaultEngine = Controller.getInstance().getBrowerSPF().getDefaultEngine("browserEngine");
		
		// Matching ignores case but otherwise needs the exact prefix. A stored value equal to none
		// of the four checks no button, and the buttons keep whatever check state they already
		// had.
		if(defaultEngine.equalsIgnoreCase("http://m.baidu.com/s?word=")){
			mRbtBaidu.setChecked(true);
		}else if(defaultEngine.equalsIgnoreCase("https://www.google.com.hk/search?q=")){
			mRbtGoogle.setChecked(true);
		}else if(defaultEngine.equalsIgnoreCase("http://m.sogou.com/web/searchList.jsp?keyword=")){
			mRbtSogou.setChecked(true);
		}else if(defaultEngine.equalsIgnoreCase("http://wap.soso.com/sweb/search.jsp?key=")){
			mRbtSoso.setChecked(true);
		}

		this.show();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.searchengine_choice_baidu:
			{
				// This string must equal the one compared in prepareUIAndShow, or the choice will
				// not appear checked next time.
				Controller.getInstance().getBrowerSPF().saveShareRefString("browserEngine","http://m.baidu.com/s?word=");
				// The activity gets the engine's display name from string resources, while only
				// the URL prefix is stored.
				mActivity.onResponseEngineChoice(mActivity.getString(R.string.preference_searchengine_baidu));
				break;
			}
			case R.id.searchengine_choice_google:
			{
				Controller.getInstance().getBrowerSPF().saveShareRefString("browserEngine","https://www.google.com.hk/search?q=");
				mActivity.onResponseEngineChoice(mActivity.getString(R.string.preference_searchengine_google));
				break;
			}
			case R.id.searchengine_choice_sogou:
			{
				Controller.getInstance().getBrowerSPF().saveShareRefString("browserEngine","http://m.sogou.com/web/searchList.jsp?keyword=");
				mActivity.onResponseEngineChoice(mActivity.getString(R.string.preference_searchengine_sogou));
				break;
			}
			case R.id.searchengine_choice_soso:
			{
				Controller.getInstance().getBrowerSPF().saveShareRefString("browserEngine","http://wap.soso.com/sweb/search.jsp?key=");
				mActivity.onResponseEngineChoice(mActivity.getString(R.string.preference_searchengine_soso));
				break;
			}
			
		}//end switch
		
		// Dismissal comes after the switch, so a click on any view routed here closes the dialog,
		// even one whose id matches no case.
		this.dismiss();
	}//end onClick
}
