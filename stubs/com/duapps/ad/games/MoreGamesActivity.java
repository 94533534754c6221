// Stand-in for the DU ad SDK: the more-games screen, blank.
package com.duapps.ad.games;

import android.app.Activity;

public class MoreGamesActivity extends Activity {
}
