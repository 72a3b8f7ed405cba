/*
 * Shows the download tasks held in Controller's download list and lets the user delete or clear
 * them, with or without their local files, or restart selected tasks. onCreate registers the
 * activity with DownloadEventController and posts a reset message, and handling that message
 * builds the DownloadAdapter. Download events reach onDownloadEvent, which forwards progress and
 * finish events as messages to mDownloadHandler. handleMessage runs on the thread that created the
 * activity, and it writes into the row views that the adapter has mapped to each item. The adapter
 * adds selected rows to mDeleteTasks. isClear records whether the delete button or the clear
 * button opened the shared confirmation dialog.
 */
package com.selnotix.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.download.entity.DownloadInfo;
import com.selnotix.download.event.IDownloadEventsListener;
import com.selnotix.download.utils.DownloadDao;
import com.selnotix.download.utils.DownloadEventController;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadActivity extends Activity implements IDownloadEventsListener
{
    private ListView mListView;
    private ViewSwitcher mViewSwitcher;

    private ImageView mWallPaper;

    private Button mBtnBack;
    private Button mBtnEdtFinished;
    private Button mBtnClear;
    private Button mBtnDelete;
    private Button mBtnReDownload;

    private DownloadAdapter mAdapter;
    private DeleteWarnDialog mDeleteWarnDialog;
    private DownloadDao mDownloadDao = null;

    /**
     * Set by the delete and clear buttons just before the dialog opens. prepareUIAndShow reads it
     * to choose the dialog labels, and deleteOrClearTasks reads it to choose between the whole
     * download list and mDeleteTasks.
     */
    private boolean isClear = false;

    /**
     * Public because DownloadAdapter adds and removes the rows the user checks.
     * DownloadAdapter.setEdit replaces it with a new empty list on every call, so a selection
     * never outlives a change of edit mode.
     */
    public List<DownloadItem> mDeleteTasks = new ArrayList<DownloadItem>();

    /**
     * The what codes for mDownloadHandler. onCreate posts RESETLIST, and onDownloadEvent posts
     * PROGRESS and FINISHED.
     */
    private static final int HANDLE_DOWNLOAD_RESETLIST = 0;
    private static final int HANDLE_DOWNLOAD_PROGRESS = 1;
    private static final int HANDLE_DOWNLOAD_PAUSE = 2;
    private static final int HANDLE_DOWNLOAD_FINISHED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.download_layout);

        buildComponent();

        DownloadEventController.getInstance().addDownloadListener(this);
        // The adapter is built when this message is handled, not here. mAdapter stays null until
        // the message loop reaches it, which happens after onCreate returns and so after
        // mDownloadDao below is set.
        mDownloadHandler.sendEmptyMessage(HANDLE_DOWNLOAD_RESETLIST);
        mDownloadDao = new DownloadDao(this);
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters before the activity is torn down, so the controller stops delivering events
        // to its views.
        DownloadEventController.getInstance().removeDownloadListener(this);
        super.onDestroy();
    }

    private void buildComponent()
    {
        mListView = (ListView) findViewById(R.id.downloading_listview);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.download_viewswitcher);

        ((TextView) findViewById(R.id.common_topbar_title)).setText(getString(R.string.download_topbar_title));

        mBtnBack = (Button) findViewById(R.id.common_topbar_cancel);
        mBtnEdtFinished = (Button) findViewById(R.id.common_topbar_confirm);
        mBtnClear = (Button) findViewById(R.id.download_btn_clear);
        mBtnDelete = (Button) findViewById(R.id.download_btn_delete);
        mBtnReDownload = (Button) findViewById(R.id.download_btn_redownload);

        mBtnBack.setOnClickListener(clickEvent);
        mBtnEdtFinished.setOnClickListener(clickEvent);
        mBtnClear.setOnClickListener(clickEvent);
        mBtnDelete.setOnClickListener(clickEvent);
        mBtnReDownload.setOnClickListener(clickEvent);

        mWallPaper = (ImageView) findViewById(R.id.mWallPaper);
        mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
        // Built once and reused for both delete and clear. Its buttons use clickEvent, so their
        // ids are handled in the same switch as the activity's buttons.
        mDeleteWarnDialog = new DeleteWarnDialog(this, R.style.StyleCommonDialogTheme);
    }

    /**
     * One listener serves the top bar, the bottom bar and the dialog buttons, and it dispatches on
     * the view id.
     */
    private View.OnClickListener clickEvent = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.common_topbar_cancel:
                    DownloadActivity.this.finish();
                    break;
                case R.id.common_topbar_confirm:
                    // setEdit(false) also empties mDeleteTasks and calls responseEdit, which
                    // restores the back button.
                    mAdapter.setEdit(false);
                    break;
                case R.id.download_btn_delete:
                    isClear = false;
                    // With nothing checked, no dialog opens and nothing is deleted.
                    if(mDeleteTasks.size()>0)mDeleteWarnDialog.prepareUIAndShow();
                    break;
                case R.id.download_btn_clear:
                    // Clearing works on every task in the controller's list, whether or not it is
                    // checked.
                    isClear = true;
                    if (Controller.getInstance().getDownloadList().size() > 0)
                        mDeleteWarnDialog.prepareUIAndShow();
                    break;
                case R.id.dialog_deletewarn_task:
                    deleteOrClearTasks(false);
                    break;
                case R.id.dialog_deletewarn_taskandfile:
                    deleteOrClearTasks(true);
                    break;
                case R.id.dialog_deletewarn_cancel:
                    mDeleteWarnDialog.dismiss();
                    break;
                case R.id.download_btn_redownload:
                    redownloadTasks();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called back by DownloadAdapter.setEdit after each change of edit mode. It swaps the confirm
     * and back buttons with animations, and it shows view-switcher child 1 in edit mode and child
     * 0 otherwise.
     */
    public void responseEdit()
    {
        if (mAdapter.isEdit())
        {
            mBtnEdtFinished.setAnimation(CommonUtil.setTranslateAnim(1, 0, 0, 0, 300));
            mBtnEdtFinished.setVisibility(View.VISIBLE);
            mBtnBack.setAnimation(CommonUtil.setTranslateAnim(0, -1, 0, 0, 300));
            mBtnBack.setVisibility(View.GONE);
        }
        else
        {
            mBtnEdtFinished.setAnimation(CommonUtil.setTranslateAnim(0, 1, 0, 0, 300));
            mBtnEdtFinished.setVisibility(View.GONE);
            mBtnBack.setAnimation(CommonUtil.setTranslateAnim(-1, 0, 0, 0, 300));
            mBtnBack.setVisibility(View.VISIBLE);
        }
        mViewSwitcher.setDisplayedChild(mAdapter.isEdit() ? 1 : 0);
    }

    /**
     * For each task it stops the download, deletes its stored record by task id, optionally
     * deletes the local file and drops the task from the controller's list. It then rebuilds the
     * list and closes the dialog. The tasks are copied first because the loop removes items from
     * the controller's list, and that list is the source being walked when isClear is true.
     */
    private void deleteOrClearTasks(boolean deleteFiles)
    {
        List<DownloadItem> tasks = new ArrayList<DownloadItem>();
        tasks.addAll(isClear ? Controller.getInstance().getDownloadList() : mDeleteTasks);

        for (DownloadItem item : tasks)
        {
            item.removeDownload();
            mDownloadDao.removeById(item.mDownloadInfo.getTaskid());

            if (deleteFiles)
            {
                File file = new File(item.mDownloadInfo.getLocalpath());
                // File.delete returns false rather than throwing when the file is absent, so a
                // task whose file is already gone is still removed.
                if (file != null) file.delete();
            }
            // Removed last, after the record and the file, so the item is still reachable through
            // the list while it is being torn down.
            Controller.getInstance().getDownloadList().remove(item);
        }

        resumeDownloadList();
        mDeleteWarnDialog.dismiss();
    }

    /**
     * Restarts each checked task from the beginning. The old download and record are discarded,
     * and a new DownloadInfo is built with zero bytes done and the same path, filename, local path
     * and task id. The new item is registered with the controller and started.
     */
    private void redownloadTasks()
    {
        List<DownloadItem> tasks = new ArrayList<DownloadItem>();
        tasks.addAll(mDeleteTasks);

        FileUtils.getDownloadPath();

        for (DownloadItem item : tasks)
        {
            item.removeDownload();
            mDownloadDao.removeById(item.mDownloadInfo.getTaskid());
            File file = new File(item.mDownloadInfo.getLocalpath());
            file.deleteOnExit();

            Controller.getInstance().getDownloadList().remove(item);

            DownloadInfo info = new DownloadInfo();
            
            // Zero bytes done makes the new item download from the start instead of resuming the
            // old progress.
            info.setFiledone(0L);
            info.setPath(item.mDownloadInfo.getPath());
            info.setFilename(item.mDownloadInfo.getFilename());
            info.setLocalpath(item.mDownloadInfo.getLocalpath());
            info.setTaskid(item.mDownloadInfo.getTaskid());
            
            try
            {
                // If path is not a valid URL, the exception is only printed, and the item is still
                // created and started below.
                info.setUrl(new URL(info.getPath()));
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }

            DownloadItem downloadItem = new DownloadItem(this, info);
            Controller.getInstance().addDownloadEvent(downloadItem);

            try
            {
                // A failure to start is printed, and the loop goes on to the next checked task.
                downloadItem.startDownload();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        resumeDownloadList();
        mDeleteWarnDialog.dismiss();
    }

    /**
     * Builds a fresh adapter over the controller's list itself, not a copy, so its item-to-view
     * maps start empty and are refilled as rows bind. setEdit(false) then empties mDeleteTasks and
     * resets the top bar through responseEdit.
     */
    private void resumeDownloadList()
    {
        List<DownloadItem> downloadItems = Controller.getInstance().getDownloadList();
        mAdapter = new DownloadAdapter(this, downloadItems);
        mListView.setAdapter(mAdapter);
        mAdapter.setEdit(false);
    }

    /**
     * Runs on the thread that created the activity. For each item it updates only the views that
     * the adapter currently maps to that item.
     */
    private Handler mDownloadHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            DownloadItem downloadItem = null;
            DownloadInfo downloadInfo = null;
            Map<DownloadItem, TextView> mDownloadTitle;
            Map<DownloadItem, TextView> mDownloadFinished;
            Map<DownloadItem, TextView> mDownloadSpeed;
            Map<DownloadItem, ProgressBar> mDownloadProgress;

            switch (msg.what)
            {
                case HANDLE_DOWNLOAD_RESETLIST:
                    resumeDownloadList();
                    break;
                case HANDLE_DOWNLOAD_PROGRESS:
                    downloadItem = (DownloadItem) msg.obj;
                    downloadInfo = downloadItem.mDownloadInfo;

                    mDownloadTitle = mAdapter.getDownloadTitle();
                    mDownloadFinished = mAdapter.getDownloadFinished();
                    mDownloadSpeed = mAdapter.getDownloadSpeed();
                    mDownloadProgress = mAdapter.getDownloadProgress();

                    TextView title = mDownloadTitle.get(downloadItem);
                    TextView finished = mDownloadFinished.get(downloadItem);
                    TextView speed = mDownloadSpeed.get(downloadItem);
                    ProgressBar progress = mDownloadProgress.get(downloadItem);

                    // A null title means the item has no bound row, so the event is dropped.
                    // getView puts and removes the four views together, so a non-null title
                    // implies that the other three are present.
                    if (downloadInfo != null && title != null)
                    {
                        title.setText(downloadInfo.getFilename());
                        finished.setText(downloadInfo.getFinished());
                        speed.setText(downloadInfo.getSpeed());
                        progress.setProgress(downloadInfo.getProgress());
                    }
                    break;
                case HANDLE_DOWNLOAD_FINISHED:
                    downloadItem = (DownloadItem) msg.obj;
                    downloadInfo = downloadItem.mDownloadInfo;

                    mDownloadTitle = mAdapter.getDownloadTitle();
                    mDownloadFinished = mAdapter.getDownloadFinished();
                    mDownloadSpeed = mAdapter.getDownloadSpeed();
                    mDownloadProgress = mAdapter.getDownloadProgress();

                    TextView title3 = mDownloadTitle.get(downloadItem);
                    TextView finished3 = mDownloadFinished.get(downloadItem);
                    TextView speed3 = mDownloadSpeed.get(downloadItem);
                    ProgressBar progress3 = mDownloadProgress.get(downloadItem);

                    if (downloadInfo != null && title3 != null)
                    {
                        title3.setText(downloadInfo.getFilename());
                        finished3.setText(downloadInfo.getFinished());
                        speed3.setText(downloadInfo.getSpeed());
                        progress3.setProgress(downloadInfo.getProgress());
                    }

                    // Rebinds every row so that parts set only in getView also change. For
                    // example, a finished .apk at progress 100 switches from the generic icon to
                    // the package's own icon.
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Only progress and finish events go through the handler. A reset rebuilds the list directly
     * on the calling thread, and pause, resume and remove are only logged.
     */
    @Override
    public void onDownloadEvent(String type, Object value)
    {
        Message msg = Message.obtain();
        if (type.equals("DOWNLOAD_PROGRESS"))
        {
            msg.what = HANDLE_DOWNLOAD_PROGRESS;
            msg.obj = value;
            mDownloadHandler.sendMessage(msg);
        }
        else if (type.equals("DOWNLOAD_PAUSE"))
        {
            Log.e("下载任务", "暂停");
        }
        else if (type.equals("DOWNLOAD_RESUME"))
        {
            Log.e("下载任务", "继续");
        }
        else if (type.equals("DOWNLOAD_FINISHED"))
        {
            Log.e("下载任务", "完成");

            msg.what = HANDLE_DOWNLOAD_FINISHED;
            msg.obj = value;
            mDownloadHandler.sendMessage(msg);
        }
        else if (type.equals("DOWNLOAD_RESETLIST"))
        {
            this.resumeDownloadList();
        }
        else if (type.equals("DOWNLOAD_REMOVE"))
        {
            Log.e("下载任务", "移除");
        }
    }

    /**
     * Inner, not static, so it can read isClear and reuse the activity's clickEvent for its three
     * buttons.
     */
    private class DeleteWarnDialog extends Dialog
    {
        private View mView;
        private Button mBtnTask;
        private Button mBtnTaskFile;
        private Button mBtnCancel;

        public DeleteWarnDialog(Context context, int style)
        {
            super(context, style);
            buildComponents();
        }

        private void buildComponents()
        {
            mView = getLayoutInflater().inflate(R.layout.download_delete_confirm, null);

            mBtnTask = (Button) mView.findViewById(R.id.dialog_deletewarn_task);
            mBtnTaskFile = (Button) mView.findViewById(R.id.dialog_deletewarn_taskandfile);
            mBtnCancel = (Button) mView.findViewById(R.id.dialog_deletewarn_cancel);

            mBtnTask.setOnClickListener(clickEvent);
            mBtnTaskFile.setOnClickListener(clickEvent);
            mBtnCancel.setOnClickListener(clickEvent);

            int defaultWidth = Controller.getInstance().getWindowW();
            int defaultHeight = Controller.getInstance().getWindowH();
            // Uses the smaller screen dimension so the dialog fits in either orientation. For
            // example, 1080 by 1920 gives 1080 whether the device is held upright or sideways.
            int maxWidth = defaultWidth > defaultHeight ? defaultHeight : defaultWidth;
            this.setContentView(mView, new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

            Window window = this.getWindow();
            window.setWindowAnimations(R.style.StyleTopMenu);
            window.setGravity(Gravity.TOP);
            mView.setFocusableInTouchMode(true);
            // A tap outside the dialog dismisses it without deleting anything.
            this.setCanceledOnTouchOutside(true);
        }

        /**
         * Reapplies colours and labels on every show, so the same dialog serves both delete and
         * clear. Callers must set isClear before calling it.
         */
        public void prepareUIAndShow()
        {
            mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);

            ColorStateList redSL = DownloadActivity.this.getResources().getColorStateList(R.color.colorselector_exit_heightlight);
            ColorStateList graySL = DownloadActivity.this.getResources().getColorStateList(R.color.colorselector_exit_normal);

            mBtnTask.setTextColor(redSL);
            mBtnTaskFile.setTextColor(redSL);
            mBtnCancel.setTextColor(graySL);

            if(isClear)
            {
                mBtnTask.setText(getString(R.string.download_clear_task));
                mBtnTaskFile.setText(getString(R.string.download_clear_taskandfile));
            }
            else
            {
                mBtnTask.setText(getString(R.string.download_delete_task));
                mBtnTaskFile.setText(getString(R.string.download_delete_taskandfile));
            }

            this.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // In edit mode, Back leaves edit mode and consumes the key instead of closing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAdapter.isEdit())
        {
            mAdapter.setEdit(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
