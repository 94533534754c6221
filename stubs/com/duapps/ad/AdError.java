// Stand-in for the DU ad SDK: an ad error.
package com.duapps.ad;

public class AdError {
}
