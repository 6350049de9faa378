// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: a RecyclerView.Adapter over a
// list it keeps (not a copy), holders of the subclass's declared holder type, convert() binding,
// child-click listener, and expand/collapse of IExpandable rows in place in that list.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected List<T> mData;
    OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** Layout inflated for rows of the given view type. */
    protected abstract int getLayoutId(int viewType);

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        K holder = createHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    /**
     * Shows the children of the IExpandable row at position right below it (and, below each, the
     * children of those already expanded). Returns the number of rows inserted.
     */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = position >= 0 && position < mData.size() ? mData.get(position) : null;
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) {
            return 0;
        }
        ((IExpandable) item).setExpanded(true);
        List<T> rows = new ArrayList<>();
        visibleChildren((IExpandable) item, rows);
        mData.addAll(position + 1, rows);
        notifyItemRangeInserted(position + 1, rows.size());
        return rows.size();
    }

    /** Hides every row below the expanded IExpandable row at position. Returns the number removed. */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        T item = position >= 0 && position < mData.size() ? mData.get(position) : null;
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) {
            return 0;
        }
        List<T> rows = new ArrayList<>();
        visibleChildren((IExpandable) item, rows);
        ((IExpandable) item).setExpanded(false);
        mData.subList(position + 1, position + 1 + rows.size()).clear();
        notifyItemRangeRemoved(position + 1, rows.size());
        return rows.size();
    }

    @SuppressWarnings("unchecked")
    private void visibleChildren(IExpandable parent, List<T> out) {
        List<T> children = parent.getSubItems();
        if (children == null) {
            return;
        }
        for (T child : children) {
            out.add(child);
            if (child instanceof IExpandable && ((IExpandable) child).isExpanded()) {
                visibleChildren((IExpandable) child, out);
            }
        }
    }

    /** Builds the holder class the subclass names as its K type argument, through its (View) constructor. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        Constructor<?> constructor = ((Class<?>) arg).getDeclaredConstructor(View.class);
                        constructor.setAccessible(true);
                        return (K) constructor.newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create " + arg, e);
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }
}
