// Stand-in for the Facebook SDK (a sign-in service, not to be had here): the type of
// SearchJobs.facebookClient only.
package com.facebook.android;

/**
 * No members here, unlike the SDK class, which signs users in.
 */
public class Facebook {
}
