package com.garrolia.dkw.entity;

/**
 * A row of the credit area list; subclasses of CreditAreaRecycleViewAdapter bind it.
 */
public class CreditAreaEntity {
}
