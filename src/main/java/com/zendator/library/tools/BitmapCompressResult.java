package com.zendator.library.tools;

/**
 * A compressed image: the file that it was written to and its size in pixels.
 */
public class BitmapCompressResult {
    private String fileName;
    private int width;
    private int height;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
