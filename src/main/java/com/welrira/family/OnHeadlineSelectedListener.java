/*
 * Declares one callback that receives the position of a selected item.
 */
package com.welrira.family;

public interface OnHeadlineSelectedListener {
    public void onArticleSelected(int position);
}
