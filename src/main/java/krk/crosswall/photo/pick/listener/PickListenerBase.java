package krk.crosswall.photo.pick.listener;

/**
 * Base Photo Pick Listener
 */
public interface PickListenerBase {
}
