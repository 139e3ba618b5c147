/*
 * Shows channel devices in a RecyclerView, with one row per device or a single placeholder row
 * when the list is null or empty. setDevices swaps in a copy of the list through a posted Handler
 * task. getItemCount and getItemViewType test the same condition on the same field, so they always
 * agree on whether the placeholder is shown. onBindViewHolder fills each row from a YodarDevice
 * and wires its four clickable views to the listener given to the constructor.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class YodarChannelListAdapter extends RecyclerView.Adapter{
    private LayoutInflater inflater;
    /**
     * Fixed at construction and called from the click handlers that onBindViewHolder sets.
     */
    private OnSceneConditionClickListener listener;
    /**
     * setDevices(null) can make this null; each check below treats null like an empty list.
     */
    private List<YodarDevice> devices;

    public YodarChannelListAdapter(Context context, OnSceneConditionClickListener listener) {
        this.listener = listener;
        this.devices = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 设置设备列表
     * @param devices 设备列表
     */
    public void setDevices(List<YodarDevice> devices) {
        // A copy is kept, so the caller's later changes to its list appear only with the refresh
        // of its next call.
        List<YodarDevice> copy = devices == null ? null : new ArrayList<>(devices);
        // Posted to the calling thread's Looper, so the swap and refresh run together after the
        // current message rather than inside this call.
        new Handler().post(() -> {
            this.devices = copy;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Example: 0 devices or null gives 1 row for the placeholder, and 3 devices give 3 rows.
        return this.devices == null || this.devices.size() == 0 ? 1 : this.devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the placeholder and type 1 a device row; the choice ignores position, so all
        // rows share one type at a time.
        return this.devices == null || this.devices.size() == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                break;
            case 1:
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                YodarDevice device = devices.get(position);
                // Room-with-floor name and device name are joined with no separator.
                String deviceName = device.getCloudDevice().getRoomNameWithFloorName() + device.getCloudDevice().getDeviceName();
                normalViewHolder.positionTv.setText(deviceName);
                String playingSong;
                // Example: name "Song" with singer "Ann" shows "Song-Ann"; a null or empty singer
                // shows just "Song".
                if(TextUtils.isEmpty(device.getPlayingMusicSinger())){
                    playingSong = device.getPlayingMusicName();
                }else{
                    playingSong = device.getPlayingMusicName() + "-" + device.getPlayingMusicSinger();
                }
                normalViewHolder.musicNameTv.setText(playingSong);
                // Max is set before progress so the ProgressBar clamps the playing time against
                // this track's duration, not a value left on a recycled row.
                normalViewHolder.progressPb.setMax(device.getPlayingMusicDuration());
                normalViewHolder.progressPb.setProgress(device.getPlayingMusicTime());
                if(device.isPlaying()){
                    normalViewHolder.playIb.setImageResource(R.drawable.tongdao_play);
                }else{
                    normalViewHolder.playIb.setImageResource(R.drawable.tongdao_stop);
                }
                // For source codes 1 to 4 the play button is hidden, and codes 2 and 4 also
                // replace the song text set above with "AUX"; any other source shows the button.
                if(device.getSource() == 1 || device.getSource() == 2 || device.getSource() == 3 || device.getSource() == 4){
                    normalViewHolder.playIb.setVisibility(View.GONE);
                    if(device.getSource() == 2 || device.getSource() == 4){
                        normalViewHolder.musicNameTv.setText("AUX");
                    }
                }else{
                    normalViewHolder.playIb.setVisibility(View.VISIBLE);
                }
                // Offline takes priority over power state; only an online device chooses between
                // the open and close2 icons by isPowerOn.
                if(device.isOnline()){
                    if(device.isPowerOn()){
                        normalViewHolder.onOffTb.setImageResource(R.drawable.tongdao_open);
                    }else{
                        normalViewHolder.onOffTb.setImageResource(R.drawable.tongdao_close2);
                    }
                }else{
                    normalViewHolder.onOffTb.setImageResource(R.drawable.tongdao_close);
                }


                // INVISIBLE keeps the party icon's space, so the row layout does not shift when
                // state changes.
                if(device.getState() ==2){
                    normalViewHolder.partyView.setVisibility(View.VISIBLE);
                }else{
                    normalViewHolder.partyView.setVisibility(View.INVISIBLE);
                }

                // The lambdas capture this bind's position and device; the on/off callback gets
                // the inverted power state, while the play callback gets the current playing state
                // unchanged.
                normalViewHolder.onOffTb.setOnClickListener((view -> listener.onChannelOnOffClick(position,!device.isPowerOn(),device)));
                normalViewHolder.playIb.setOnClickListener(v -> listener.onChannelPlayClick(position,device.isPlaying(),device));
                normalViewHolder.itemRl.setOnClickListener(v -> listener.onChannelClick(position,device));
                normalViewHolder.partyView.setOnClickListener(v -> listener.onChannelPartyClick(device));
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType matches getItemViewType: 0 inflates the placeholder layout and 1 a channel row,
        // both with attachToRoot false.
        switch (viewType) {
            case 0:
                View empty = inflater.inflate(R.layout.item_yodar_channel_empty, parent, false);
                return new YodarChannelListAdapter.EmptyViewHolder(empty);
            case 1:
                View row = inflater.inflate(R.layout.item_yodar_channel, parent, false);
                return new YodarChannelListAdapter.NormalViewHolder(row);
        }
        return null;
    }

    public interface OnSceneConditionClickListener {
        void onChannelOnOffClick(int positon,boolean isOn,YodarDevice device);
        void onChannelPlayClick(int positon,boolean isPlay,YodarDevice device);
        void onChannelPartyClick(YodarDevice device);
        void onChannelClick(int positon,YodarDevice device);
    }

    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class, which throws if
     * an id is missing from the row layout.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.position_tv)
        MarqueeTextView positionTv;
        @BindView(R.id.music_name_tv)
        MarqueeTextView musicNameTv;
        @BindView(R.id.on_off_tb)
        ImageView onOffTb;
        @BindView(R.id.play_ib)
        ImageButton playIb;
        @BindView(R.id.progress_pb)
        ProgressBar progressPb;
        @BindView(R.id.item_rl)
        RelativeLayout itemRl;
        @BindView(R.id.iv_party)
        ImageView partyView;

        NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.empty_tv)
        TextView emptyTv;

        EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
