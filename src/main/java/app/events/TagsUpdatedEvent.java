package app.events;

/**
 * Posted on EventBus after a new tag list from the server has been saved.
 */
public class TagsUpdatedEvent {
}
