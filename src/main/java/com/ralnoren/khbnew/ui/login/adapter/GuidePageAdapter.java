/*
 * Gives a ViewPager pages that are the supplied ImageViews themselves, one per list element, added
 * to the container when the pager asks for a page and removed when it discards one.
 */
package com.ralnoren.khbnew.ui.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {
  private List<ImageView> imageViews;

  public GuidePageAdapter(List<ImageView> imageViews) {
    this.imageViews = imageViews;
  }

  @Override public int getCount() {
    // A null list yields zero pages instead of failing.
    if (imageViews != null) {
      return imageViews.size();
    }
    return 0;
  }

  @Override public boolean isViewFromObject(View arg0, Object arg1) {
    // instantiateItem returns the view itself as the page key, so an identity check is enough.
    return arg0 == arg1;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {

    container.addView(imageViews.get(position));
    return imageViews.get(position);
  }
  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes by position, which finds the view added for that position as long as the list is
    // unchanged.
    container.removeView(imageViews.get(position));
  }
}
