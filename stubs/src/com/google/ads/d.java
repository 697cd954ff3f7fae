// Stand-in for the legacy AdMob ad request (obfuscated name kept); carries nothing.
package com.google.ads;

public class d {
}
