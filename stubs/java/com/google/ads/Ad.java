// Stand-in for the old AdMob SDK (com.google.ads), which no reachable registry serves.
package com.google.ads;

public interface Ad {
}
