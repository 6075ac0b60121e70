/*
 * Bean of four strings with a getter and setter each; no field is checked or given a default, so
 * any of them may be null, for instance when a stored entry lacks it.
 */
package com.example.market.blue.marketpackage.entity;

/**
 * One delivery address, kept as a Gson list under "ADDRESS" in preferences.
 */
public class AddressEntity {
    private String name;
    private String phone;
    private String address;
    private String addressDetail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }
}
