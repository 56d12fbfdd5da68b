/*
 * Keeps the gallery's media list and a folder list that starts with an all-media folder;
 * indexOfMedia searches that list while holding the instance's lock.
 */
package app.gallery

import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.ImageFolder
import java.util.LinkedList

class MediaLibrary {
    var mediaList: ArrayList<AbsMedia> = ArrayList()

    private var recentMedia: MutableList<AbsMedia> = LinkedList()
    private var pendingMedia: MutableList<AbsMedia> = LinkedList()
    private var maxCount = 40

    // All media folder.
    private var allFolder = ImageFolder()
    // Folders list.
    private val folders: MutableList<ImageFolder> = ArrayList()

    private val folderIndex: HashMap<String, Int> = HashMap()

    init {
        allFolder.name = "\u5168\u90e8\u7167\u7247"
        // The folder gets the same list object, so later changes to mediaList show in it, unless
        // mediaList itself is reassigned.
        allFolder.mediaList = mediaList
        folders.add(allFolder)
    }

    @Synchronized
    fun indexOfMedia(absMedia: AbsMedia): Int {
        return mediaList.indexOf(absMedia)
    }

    companion object {
        const val columnCount = 8
    }
}
