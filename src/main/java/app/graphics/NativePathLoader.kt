package app.graphics

abstract class NativePathLoader {
    private companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
