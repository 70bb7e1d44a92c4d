// Stand-in for the Tapjoy SDK: told when the player has earned points (never, here).
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {

	void earnedTapPoints(int pAmount);
}
