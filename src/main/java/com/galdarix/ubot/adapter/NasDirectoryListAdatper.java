/*
 * Lists FTPFile entries by name in a RecyclerView and reports a tap on a row's info area with the
 * position that row was bound at. setFiles swaps in a new list and redraws every row.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;

import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

public class NasDirectoryListAdatper extends RecyclerView.Adapter<NasDirectoryListAdatper.ViewHolder> {


    private OnItemClickListener itemClickListener;
    private List<FTPFile> files;
    private Context context;

    public NasDirectoryListAdatper(Context context, List<FTPFile> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        // The size is logged on every call, and RecyclerView calls this method often during
        // layout.
        Log.i("uhome_nas", "mDataList.size() =" + (files == null ? 0 : files.size()));
        // A null list, including the one before setFiles is called, counts as zero rows.
        return files == null ? 0 : files.size();
    }

    public void setFiles(List<FTPFile> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The item is inflated with a null parent, so the inflater does not apply the layout
        // parameters set on its root.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_directory_list, null);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the name is shown; files is non-null here whenever getItemCount has returned a
        // positive count.
        String name = files.get(position).getName();
        holder.nameView.setText(name);
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position reported is the one captured at this bind.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout infoLayout;
        private TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_directory_list_info);
            nameView = (TextView) itemView.findViewById(R.id.tv_directory_name);
        }

    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

}
