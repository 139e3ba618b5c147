/*
 * Lists directory names as plain strings in a RecyclerView and reports a tapped row by its
 * position only. The caller maps that position back to its own list, and setDirectories swaps the
 * list and redraws all rows.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;

import java.util.List;

public class DirectoryListAdatper extends RecyclerView.Adapter<DirectoryListAdatper.ViewHolder> {

    private Context context;
    private OnItemClickListener itemClickListener;
    private List<String> directories;

    @Override
    public int getItemCount() {
        // A null list is shown as empty, so onBindViewHolder is never reached with a null list.
        return directories == null ? 0 : directories.size();
    }

    public void setDirectories(List<String> directories) {
        // The list is kept by reference, and notifyDataSetChanged rebinds every visible row
        // because no per-item change is reported.
        this.directories = directories;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DirectoryListAdatper(Context context, List<String> directories) {
        this.context = context;
        this.directories = directories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout attributes of the row's root view are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_directory_list, null);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each string is shown as is, with no formatting.
        String directoryName = directories.get(position);
        holder.nameView.setText(directoryName);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are ignored; the reported position is the one
                // captured at bind time.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.rl_directory_list_info);
            nameView = itemView.findViewById(R.id.tv_directory_name);
        }
    }

}
