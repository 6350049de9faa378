/*
 * Listeners are set once per holder in onCreateViewHolder, not on each bind, and read the row's
 * position only when clicked, so a recycled holder reports the row it shows now. Subclasses
 * implement convert, which onBindViewHolder calls with the item at that position. The single
 * listener receives all three kinds of events; until it is set, taps do nothing.
 */
package com.taltetix.first.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One row layout for every item; convert binds a row. subscript tells lists apart in the
 * listener's callbacks. A click on a row calls onItemClick, a long click onItemLongClick, and a
 * click on a child view whose id is in clickIds calls onFollowStatusChange with that id.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Passed back unchanged in every callback.
     */
    private int subscript;
    private Context context;
    private int layoutId;
    private ArrayList<T> data;
    /**
     * Ids of child views in the row layout; when null, only row clicks and long clicks are
     * reported.
     */
    private ArrayList<Integer> clickIds;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(int subscript, Context context, int layoutId, ArrayList<T> data, ArrayList<Integer> clickIds) {
        this.subscript = subscript;
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
        this.clickIds = clickIds;
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the RecyclerView's layout params
        // without adding it yet.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is -1 (NO_POSITION) while the row is being removed, and
                    // that value is passed on as is.
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition(), subscript);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition(), subscript);
                }
                // Returning true even without a listener consumes the long press, so no click
                // follows it.
                return true;
            }
        });
        if (clickIds != null) {
            for (final int id : clickIds) {
                holder.getView(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onFollowStatusChange(holder, holder.getAdapterPosition(), id, subscript);
                        }
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * Replaces the list; the caller then notifies the change.
     */
    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, ViewHolder holder, int position, int subscript);

        void onItemLongClick(View v, ViewHolder holder, int position, int subscript);

        void onFollowStatusChange(ViewHolder holder, int position, int viewId, int subscript);
    }
}
