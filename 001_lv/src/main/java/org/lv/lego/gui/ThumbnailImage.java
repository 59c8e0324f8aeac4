package org.lv.lego.gui;

import java.awt.Image;
import java.awt.Rectangle;

public class ThumbnailImage
{

    protected java.awt.Image image;
    protected java.awt.Rectangle rectangle;
    protected String filename;

    public ThumbnailImage(java.awt.Image image, java.awt.Rectangle rect)
    {
        this(image, rect, null);
    }


    public ThumbnailImage(java.awt.Image image, java.awt.Rectangle rect,
            String filename)
    {
        this.image = image;
        this.rectangle = rect;
        this.filename = filename;
    }


    public java.awt.Image getImage()
    {
        return image;
    }


    public java.awt.Rectangle getRectangle()
    {
        return rectangle;
    }


    public String getFilename()
    {
        return filename;
    }
}
