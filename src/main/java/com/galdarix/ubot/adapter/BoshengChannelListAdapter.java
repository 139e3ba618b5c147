/*
 * Shows background-music channels in a RecyclerView, with one row per BoShengBackgroundMusicDevice
 * or a single placeholder row when there are none. updateDevices swaps the list in a posted
 * Handler task. getItemCount and getItemViewType both depend on that list: they give one item of
 * type 0 when it is null or empty, otherwise one type-1 row per device. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills a row from device state and sends the
 * on/off, play, row and party clicks to the listener passed at construction.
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
import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class BoshengChannelListAdapter extends RecyclerView.Adapter
{
    private LayoutInflater inflater;
    private OnSceneConditionClickListener listener;
    /**
     * Starts as an empty list, so a new adapter shows the placeholder. It can become null through
     * updateDevices, which is why the count and type methods check for null.
     */
    private List<BoShengBackgroundMusicDevice> devices;

    public BoshengChannelListAdapter(Context context, OnSceneConditionClickListener listener)
    {
        // The click lambdas call this listener without a null check, so it must be non-null
        // whenever rows can be clicked.
        this.listener = listener;
        devices = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps a copy of the passed list, and a null list shows the placeholder. The refresh
     * is posted to a Handler on the calling thread's Looper, so the caller must have a Looper and
     * the redraw runs after this call returns.
     */
    public void updateDevices(List<BoShengBackgroundMusicDevice> devices)
    {
        List<BoShengBackgroundMusicDevice> copy = devices == null ? null : new ArrayList<>(devices);
        // The list is assigned inside the posted task, next to notifyDataSetChanged. That keeps
        // the adapter from seeing the new list before the change is announced on the Looper's
        // thread.
        new Handler().post(() -> {
            this.devices = copy;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount()
    {
        // The placeholder needs a slot, so 0 devices (or null) gives a count of 1, and 3 devices
        // gives 3.
        if (devices == null || devices.size() == 0)
        {
            return 1;
        }
        return devices.size();
    }

    @Override
    public int getItemViewType(int i)
    {
        if (devices == null || devices.size() == 0)
        {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index)
    {
        // Switches on the holder's own type rather than recomputing it, so the cast below always
        // matches the holder that onCreateViewHolder built.
        int viewType = viewHolder.getItemViewType();
        switch (viewType)
        {
            case 0:
                break;
            case 1:
                NormalViewHolder normalViewHolder = (NormalViewHolder) viewHolder;
                // Type 1 exists only when the list has at least one device, so index is within
                // devices here.
                BoShengBackgroundMusicDevice device = devices.get(index);
                // Room-with-floor name and device name are joined with no separator.
                String positionNameText = device.getCloudDevice().getRoomNameWithFloorName() + device.getCloudDevice().getDeviceName();
                normalViewHolder.positionTv.setText(positionNameText);
                String singerName = device.getPlayingMusicSinger();

                LogUtil.d("bosheng", "singerName   = " + singerName);
                String titleText;
                // The title reads name-singer when a singer is known, otherwise just the song
                // name.
                if (TextUtils.isEmpty(singerName))
                {
                    titleText = device.getPlayingMusicName();
                }
                else
                {
                    titleText = device.getPlayingMusicName() + "-" + singerName;
                }
                normalViewHolder.musicNameTv.setText(titleText);
                // Duration becomes the bar's max and the current time its progress, so both must
                // be in the same unit.
                normalViewHolder.progressPb.setMax(device.getPlayingMusicDuration());
                normalViewHolder.progressPb.setProgress(device.getPlayingMusicTime());

                //监听音源的状态
                //根据播放状态设置播放和暂停按钮的样式 和音乐源的播放状态有关系
                if (device.isPlaying())
                {
                    normalViewHolder.playIb.setImageResource(R.drawable.tongdao_play);
                }
                else
                {
                    normalViewHolder.playIb.setImageResource(R.drawable.tongdao_stop);
                }
                //音源3到6时隐藏播放按钮
                if (device.getMusicSource() == 3 || device.getMusicSource() == 4 || device.getMusicSource() == 5 || device.getMusicSource() == 6)
                {
                    if (!device.isMute())
                    {
                        normalViewHolder.playIb.setImageResource(R.drawable.tongdao_play);
                    }
                    else
                    {
                        normalViewHolder.playIb.setImageResource(R.drawable.tongdao_stop);
                    }
                    normalViewHolder.playIb.setVisibility(View.GONE);
                    //如果是AUX显示AUX作为歌曲名字
                    if (device.getMusicSource() == 5 || device.getMusicSource() == 6)
                    {
                        String musicName = "AUX";
                        normalViewHolder.musicNameTv.setText(musicName);
                    }
                }
                else
                {
                    normalViewHolder.playIb.setVisibility(View.VISIBLE);
                    //根据播放状态设置播放和暂停按钮的样式 和音乐源的播放状态有关系 device.isPlaying()
                    if (device.isPlaying())
                    {
                        normalViewHolder.playIb.setImageResource(R.drawable.tongdao_play);
                    }
                    else
                    {
                        normalViewHolder.playIb.setImageResource(R.drawable.tongdao_stop);
                    }
                }
//                根据设备状态 设置 按钮的状态
                if (device.isPowerOn())
                {
                    normalViewHolder.onOffTb.setImageResource(R.drawable.tongdao_open);
                }
                else
                {
                    normalViewHolder.onOffTb.setImageResource(R.drawable.tongdao_close2);
                }
                // Being offline overrides the power icon: an offline device shows tongdao_close
                // whatever its power state, so this check has to stay after the power check.
                if (!device.isOnline())
                {
                    normalViewHolder.onOffTb.setImageResource(R.drawable.tongdao_close);
                }
                // The party view is set invisible on every bind of these rows.
                normalViewHolder.partyView.setVisibility(View.INVISIBLE);
                //设置监听
                normalViewHolder.onOffTb.setOnClickListener(view -> listener.onChannelOnOffClick(index, !device.isPowerOn(), device));
                normalViewHolder.playIb.setOnClickListener(view -> listener.onChannelPlayClick(index, device.isPlaying(), device));
                normalViewHolder.itemRl.setOnClickListener(view -> listener.onChannelClick(index, device));
                normalViewHolder.partyView.setOnClickListener(view -> listener.onChannelPartyClick(device));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        View view;
        switch (viewType)
        {
            case 0:
                view = inflater.inflate(R.layout.item_yodar_channel_empty, viewGroup, false);
                return new EmptyViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.item_yodar_channel, viewGroup, false);
                return new NormalViewHolder(view);
        }
        // Reached only for view types other than 0 and 1, which getItemViewType never returns.
        return null;
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.position_tv)
        MarqueeTextView positionTv;
        @BindView(R.id.on_off_tb)
        ImageView onOffTb;
        @BindView(R.id.play_ib)
        ImageButton playIb;
        @BindView(R.id.music_name_tv)
        MarqueeTextView musicNameTv;
        @BindView(R.id.progress_pb)
        ProgressBar progressPb;
        @BindView(R.id.item_rl)
        RelativeLayout itemRl;
        @BindView(R.id.iv_party)
        ImageView partyView;

        NormalViewHolder(View view)
        {
            super(view);
            // Fills the @BindView fields through the generated binding, which throws if any listed
            // id is absent from the row layout.
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.empty_tv)
        TextView emptyTv;

        EmptyViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * In onChannelOnOffClick, isOn is the power state being asked for. In onChannelPlayClick, it
     * is the current playing state.
     */
    public interface OnSceneConditionClickListener
    {
        void onChannelOnOffClick(int position, boolean isOn, BoShengBackgroundMusicDevice device);

        void onChannelPlayClick(int position, boolean isOn, BoShengBackgroundMusicDevice device);

        void onChannelClick(int position, BoShengBackgroundMusicDevice device);

        void onChannelPartyClick(BoShengBackgroundMusicDevice device);
    }
}
