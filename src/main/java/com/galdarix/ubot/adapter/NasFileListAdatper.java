/*
 * Renders a NAS folder listing from FTPFile entries: a name, a type icon, the modification time,
 * the size, and an arrow or "more" marker, with images loaded over HTTP through Glide. The context
 * must be a NasDeviceActivity, because each bind reads the current path and the NAS address from
 * it. The constructor also builds an IConfig from host, sn and NasWorksRequest.password and passes
 * it to SambaUtil.setConfig. Taps report type 1 for the info area and type 2 for the marker.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.nas.OpenFileUtil;
import com.galdarix.ubot.ui.NasDeviceActivity;
import com.galdarix.ubot.utils.FileUtils;
import com.galdarix.ubot.utils.IConfig;
import com.galdarix.ubot.utils.SambaUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPFile;

public class NasFileListAdatper extends RecyclerView.Adapter<NasFileListAdatper.ViewHolder> {


    private OnItemClickListener itemClickListener;
    private ArrayList<FTPFile> files;
    private Context context;

    private IConfig config;

    public NasFileListAdatper(Context context, ArrayList<FTPFile> files, String host, String sn) {
        this.context = context;
        this.files = files;

        config = new IConfig(host, sn, NasWorksRequest.password, "");

        SambaUtil.setConfig(config);
    }

    @Override
    public int getItemCount() {
        if (files != null) {
            return files.size();
        }
        return 0;
    }


    public void setFiles(ArrayList<FTPFile> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_nas_file, null);

        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The cast throws ClassCastException when the adapter was built with any other kind of
        // context.
        String currentPath = ((NasDeviceActivity) context).getCurrentPath();

        String nasIp = ((NasDeviceActivity) context).getNasIp();

        final FTPFile ftpFile = files.get(position);
        String name = ftpFile.getName();
        holder.nameView.setText(name);
        //设置目录的图标
        Glide.clear(holder.iconView);
        if (ftpFile.isDirectory()) {


            // The condition reads as: currentPath is non-empty and (currentPath contains a slash,
            // or the name contains neither of the two quoted folder names). At the root every
            // folder gets the right arrow. One level down, a folder whose name contains either
            // string also gets it. Deeper than that, every folder gets the more icon.
            if (!TextUtils.isEmpty(currentPath) && (currentPath.contains("/") || !name.contains("我的收藏") &&
                    !ftpFile.getName().contains("我的手机"))) {
                holder.directoryView.setBackgroundResource(R.drawable.icon_nas_more);

            } else {

                holder.directoryView.setBackgroundResource(R.drawable.nas_line_right_arrow);

            }

            // The Glide.clear call above cancels any image load still pending on this recycled
            // view, so a late result cannot replace this folder icon.
            holder.iconView.setImageResource(R.drawable.nas_wenjianjia_3x);
        } else {

            holder.directoryView.setBackgroundResource(R.drawable.icon_nas_more);
            // Files always get the more marker, plus an icon that OpenFileUtil chooses from the
            // name.
            holder.iconView.setImageResource(OpenFileUtil.getFileIconRes(name));

        }

        // A null timestamp clears the time text.
        if (ftpFile.getTimestamp() != null) {
            // A new formatter is made for each row, and the time comes out in the device's default
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String time = sdf.format(ftpFile.getTimestamp().getTime());
            holder.timeView.setText(time);
        } else {
            holder.timeView.setText("");
        }
        String suffix = "";
        if (name.contains(".")) {
            try {

                // The suffix is the text after the last dot, lowercased: "Photo.JPG" gives "jpg",
                // and "name." gives an empty suffix rather than an exception.
                suffix = name.substring(name.lastIndexOf(".") + 1).toLowerCase();

            } catch (IndexOutOfBoundsException e) {
                suffix = "";
            }
        }
//设置文件的图标
        if (!TextUtils.isEmpty(suffix) && (OpenFileUtil.isImageType(suffix) || OpenFileUtil.isMediaType(suffix))) {


            // The URL joins the NAS address, port 55555, the current path and the name: with path
            // "pics" and name "a.png" it ends in ":55555/pics/a.png", and with an empty path it
            // ends in ":55555/a.png".
            String imagePath = "http://" + nasIp + ":55555/" + (TextUtils.isEmpty(currentPath) ? "" : currentPath + "/") + ftpFile.getName();


            if (!TextUtils.isEmpty(imagePath)) {
                // Only image suffixes start a Glide load, which shows the placeholder until the
                // image arrives; media suffixes keep the icon from OpenFileUtil.
                if (OpenFileUtil.isImageType(suffix)) {

                    Log.i("uhome_nas", "imagePath  = " + imagePath);

                    Glide.with(context).load(imagePath)

                            .placeholder(R.drawable.nas_tupian_3x).into(holder.iconView);

                }
            }


        }

        long size = ftpFile.getSize();

        // A zero size clears the size text. Directories hide it below
        // anyway.
        if (size != 0) {
            String sizeStr = FileUtils.formatFileSize(size);

            holder.sizeView.setText(sizeStr);
        } else {
            holder.sizeView.setText("");
        }


        // At the root, folders hide both size and time; anywhere else the time is always shown and
        // the size only for files.
        if (TextUtils.isEmpty(currentPath) && ftpFile.isDirectory()) {
            holder.sizeView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
        } else {

            if (!ftpFile.isDirectory()) {
                holder.sizeView.setVisibility(View.VISIBLE);
            } else {
                holder.sizeView.setVisibility(View.GONE);
            }
            holder.timeView.setVisibility(View.VISIBLE);
        }


        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Type 1 is the row's info area and type 2, below, is the marker view; both
                    // report the position captured at this bind.
                    itemClickListener.onItemClick(position, 1);
                }
            }

        });


        holder.directoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, 2);
                }
            }
        });


    }

    public interface OnItemClickListener {
        void onItemClick(int position, int type);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout infoLayout;
        private TextView nameView;
        private TextView sizeView;
        private TextView timeView;
        private ImageView iconView;
        private TextView directoryView;

        public ViewHolder(View itemView) {
            super(itemView);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_device_file_list_info);
            nameView = (TextView) itemView.findViewById(R.id.tv_nas_file_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_nas_file_time);
            sizeView = (TextView) itemView.findViewById(R.id.tv_nas_file_size);
            iconView = (ImageView) itemView.findViewById(R.id.iv_nas_file_icon);
            directoryView = (TextView) itemView.findViewById(R.id.tv_nas_file_isdirectory);
        }
    }
}
