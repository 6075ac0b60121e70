package com.garrolia.dkw.entity.eventbus;

/**
 * EventBus event: the product's comments changed.
 */
public class CommentBus {
}
