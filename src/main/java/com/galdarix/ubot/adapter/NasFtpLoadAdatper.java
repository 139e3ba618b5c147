/*
 * Binds a list of FtpUpOrDownloadBean transfer records to swipeable RecyclerView rows. Each row
 * shows a name, a file-type icon, a loaded/total size line and a status label built from the
 * record's status code and request type. For code 10001 it checks NasFtpService.ftpTransferTasks
 * to tell a running task from a stopped one, and turns swipe on or off to match. Swipe callbacks
 * keep infoSelectionMap and openSwipeLayouts in step, so at most one row is recorded open and it
 * reopens when rebound. Taps on the row, the status label and the delete area go to one
 * OnItemClickListener as types 1, 2 and 3.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.galdarix.ubot.R;
import com.galdarix.ubot.dao.FtpUpOrDownloadBean;
import com.galdarix.ubot.nas.NasFtpService;
import com.galdarix.ubot.nas.OpenFileUtil;
import com.galdarix.ubot.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @DESTail:传输列表adaper
 */

public class NasFtpLoadAdatper extends RecyclerSwipeAdapter {

    private Context context;
    /**
     * Rows are backed by index. The list may be null, and then getItemCount reports 0.
     * setTransferList replaces it.
     */
    private List<FtpUpOrDownloadBean> tranferList;
    /**
     * Maps a row position to whether its swipe menu is open. onOpen clears the map before it marks
     * one position, so at most one entry is true. onBindViewHolder reads it to reopen or close a
     * recycled row.
     */
    private SparseBooleanArray infoSelectionMap = new SparseBooleanArray();
    /**
     * Layouts reported open by onOpen. When another row starts to open, close() is called on each of
     * these.
     */
    private ArrayList<SwipeLayout> openSwipeLayouts = new ArrayList<SwipeLayout>();

    public NasFtpLoadAdatper(Context context, List<FtpUpOrDownloadBean> tranferList) {

        this.context = context;
        this.tranferList = tranferList;
    }

    @Override
    public int getItemCount() {

        if (tranferList == null) {
            return 0;
        }
        return tranferList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        final int finalI = i;
        // The cast holds because onCreateViewHolder returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        FtpUpOrDownloadBean ftpUpOrDownloadBean = tranferList.get(i);
        viewHolder.fileNameText.setText(ftpUpOrDownloadBean.getFileName());

        int status = ftpUpOrDownloadBean.getStatus();
        long fileSize = ftpUpOrDownloadBean.getFileSize();
        long loadSize = ftpUpOrDownloadBean.getLoadSize();
        // Stays empty for request types other than 10 and 9, so labels such as "失败" then appear
        // with no prefix.
        String loadType = "";

        // 请求类型: 10 下载, 9 上传
        if (ftpUpOrDownloadBean.getRequestType() == 10) {
            loadType = "下载";
        } else if (ftpUpOrDownloadBean.getRequestType() == 9) {
            loadType = "上传";
        }

        // Each status code sets the size line, the label and whether swipe is allowed. For
        // example, a download with code 10000 and fileSize 2048 shows "0/" plus the formatted
        // 2048, and the label "准备下载".
        switch (status) {
            case 10000:

                viewHolder.speedText.setText("0/" + FileUtils.formatFileSize(fileSize));
                viewHolder.statusText.setText("准备" + loadType);
                viewHolder.swipeLayout.setSwipeEnabled(false);
                break;

            case 10001:

                // The request id is the key into NasFtpService.ftpTransferTasks. An entry there means
                // the task is live, so the row shows "…中" and swipe is disabled.
                String checkIp = ftpUpOrDownloadBean.getRequestId();

                if (!NasFtpService.ftpTransferTasks.containsKey(checkIp)) {

                    // No running task: loadSize at or above fileSize shows 完成 and allows swipe. A
                    // loadSize of 0 shows 暂停 and allows swipe, as a tap cannot resume it and delete
                    // is its only step; a partial load shows 暂停.
                    if (loadSize == 0 || loadSize >= fileSize) {
                        if (loadSize >= fileSize) {
                            viewHolder.swipeLayout.setSwipeEnabled(true);
                            viewHolder.statusText.setText("完成");
                        } else {
                            viewHolder.swipeLayout.setSwipeEnabled(true);
                            viewHolder.statusText.setText("暂停");
                        }
                    } else {
                        viewHolder.swipeLayout.setSwipeEnabled(false);
                        viewHolder.statusText.setText("暂停");
                    }
                } else {
                    viewHolder.swipeLayout.setSwipeEnabled(false);
                    viewHolder.statusText.setText(loadType + "中");
                }

                // Set for every 10001 row, whether it is running, paused or done. For example,
                // loadSize 512 of 2048 gives formatted 512, then "/", then formatted 2048.
                viewHolder.speedText.setText(FileUtils.formatFileSize(loadSize) + "/" + FileUtils.formatFileSize(fileSize));
                break;

            // Done: the size line shows the total on both sides, whatever loadSize holds.
            case 10002:

                viewHolder.swipeLayout.setSwipeEnabled(true);
                viewHolder.statusText.setText("完成");
                viewHolder.speedText.setText(FileUtils.formatFileSize(fileSize) + "/" + FileUtils.formatFileSize(fileSize));
                break;

            // Failed and cancelled rows clear the size line and allow swipe.
            case 10003:
                viewHolder.swipeLayout.setSwipeEnabled(true);
                viewHolder.statusText.setText(loadType + "失败");
                viewHolder.speedText.setText("");
                break;

            case 10004:
                viewHolder.swipeLayout.setSwipeEnabled(true);
                viewHolder.speedText.setText("");
                viewHolder.statusText.setText(loadType + "取消");
                break;

            // Any other code only enables swipe and sets no text here.
            default:
                viewHolder.swipeLayout.setSwipeEnabled(true);
                break;
        }
        // The position is stored on the layout because the swipe listener is attached once per
        // holder. It must read the current position from this tag, not from the i of the bind that
        // attached it.
        viewHolder.swipeLayout.setTag(i);

        // Both branches are needed because a recycled holder may still carry the open state of
        // another row.
        if (infoSelectionMap.get(i)) {
            viewHolder.swipeLayout.open();
        } else {
            viewHolder.swipeLayout.close();
        }
        // The flag stops addSwipeListener from stacking a new listener on each rebind of the same
        // holder.
        if (!viewHolder.swipeListenerAdded) {
        viewHolder.swipeListenerAdded = true;
        viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // Calls close() on every other tracked layout. The one starting to open is skipped.
                for (SwipeLayout s : openSwipeLayouts) {
                    if (layout.equals(s))
                        continue;
                    s.close();
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // The contains check keeps a layout that opens more than once from appearing twice
                // in the list.
                synchronized(openSwipeLayouts){
                    if (!openSwipeLayouts.contains(layout)) {
                        openSwipeLayouts.add(layout);
                    }
                }
                // Unboxes the Integer that onBindViewHolder stored with setTag.
                int pos = (int) layout.getTag();

                // Only a fully open layout is recorded. The map is cleared first, so the
                // previously open position is dropped.
                if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
                    infoSelectionMap.clear();
                    infoSelectionMap.put(pos, true);
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                synchronized(openSwipeLayouts){
                    // Once it is removed from tracking, onStartOpen no longer calls close() on it.
                    openSwipeLayouts.remove(layout);
                }
                int pos = (int) layout.getTag();
                // Marks this position closed only when the layout reports Close, and leaves other
                // positions untouched.
                if (layout.getOpenStatus() == SwipeLayout.Status.Close) {
                    infoSelectionMap.put(pos, false);
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
        }
        viewHolder.fileIcon.setImageResource(OpenFileUtil.getFileIconResId(ftpUpOrDownloadBean.getFileName()));
        // Tapping the status label reports type 2 with the position captured at this bind.
        viewHolder.statusText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String status = viewHolder.statusText.getText().toString();

                if (null != itemClickListener) {
                    itemClickListener.onItemClick(finalI, 2);
                }
            }
        });

        // Tapping the row body reports type 1.
        viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != itemClickListener) {
                    itemClickListener.onItemClick(finalI, 1);
                }
            }
        });

        viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != itemClickListener) {
                    // Type 3 is delete. After the callback, close() is called on this row and the map
                    // is cleared, so no position is restored as open. This happens only when a
                    // listener is set.
                    itemClickListener.onItemClick(finalI, 3);
                    viewHolder.swipeLayout.close();
                    infoSelectionMap.clear();
                }
            }
        });
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {

        // Must match the SwipeLayout id that the ViewHolder looks up.
        return R.id.sl_content;
    }

    /**
     * Swaps the list and redraws every row. infoSelectionMap is kept, so the row at a previously
     * open index reopens.
     */
    public void setTransferList(List<FtpUpOrDownloadBean> tranferList) {

        this.tranferList = tranferList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_nas_upload_download, null);
        return new ViewHolder(view);
    }

    /**
     * One callback serves all three tap targets, and type tells which one was tapped.
     */
    public interface OnItemClickListener {
        /**
         * @param type    1条目 2状态 3删除
         */
        void onItemClick(int postion, int type);

    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the row's views. swipeListenerAdded lives here because the listener belongs to the
     * holder, not to a single bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout infoLayout;
        private LinearLayout deleteLayout;
        private TextView fileNameText;
        private TextView statusText;
        private TextView speedText;
        private SwipeLayout swipeLayout;
        private ImageView fileIcon;
        private boolean swipeListenerAdded;

        public ViewHolder(View itemView) {
            super(itemView);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_device_list_info);
            fileNameText = (TextView) itemView.findViewById(R.id.tv_load_file_name);
            fileIcon = (ImageView) itemView.findViewById(R.id.iv_load_file_icon);
            speedText = (TextView) itemView.findViewById(R.id.tv_load_file_speed);
            statusText = (TextView) itemView.findViewById(R.id.tv_load_file_status);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_content);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_delete);
        }
    }
}
