package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * A lending platform picked for a bill: its name, logo and product id.
 */
public class Platform implements Serializable {
    public String name;
    public String image;
    public String productId;
}
