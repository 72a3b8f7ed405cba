/*
 * Shows the home page tabs as a grid of titled icons, where the last entry acts as an "add" cell
 * that opens AddHomeTabsActivity. Edit mode is kept in the Controller singleton, so every adapter
 * and the activity see the same flag. A long press toggles that flag and asks MainActivity to
 * redraw through responseRightPageEdit. While editing, taps are ignored, the add cell is hidden
 * and tabs beyond the default set show a remove button. That button hands the position to
 * HomePageAppUtil.removeItem.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.AddHomeTabsActivity;
import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.components.utils.HomePageAppUtil;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.galnevio.app.ErcodeScanResultActivity;

import java.util.List;

public class MainPageRightGVAdapter extends BaseAdapter{
	
	/**
	 * Receives remove requests from the per-item remove buttons.
	 */
	private HomePageAppUtil mParent;
	private List<BookmarkInfo> mInfos;
	LayoutInflater mInflater;
	Context mContext;
    MainActivity mActivity;
	
	public MainPageRightGVAdapter(Context context,HomePageAppUtil parent,List<BookmarkInfo> infos){
		this.mContext = context;
		this.mParent = parent;
		this.mInflater = LayoutInflater.from(context);
		this.mInfos = infos;
        this.mActivity = (MainActivity)mContext;
	}
	// 几个条目的数量
	@Override
	public int getCount() {
		return mInfos.size();
	}
	// 返回子item的信息
	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}
	// 返回子条目的相对位置
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
// 创建GridView中每个条目的布局组件
	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		conView=mInflater.inflate(R.layout.layout_item_rightpage, null);
		TextView itemDes = (TextView) conView.findViewById(R.id.layout_item_rightpage_title);
		itemDes.setText(String.valueOf(mInfos.get(position).getTitle()));
		ImageView itemBt = (ImageView) conView.findViewById(R.id.layout_item_rightpage_icon);

        // A non-blank remote URL is loaded by the image loader. Otherwise the local resource id is
        // set as the background.
        if(mInfos.get(position).getOriginalUrl() != null && mInfos.get(position).getOriginalUrl().trim().length()>0){
            Controller.getInstance().getImageLoader().DisplayImage(mInfos.get(position).getOriginalUrl(), itemBt);
        }else{
            itemBt.setBackgroundResource(mInfos.get(position).getLocalicon());
        }

		itemBt.setTag(position);
		itemBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In edit mode taps on the icon do nothing, so only the remove buttons act.
				if(!Controller.getInstance().getRightpageEdit()){
					// The last item opens the page for adding tabs
			        if (Integer.valueOf(v.getTag().toString()) == mInfos.size() - 1) {
				        Intent intent = new Intent(MainPageRightGVAdapter.this.mContext,AddHomeTabsActivity.class);
		                MainPageRightGVAdapter.this.mContext.startActivity(intent);
			        } else {
			        	String url = mInfos.get(Integer.valueOf(v.getTag().toString())).getUrl();

	                    // A null, blank or "SelnoTixApp:qrcode" URL opens the scan activity for a
	                    // result with request code 1. Any other URL is opened in the browser.
	                    if(url == null || url.trim().length()<=0 || url.equalsIgnoreCase("SelnoTixApp:qrcode")){
				            Intent intent = new Intent(mActivity,ErcodeScanResultActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mActivity.startActivityForResult(intent, 1);
	                    }else{
		                    mActivity.onTurnUrl(url);
	                    }
			        }
        		}
			}
		});
		itemBt.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Edit mode toggles only for items with a non-null URL, and only when the list
				// holds more than the default tabs plus the add cell. Example: with 8 defaults, a
				// list of 9 never toggles, while a list of 10 (one user tab) does.
				if(mInfos.get(Integer.valueOf(v.getTag().toString())).getUrl()!=null && mInfos.size() > Controller.getInstance().getDefaultTabsInfos().size() + 1){
	                if(Controller.getInstance().getRightpageEdit()){
		                Controller.getInstance().setRightpageEdit(false);
		                mActivity.responseRightPageEdit();
	                }else{
		                Controller.getInstance().setRightpageEdit(true);
		                mActivity.responseRightPageEdit();
	                }
				}
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		
		
		ImageButton itemRemove = (ImageButton) conView.findViewById(R.id.layout_item_rightpage_remove);
		itemRemove.setTag(position);
		itemRemove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mParent.removeItem(Integer.valueOf(v.getTag().toString()));
			}
		});
		// Remove is shown only while editing and only past the default tabs. Example: with 8
		// defaults, positions 8 and above get the button.
		if(Controller.getInstance().getRightpageEdit() && position > Controller.getInstance().getDefaultTabsInfos().size() -1){
			itemRemove.setVisibility(View.VISIBLE);
		}else{
			itemRemove.setVisibility(View.GONE);
		}
		// The trailing add cell is hidden while editing and shown again once edit mode ends.
		if(position == mInfos.size() -1){
			if(Controller.getInstance().getRightpageEdit()){
				conView.setVisibility(View.GONE);
			}else{
				conView.setVisibility(View.VISIBLE);
			}
		}
		return conView;
	}
	
}
