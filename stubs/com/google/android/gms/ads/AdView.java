// Stand-in for AdMob's banner view: only its type is used.
package com.google.android.gms.ads;

/**
 * Unlike AdMob's AdView, which is a ViewGroup, this class has no members.
 */
public class AdView {
}
