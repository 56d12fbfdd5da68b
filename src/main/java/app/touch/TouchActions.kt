/*
 * Defines four touch-action codes and exposes them through static getters.
 */
package app.touch

class TouchActions {

    /**
     * The codes are 0 for none, 1 for start, 2 for move and 3 for end. Callers compare against the
     * getters, not the private constants.
     */
    companion object {
        private val ACTION_NONE: Int = 0
        private val ACTION_START: Int = 1
        private val ACTION_MOVE: Int = 2
        private val ACTION_END: Int = 3

        public fun getActionNone(): Int {
            return TouchActions.ACTION_NONE
        }

        public fun getActionStart(): Int {
            return TouchActions.ACTION_START
        }

        public fun getActionMove(): Int {
            return TouchActions.ACTION_MOVE
        }

        public fun getActionEnd(): Int {
            return TouchActions.ACTION_END
        }
    }
}
