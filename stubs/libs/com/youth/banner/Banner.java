/*
 * Stand-in for the banner library com.youth.banner version 1, which no registry here serves: the
 * images, shown through the given loader, are pages of AndroidX's ViewPager, and a click reports
 * the page's position.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the public version 1 Banner, which turns its pages by itself and loops from the last to
 * the first, this one moves only when swiped and stops at the ends; the loader must be set before
 * pages are made.
 */
public class Banner extends FrameLayout {

    private final ViewPager pager;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private final List<Object> images = new ArrayList<>();

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public void start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.OnBannerClick(position);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
