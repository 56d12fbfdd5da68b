/*
 * Holds a sticker being added to favorites, either a pack sticker identified by an id or a network
 * image with url, size, image type and creation time. The type, which defaults to PACKAGE, and the
 * two nested objects are set independently; nothing here ties the type to which nested object is
 * non-null. The copy constructors build a fresh outer object and fresh nested objects, so changing
 * a copy's nested fields leaves the source alone.
 */
package com.zendator.galnoto.message.beans;

import androidx.annotation.NonNull;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * 表情转收藏对应接口
 */
public class FavoriteStickerBean implements NotProguard {
    /**
     * The two values match the two nested payload kinds, the pack sticker and the network sticker.
     */
    public enum StickerType {
        PACKAGE, NET
    }

    /**
     * 表情类型
     */
    private StickerType type = StickerType.PACKAGE;
    /**
     * 表情包（默认包/用户包）的表情信息
     */
    private FavoriteStickerPackage favoriteStickerPackage;
    /**
     * 网络表情的信息
     */
    private FavoriteStickerNet favoriteStickerNet;

    public FavoriteStickerBean() {
        super();
    }

    /**
     * The argument must not be null; its fields are read directly, so a null throws
     * NullPointerException.
     */
    public FavoriteStickerBean(@NonNull FavoriteStickerBean favoriteSticker) {
        super();
        type = favoriteSticker.type;
        FavoriteStickerPackage _favoriteStickerPackage = favoriteSticker.favoriteStickerPackage;
        // A null nested object in the source stays null in the copy instead of becoming an empty
        // instance.
        if (_favoriteStickerPackage != null) {
            favoriteStickerPackage = new FavoriteStickerPackage(_favoriteStickerPackage);
        }
        FavoriteStickerNet _favoriteStickerNet = favoriteSticker.favoriteStickerNet;
        if (_favoriteStickerNet != null) {
            favoriteStickerNet = new FavoriteStickerNet(_favoriteStickerNet);
        }
    }

    public FavoriteStickerNet getFavoriteStickerNet() {
        return favoriteStickerNet;
    }

    public FavoriteStickerPackage getFavoriteStickerPackage() {
        return favoriteStickerPackage;
    }

    public StickerType getType() {
        return type;
    }

    public void setFavoriteStickerNet(FavoriteStickerNet favoriteStickerNet) {
        this.favoriteStickerNet = favoriteStickerNet;
    }

    public void setFavoriteStickerPackage(FavoriteStickerPackage favoriteStickerPackage) {
        this.favoriteStickerPackage = favoriteStickerPackage;
    }

    public void setType(StickerType type) {
        this.type = type;
    }

    /**
     * Carries only the sticker id for a sticker taken from a sticker pack.
     */
    public static class FavoriteStickerPackage implements NotProguard {
        private String stickerId;

        public FavoriteStickerPackage() {
            super();
        }

        /**
         * Shares the id string, which is immutable, so the copy is still independent.
         */
        public FavoriteStickerPackage(@NonNull FavoriteStickerPackage favoriteStickerPackage) {
            super();
            stickerId = favoriteStickerPackage.stickerId;
        }

        public String getStickerId() {
            return stickerId;
        }

        public void setStickerId(String stickerId) {
            this.stickerId = stickerId;
        }
    }

    /**
     * Describes a network image sticker; width, height and createTime stay 0 until set.
     */
    public static class FavoriteStickerNet implements NotProguard {
        private String url;
        private int width;
        private int height;
        private String imageType;
        private long createTime;

        public FavoriteStickerNet() {
            super();
        }

        /**
         * Copies all five fields one by one, so a field added to this class must also be added
         * here or copies will lose it.
         */
        public FavoriteStickerNet(@NonNull FavoriteStickerNet favoriteStickerNet) {
            super();
            url = favoriteStickerNet.url;
            width = favoriteStickerNet.width;
            height = favoriteStickerNet.height;
            imageType = favoriteStickerNet.imageType;
            createTime = favoriteStickerNet.createTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getHeight() {
            return height;
        }

        public String getImageType() {
            return imageType;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
