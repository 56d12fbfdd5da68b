/*
 * Holds constant tag strings nested under File, read as LogTagFramework.File.READ_VERSION.
 */
package com.zendator.framework.log

class LogTagFramework {

    class File {
        companion object {
            const val READ_VERSION = "file_read_version"
            const val WRITE_EXCEPTION = "write_exception"
        }
    }

}
