package com.welrira.family;

import android.app.Activity;

import java.util.Map;

// PLACEHOLDER: the issue-7 work replaces this with the OAuth sign-in screen.
public class LinkedinFriends extends Activity {
	public static Map<String, String> list;
}
