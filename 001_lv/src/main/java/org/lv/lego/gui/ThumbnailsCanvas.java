package org.lv.lego.gui;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailsCanvas extends Canvas
{

    protected List<ThumbnailImage> thumbnails;

    public ThumbnailsCanvas()
    {
        this(new ArrayList<ThumbnailImage>());
    }


    public ThumbnailsCanvas(List<ThumbnailImage> thumbnails)
    {
        this.thumbnails = thumbnails;
    }


    public void update(Graphics g)
    {
        paint(g);
    }


    public void paint(Graphics g)
    {
        final int numElements = thumbnails.size();
        for(int i = 0; i < numElements; i++)
        {
            ThumbnailImage thumbnail = thumbnails.get(i);
            Image image = thumbnail.getImage();
            Rectangle r = thumbnail.getRectangle();
            g.drawImage(image, r.x, r.y, r.width, r.height, null);
        }
    }


    /**
     * Returns list of ThumbnailImage objects
     */
    public List<ThumbnailImage> getThumbnails()
    {
        return thumbnails;
    }
}
