/*
 * Shows password or fingerprint entries as swipeable rows, each with a name field, a delete action
 * and a rename action. Each action goes to its own optional listener: focus reports the EditText
 * and the index, delete reports the entity, and rename reports the index. One editable flag,
 * switched through setEditable, decides whether every row's name field accepts input.
 */
package com.galdarix.ubot.ui.lock_bluetooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.lock_bluetooth.entities.PwdAndFingerPrintEntity;

import java.util.List;

public class FingerPrintAdapter extends RecyclerView.Adapter<FingerPrintAdapter.MyViewHolder> {
    private List<PwdAndFingerPrintEntity> entities;
    private Context context;
    /**
     * These listener fields are public, so they can also be assigned directly instead of through
     * the setters.
     */
    public OnItemRenameListener renameListener;
    public OnItemChooseListener chooseListener;
    public OnItemDeleteListener deleteListener;
    /**
     * Starts false, so names are read-only until setEditable(true) is called.
     */
    private boolean editable;

    public FingerPrintAdapter(Context context, List<PwdAndFingerPrintEntity> entities) {
        this.context=context;
        this.entities=entities;
    }

    @NonNull
    @Override
    public FingerPrintAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_finger_list_layout, parent, false);
        FingerPrintAdapter.MyViewHolder holder =new FingerPrintAdapter.MyViewHolder(view);
        return holder;
    }
    public interface OnItemRenameListener{
        void onItemRenameListener(int postion);
    }
    public void setOnItemChooseListener(OnItemChooseListener chooseListener){
        this.chooseListener=chooseListener;
    }
    public interface OnItemChooseListener{
        void onItemChooseListener(EditText editText,int postion);
    }
    public void setOnItemRenameListener(OnItemRenameListener itemClickListener){
        this.renameListener=itemClickListener;
    }
    public interface OnItemDeleteListener{
        void onItemDeleteListener(PwdAndFingerPrintEntity fingerPrintEntity);
    }
    public void setOnItemDeleteListener(OnItemDeleteListener itemClickListener){
        this.deleteListener=itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // These final copies let the anonymous listeners below reach this holder and position.
        final MyViewHolder holders=holder;
        final int postion=position;
        // The field is refilled on each bind, which replaces any text left in a recycled row.
        holder.fingerEdit.setText(entities.get(position).name);
        //获取焦点
        if (editable) {
            holder.fingerEdit.setEnabled(true);
            //光标定位到文字末尾
            holder.fingerEdit.setSelection(holder.fingerEdit.getText().toString().length());
        } else {
            holder.fingerEdit.setEnabled(false);
        }
        holder.fingerEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus is reported; losing focus is ignored. Passing the EditText
                // lets the caller read the typed name later.
                if (b && chooseListener != null) {
                    //设置选中监听，并记录位置和EditText对象
                    chooseListener.onItemChooseListener(holders.fingerEdit, postion);
                }
            }
        });
        //删除
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    // Reports the entity object rather than its index, looked up with the position
                    // captured at bind time.
                    deleteListener.onItemDeleteListener(entities.get(postion));
                    // The swipe menu closes only when a listener was there to handle the tap.
                    holders.swipeLayout.close();
                }
            }
        });
        //重命名
        holder.renameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (renameListener != null) {
                    // Rename passes only the index, and the caller looks up the entry itself.
                    renameListener.onItemRenameListener(postion);
                    holders.swipeLayout.close();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities==null ? 0:entities.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        private SwipeLayout swipeLayout;
        private TextView deleteText,renameText;
        private EditText fingerEdit;
        public MyViewHolder(View view) {
            super(view);
            swipeLayout=view.findViewById(R.id.sl_content);
            fingerEdit=view.findViewById(R.id.edt_finger);
            deleteText=view.findViewById(R.id.tv_delete);
            renameText=view.findViewById(R.id.tv_reName);
        }
    }

    /**
     * Every row has to be rebound because the flag is read only in onBindViewHolder.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }
}
