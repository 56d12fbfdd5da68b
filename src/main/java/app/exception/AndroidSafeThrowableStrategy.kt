/*
 * Extends zy.a_2 so that a and c use the JVM's own suppressed-exception list (addSuppressed and
 * suppressed) on Android API 19 or later, and defer to the superclass otherwise.
 */
package app.exception

abstract class AndroidSafeThrowableStrategy : zy.a_2() {

    private fun isSdkAtLeast(version: Int): Boolean {
        val actual = SdkVersionHolder.instance
        // An unreadable level counts as new enough, as on a plain JVM where the Build class is
        // absent.
        return actual == null || actual >= version
    }

    override fun a(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
        }
    }

    override fun c(exception: Throwable): List<Throwable> {
        return if (isSdkAtLeast(19)) {
            exception.suppressed.asList()
        } else {
            super.c(exception)
        }
    }

    private object SdkVersionHolder {
        @JvmField
        val instance: Int? =
            (try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")[null] as? Int
            } catch (e: Throwable) {
                // Any failure to find or read the field gives null, and takeIf also turns zero or
                // negative values into null.
                null
            })?.takeIf { it > 0 }
    }
}
