/*
 * Adds nothing to FragmentActivity; subclasses get its behaviour unchanged.
 */
package com.welrira.family;

import android.support.v4.app.FragmentActivity;

public class BaseFragMentActivity extends FragmentActivity{

}
