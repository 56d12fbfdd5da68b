package app.session

/**
 * A returning user (the login answer's welcomeBack) sees the welcome-back page once, after the
 * main screen's start-up windows.
 */
class WelcomeBackState {
    @Volatile
    private var welcomeBack = false

    fun setWelcomeBack(welcomeBack: Boolean) {
        this.welcomeBack = welcomeBack
    }

    /** True once after a welcome-back login; the page is then due no more. */
    fun shouldShow(): Boolean {
        val show = welcomeBack
        welcomeBack = false
        return show
    }
}
