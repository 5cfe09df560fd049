package app.events;

/**
 * Posted on EventBus after the challenge list from the server has been stored.
 */
public class ServerChallengeDownloadEvent {
}
