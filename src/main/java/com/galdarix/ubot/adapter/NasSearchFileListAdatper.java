/*
 * Lists NasFile search results. Each row shows the name, an icon, the parent folder taken from the
 * file's real path, and the size when it is non-zero. Directories get a folder icon and an arrow
 * drawable, while files get an icon from OpenFileUtil by name and a more drawable. Taps on the row
 * body and on that arrow/more view go to one OnItemClickListener as types 1 and 2.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.dao.NasFile;
import com.galdarix.ubot.nas.OpenFileUtil;
import com.galdarix.ubot.utils.FileUtils;

import java.util.List;

/**
 * @DES:文件搜索列表adaper
 */

public class NasSearchFileListAdatper extends RecyclerView.Adapter<NasSearchFileListAdatper.ViewHolder> {

    private Context context;
    /**
     * May be null for an empty list. setFiles replaces it.
     */
    private List<NasFile> files;

    public NasSearchFileListAdatper(Context context, List<NasFile> files) {

        this.context = context;
        this.files = files;

    }

    @Override
    public int getItemCount() {

        if (files == null) {
            return 0;
        }

        return files.size();
    }

    public void setFiles(List<NasFile> files) {

        this.files = files;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_nas_file, null);

        return new ViewHolder(view);
    }

    public interface OnItemClickListener {

        /**
         * @param type    1文件详情 2更多
         */
        void onItemClick(int postion, int type);

    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        NasFile nasFile = files.get(position);

        viewHolder.fileNameText.setText(nasFile.getName());


        // Each branch sets both the icon and the arrow background, so a reused row switches fully
        // between the folder and file looks.
        if (nasFile.isDirectory()) {
            viewHolder.directoryArrow.setBackgroundResource(R.drawable.nas_line_right_arrow);
            viewHolder.fileIcon.setImageResource(R.drawable.nas_wenjianjia_3x);
        } else {
            viewHolder.fileIcon.setImageResource(OpenFileUtil.getFileIconResId(nasFile.getName()));
            viewHolder.directoryArrow.setBackgroundResource(R.drawable.icon_nas_more);
        }
        String filePath = nasFile.getRealpath();

        // Keeps the path up to and including the last slash. For example, "docs/work/a.txt"
        // becomes "docs/work/", which is shown as "/docs/work/".
        if (filePath.contains("/")) {
            filePath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
        }

        // A path with no slash still lacks a trailing slash here, so it becomes empty and only "/"
        // is shown.
        if (!filePath.endsWith("/")) {
            filePath = "";
        }

        // The folder path goes into the fileTimeText view, with a leading slash added.
        viewHolder.fileTimeText.setText("/" + filePath);

        long fileSize = nasFile.getSize();

        // A size of 0 shows an empty label instead of a formatted zero.
        if (fileSize != 0) {
            viewHolder.fileSizeText.setText(FileUtils.formatFileSize(fileSize));
        } else {
            viewHolder.fileSizeText.setText("");
        }

        // Type 1 is a tap on the row body.
        viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position, 1);
                }
            }
        });

        // Type 2 is a tap on the arrow or more view, for folders and files alike.
        viewHolder.directoryArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position, 2);
                }
            }
        });

    }


    /**
     * Holds the row views. directoryArrow is a TextView whose background carries the arrow or more
     * drawable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private RelativeLayout infoLayout;
        private TextView directoryArrow;
        private TextView fileTimeText;
        private TextView fileSizeText;
        private TextView fileNameText;
        private ImageView fileIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_device_file_list_info);
            fileNameText = (TextView) itemView.findViewById(R.id.tv_nas_file_name);
            fileTimeText = (TextView) itemView.findViewById(R.id.tv_nas_file_time);
            fileSizeText = (TextView) itemView.findViewById(R.id.tv_nas_file_size);
            directoryArrow = (TextView) itemView.findViewById(R.id.tv_nas_file_isdirectory);
            fileIcon = (ImageView) itemView.findViewById(R.id.iv_nas_file_icon);
        }
    }
}
