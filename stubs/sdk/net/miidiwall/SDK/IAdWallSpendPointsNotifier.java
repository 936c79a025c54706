// Stand-in for the Miidi offer-wall SDK: told whether points were spent, with the points left.
package net.miidiwall.SDK;

public interface IAdWallSpendPointsNotifier {

	void onSpendPoints(String currencyName, Integer points);

	void onFailSpendPoints();
}
