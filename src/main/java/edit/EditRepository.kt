package edit

/**
 * The session state's recommend cache; the session state only creates it.
 */
class EditRepository
