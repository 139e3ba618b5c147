/*
 * Base for ViewPager adapters that recycle page views: destroyed pages go into per-type pools and
 * are handed back when a page of the same type is instantiated. Each page view carries its Holder
 * under the holder_id tag, which is how destroyItem finds the holder's type. Subclasses supply the
 * page count, holder creation and binding, and may override getPageType to mix layouts.
 */
package com.galdarix.ubot.camera.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galdarix.ubot.R;

import java.util.LinkedList;

public abstract class ReusePagerAdapter<VH extends ReusePagerAdapter.Holder> extends PagerAdapter {
    /**
     * Maps page type to a queue of idle holders; it starts sized for one type because getPageType
     * defaults to 0.
     */
    private SparseArray<LinkedList<VH>> holderCache = new SparseArray<>(1);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        container.removeView(v);
        Holder holder = (Holder) v.getTag(R.id.holder_id);
        int vt = holder.viewType;
        LinkedList<VH> ll = holderCache.get(vt);
        if (ll == null) {
            ll = new LinkedList<>();
            holderCache.append(vt, ll);
        }
        // push adds at the head while instantiateItem takes from the tail, so the longest-idle
        // holder is reused first.
        ll.push((VH) holder);
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Holder holder;
        int viewType = getPageType(position);

        LinkedList<VH> ll = holderCache.get(viewType);
        // Only a newly created holder is tagged; a reused one keeps the tag set at its creation.
        if (ll == null) {
            holder = createHolder(container, viewType);
            holder.itemView.setTag(R.id.holder_id, holder);
        } else {
            holder = ll.pollLast();
            if (holder == null) {
                holder = createHolder(container, viewType);
                holder.itemView.setTag(R.id.holder_id, holder);
            }
        }

        // Both fields are overwritten on each reuse, so the holder describes its current page, and
        // destroyItem later files it under this type.
        holder.position = position;
        holder.viewType = viewType;

        bindViewHolder((VH) holder, position);
        container.addView(holder.itemView);
        // The view itself is the page key, which isViewFromObject compares by identity.
        return holder.itemView;
    }

    public abstract VH createHolder(ViewGroup container, int viewType);

    public abstract void bindViewHolder(VH holder, int position);

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all pages,
        // which sends views back to the pools and rebinds them.
        return PagerAdapter.POSITION_NONE;
    }

    public abstract int getPageCount();

    public int getPageType(int position) {
        return 0;
    }


    public static abstract class Holder {
        public View itemView;
        public int position;
        public int viewType;

        public Holder(View view) {
            // A null view is rejected because the adapter uses itemView as the page key and the
            // tag carrier.
            if (view == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            itemView = view;
        }
    }
}
