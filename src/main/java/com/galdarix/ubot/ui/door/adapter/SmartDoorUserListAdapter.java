/*
 * Lists a door lock's users in a RecyclerView and shows one placeholder row with an add button
 * while the list is empty. getItemViewType and getItemCount pick the row kind: 0 for the
 * placeholder and 1 for a user row. onCreateViewHolder and onBindViewHolder switch on the same
 * numbers. Taps in the holders go straight to the OnUserItemClickListener given to the
 * constructor, so that listener must not be null.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.door.bean.SmartDoorUserBean;
import com.galdarix.ubot.widget.slide_recycler_view.ScrollerLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartDoorUserListAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, is replaced as a whole by setUsers, and is read by position in binding and in
     * the click handlers.
     */
    private List<SmartDoorUserBean> users;
    private LayoutInflater inflater;
    private OnUserItemClickListener listener;

    public SmartDoorUserListAdapter(Context context, OnUserItemClickListener listener) {
        this.listener = listener;
        this.users = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.item_smart_door_user_list_empty, viewGroup, false);
                viewHolder = new EmptyViewHolder(view);
                break;

            case 1:
                view = inflater.inflate(R.layout.item_smart_door_user_list, viewGroup, false);
                viewHolder = new NormalViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case 0:
                EmptyViewHolder holder = (EmptyViewHolder) viewHolder;

                break;

            case 1:
                NormalViewHolder normalViewHolder = (NormalViewHolder) viewHolder;
                // Indexing by position works here because type 1 only occurs when users is
                // non-empty, and the count then equals users.size().
                SmartDoorUserBean bean = users.get(position);
                normalViewHolder.tvName.setText(bean.getUserName());
                // reset() runs on every bind because a holder may be reused from another user's
                // row.
                normalViewHolder.scrollerLayout.reset();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 0 when the list is empty, otherwise 1.
        if (users.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        int count = users.size();
        // An empty list still reports one item, the placeholder; for example, 0 users gives a
        // count of 1 and 3 users a count of 3.
        if (count == 0) {
            count = 1;
        }
        return count;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows; the list must not be null
     * because getItemCount calls size() on it.
     */
    public void setUsers(List<SmartDoorUserBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_add_user)
        Button btnAddUser;

        EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A tap on the placeholder button asks the listener to start adding a user.
            btnAddUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserAddClick();
                }
            });
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.scroll_layout)
        ScrollerLayout scrollerLayout;

        NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is no longer tied to an adapter position, for
                    // example during a pending layout after a data change, so the tap is ignored
                    // rather than indexing users with -1.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onUserItemClick(users.get(position));
                    }
                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onUserDeleteClick(users.get(position));
                    }
                }
            });
        }
    }

    /**
     * Callbacks from the rows: add from the placeholder, and open or delete from a user row, each
     * with the tapped user's bean.
     */
    public interface OnUserItemClickListener {
        void onUserAddClick();

        void onUserItemClick(SmartDoorUserBean bean);

        void onUserDeleteClick(SmartDoorUserBean bean);
    }
}
