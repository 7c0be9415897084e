/*
 * Describes one picture of a guide overlay for the guideview library. The library reads the
 * anchor, fit position and offsets through the Component getters, and getView builds the picture.
 * The setters must be called before the guide is shown.
 */
package com.example.bzc.myreader.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.binioter.guideview.Component;

/**
 * A guide's picture, placed beside the guide's target by anchor, fit position and offsets.
 */
public class SimpleComponent implements Component {

    /**
     * Anchor and fit position hold the library's Component constants and are passed through
     * unchanged.
     */
    private int anchor;
    private int fitPosition;
    private int xOffset;
    private int yOffset;
    private int imageRes;

    /**
     * Builds a new ImageView on each call from imageRes, using the inflater's context.
     */
    @Override
    public View getView(LayoutInflater inflater) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setImageResource(imageRes);
        return imageView;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    public void setFitPosition(int fitPosition) {
        this.fitPosition = fitPosition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    /**
     * Backs getXOffset; the shift from the anchored spot, in the units the library uses.
     */
    public void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    public void setyOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * The drawable that getView shows.
     */
    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
