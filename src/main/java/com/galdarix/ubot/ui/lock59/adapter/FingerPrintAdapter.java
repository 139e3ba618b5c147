/*
 * Shows rows of comma-separated strings as one EditText each, displaying only the second field.
 * The owner toggles editing for all rows at once through setEditable and learns which row is in
 * use through an OnItemChooseListener that fires when a row's EditText gains focus.
 */
package com.galdarix.ubot.ui.lock59.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;

import java.util.List;

public class FingerPrintAdapter extends RecyclerView.Adapter<FingerPrintAdapter.MyViewHolder> {
    private Context context;
    /**
     * Each entry must hold at least one comma, since binding reads the field after it; a null list
     * counts as zero rows.
     */
    private List<String> phoneNums;
    private boolean editable;

    public FingerPrintAdapter(Context context, List<String> phoneNums) {
        this.context = context;
        this.phoneNums = phoneNums;
    }

    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    public OnItemChooseListener onItemChooseListener;

    @Override
    public int getItemCount() {
        return phoneNums == null ? 0 : phoneNums.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String random = phoneNums.get(position);
        // Shows the text between the first and second comma, so "2,Thumb,x" and "2,Thumb" both
        // display "Thumb".
        holder.editText.setText(random.split(",")[1]);
        if (editable) {
            holder.editText.setEnabled(true);
            // Puts the cursor after the existing text so typing appends instead of inserting at
            // the start.
            holder.editText.setSelection(holder.editText.getText().toString().length());
        } else {
            holder.editText.setEnabled(false);
        }
        // A new listener replaces the old one on every bind, and the position it reports is the
        // one captured at bind time, so it stays correct only until rows are rebound.
        holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (onItemChooseListener != null) {
                        onItemChooseListener.onItemChooseListener(holder.editText, position);
                    }
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_finger_list_59_layout, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    /**
     * Rebinds every row so the new enabled state reaches views already on screen.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private EditText editText;

        public MyViewHolder(View view) {
            super(view);
            editText = view.findViewById(R.id.edt_finger);
        }
    }

    public interface OnItemChooseListener {
        void onItemChooseListener(EditText editText, int position);
    }
}
