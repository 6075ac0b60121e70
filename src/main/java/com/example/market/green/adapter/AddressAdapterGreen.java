/*
 * Shows a list of AddressEntity rows in a RecyclerView on top of BaseRecyclerAdapterMT, whose item
 * hooks onCreateItemViewHolder and onBindItemViewHolder forward to createAddressHolder and
 * bindAddressHolder. Each row fills name, phone, address and detail text, and sends taps to the
 * one OnAddressClickListener set by setOnAddressClickListener. Data enters through the base
 * class's addAll. replaceAddresses clears first, so entries from an earlier call are gone before
 * the new ones are added.
 */
package com.example.market.green.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.market.R;
import com.example.market.blue.marketpackage.adapter.BaseRecyclerAdapterMT;
import com.example.market.blue.marketpackage.entity.AddressEntity;

import java.util.ArrayList;

public class AddressAdapterGreen extends BaseRecyclerAdapterMT {
    private ArrayList<AddressEntity> addresses = new ArrayList<>();
    /**
     * Null until setOnAddressClickListener is called; both click handlers check it, so taps before
     * then do nothing.
     */
    private OnAddressClickListener listener;
    private Context context;


    public AddressAdapterGreen(Context context) {
        this.context = context;
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the list and refreshes the view first, then hands the new entries to the base
     * class's addAll.
     */
    public void replaceAddresses(ArrayList<AddressEntity> addresses) {
        clearAddresses();
      addAll(addresses);
    }

    /**
     * Clears the local addresses list and the base class's data, then calls notifyDataSetChanged.
     */
    public void clearAddresses() {
        addresses.clear();
        // dataList belongs to the base class and is cleared along with the local list, because the
        // notify call below makes the view redraw from the adapter's data.
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createAddressHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAddressHolder((AddressViewHolder) holder, position);
    }

    public AddressViewHolder createAddressHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the base class; attachToRoot is false because RecyclerView
        // attaches the row view itself.
        View view = inflater.inflate(R.layout.holder_address_list_green, parent, false);
        return new AddressViewHolder(view);
    }

    public void bindAddressHolder(AddressViewHolder holder, final int position) {
        // Text is read from the base class's currentItem cast to AddressEntity, not looked up by
        // position; anything else stored there throws ClassCastException.
        holder.nameView.setText(((AddressEntity)currentItem).getName());
        holder.phoneView.setText(((AddressEntity)currentItem).getPhone());
        holder.addressView.setText(((AddressEntity)currentItem).getAddress());
        holder.addressDetailView.setText(((AddressEntity)currentItem).getAddressDetail());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time, not one looked up when the tap
                    // happens.
                    listener.onAddressClick(position);
                }
            }
        });

        // Tapping the delete view calls onAddressDelete, while tapping the rest of the row calls
        // onAddressClick.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressDelete(position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row index, so two different addresses shown at the same index get the
        // same id.
        return position;
    }

    public interface OnAddressClickListener {
        void onAddressClick(int position);

        void onAddressDelete(int position);
    }

    /**
     * Finds the five views once per inflated row, so binding makes no findViewById calls.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private TextView addressDetailView;
        private  TextView deleteView;

        AddressViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            addressDetailView = (TextView) itemView.findViewById(R.id.tv_address_detail);
            deleteView = (TextView) itemView.findViewById(R.id.tv_del);
        }
    }

}
