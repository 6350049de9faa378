package com.taltetix.first.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.taltetix.first.util.Help;

/**
 * A CommonAdapter row; looked-up views are kept.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    public void setImageResource(int id, int resId) {
        ImageView imageView = getView(id);
        imageView.setImageResource(resId);
    }

    /**
     * Loads the image at the URL.
     */
    public void setImageResource(int id, String url) {
        Help.getHelp().imageGlide(itemView.getContext(), url, (ImageView) getView(id));
    }

    /**
     * Loads an avatar, cut to a circle.
     */
    public void setImageHead(int id, String url) {
        Help.getHelp().headGlide(itemView.getContext(), url, (ImageView) getView(id));
    }

    /**
     * The tag of the download this row shows (a DownloadAdapter row's view tag).
     */
    public Object getTag() {
        return itemView.getTag();
    }

    /**
     * Binds this row again, so it shows the download's new progress.
     */
    public void refresh(Progress progress) {
        ViewParent parent = itemView.getParent();
        if (parent instanceof RecyclerView && getAdapterPosition() != RecyclerView.NO_POSITION) {
            ((RecyclerView) parent).getAdapter().notifyItemChanged(getAdapterPosition(), progress);
        }
    }
}
