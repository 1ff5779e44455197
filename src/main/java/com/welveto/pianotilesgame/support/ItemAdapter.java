/*
 * Joins several HolderAdapters into one list: positions are global, and start(k), the item count
 * of all adapters before k, turns a global position into an index in one adapter's items. Each
 * adapter gives a layout, its items and clickable view ids; holders are created and bound through
 * the adapter their view type names. Item lists are read live on each call, so changing one needs
 * a notify call for the RecyclerView to follow.
 */
package com.welveto.pianotilesgame.support;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

// Shows the rows of each added HolderAdapter in turn; a row's view type is its adapter's index.
@SuppressWarnings("unchecked")
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {

    private final List<HolderAdapter<Object, ViewDataBinding>> adapters = new ArrayList<>();

    public void addAdapter(HolderAdapter adapter) {
        adapters.add(adapter);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return start(adapters.size());
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        while (position >= start(type + 1)) type++;
        return type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final HolderAdapter<Object, ViewDataBinding> adapter = adapters.get(viewType);
        final Holder holder = new Holder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), adapter.layout, parent, false));

        for (int id : adapter.clickables) {
            holder.binding.getRoot().findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Worked out at click time, since the holder is rebound to other rows; global
                    // position 6 in type 1 gives 6 - 5 = item 1.
                    int position = holder.getAdapterPosition() - start(holder.getItemViewType());
                    adapter.onClick(view, holder.binding, adapter.getItems().get(position), position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HolderAdapter<Object, ViewDataBinding> adapter = adapters.get(holder.getItemViewType());
        position -= start(holder.getItemViewType());
        adapter.onBind(holder.binding, adapter.getItems().get(position), position);
    }

    // The position of the first row of the adapter at index type.
    private int start(int type) {
        int position = 0;
        for (int i = 0; i < type; i++) position += adapters.get(i).getItems().size();
        return position;
    }

    static class Holder extends RecyclerView.ViewHolder {

        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public abstract static class HolderAdapter<T, B extends ViewDataBinding> {

        private final int layout;
        private final List<T> items;
        private final List<Integer> clickables = new ArrayList<>();

        public HolderAdapter(int layout, List<T> items) {
            this.layout = layout;
            this.items = items;
        }

        /**
         * Returns this for chaining; ids must be added before the list creates holders, since
         * listeners are set only in onCreateViewHolder.
         */
        public HolderAdapter<T, B> addClickable(int id) {
            clickables.add(id);
            return this;
        }

        public List<T> getItems() {
            return items;
        }

        protected abstract void onBind(B binding, T item, int position);

        protected void onClick(View target, B binding, T item, int position) {
        }

    }

}
