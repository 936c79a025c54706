// Stand-in for the Miidi offer-wall SDK: told the points held.
package net.miidiwall.SDK;

public interface IAdWallGetPointsNotifier {

	void onReceivePoints(String currencyName, Integer points);

	void onFailReceivePoints();
}
