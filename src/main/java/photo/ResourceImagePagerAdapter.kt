/*
 * Supplies photo browser pages from a fixed list of drawable resource ids: the page count is the
 * list size, and bindPhoto loads the resource at a position into a PhotoView at the requested
 * size. getPageTitle decodes the resource, writes it as a JPEG under the browser's save directory
 * and asks the media scanner to index it. It returns the file path, or null when any step throws.
 */
package photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import app.image4.ImageLoaderFactory
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.activity.browser.PhotoBrowserSource

class ResourceImagePagerAdapter(
    private val imageResourceList: List<Int>
) : PhotoBrowserSource {
    // Saves the drawable as a JPEG file and returns its path, or null on failure
    override fun getPageTitle(context: Context, position: Int): String? {
        var filePath: String? = null
        var bitmap: Bitmap? = null
        try {
            // An out-of-range position throws here and, like any other failure in this block,
            // makes the method return null.
            val resourceId = imageResourceList[position]
            // decodeResource can return null; the bitmap!! below then throws, and the catch turns
            // that into a null result.
            bitmap = BitmapFactory.decodeResource(context.resources, resourceId)
            // The directory and the millisecond stamp are joined with no separator, so
            // getSaveImageFilePath() must end with one, e.g. "<dir>/" + 123 gives "<dir>/123.jpg".
            filePath = String.format(
                "%s%s.jpg",
                GalnoToApplication.getInstance().getFileBrowser().getSaveImageFilePath(),
                System.currentTimeMillis().toString()
            )
            FileUtils.instance.saveBitmap(bitmap!!, filePath, 100)
            // The scan lets other apps' media views list the new file; it runs only after the save
            // succeeds.
            MediaScannerConnection.scanFile(context, arrayOf<String?>(filePath), null, null)
        } catch (e: Exception) {
            return null
        } finally {
            // Runs on the success path and on the catch path, freeing the decoded pixels once the
            // file is written or the attempt fails.
            bitmap?.recycle()
        }
        return filePath
    }

    override fun bindPhoto(context: Context, position: Int, imageView: PhotoView, width: Int, height: Int) {
        // Positions past the end are ignored and leave the PhotoView unchanged.
        if (position < getCount()) {
            val resourceId = imageResourceList[position]
            val imageLoader = ImageLoaderFactory.getInstance().forResourceInto(resourceId, context, imageView)
            // A null loader from the factory leaves the view unchanged.
            imageLoader?.loadInto(width, height)
        }
    }

    override fun getCount(): Int {
        return imageResourceList.size
    }
}
