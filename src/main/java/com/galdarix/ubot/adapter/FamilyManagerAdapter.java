/*
 * Shows the names of a list of families in a RecyclerView and passes a tapped row's position to a
 * listener. The list is held by reference and can be replaced through setFamilies, which redraws
 * every row.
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
import com.galdarix.ubot.bean.family.FamilyInfo;

import java.util.ArrayList;

public class FamilyManagerAdapter extends RecyclerView.Adapter<FamilyManagerAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Package-private, so code in this package can reach the list directly; such changes appear
     * only after a notify call.
     */
    ArrayList<FamilyInfo> families;

    public FamilyManagerAdapter(Context context, ArrayList<FamilyInfo> families) {
        this.families = families;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0, any other list its size.
        return families != null && families.size() > 0 ? families.size() : 0;
    }

    public void setFamilies(ArrayList<FamilyInfo> families) {
        // The whole list is rebound because no per-item change is known.
        this.families = families;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout attributes get no RecyclerView
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_family_list, null);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The row shows only the family name; the click handler reports the bind-time position.
        holder.nameView.setText(families.get(position).getFamilyName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.rl_family_item);
            nameView = itemView.findViewById(R.id.tv_family_name);
        }
    }

}
