/*
 * A serializable record of four public strings whose toString lists each field as name='value' in
 * declaration order, so a null field prints as 'null' inside the quotes.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class ProductRegisterMonitor implements Serializable {
    public String productName;
    public String url;
    public String key;
    public String valueM;

    @Override
    public String toString() {
        return "ProductRegisterMonitor{" +
                "productName='" + productName + '\'' +
                ", url='" + url + '\'' +
                ", key='" + key + '\'' +
                ", valueM='" + valueM + '\'' +
                '}';
    }
}
