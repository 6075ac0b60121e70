/*
 * Wraps a list of OrderListEntity in one data field; getData returns null until setData is called.
 */
package com.example.market.blue.marketpackage.entity;

import java.util.List;

public class OrderListEntityData {
    private List<OrderListEntity> data;

    public List<OrderListEntity> getData() {
        return data;
    }

    public void setData(List<OrderListEntity> data) {
        this.data = data;
    }
}
