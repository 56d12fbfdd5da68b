package chat.base;

/**
 * Lets ExpiringState.expire discard a state's data.
 */
public interface Clearable {

  /** Clears all data associated with this state. */
  void clearData();
}
