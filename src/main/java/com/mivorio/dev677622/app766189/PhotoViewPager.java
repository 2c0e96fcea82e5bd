/*
 * ViewPager subclass that only adds the activePage field; both standard constructors are kept so
 * it can be built in code or inflated from XML.
 */
package com.mivorio.dev677622.app766189;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo pager; activePage is the page in hand, cleared when another page is selected.
 */
public class PhotoViewPager extends ViewPager {

    View activePage;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
