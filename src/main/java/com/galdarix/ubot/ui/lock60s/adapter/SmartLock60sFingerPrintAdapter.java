/*
 * RecyclerView adapter for a lock's fingerprint entries. Each row shows the entry's name with its
 * number, or the number alone. A coercion label appears only for config type 3. The adapter's mode
 * is copied into every holder it binds. setEntities swaps in a new list and redraws all rows.
 */
package com.galdarix.ubot.ui.lock60s.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.lock_nb.entities.PwdFingerPrintHttpEntity;
import com.galdarix.ubot.utils.LogUtil;

import java.util.List;

public class SmartLock60sFingerPrintAdapter extends RecyclerView.Adapter<SmartLock60sFingerPrintAdapter.MyViewHolder> {

    private Context context;
    private List<PwdFingerPrintHttpEntity> entities;
    /**
     * Passed unchanged to each holder on bind; the adapter does not use it in any other way.
     */
    private int mode;


    public SmartLock60sFingerPrintAdapter(Context context, List<PwdFingerPrintHttpEntity> entities, int mode) {
        this.context = context;
        this.entities = entities;
        this.mode = mode;
    }

    /**
     * Keeps the given list reference rather than a copy. Null is allowed and shows an empty list.
     */
    public void setEntities(List<PwdFingerPrintHttpEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not reached for it.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_smart_lock_60s_finger_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String configName = entities.get(position).getConfigName();
        int configNum = entities.get(position).getConfigNum();
        // With a name the row reads e.g. "Thumb (2)"; with an empty or null name it reads "2".
        if (TextUtils.isEmpty(configName)) {
            holder.fingerText.setText(configNum + "");
        } else {
            holder.fingerText.setText(configName + " (" + configNum + ")");
        }

        int type = entities.get(position).getConfigType();
        // The else branch is needed because holders are recycled; without GONE, a coercion label
        // from an earlier row would stay visible.
        if (type == 3) {
            holder.coercionText.setVisibility(View.VISIBLE);
        } else {
            holder.coercionText.setVisibility(View.GONE);
        }
        LogUtil.d("smartlock", "type = " + type);
        holder.setMode(mode);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Public so code outside the adapter can reach a row's layout and its delete area.
         */
        public LinearLayout listLayout, deleteLayout;
        private TextView fingerText;
        private TextView coercionText;
        /**
         * Set from the adapter on each bind; getMode returns it unchanged.
         */
        private int mode;

        public MyViewHolder(View itemView) {
            super(itemView);

            listLayout = itemView.findViewById(R.id.ll_smart_lock_60s_finger_list);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            fingerText = itemView.findViewById(R.id.edt_finger);
            coercionText = itemView.findViewById(R.id.tv_smart_lock_60s_coercion_finger);
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

    }


}
