/*
 * Mutable holder for the fields of a post being created. The post type is fixed when the object is
 * built, while the content fields start as null and are filled in later through setters and read
 * back through getters. PostCreateTextModel.createPost hands an instance to
 * CreatePostRequest.createPost. Equality, hashing and printing rest on the type alone.
 */
package com.zendator.galnoto.post.beans

import com.zendator.framework.data.base.VideoSingleInfo

class PostCreateParams(private val type: String) {
    /**
     * 文字
     */
    private var title: String? = null
    private var subtitle: String? = null

    fun setText(text: String?) {
        this.text = text
    }

    /**
     * 主题
     */
    private var theme: String? = null

    fun setTheme(theme: String?) {
        this.theme = theme
    }

    /**
     * hashtag
     */
    private var hashtag: String? = null
    fun getTopic(): String? = hashtag

    /**
     * 封面
     */
    private var cover: String? = null

    fun getCover(): String? = cover
    /**
     * POI
     */
    private var poi: com.zendator.framework.data.location.PoiBean? = null

    fun getPoi(): com.zendator.framework.data.location.PoiBean? = poi

    fun setPoi(poi: com.zendator.framework.data.location.PoiBean?) {
        this.poi = poi
    }

    fun setSyncToFriends(syncToFriends: Boolean?) {
        this.syncToFriends = syncToFriends
    }

    /**
     * 是否同步到朋友圈
     */
    private var syncToFriends: Boolean? = null

    fun getSyncToFriends(): Boolean? = syncToFriends


    private var images: List<*>? = null
    private var count: Int? = null
    private var text: String? = null
    fun getCount(): Int? = count
    fun setCount(count: Int?) {
        this.count = count
    }
    fun getImages(): List<*>? = images
    fun getText(): String? = text

    fun setImages(images: List<*>?) {
        this.images = images
    }

    /**
     * Stores its argument, which is named text, into subtitle and not into the text field.
     */
    fun setSubtitle(text: String?) {
        this.subtitle = text
    }
    fun getType(): String = type
    fun getTheme(): String? = theme
    fun getTitle(): String? = title

    fun getAddress(): String? = address
    fun getSubtitle(): String? = subtitle

    fun setVideo(video: VideoSingleInfo?) {
      this.video = video
    }
    fun getVideo(): VideoSingleInfo? = video

    private var video: VideoSingleInfo? = null
    private var address: String? = null


    /**
     * Prints only the type, so a logged instance shows none of its content fields.
     */
    override fun toString(): String {
        return "PostCreateParams(type=$type)"
    }

    /**
     * Two instances are equal whenever their type strings match, even if their text, images or
     * other content differ. Keep this in mind before putting them in sets or using them as map
     * keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostCreateParams) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Hashes only the type, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return type.hashCode()
    }


}
