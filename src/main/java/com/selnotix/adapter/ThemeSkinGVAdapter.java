/*
 * Supplies grid cells for the skin list held by the ThemeActivity that created it. It reads that
 * activity's mInfos list on every call, so the grid follows the list's current size. The last
 * entry is drawn as an add tile from an asset image, and the other entries use cached thumbnail
 * files. A selected index and an edit flag drive what each cell shows. A tap asks the activity to
 * apply a skin, a long press toggles edit mode, and a remove button in edit mode calls back into
 * the activity.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.selnotix.R;
import com.selnotix.ThemeActivity;
import com.selnotix.controllers.Controller;
import com.selnotix.utils.FileCache;
import com.selnotix.utils.FileUtils;

public class ThemeSkinGVAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mInflater;
	private int choiceIndex;
	private boolean edit = false;
	private ThemeActivity mParent;
	private FileCache mFileCache;
	/**
	 * The context must be a ThemeActivity, or the cast throws ClassCastException.
	 */
	public ThemeSkinGVAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mParent = (ThemeActivity) mContext;
		mFileCache = new FileCache(mContext, false);
	}
 

	/**
	 * Redraws the grid so the check mark moves to the new index.
	 */
	public void setChoiceIndex(int choice) {
		this.choiceIndex = choice;
		notifyDataSetChanged();
	}

	public int getChoiceIndex() {
		return choiceIndex;
	}
	
	

	public boolean isEdit() {
		return edit;
	}

	/**
	 * Entering edit mode moves the selection to the entry whose show path matches the stored
	 * system-default skin path, ignoring case, and asks the activity to apply it; with no match
	 * the previous index stays. Leaving edit mode only redraws.
	 */
	public void setEdit(boolean edit) {
		this.edit = edit;
		((ThemeActivity) mContext).resetUIByEditState(edit);
		if (edit) { 
			int len = mParent.mInfos.size(); 
			for (int i=0;i<len;i++) {
				   if (mParent.mInfos.get(i).getSkinshowpath().equalsIgnoreCase(Controller.getInstance().getSystemSPF().getDefaultSkinLocalPath("system_default_skin_localpath"))) {
					   choiceIndex = i;
					   break;
				   }
			} 
			((ThemeActivity)mContext).scanChoiceSkinByIndex(choiceIndex);
		} else {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mParent.mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mParent.mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = mInflater.inflate(R.layout.theme_gridview_item, null);
			holder.imgIcon = (ImageButton) convertView
					.findViewById(R.id.skin_item_icon);
			holder.imgChoice = (ImageButton) convertView
					.findViewById(R.id.skin_item_choice);
			holder.imgDo = (ImageButton) convertView
					.findViewById(R.id.skin_item_dosomething);
			holder.imgRemove = (ImageButton) convertView
					.findViewById(R.id.skin_item_remove);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Every position except the last loads its icon from the file cache by scan path; the last
		// position is the fixed add-skin tile.
		if (position != mParent.mInfos.size() - 1) {
			holder.imgIcon.setImageBitmap(FileUtils.file2Bitmap(mContext, mFileCache.getFile(mParent.mInfos.get(position).getSkinscanpath()))); 
		} else {
			holder.imgIcon.setImageBitmap(FileUtils.getBitmapFromAsset(mContext, "skin_add.png"));
		}

		if (position == choiceIndex) {
			holder.imgChoice.setVisibility(View.VISIBLE);
		} else {
			holder.imgChoice.setVisibility(View.GONE);
		}

		if (edit) {
			// Positions 0, 1 and 2, the add tile and the selected skin never show a remove button.
			if (position == 0 || position == 1 || position == 2 
					|| position== mParent.mInfos.size() - 1 || position == choiceIndex) {
				holder.imgRemove.setVisibility(View.GONE);
			} else {
				holder.imgRemove.setVisibility(View.VISIBLE);
			}
			
			// The add tile is hidden while editing; the else branch matters because a recycled
			// view may have been hidden earlier.
			if (position == mParent.mInfos.size() - 1) {
				convertView.setVisibility(View.GONE);
			} else {
				convertView.setVisibility(View.VISIBLE);
			}
		} else {
			holder.imgRemove.setVisibility(View.GONE);
			convertView.setVisibility(View.VISIBLE);
		}

		// The tag is rewritten on each bind, so a recycled view reports the position it now shows.
		holder.imgDo.setTag(position);
		holder.imgDo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currIndex = Integer.valueOf(v.getTag().toString());
				if (currIndex == mParent.mInfos.size() - 1) {
					((ThemeActivity) mContext).choiceDialog.prepareUIAndShow();
				} else {
					// In edit mode, or when the tapped skin is already selected, a tap does
					// nothing.
					if (!edit && choiceIndex!=currIndex) {
						((ThemeActivity) mContext).scanChoiceSkinByIndex(currIndex);
					}

				}
			}
		});
		holder.imgDo.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				// Edit mode toggles only when the list has more than four entries; returning true
				// consumes the long press so no click follows it.
				if (mParent.mInfos.size()>4) {
					setEdit(!edit);
				}
				return true;
			}
		});

		holder.imgRemove.setTag(position);
		holder.imgRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal is left to the activity by position; the adapter changes neither the
				// list nor the selection.
				int currIndex = Integer.valueOf(v.getTag().toString());
				((ThemeActivity) mContext).removeSkin(currIndex);
			}
		});

		return convertView;
	}

	/**
	 * Holds the four buttons found once per inflated cell, so rebinding skips the findViewById
	 * lookups.
	 */
	private class viewHolder {
		private ImageButton imgIcon;
		private ImageButton imgChoice;
		private ImageButton imgDo;
		private ImageButton imgRemove;
	}
}
