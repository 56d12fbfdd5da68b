/*
 * Merges the output of two background scans, one for images and one for videos, into one list of
 * media sorted newest first by updateAt, and groups the items into folders by parent directory.
 * Scanners push items with addImage/addVideo and then call imageComplete/videoComplete. A consumer
 * polls checkAndAddPage to move page-sized chunks into mediaList, and calls checkAndAddComplete to
 * drain the rest once both scans have finished. The buffers and flags are touched under the
 * object's lock in those methods. The first entry of folderList is an all-media folder that shares
 * the same mediaList instance.
 */
package com.zendator.galnoto.media.beans

import java.io.File
import java.util.LinkedList

class MediaSafeList {
    /**
     * LinkedList keeps removeAt(0) cheap, since the merge always takes from the head.
     */
    private var scanVideoList: MutableList<VideoMedia> = LinkedList()
    private var scanImageList: MutableList<AbsMedia> = LinkedList()
    private var videoComplete: Boolean = false
    private var imageComplete: Boolean = false
    var mediaList:ArrayList<AbsMedia> = ArrayList<AbsMedia>()
    private val mDirs: HashMap<String, ImageFolder> = HashMap()
    val folderList: MutableList<ImageFolder> = ArrayList()
    /**
     * A page is 40 items; checkAndAddPage uses this size both as the buffering threshold and as
     * the number of items moved.
     */
    private var pageCompleteSize = VIDEO_PAGE_COMPLETE_SIZE
    /**
     * Holds mediaList's size at the start of the latest drain, so mediaTotal - lastPageSize gives
     * how many items that drain added.
     */
    var lastPageSize = 0
        private set
    var selectFolder: ImageFolder

    /**
     * The all-media folder holds a reference to mediaList itself, so every insert into mediaList
     * also shows up in this folder.
     */
    constructor() {
        selectFolder = ImageFolder()
        selectFolder.name = "全部照片"
        selectFolder.mediaList = mediaList
        folderList.add(selectFolder)
    }

    @Synchronized
    fun addImage(imageMedia: AbsMedia) {
        scanImageList.add(imageMedia)
    }

    @Synchronized
    fun addVideo(videoMedia: VideoMedia) {
        scanVideoList.add(videoMedia)
    }

    @Synchronized
    fun videoComplete() {
        videoComplete = true
    }

    @Synchronized
    fun imageComplete() {
        imageComplete = true
    }

    /**
     * Returns false until both completion flags are set. Then it drains both buffers completely
     * through add and clears the directory index.
     */
    @Synchronized
    fun checkAndAddComplete(): Boolean {
        if (videoComplete && imageComplete) {
            lastPageSize = mediaList.size
            while (scanVideoList.isNotEmpty() || scanImageList.isNotEmpty()) {
                val media: AbsMedia
                if (scanVideoList.isNotEmpty() && scanImageList.isNotEmpty()) {
                    // On equal timestamps the image wins; for example, an image and a video both
                    // at updateAt 100 move the image first.
                    media = if (scanImageList[0].updateAt >= scanVideoList[0].updateAt) {
                        scanImageList.removeAt(0)
                    } else {
                        scanVideoList.removeAt(0)
                    }
                } else if (scanVideoList.isEmpty()) {
                    try {
                        media = scanImageList.removeAt(0)
                    } catch (ignore: Exception) {
                        break
                    }
                } else {
                    if (scanImageList.isNotEmpty()) {
                        break
                    }
                    media = scanVideoList.removeAt(0)
                }

                add(media)

            }
            mDirs.clear()
            return true
        }
        return false
    }

    @Synchronized
    fun checkAndAddPage(): Boolean {
        // Wait until each unfinished scan has buffered at least one full page
        if (!videoComplete && scanVideoList.size < pageCompleteSize ||
            !imageComplete && scanImageList.size < pageCompleteSize
        ) {
            return false
        } else {
            lastPageSize = mediaList.size
            while (mediaList.size < lastPageSize + pageCompleteSize &&
                (scanVideoList.isNotEmpty() || scanImageList.isNotEmpty())
            ) {
                val media: AbsMedia = if (scanVideoList.isNotEmpty() && scanImageList.isNotEmpty()) {
                    if (scanImageList[0].updateAt >= scanVideoList[0].updateAt) {
                        scanImageList.removeAt(0)
                    } else {
                        scanVideoList.removeAt(0)
                    }
                } else if (scanVideoList.isEmpty()) {
                    scanImageList.removeAt(0)
                } else if (scanImageList.isEmpty()) {
                    scanVideoList.removeAt(0)
                } else {
                    break
                }
                add(media)
            }

            return true
        }
    }

    /**
     * Resets only the list and the buffers; folders, completion flags and the directory index keep
     * their contents.
     */
    fun clear() {
        mediaList.clear()
        scanImageList.clear()
        scanVideoList.clear()
    }


    // Inserts the media so that mediaList stays ordered by updateAt, newest first
    private fun add(media: AbsMedia) {
        // Scans from the end and inserts after the last element whose updateAt is >= the new one,
        // so ties go after existing items. With [90, 70, 50], 60 stops at index 1 and becomes [90,
        // 70, 60, 50]. 95 matches nothing and goes first, which also makes it the all-media
        // folder's cover.
        if (mediaList.isNotEmpty()) {
            for (i in mediaList.indices.reversed()) {
                if (media.updateAt <= mediaList[i].updateAt) {
                    if (i == mediaList.size - 1) {
                        addMediaAndFolder(mediaList.size, media)
                    } else {
                        addMediaAndFolder(i + 1, media)
                    }
                    return
                }
                if (i == 0) {
                    selectFolder.firstImagePath = media.path
                    addMediaAndFolder(0, media)
                    return
                }
            }
        } else {
            selectFolder.firstImagePath = media.path
            addMediaAndFolder(0, media)
        }
    }

    /**
     * The item always enters mediaList. It is filed into a directory folder only if its path is
     * non-empty and exists on disk. A folder's cover is its first filed item, and folder lists
     * grow in arrival order, not in mediaList's sorted order.
     */
    private fun addMediaAndFolder(index: Int, absMedia: AbsMedia) {
        if (mediaList.isNotEmpty() && index < mediaList.size) {
            mediaList.add(index, absMedia)
        } else {
            mediaList.add(absMedia)
        }
        val file = File(absMedia.path)
        if (absMedia.path == "" || !file.exists()) {
            return
        }
        val parentFile = file.parentFile ?: return
        val dirPath = parentFile.absolutePath
        val folder: ImageFolder
        if (!mDirs.containsKey(dirPath)) {
            folder = ImageFolder()
            folder.dir = dirPath
            folder.firstImagePath = absMedia.path
            folder.mediaList.add(absMedia)
            folderList.add(folder)
            mDirs[dirPath] = folder
        } else {
            folder = mDirs[dirPath]!!
            folder.mediaList.add(absMedia)
        }
    }

    val mediaTotal: Int
        get() = mediaList.size

    @Synchronized
    fun indexOf(absMedia: AbsMedia): Int {
        return mediaList.indexOf(absMedia)
    }

    /**
     * Only switches which folder is current; no list is changed.
     */
    fun selectFolder(folder: ImageFolder) {
        selectFolder = folder
    }

    companion object {
        const val VIDEO_PAGE_COMPLETE_SIZE = 40
        const val IMAGE_PAGE_COMPLETE_SIZE = 500
    }

}
