package com.garrolia.dkw.entity.eventbus;

/**
 * EventBus event: the user tapped "apply now" inside a product's H5 page.
 */
public class ApplyImmediatelyBus {
}
