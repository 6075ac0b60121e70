/*
 * Lists address entries in a RecyclerView and turns row taps into edit or delete requests
 * identified by row position. Rows are inflated through the inflater inherited from
 * BaseRecyclerAdapterMT and bound from its dataList. Replacing the data goes through
 * replaceAddresses, which empties both list fields and refreshes before appending the new entries.
 * The listener may be set at any time, and taps made before it is set are ignored.
 */
package com.example.market.blue.marketpackage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.market.R;
import com.example.market.blue.marketpackage.entity.AddressEntity;

import java.util.ArrayList;

/**
 * Binds AddressEntity rows from the base adapter's dataList; edit and delete taps are reported
 * to the listener by position.
 */
public class AddressAdapter extends BaseRecyclerAdapterMT<AddressAdapter.AddressViewHolder, AddressEntity> {

    private Context context;
    private ArrayList<AddressEntity> addresses = new ArrayList<>();
    /**
     * Null until setOnAddressActionListener is called; both click handlers check it, so taps
     * before then do nothing.
     */
    private AddressActionListener listener;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AddressViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_address_list, parent, false);
        return new AddressViewHolder(view);
    }

    /**
     * Empties the local addresses list and the inherited dataList, then tells the RecyclerView
     * that the whole data set changed.
     */
    public void clearAddresses() {
        addresses.clear();
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemViewHolder(AddressViewHolder holder, int position) {
        // Every field is read from the base class's dataList, not from the addresses field.
        holder.nameView.setText(dataList.get(position).getName());
        holder.phoneView.setText(dataList.get(position).getPhone());
        holder.addressView.setText(dataList.get(position).getAddress());
        holder.addressDetailView.setText(dataList.get(position).getAddressDetail());

        // The position is captured when the row is bound, so onEdit receives the index the row had
        // at its last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEdit(position);
                }
            }
        });

        // Only the delete view reports onDelete; taps elsewhere in the row go to the row's own
        // listener and report onEdit instead.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
    }

    public void setOnAddressActionListener(AddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * Calls clearAddresses first, then addAll with the new list, in that order.
     */
    public void replaceAddresses(ArrayList<AddressEntity> addresses) {
        clearAddresses();
        addAll(addresses);
    }

    @Override
    public long getItemId(int position) {
        // The item ID is the row index, so row 3 has ID 3 whichever entry it holds.
        return position;
    }

    public interface AddressActionListener {
        void onEdit(int position);

        void onDelete(int position);
    }

    /**
     * Looks up the row's text views by id once per inflated view, so binding does not search the
     * view tree again.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        private TextView nameView, phoneView, addressView, addressDetailView, deleteView;
        AddressViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            addressView = itemView.findViewById(R.id.tv_address);
            addressDetailView = itemView.findViewById(R.id.tv_address_detail);
            deleteView = itemView.findViewById(R.id.tv_del);
        }
    }
}
