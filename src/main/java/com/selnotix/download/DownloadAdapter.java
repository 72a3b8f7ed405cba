/*
 * Binds each DownloadItem in a shared list to a row, and keeps maps from each item to its row's
 * title, finished, speed and progress views so that DownloadActivity can refresh one row without
 * rebinding the list. It also holds the edit mode. setEdit redraws the rows, resets the activity's
 * mDeleteTasks and calls responseEdit, so the context must be a DownloadActivity. A click in edit
 * mode toggles a row's selection. Outside edit mode, a click opens a finished file or pauses or
 * resumes the download. A long click enters edit mode with that row checked, or leaves edit mode.
 */
package com.selnotix.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.R;
import com.selnotix.download.entity.DownloadInfo;
import com.selnotix.download.utils.DownloadOpenFile;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DownloadAdapter extends BaseAdapter
{
    private Context 		mContext;
    private List<DownloadItem> mDownloadItems;

	private boolean edit;
	public boolean isEdit()
	{
		return edit;
	}	
	
	/**
	 * Any call, even with the current value, discards the selection. Callers that want a row
	 * checked must add it to mDeleteTasks after calling this.
	 */
	public void setEdit(boolean value)
	{		
		edit=value;
		this.notifyDataSetChanged();

		((DownloadActivity)mContext).mDeleteTasks = new ArrayList<DownloadItem>();
		((DownloadActivity)mContext).responseEdit();
	}

    /**
     * The list is kept by reference, so additions and removals made elsewhere show after the next
     * notifyDataSetChanged. The view maps start empty and are filled by getView.
     */
    public DownloadAdapter(Context context, List<DownloadItem> list)
    {
        this.mContext = context;
        this.mDownloadItems = list;

        mDownloadTitle		= new Hashtable<DownloadItem, TextView>();
        mDownloadFinished	= new Hashtable<DownloadItem, TextView>();
        mDownloadSpeed		= new Hashtable<DownloadItem, TextView>();
        mDownloadProgress	= new Hashtable<DownloadItem, ProgressBar>();
        mDownloadPause		= new Hashtable<DownloadItem, Button>();
    }

    /**
     * Each view maps to the one item its row shows now: binding a recycled row drops the entries
     * of the item it showed before.
     */
    private Map<DownloadItem, TextView>		mDownloadTitle;
    private Map<DownloadItem, TextView>		mDownloadFinished;
    private Map<DownloadItem, TextView>		mDownloadSpeed;
    private Map<DownloadItem, ProgressBar>	mDownloadProgress;
    private Map<DownloadItem, Button>		mDownloadPause;

    public Map<DownloadItem, TextView> getDownloadTitle()
    {
        return mDownloadTitle;
    }

    public Map<DownloadItem, TextView> getDownloadFinished()
    {
        return mDownloadFinished;
    }

    public Map<DownloadItem, TextView> getDownloadSpeed()
    {
        return mDownloadSpeed;
    }

    public Map<DownloadItem, ProgressBar> getDownloadProgress()
    {
        return mDownloadProgress;
    }

    public Map<DownloadItem, Button> getDownloadPause()
    {
        return mDownloadPause;
    }

    @Override
    public int getCount()
    {
        return mDownloadItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mDownloadItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so it is stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as it is, and a new row is inflated only when the list has none
        // to recycle.
        if (convertView == null)
        {
            convertView	= LayoutInflater.from(mContext).inflate(R.layout.download_listview_item, null);
        }

        final LinearLayout content	= (LinearLayout)convertView.findViewById(R.id.download_item_content);

        TextView title			= (TextView) convertView.findViewById(R.id.download_item_title);
        TextView finished		= (TextView) convertView.findViewById(R.id.download_item_finished);
        TextView speed			= (TextView) convertView.findViewById(R.id.download_item_speed);
        ImageView icon			= (ImageView) convertView.findViewById(R.id.download_item_icon);

        final CheckBox checkbox			= (CheckBox) convertView.findViewById(R.id.download_item_checkbox);
        ProgressBar progressBar	= (ProgressBar) convertView.findViewById(R.id.download_item_progressbar);
		
		final DownloadItem downloadItem= mDownloadItems.get(position);
		final DownloadInfo downloadInfo= downloadItem.mDownloadInfo;
		
		title.setText(downloadInfo.getFilename());
		finished.setText(downloadInfo.getFinished());
		speed.setText(downloadInfo.getSpeed());
		progressBar.setProgress(downloadInfo.getProgress());
		
		// For example, if a recycled row showed item A and is now bound to B, A's entries are
		// removed here, so later progress events for A no longer write into B's row.
		mDownloadTitle.values().remove(title);
		mDownloadFinished.values().remove(finished);
		mDownloadSpeed.values().remove(speed);
		mDownloadProgress.values().remove(progressBar);
		mDownloadTitle.put(downloadItem, title);
		mDownloadFinished.put(downloadItem, finished);
		mDownloadSpeed.put(downloadItem, speed);
		mDownloadProgress.put(downloadItem, progressBar);
        
		if (edit)
		{
			checkbox.setAnimation(CommonUtil.setTranslateAnim(-1, 0, 0, 0, 300));
			checkbox.setVisibility(View.VISIBLE);
			// Checked state comes from mDeleteTasks, not from the recycled checkbox, so selections
			// stay right while scrolling.
			checkbox.setChecked(((DownloadActivity)mContext).mDeleteTasks.contains(downloadItem));
			content.setAnimation(CommonUtil.setTranslateAnim(0, 0.1f, 0, 0, 200));

			// Starts a second animation on the content 200 ms later, after the first 200 ms
			// animation.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					content.setAnimation(CommonUtil.setTranslateAnim(0.1f, 0, 0, 0, 200));
				}
			}, 200);
		}
		else
		{
			checkbox.setAnimation(CommonUtil.setTranslateAnim(0, -1, 0, 0, 300));
			checkbox.setVisibility(View.GONE);
			// Outside edit mode the checkbox is hidden and cleared.
			checkbox.setChecked(false);
			content.setAnimation(CommonUtil.setTranslateAnim(0.1f, 0, 0, 0, 300));
		}

        setIcon(icon, downloadItem.mDownloadInfo);
        // The tag holds the position, and the listeners read it at click time to look up the item
        // in mDownloadItems.
        convertView.setTag(position);
        convertView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                int position = Integer.valueOf(v.getTag().toString());
                CheckBox checkbox= (CheckBox) v.findViewById(R.id.download_item_checkbox);
                if (!edit)
                {
					checkbox.setChecked(true);
					// setEdit runs first because it replaces mDeleteTasks. Adding the row before
					// it would lose the selection.
					setEdit(true);
					((DownloadActivity)mContext).mDeleteTasks.add(mDownloadItems.get(position));
                }
                else
				{
					setEdit(false);
				}
				return true;
            }
        });
		
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int position = Integer.valueOf(v.getTag().toString());
                DownloadItem downloadItem = mDownloadItems.get(position);
                
				if (edit)
				{
					CheckBox checkbox = (CheckBox) v.findViewById(R.id.download_item_checkbox);
					// The checkbox is flipped first, and its new state decides whether the item is
					// added to or removed from mDeleteTasks.
					checkbox.setChecked(!checkbox.isChecked());
					if (checkbox.isChecked())
						((DownloadActivity)mContext).mDeleteTasks.add(downloadItem);
					else
						((DownloadActivity)mContext).mDeleteTasks.remove(downloadItem);
				}
				else
				{
					String status = downloadItem.mDownloadInfo.getSpeed();
					// A task counts as finished when its speed text equals the
					// download_topbartext_ed string, because the speed field also carries the
					// status.
					if (status.equalsIgnoreCase(mContext.getString(R.string.download_topbartext_ed)))
					{
						try
                        		{
                            		DownloadOpenFile.openFile(mContext, downloadItem.mDownloadInfo.getLocalpath());
                        		}
                        		catch (Exception e)
                        		{
                            		// Any failure to open the file shows a toast and is otherwise
                            		// swallowed.
                            		CommonUtil.showToast(mContext, "文件不存在，请重新下载.", 2000);
                        		}
					}
					else
					{
						if (!downloadItem.mDownloadInfo.isPause())
						{
							downloadItem.pauseDownload();
							// The row's speed text changes at once rather than waiting for the
							// next progress event. The row was just clicked, so its item has a
							// mapped view.
							getDownloadSpeed().get(downloadItem).setText(mContext.getResources().getString(R.string.download_tvtext_pause));
						}
						else
						{
							downloadItem.resumeDownload();
							getDownloadSpeed().get(downloadItem).setText("0 B/S");
						}
					}
				}
            }
        });
        
		return convertView;
    }

    /**
     * Chooses the icon by a case-sensitive filename suffix, so report.PDF and setup.APK both get
     * the generic file icon. Nothing is set when the info or the filename is null.
     */
    private void setIcon(ImageView icon, DownloadInfo downloadInfo)
    {
        if (downloadInfo == null || downloadInfo.getFilename() == null) return;

        if (downloadInfo.getFilename().endsWith(".apk"))
        {
			// An .apk shows its own icon only at progress 100, when the archive is complete enough
			// to parse.
			if (downloadInfo.getProgress() == 100)
			{
				icon.setImageDrawable(getApkIcon(downloadInfo.getLocalpath()));
			}
			else
			{
				// 读取底图
				icon.setImageBitmap(FileUtils.readBitmap(mContext, R.drawable.download_icon_apk));
			}
        }
        else if (downloadInfo.getFilename().endsWith(".mp4"))
        {
            icon.setImageBitmap(FileUtils.readBitmap(mContext, R.drawable.download_icon_movie));
        }
        else if (downloadInfo.getFilename().endsWith(".mp3"))
        {
            icon.setImageBitmap(FileUtils.readBitmap(mContext, R.drawable.download_icon_music));
        }
        else if (downloadInfo.getFilename().endsWith(".zip") || downloadInfo.getFilename().endsWith(".rar"))
        {
            icon.setImageBitmap(FileUtils.readBitmap(mContext, R.drawable.download_icon_zip));

        }
        else if (downloadInfo.getFilename().endsWith(".png") || downloadInfo.getFilename().endsWith(".jpg"))
        {
            icon.setImageBitmap(FileUtils.readBitmap(mContext, R.drawable.download_icon_picture));
        }
        else
        {
            icon.setImageBitmap(FileUtils.readBitmap(mContext, R.drawable.download_icon_file));
        }
    }
	
	/**
	 * Parses the archive at apkPath without installing it. Pointing sourceDir and publicSourceDir
	 * at that file lets PackageManager load the icon from the archive. It returns null when the
	 * file cannot be parsed, and setImageDrawable(null) then leaves the ImageView with no image.
	 */
	private Drawable getApkIcon(String apkPath)
	{
		PackageManager pm = mContext.getPackageManager();
		PackageInfo pi = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if(pi != null)
		{		
			ApplicationInfo appInfo = pi.applicationInfo;
			appInfo.sourceDir = apkPath;
			appInfo.publicSourceDir = apkPath;

			return pm.getApplicationIcon(appInfo);
		}
		
		return null;
	}
}
