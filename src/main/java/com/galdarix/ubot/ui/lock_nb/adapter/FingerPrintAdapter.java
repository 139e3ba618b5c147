/*
 * Shows password and fingerprint entries in a RecyclerView, one name per row, and marks entries of
 * role 3 with the coercion label. updateData swaps in a new list and redraws every row. A null
 * list, whether passed to the constructor or to updateData, shows no rows.
 */
package com.galdarix.ubot.ui.lock_nb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.lock_nb.entities.PwdAndFingerPrintEntity;

import java.util.List;

public class FingerPrintAdapter extends RecyclerView.Adapter<FingerPrintAdapter.MyViewHolder> {

    private Context context;
    private List<PwdAndFingerPrintEntity> fingerPrints;
    public FingerPrintAdapter(Context _context, List<PwdAndFingerPrintEntity> fingerPrints) {
        this.context = _context;
        this.fingerPrints = fingerPrints;
    }

    /**
     * The new list is held by reference, not copied; notifyDataSetChanged rebinds all visible
     * rows.
     */
    public void updateData(List<PwdAndFingerPrintEntity> fingerPrints) {
        this.fingerPrints = fingerPrints;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fingerPrints == null ? 0 : fingerPrints.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nb_lock_finger_list_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        myViewHolder.fingerNameText.setText(fingerPrints.get(position).name);
        // Both branches are needed because holders are recycled: a label made visible for a role-3
        // entry would otherwise stay on the next entry bound to that holder.
        if (fingerPrints.get(position).role==3){
            myViewHolder.coercionText.setVisibility(View.VISIBLE);
        }else {
            myViewHolder.coercionText.setVisibility(View.GONE);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout listRoot;
        public LinearLayout deleteLayout;
        private TextView fingerNameText;
        private TextView coercionText;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            listRoot = itemView.findViewById(R.id.ll_nb_lock_finger_list);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            fingerNameText = itemView.findViewById(R.id.edt_finger);
            coercionText = itemView.findViewById(R.id.tv_nb_lock_coercion_finger);
        }
    }
}
